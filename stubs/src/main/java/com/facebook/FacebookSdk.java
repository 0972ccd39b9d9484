// Stand-in for the Facebook SDK's settings; the stand-in login screen has no web dialog to theme (own code, written from its callers).
package com.facebook;

public final class FacebookSdk {
    public static void setWebDialogTheme(int theme) {
    }
}
