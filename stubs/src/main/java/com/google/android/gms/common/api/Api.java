// Stand-in for a Play services API key that a client is built with (own code, written from its callers).
package com.google.android.gms.common.api;

public class Api {
}
