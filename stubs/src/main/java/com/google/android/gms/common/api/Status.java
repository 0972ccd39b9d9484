// Stand-in for Play services' status of a call (own code, written from its callers).
package com.google.android.gms.common.api;

public class Status {
    private final int code;

    public Status(int code) {
        this.code = code;
    }

    /** Status code, 0 for success. */
    public int j() {
        return code;
    }
}
