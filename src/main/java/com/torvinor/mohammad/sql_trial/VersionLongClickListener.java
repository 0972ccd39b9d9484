/*
 * On a long press, hides the soft keyboard for the pressed view's window and then shows the app's
 * version name, read from the package manager, in a short toast.
 */
package com.torvinor.mohammad.sql_trial;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

class VersionLongClickListener implements View.OnLongClickListener {

    final MainActivity activity;

    VersionLongClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        PackageInfo packageInfo;
        try {
            // A null view skips hiding the keyboard, but the version toast is still shown.
            if (view != null){

                InputMethodManager inputManager =
                        (InputMethodManager) activity.getSystemService
                                (Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);

            }
            packageInfo =
                    activity.getPackageManager().
                            getPackageInfo(activity.getPackageName(),0);
            Toast.makeText(activity, packageInfo.versionName,Toast.LENGTH_SHORT).show();
        } catch (PackageManager.NameNotFoundException version_exc){
            version_exc.printStackTrace();
        }
        // Returning false leaves the long press unconsumed, so the view may also deliver a normal
        // click when the press ends.
        return false;
    }
}
