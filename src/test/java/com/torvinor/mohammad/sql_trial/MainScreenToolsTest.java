/*
 * Drives the main screen's extra tools after a full sign-in: the gender dialog that fills a weight
 * from the age, long presses on the logo and the version label, the invite button, and the rate
 * prompt that AppRater keeps in the "apprater" preferences. Each test starts from
 * AppFlow.openMainScreen or a bare Activity and clicks views found by id. It reads the outcome
 * from Robolectric's record of toasts, shown dialogs and started intents. ratePrompts counts every
 * prompt shown so far in the test, so the expected counts only ever stay the same or grow.
 */
package com.torvinor.mohammad.sql_trial;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.firebase.database.FirebaseDatabase;

import com.torvinor.mohammad.drug_dosage_time_demo.R;
import com.torvinor.mohammad.sql_trial.update.AppRater;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenToolsTest {
    /**
     * Milliseconds in one day: 24 × 60 × 60 × 1000 = 86,400,000. The 24L keeps products such as
     * days * DAY in long arithmetic.
     */
    static final long DAY = 24L * 60 * 60 * 1000;

    @Before
    public void freshCloud() {
        FirebaseDatabase.reset();
    }

    @Test
    public void genderDialogPutsTheMedianWeightForTheAge() {
        MainActivity main = AppFlow.openMainScreen();
        EditText age = main.findViewById(R.id.ageET);
        EditText weight = main.findViewById(R.id.weightET);

        age.setText("12");
        main.findViewById(R.id.genderBtn).performClick();
        // Item 0 with age 12 must put "9.65" in the weight field.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("9.65", weight.getText().toString());

        age.setText("10.5");
        main.findViewById(R.id.genderBtn).performClick();
        // Item 1 with the fractional age 10.5 must give "8.6", so an age with a decimal part is
        // accepted too.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("8.6", weight.getText().toString());
    }

    @Test
    public void longPressOnLogoRecopiesTheDatabase() {
        MainActivity main = AppFlow.openMainScreen();
        // Row count before the extra insert. After the long press the table must be back to this
        // count, so the added row cannot survive the recopy.
        long rows = DatabaseUtils.queryNumEntries(MainActivity.sqliteDb, "tradeInfo");
        ContentValues added = new ContentValues();
        added.put("tradeName", "Added by user");
        // Inserts straight through the shared static sqliteDb, the same handle the long press acts
        // on.
        MainActivity.sqliteDb.insert("tradeInfo", null, added);

        main.findViewById(R.id.logoIV).performLongClick();

        assertEquals("Updated!!!", ShadowToast.getTextOfLatestToast());
        assertEquals(rows, DatabaseUtils.queryNumEntries(MainActivity.sqliteDb, "tradeInfo"));
    }

    @Test
    public void longPressOnVersionShowsTheVersionName() {
        MainActivity main = AppFlow.openMainScreen();

        main.findViewById(R.id.versionTV).performLongClick();

        // The version label's long press toasts the version name, here "1.0".
        assertEquals("1.0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inviteOpensTheInvitationLink() {
        MainActivity main = AppFlow.openMainScreen();

        main.findViewById(R.id.inviteBtn).performClick();

        // Invite must start an ACTION_VIEW intent carrying the invitation link.
        assertView(shadowOf(main).getNextStartedActivity(), "https://example.com/invite");
    }

    @Test
    public void ratePromptAfterTenLaunchesOverThreeDaysOpensTheStoreOnce() {
        MainActivity main = AppFlow.openMainScreen();
        SharedPreferences rater = main.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // Backdates the first launch by three days so the day condition already holds and only the
        // launch count decides when the prompt appears.
        startedDaysAgo(rater, 3);
        // openMainScreen made launch 1, and launches 2 through 9 bring the total to nine, one
        // short of ten, so no prompt yet.
        for (int launch = 2; launch < 10; launch++) {
            Robolectric.buildActivity(MainActivity.class).setup();
        }
        assertEquals(0, ratePrompts());

        // The tenth launch meets both conditions and shows exactly one prompt.
        MainActivity tenth = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(1, ratePrompts());
        // Index 1 is the Rate button (index 0 is the text). It must open the store listing through
        // an ACTION_VIEW intent.
        button(ShadowDialog.getLatestDialog(), 1).performClick();
        assertView(shadowOf(tenth).getNextStartedActivity(), "https://example.com/app");

        // After Rate, an eleventh launch shows no prompt and leaves launch_count at 10, so
        // answering Rate also stops the counting.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, ratePrompts());
        assertEquals(10, rater.getLong("launch_count", 0));
    }

    @Test
    public void raterCountsLaunchesAndDaysUntilAButtonAnswers() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferences rater = host.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // Ten launches on the same day reach the count but not the days, so no prompt appears.
        launches(host, 10);
        assertEquals(0, ratePrompts());
        // With the first launch moved three days back, the next launch, the eleventh, shows the
        // prompt.
        startedDaysAgo(rater, 3);
        launches(host, 1);
        assertEquals(1, ratePrompts());

        // Remind me later: launches and days are counted again from the start.
        button(ShadowDialog.getLatestDialog(), 2).performClick();
        // Ten launches bring launch_count back up to exactly 10, yet no prompt appears because the
        // days restarted as well. Backdating again brings the second prompt.
        launches(host, 10);
        assertEquals(1, ratePrompts());
        assertEquals(10, rater.getLong("launch_count", 0));
        startedDaysAgo(rater, 3);
        launches(host, 1);
        assertEquals(2, ratePrompts());

        // No thanks: nothing is counted or shown any more.
        button(ShadowDialog.getLatestDialog(), 3).performClick();
        // launch_count stays at 11, the value reached before No thanks, so this extra launch was
        // not counted.
        launches(host, 1);
        assertEquals(2, ratePrompts());
        assertEquals(11, rater.getLong("launch_count", 0));
    }

    /**
     * Calls AppRater.countLaunch count times on host, as that many app starts would, without
     * building a MainActivity each time.
     */
    private static void launches(Activity host, int count) {
        for (int i = 0; i < count; i++) {
            AppRater.countLaunch(host);
        }
    }

    /** The stored first launch moves back, as if it had been that many days ago. */
    private static void startedDaysAgo(SharedPreferences rater, int days) {
        // commit writes synchronously, so AppRater sees the new date on the very next launch. For
        // example, 3 days puts the date 259,200,000 ms before now.
        rater.edit().putLong("date_firstlaunch", System.currentTimeMillis() - days * DAY).commit();
    }

    /**
     * Counts every shown dialog whose title matches the rate prompt, so prompts that have already
     * been answered still count.
     */
    private static int ratePrompts() {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if ("Rate Drug Dosage".equals(String.valueOf(shadowOf(dialog).getTitle()))) {
                count++;
            }
        }
        return count;
    }

    /** The prompt's views: its text, then Rate, Remind me later and No thanks. */
    private static View button(Dialog prompt, int index) {
        // Goes from the window's content frame to its first child, the prompt's own layout, and
        // returns that layout's child at index. The order given above must match the prompt's
        // layout.
        ViewGroup content = prompt.findViewById(android.R.id.content);
        return ((ViewGroup) content.getChildAt(0)).getChildAt(index);
    }

    private static void assertView(Intent intent, String link) {
        // Checks both the action and the exact data string.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(link, intent.getDataString());
    }
}
