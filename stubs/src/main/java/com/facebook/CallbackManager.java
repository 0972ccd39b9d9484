// Stand-in for the Facebook SDK's callback manager: turns the login screen's result into a callback call (own code, written from its callers).
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;

public class CallbackManager {
    private FacebookCallback<LoginResult> loginCallback;

    /** Factory of callback managers. */
    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    /** The callback the login result goes to (set by LoginManager.registerCallback). */
    public void setLoginCallback(FacebookCallback<LoginResult> callback) {
        loginCallback = callback;
    }

    /** Passes a login screen result to the login callback; other results are ignored. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK with data calls onCancel, never onError; the SDK's
        // version also returns whether it handled the result.
        if (requestCode != FacebookActivity.REQUEST_CODE || loginCallback == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            AccessToken token = new AccessToken(data.getStringExtra(FacebookActivity.EXTRA_TOKEN),
                    data.getStringExtra(FacebookActivity.EXTRA_USER_ID));
            loginCallback.onSuccess(new LoginResult(token));
        } else {
            loginCallback.onCancel();
        }
    }
}
