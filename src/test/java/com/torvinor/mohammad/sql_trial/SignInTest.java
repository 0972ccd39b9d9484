/*
 * Covers the sign-in paths and the trial rules they feed: phone sign-in through the FirebaseUI
 * picker, Google sign-in from the main menu, the result codes both sign-in screens return, and the
 * 30-day trial checked against the first date kept in the cloud under users/<key>/users. Helpers
 * drive each screen by hand with AppFlow.startRequested and returnResult, then read or write the
 * cloud tree through write and cloud. The database starts empty in every test, so a test that
 * needs an existing, expired or activated user writes that record before signing in.
 */
package com.torvinor.mohammad.sql_trial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.firebase.ui.auth.ui.AuthPickerActivity;
import com.firebase.ui.auth.ui.phone.PhoneVerificationActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.torvinor.mohammad.drug_dosage_time_demo.R;
import com.torvinor.mohammad.sql_trial.data.DbSchema;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// The declined-terms branch (TermsDismissListener's System.exit(0)) is not tested: it would end the JVM.
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * One day in milliseconds. 400 * DAY is 34,560,000,000, which would overflow int, so the long
     * literal matters here.
     */
    static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * KEY is PHONE with the plus sign and spaces dropped, the form used as the user's key under
     * users/.
     */
    static final String PHONE = "+20 100 123 4567", KEY = "201001234567";

    @Before
    public void freshCloud() {
        FirebaseDatabase.reset();
    }

    @Test
    public void phoneSignInWritesTheUserAndTermsAreAskedOnce() {
        MainActivity main = AppFlow.signInByPhone(PHONE);

        // A phone user's record stores the key itself as the name and an empty email.
        assertEquals(KEY, cloud("users/" + KEY + "/name"));
        assertEquals("", cloud("users/" + KEY + "/email"));
        // The users child holds the first-use time in milliseconds. Sign-in copies it into the
        // first_date preference, which the trial check reads.
        long firstDate = (Long) cloud("users/" + KEY + "/users");
        assertEquals(firstDate, main.prefs.getLong("first_date", 0));
        // A first date of just now leaves the full 30 days.
        assertEquals("Trial version: 30 days left", ShadowToast.getTextOfLatestToast());
        // The terms dialog follows sign-in. Accepting it stores "accept", and after that the drug
        // adapter is attached.
        ShadowDialog.getLatestDialog().findViewById(R.id.acceptBtn).performClick();
        AppFlow.idle();
        assertEquals("accept", main.prefs.getString("accept", ""));
        assertTrue(main.drugNameInput.getAdapter() instanceof AutoCompleteDrugAdapter);

        // A second start with sign-in and acceptance already stored must neither request sign-in
        // nor show another dialog, yet still attach the adapter.
        int dialogs = ShadowDialog.getShownDialogs().size();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(again).getNextStartedActivityForResult());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertTrue(again.drugNameInput.getAdapter() instanceof AutoCompleteDrugAdapter);
    }

    @Test
    public void signInResultIsOneThenThreeThenTwoWhenActivated() {
        // A brand-new user gives result 1 and closes sign_in.
        sign_in first = signInByPhone();
        assertEquals(1, shadowOf(first).getResultCode());
        assertTrue(first.isFinishing());
        long firstDate = (Long) cloud("users/" + KEY + "/users");

        // Result 3 is the same user signing in again. The original first date stays in both the
        // cloud and the preferences, and no owner name is stored.
        sign_in second = signInByPhone();
        assertEquals(3, shadowOf(second).getResultCode());
        assertEquals(firstDate, (long) (Long) cloud("users/" + KEY + "/users"));
        assertEquals(firstDate, second.preferences.getLong("first_date", 0));
        assertEquals("", second.preferences.getString(MainActivity.dbPaths.ownerName, ""));

        // An activation key under the user turns the next sign-in into result 2 and stores "ok" as
        // the owner name.
        write("users/" + KEY + "/" + MainActivity.dbPathKeys.activationKey, "key");
        sign_in third = signInByPhone();
        assertEquals(2, shadowOf(third).getResultCode());
        assertEquals("ok", third.preferences.getString(MainActivity.dbPaths.ownerName, ""));
    }

    @Test
    public void googleSignInFromTheMenuWritesTheUserAndReturnsTheResult() {
        MainActivity main = AppFlow.openMainScreen();
        // The menu's Google sign-in must start log_in for a result with LOG_IN_REQUEST.
        shadowOf(main).clickMenuItem(R.id.menu_google_sign_in);
        assertEquals(MainActivity.LOG_IN_REQUEST,
                shadowOf(main).peekNextStartedActivityForResult().requestCode);
        log_in logIn = AppFlow.startRequested(main, log_in.class);

        googleSignIn(logIn, "ann@example.com");
        // The key is the email with "@" and "." turned into "_", and sign-in also sets
        // DbSchema.primaryTable to it.
        String key = "ann_example_com";
        assertEquals(1, shadowOf(logIn).getResultCode());
        assertTrue(logIn.isFinishing());
        assertEquals(key, DbSchema.primaryTable);
        // The record keeps the email under a child named after the key, and the provider and key
        // joined by a colon under DbSchema.newDrugsTable.
        assertEquals("ann@example.com", cloud("users/" + key + "/" + key));
        assertEquals("google.com:" + key, cloud("users/" + key + "/" + DbSchema.newDrugsTable));
        long firstDate = (Long) cloud("users/" + key + "/users");

        // Passing log_in's result back to MainActivity copies the cloud first date into its
        // preferences and shows the trial toast.
        AppFlow.returnResult(main, logIn);
        assertEquals(firstDate, main.prefs.getLong("first_date", 0));
        assertEquals("Trial version: 30 days left", ShadowToast.getTextOfLatestToast());

        // Repeat Google sign-ins follow the phone path: 3 for a known user, then 2 once an
        // activation key exists, with "ok" landing in the preferences the main screen reads.
        log_in second = Robolectric.buildActivity(log_in.class).setup().get();
        googleSignIn(second, "ann@example.com");
        assertEquals(3, shadowOf(second).getResultCode());
        write("users/" + key + "/" + MainActivity.dbPathKeys.activationKey, "key");
        log_in third = Robolectric.buildActivity(log_in.class).setup().get();
        googleSignIn(third, "ann@example.com");
        assertEquals(2, shadowOf(third).getResultCode());
        assertEquals("ok", main.prefs.getString(MainActivity.dbPaths.ownerName, ""));
    }

    @Test
    public void googleSignInFailuresAndBack() {
        log_in logIn = Robolectric.buildActivity(log_in.class).setup().get();
        // Backing out of Google's own screen returns a failed result, which log_in reports with a
        // toast that starts with "Sign in Problem".
        logIn.findViewById(R.id.sign_in_button).performClick();
        GoogleSignInActivity google = AppFlow.startRequested(logIn, GoogleSignInActivity.class);
        google.onBackPressed();
        AppFlow.returnResult(logIn, google);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Sign in Problem"));

        // The listeners are called directly. A failed Firebase task and a Play Services connection
        // failure each give their own toast, and neither finishes log_in.
        new FirebaseSignInListener(logIn).onComplete(Tasks.forException(new Exception("refused")));
        assertEquals("Task Failure", ShadowToast.getTextOfLatestToast());
        new ConnectionFailedListener(logIn).onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
        assertEquals("Google Play Services error.", ShadowToast.getTextOfLatestToast());
        assertFalse(logIn.isFinishing());

        // Back on log_in itself sets RESULT_CANCELED and finishes it.
        logIn.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(logIn).getResultCode());
        assertTrue(logIn.isFinishing());
    }

    @Test
    public void backingOutOfSignInClosesTheAppButNotOfTheMenusGoogleSignIn() {
        // On a first start MainActivity opens sign_in, and backing out of it must finish
        // MainActivity too.
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        sign_in signIn = AppFlow.startRequested(first, sign_in.class);
        signIn.onBackPressed();
        AppFlow.returnResult(first, signIn);
        assertTrue(first.isFinishing());

        // Backing out of the log_in opened from the menu must leave the main screen running.
        MainActivity main = AppFlow.openMainScreen();
        shadowOf(main).clickMenuItem(R.id.menu_google_sign_in);
        log_in logIn = AppFlow.startRequested(main, log_in.class);
        logIn.onBackPressed();
        AppFlow.returnResult(main, logIn);
        assertFalse(main.isFinishing());
    }

    @Test
    public void anEndedTrialClosesTheApp() {
        // A first date 31 days old puts this user past the 30-day trial.
        write("users/" + KEY + "/users", System.currentTimeMillis() - 31 * DAY);
        MainActivity main = AppFlow.signInByPhone(PHONE);

        AlertDialog ended = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ended.isShowing());
        // The ended dialog shows instead of the main screen, so no adapter is attached. Its
        // positive button finishes the activity.
        assertNull(main.drugNameInput.getAdapter());
        ended.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppFlow.idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void trialLastsThirtyDaysUnlessActivated() {
        // One minute before the 30 days run out, the screen still opens with 1 day left. One
        // minute after, the ended dialog appears instead.
        assertTrue(startsWithFirstDate(System.currentTimeMillis() - 30 * DAY + 60_000));
        assertEquals("Trial version: 1 days left", ShadowToast.getTextOfLatestToast());
        assertFalse(startsWithFirstDate(System.currentTimeMillis() - 30 * DAY - 60_000));
        // A first date still to come (the clock set back) is no trial either.
        assertFalse(startsWithFirstDate(System.currentTimeMillis() + 10 * DAY));

        // Clearing the preferences makes the next start a new sign-in, so the activation written
        // next is read from the cloud.
        prefs().edit().clear().commit();
        // An activated user gets in even with a first date 400 days old.
        write("users/" + KEY + "/users", System.currentTimeMillis() - 400 * DAY);
        write("users/" + KEY + "/" + MainActivity.dbPathKeys.activationKey, "key");
        MainActivity main = AppFlow.signInByPhone(PHONE);
        assertEquals("Activated version", ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().findViewById(R.id.acceptBtn).performClick();
        AppFlow.idle();
        assertTrue(main.drugNameInput.getAdapter() instanceof AutoCompleteDrugAdapter);

        ShadowToast.reset();
        // The trial button repeats the status toast. ShadowToast.reset makes sure the toast
        // checked here comes from this click.
        main.findViewById(R.id.trialBtn).performClick();
        assertEquals("Activated version", ShadowToast.getTextOfLatestToast());
    }

    /** A later start of a signed-in user who accepted the terms; true when the main screen opens. */
    private static boolean startsWithFirstDate(long firstDate) {
        // Stores what a returning user who accepted the terms would have, so the start goes
        // straight to the trial check against firstDate.
        prefs().edit().putString("uid", KEY).putString("accept", "accept")
                .putLong("first_date", firstDate).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An attached adapter means the main screen opened. Otherwise the ended dialog must be
        // showing, and its button must finish the activity before false is returned.
        if (main.drugNameInput.getAdapter() != null) {
            return true;
        }
        AlertDialog ended = ShadowAlertDialog.getLatestAlertDialog();
        ended.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppFlow.idle();
        assertTrue(main.isFinishing());
        return false;
    }

    private static android.content.SharedPreferences prefs() {
        // The application's default shared preferences, the store the tests above set up and clear
        // for MainActivity.
        return android.preference.PreferenceManager
                .getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication());
    }

    private static sign_in signInByPhone() {
        // onClick(null) presses sign-in without a view. Each FirebaseUI screen is then started by
        // hand and its result returned innermost first: phone to picker, then picker to sign_in.
        sign_in signIn = Robolectric.buildActivity(sign_in.class).setup().get();
        signIn.onClick(null);
        AuthPickerActivity picker = AppFlow.startRequested(signIn, AuthPickerActivity.class);
        PhoneVerificationActivity phone = AppFlow.startRequested(picker, PhoneVerificationActivity.class);
        ((EditText) phone.findViewById(android.R.id.edit)).setText(PHONE);
        phone.findViewById(android.R.id.button1).performClick();
        AppFlow.returnResult(picker, phone);
        AppFlow.returnResult(signIn, picker);
        return signIn;
    }

    private static void googleSignIn(log_in logIn, String email) {
        // Drives Google's screen the same way: type the email, press the confirm button, then hand
        // the result back to log_in.
        logIn.findViewById(R.id.sign_in_button).performClick();
        GoogleSignInActivity google = AppFlow.startRequested(logIn, GoogleSignInActivity.class);
        ((EditText) google.findViewById(android.R.id.edit)).setText(email);
        google.findViewById(android.R.id.button1).performClick();
        AppFlow.returnResult(logIn, google);
    }

    private static void write(String path, Object value) {
        // child accepts a slash-separated path, so one call reaches nested nodes such as
        // users/<key>/users.
        FirebaseDatabase.getInstance().getReference().child(path).setValue(value);
    }

    private static Object cloud(String path) {
        // A one-element array lets the anonymous listener hand its value out. It stays null when
        // the path holds nothing or the read is cancelled.
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // value[0] is read only after AppFlow.idle, which gives the listener its chance to run
        // first.
        AppFlow.idle();
        return value[0];
    }
}
