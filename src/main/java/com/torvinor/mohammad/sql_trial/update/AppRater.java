/*
 * Counts app launches in the private preferences file "apprater" and, once there have been at
 * least ten launches and three days have passed since the first one, shows a rating dialog built
 * in code. The dialog's three button listeners all receive the same preferences editor, which they
 * use to record the answer. Once "dontshowagain" is set, countLaunch returns at once and stops
 * counting.
 */
package com.torvinor.mohammad.sql_trial.update;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AppRater {
    public static void countLaunch(Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        // The count is incremented and stored before the checks below, so the tenth call reads 9,
        // gets 10 and passes the threshold.
        long launchCount = prefs.getLong("launch_count", 0L) + 1;
        editor.putLong("launch_count", launchCount);
        // A stored 0 means no launch has been stamped yet, so the first counted launch records the
        // current time.
        Long dateFirstLaunch = prefs.getLong("date_firstlaunch", 0L);
        if (dateFirstLaunch == 0L) {
            dateFirstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", dateFirstLaunch);
        }
        if (launchCount >= 10)
            if (System.currentTimeMillis() >= dateFirstLaunch + (3 * 24 * 60 * 60 * 1000))
                showRateDialog(mContext, editor);
        // Dialog.show does not block, so this commit runs right after the dialog appears; the
        // listeners later commit their own changes through the same editor.
        editor.commit();
    }

    /**
     * Lays out a message and three stacked buttons, and passes each listener the editor and the
     * dialog so it can store the choice and dismiss the dialog.
     */
    public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
        final Dialog dialog = new Dialog(mContext);
        dialog.setTitle("Rate Drug Dosage");
        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.VERTICAL);
        TextView tv = new TextView(mContext);
        tv.setText("If you enjoy using Drug Dosage, please take a moment to rate it. Thanks for your support!");
        tv.setWidth(240);
        tv.setPadding(4, 0, 4, 10);
        ll.addView(tv);
        Button b1 = new Button(mContext);
        b1.setText("Rate Drug Dosage");
        b1.setOnClickListener(new RateClickListener(editor, mContext, dialog));
        ll.addView(b1);
        Button b2 = new Button(mContext);
        b2.setText("Remind me later");
        b2.setOnClickListener(new RemindLaterListener(editor, dialog));
        ll.addView(b2);
        Button b3 = new Button(mContext);
        b3.setText("No, thanks");
        b3.setOnClickListener(new NoThanksListener(editor, dialog));
        ll.addView(b3);
        dialog.setContentView(ll);
        dialog.show();
    }
}
