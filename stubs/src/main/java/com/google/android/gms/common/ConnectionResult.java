// Stand-in for Play services' connection result, handed to a connection-failed listener (own code, written from its callers).
package com.google.android.gms.common;

public class ConnectionResult {
}
