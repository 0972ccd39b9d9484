package com.firebase.ui.auth.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.R;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthProvider;

import java.util.ArrayList;
import java.util.List;

public class FacebookProvider implements CallbackProvider, FacebookCallback<LoginResult> {

    /**
     * Gets Firebase Auth credential for Facebook.
     */
    public static AuthCredential credentialFrom(IdpResponse response) {
        // Return null if it wasn't a facebook login
        return response.getProviderType().equals("facebook.com")
                ? FacebookAuthProvider.getCredential(response.getIdpToken())
                : null;
    }

    /**
     * Never null, because the constructor replaces a null config list with an empty one.
     */
    private final List<String> scopes;
    private ProviderCallback callback;


    // callback manager for the facebook callback, need to be set at login
    private static CallbackManager callbackManager ;

    public FacebookProvider(AuthUI.IdpConfig providerConfig , int theme) {


        List<String> scopes = providerConfig.getScopes();
        this.scopes = (scopes == null) ? new ArrayList<>() : scopes;


        // Sets the theme globally on the Facebook SDK, not just for this provider.
        FacebookSdk.setWebDialogTheme(theme);
    }

    @Override
    public int getButtonId() {
        return R.id.fui_idp_button_facebook;
    }

    @Override
    public String getProviderName(Context context) {
        return context.getString(R.string.fui_idp_name_facebook);
    }

    @Override
    public void startSignIn(Activity activity) {

        callbackManager = CallbackManager.Factory.create();

        LoginManager loginManager = LoginManager.getInstance();

        loginManager.registerCallback(callbackManager, this);


        // The list is copied so the added permissions never alter the configured list. For
        // example, ["user_friends"] becomes ["user_friends", "email", "public_profile"], with no
        // duplicates.
        List<String> psScopes = new ArrayList<>(scopes);

        if (!psScopes.contains("email")) {
            psScopes.add("email");
        }
        if (!psScopes.contains("public_profile")) {
            psScopes.add("public_profile");
        }

        // Log in to your app and fetch user profile data
        loginManager.logInWithReadPermissions(activity, psScopes);
    }

    @Override
    public void setCallback(ProviderCallback callback) {
        // This must be called before the login returns, because onSuccess and onCancel use
        // callback without a null check.
        this.callback = callback;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        AccessToken accessToken = loginResult.getAccessToken();
        // The provider string here must stay "facebook.com", the exact, case-sensitive value
        // credentialFrom checks.
        callback.onSuccess(new IdpResponse("facebook.com", accessToken.getUserId(), accessToken.getToken()));
    }

    @Override
    public void onCancel() {
        callback.onCancelled();
    }

    @Override
    public void onError(FacebookException e) {
        // Errors are not passed to the callback; they are rethrown unchecked.
        throw new RuntimeException(e);
    }

    @Override
    public void onActivityResult(int ri, int rc, Intent intent) { // ri = requestIndex, rc = resultCode
        // Results arriving before any startSignIn are dropped.
        if (callbackManager != null) {
            // fnc onActivityResult() is already implemented in the facebook sdk, so what we should do
            // with it is just to pass the result we get to the
            // facebook sdk implementation of onActivityResult()
            callbackManager.onActivityResult(ri, rc, intent);
        }
    }
}
