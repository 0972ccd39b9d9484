// Stand-in for the Twitter kit's error (own code, written from its callers).
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {
    public TwitterException(String message) {
        super(message);
    }
}
