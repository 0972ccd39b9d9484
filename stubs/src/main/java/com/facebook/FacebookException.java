// Stand-in for the Facebook SDK's error (own code, written from its callers).
package com.facebook;

public class FacebookException extends RuntimeException {
}
