// Stand-in for the Twitter kit's app keys; the stand-in login needs no keys, so nothing is kept (own code, written from its callers).
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
    }
}
