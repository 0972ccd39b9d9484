// Stand-in for the support library's alert dialog class with its builder a_2 (own code over android.app.AlertDialog, written from its callers).
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

public final class l {

    private l() {
    }

    public static class a_2 {
        private final android.app.AlertDialog.Builder builder;

        public a_2(Context context) {
            builder = new android.app.AlertDialog.Builder(context);
        }

        /** The message. */
        public a_2 b(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        /** The positive button and its listener. */
        public a_2 a(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        /** Creates and shows the dialog. */
        public android.app.AlertDialog c() {
            return builder.show();
        }
    }
}
