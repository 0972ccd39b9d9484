package com.firebase.ui.auth.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.facebook.FacebookActivity;
import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.data.model.FlowParameters;
import com.firebase.ui.auth.ui.email.RegisterEmailActivity;
import com.firebase.ui.auth.ui.phone.PhoneVerificationActivity;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.ProviderQueryResult;
import com.twitter.sdk.android.core.identity.OAuthActivity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {

    @Test
    public void emailAndPhoneStartTheirScreenAndFinishTheHostOnlyOnOk() {
        Activity host = newHost();
        checkScreenProvider(host, new EmailProvider(host, new FlowParameters()), 2,
                RegisterEmailActivity.class, "ann@example.com");
        assertEquals("ann@example.com",
                IdpResponse.fromResultIntent(shadowOf(host).getResultIntent()).getUser().getEmail());

        host = newHost();
        checkScreenProvider(host, new PhoneProvider(host, new FlowParameters()), 4,
                PhoneVerificationActivity.class, "+1 555 0100");
        assertEquals("15550100",
                IdpResponse.fromResultIntent(shadowOf(host).getResultIntent()).getUser().getName());
    }

    @Test
    public void facebookAsksEmailAndProfileAndReportsSuccessOrCancel() {
        FacebookProvider facebook =
                new FacebookProvider(new AuthUI.IdpConfig.Builder("facebook.com").build(), 0);
        Callback callback = new Callback();
        facebook.setCallback(callback);
        ShadowActivity.IntentForResult request = start(facebook);
        assertEquals(Arrays.asList("email", "public_profile"),
                request.intent.getStringArrayListExtra("permissions"));
        logIn(facebook, request, FacebookActivity.class, "ann");

        assertEquals("facebook.com", callback.success.getProviderType());
        assertSignsInAs("facebook.com:", FacebookProvider.credentialFrom(callback.success));
        assertNull(TwitterProvider.credentialFrom(callback.success));
        facebook.onActivityResult(request.requestCode, Activity.RESULT_CANCELED, null);
        assertTrue(callback.cancelled);
    }

    @Test
    public void twitterReportsSuccessAndEveryFailureAsCancel() {
        Activity host = newHost();
        TwitterProvider twitter = new TwitterProvider(host);
        Callback callback = new Callback();
        twitter.setCallback(callback);
        ShadowActivity.IntentForResult request = start(twitter);
        logIn(twitter, request, OAuthActivity.class, "bob");

        assertEquals("twitter.com", callback.success.getProviderType());
        assertEquals("token-bob", callback.success.getIdpToken());
        assertEquals("secret-bob", callback.success.getIdpSecret());
        assertSignsInAs("twitter.com:", TwitterProvider.credentialFrom(callback.success));
        assertNull(FacebookProvider.credentialFrom(callback.success));
        twitter.onActivityResult(request.requestCode, Activity.RESULT_CANCELED, null);
        assertTrue(callback.cancelled);
    }

    @Test
    public void providerIdMapperGivesTheLastProviderOrNull() {
        ProviderIdMapper mapper = new ProviderIdMapper();
        assertEquals("google.com", mapper.then(Tasks.forResult(
                new ProviderQueryResult(Arrays.asList("password", "phone", "google.com")))));
        assertNull(mapper.then(Tasks.forResult(new ProviderQueryResult(Collections.emptyList()))));
        assertNull(mapper.then(
                Tasks.<ProviderQueryResult>forException(new Exception("no network"))));
    }

    private static void checkScreenProvider(Activity host, IdpProvider provider, int requestCode,
            Class<? extends Activity> screenType, String input) {
        provider.startSignIn(host);
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(requestCode, request.requestCode);
        Activity screen = fill(request, screenType, input);
        Intent result = shadowOf(screen).getResultIntent();

        provider.onActivityResult(requestCode, Activity.RESULT_CANCELED, null);
        provider.onActivityResult(6 - requestCode, Activity.RESULT_OK, result); // the other one's code
        assertFalse(host.isFinishing());
        provider.onActivityResult(requestCode, shadowOf(screen).getResultCode(), result);
        assertTrue(host.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
    }

    private static Activity newHost() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static ShadowActivity.IntentForResult start(IdpProvider provider) {
        Activity host = newHost();
        provider.startSignIn(host);
        return shadowOf(host).getNextStartedActivityForResult();
    }

    private static void logIn(IdpProvider provider, ShadowActivity.IntentForResult request,
            Class<? extends Activity> screenType, String name) {
        Activity screen = fill(request, screenType, name);
        provider.onActivityResult(request.requestCode, shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
    }

    private static Activity fill(ShadowActivity.IntentForResult request,
            Class<? extends Activity> screenType, String text) {
        Activity screen = Robolectric.buildActivity(screenType, request.intent).setup().get();
        ((EditText) screen.findViewById(android.R.id.edit)).setText(text);
        screen.findViewById(android.R.id.button1).performClick();
        return screen;
    }

    private static void assertSignsInAs(String uidPrefix, AuthCredential credential) {
        assertTrue(FirebaseAuth.getInstance().signInWithCredential(credential).isSuccessful());
        assertTrue(FirebaseAuth.getInstance().getCurrentUser().getUid().startsWith(uidPrefix));
    }

    private static class Callback implements CallbackProvider.ProviderCallback {
        IdpResponse success;
        boolean cancelled;

        @Override
        public void onSuccess(IdpResponse response) {
            success = response;
        }

        @Override
        public void onCancelled() {
            cancelled = true;
        }
    }
}
