package com.torvinor.mohammad.sql_trial;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.firebase.ui.auth.ui.AuthPickerActivity;
import com.firebase.ui.auth.ui.phone.PhoneVerificationActivity;
import com.torvinor.mohammad.drug_dosage_time_demo.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drives the app as a user does: the screens a host starts for a result are started, used and
 * their results handed back.
 */
class AppFlow {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the screen the host asked for, under its own class. */
    static <T extends Activity> T startRequested(Activity host, Class<T> type) {
        ShadowActivity.IntentForResult request = shadowOf(host).peekNextStartedActivityForResult();
        return Robolectric.buildActivity(type, request.intent).setup().get();
    }

    /** Hands the finished child's result back to the host that started it. */
    static void returnResult(Activity host, Activity child) {
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        shadowOf(host).receiveResult(request.intent, shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
        idle();
    }

    /** A new user's first start: sign_in through the phone stand-in, then the first date. */
    static MainActivity signInByPhone(String phone) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        sign_in signIn = startRequested(main, sign_in.class);
        signIn.onClick(null);
        AuthPickerActivity picker = startRequested(signIn, AuthPickerActivity.class);
        PhoneVerificationActivity phoneScreen = startRequested(picker, PhoneVerificationActivity.class);
        ((EditText) phoneScreen.findViewById(android.R.id.edit)).setText(phone);
        phoneScreen.findViewById(android.R.id.button1).performClick();
        returnResult(picker, phoneScreen);
        returnResult(signIn, picker);
        returnResult(main, signIn);
        return main;
    }

    /** Signs in and accepts the terms, which opens the main screen. */
    static MainActivity openMainScreen() {
        MainActivity main = signInByPhone("+20 100 123 4567");
        Dialog terms = ShadowDialog.getLatestDialog();
        terms.findViewById(R.id.acceptBtn).performClick();
        idle();
        return main;
    }
}
