// Stand-in for the support library's AlertDialog and its Builder (own code over android.app.AlertDialog, written from its callers).
package android.support.v7.app;

import android.content.Context;
import android.view.LayoutInflater;

public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private boolean cancelable = true;
        private int layoutId;

        public Builder(Context context) {
            this.context = context;
        }

        /** Whether back or a touch outside closes the dialog. */
        public Builder a(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** The dialog's content, inflated from this layout. */
        public Builder b(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        /** Creates the dialog; it is not shown yet. */
        public AlertDialog a() {
            AlertDialog dialog = new AlertDialog(context);
            dialog.setCancelable(cancelable);
            if (layoutId != 0) {
                dialog.setView(LayoutInflater.from(context).inflate(layoutId, null));
            }
            return dialog;
        }
    }
}
