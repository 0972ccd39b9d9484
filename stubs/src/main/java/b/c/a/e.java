// Stand-in for the country picker library's picker dialog (own code over android.app.AlertDialog, written from its callers).
package b.c.a;

import android.app.AlertDialog;
import android.support.v4.app.q;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** A dialog listing the countries of java.util.Locale by display name; a click reports one. */
public class e {
    private final String title;
    private f listener;
    private AlertDialog dialog;

    private e(String title) {
        this.title = title;
    }

    /** A new picker with this title. */
    public static e b(String title) {
        return new e(title);
    }

    public void a(f listener) {
        this.listener = listener;
    }

    /** Shows the picker over the manager's activity; the tag is not used. */
    public void a(q fragmentManager, String tag) {
        final List<a_2> countries = new ArrayList<>();
        for (String code : Locale.getISOCountries()) {
            countries.add(new a_2(code));
        }
        final Collator collator = Collator.getInstance();
        countries.sort((x, y) -> collator.compare(x.name, y.name));
        String[] names = new String[countries.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = countries.get(i).name;
        }
        dialog = new AlertDialog.Builder(fragmentManager.getActivity())
                .setTitle(title)
                .setItems(names, (d, which) -> {
                    a_2 country = countries.get(which);
                    // java.util.Locale has no dialling codes.
                    listener.a(country.name, country.code, "", country.d());
                })
                .show();
    }

    /** Dismisses the picker. */
    public void X() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** Dismisses the picker. */
    public void ga() {
        X();
    }
}
