// Stand-in for the Twitter kit's call result (own code, written from its callers).
package com.twitter.sdk.android.core;

public class Result<T> {
    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
