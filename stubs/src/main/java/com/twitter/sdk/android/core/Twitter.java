// Stand-in for the Twitter kit's entry point; the stand-in login needs no set-up (own code, written from its callers).
package com.twitter.sdk.android.core;

public final class Twitter {
    public static void initialize(TwitterConfig config) {
    }
}
