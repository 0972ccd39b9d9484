/*
 * Signs in with Twitter. Construction configures the Twitter kit from string resources and creates
 * an auth client, and startSignIn hands authorization to that client with this object as the
 * callback. The hosting activity must pass its results to onActivityResult so the client can
 * complete. A completed session becomes an IdpResponse holding the provider id, token and secret,
 * which goes to the callback set through setCallback. credentialFrom turns such a response back
 * into a Firebase credential.
 */
package com.firebase.ui.auth.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.R;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.TwitterAuthProvider;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

public class TwitterProvider extends Callback<TwitterSession> implements CallbackProvider {

    /**
     * The provider id is compared case-insensitively; a response from any other provider yields
     * null rather than a credential.
     */
    public static AuthCredential credentialFrom(IdpResponse response) {
        // Return null if it wasn't a twitter login
        return response.getProviderType().equalsIgnoreCase("twitter.com")
                ? TwitterAuthProvider.getCredential(response.getIdpToken(), response.getIdpSecret())
                : null;
    }

    /**
     * Client to authenticate the user
     */
    private TwitterAuthClient mTwitterAuthClient;

    /**
     * callback object
     */
    private ProviderCallback mCallbackObject;

    public TwitterProvider(Context context) {
        configureTwitter(context);

        mTwitterAuthClient = new TwitterAuthClient();
    }

    /**
     * Runs on every construction, so building several providers initializes the kit again with the
     * same resource keys.
     */
    private static void configureTwitter(Context context) {
        TwitterAuthConfig config = new TwitterAuthConfig(
                context.getString(R.string.twitter_consumer_key),
                context.getString(R.string.twitter_consumer_secret));
        TwitterConfig twConfig = new TwitterConfig.Builder(context)
                .twitterAuthConfig(config)
                .build();

        // Initialize Twitter kit
        Twitter.initialize(twConfig);
    }

    @Override
    public int getButtonId() {
        return R.id.fui_idp_button_twitter;
    }

    @Override
    public String getProviderName(Context context) {
        return context.getString(R.string.fui_idp_name_twitter);
    }

    @Override
    public void startSignIn(Activity activity) {
        mTwitterAuthClient.authorize(activity, this);
    }

    @Override
    public void setCallback(ProviderCallback callback) {
        this.mCallbackObject = callback;
    }

    /**
     * setCallback must have run before authorization completes, otherwise mCallbackObject is null
     * here and in failure.
     */
    @Override
    public void success(Result<TwitterSession> result) {
        TwitterAuthToken authToken = result.data.getAuthToken();
        mCallbackObject.onSuccess(new IdpResponse("twitter.com", authToken.token, authToken.secret));
    }

    /**
     * Every Twitter failure reaches the callback as onCancelled, so the callback cannot tell an
     * error from a user cancel.
     */
    @Override
    public void failure(TwitterException exception) {
        mCallbackObject.onCancelled();
    }

    @Override
    public void onActivityResult(int ri, int rc, Intent intent) {
        mTwitterAuthClient.onActivityResult(ri, rc, intent);
    }


}
