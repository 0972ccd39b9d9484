// Stand-in for the Twitter kit's configuration; the stand-in login needs none (own code, written from its callers).
package com.twitter.sdk.android.core;

import android.content.Context;

public class TwitterConfig {

    /** Configuration builder. */
    public static class Builder {
        public Builder(Context context) {
        }

        public Builder twitterAuthConfig(TwitterAuthConfig config) {
            return this;
        }

        public TwitterConfig build() {
            return new TwitterConfig();
        }
    }
}
