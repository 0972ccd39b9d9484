// Stand-in for the country picker library's picker dialog (own code over the support library's DialogFragment, written from its callers).
package b.c.a;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A dialog listing the countries of java.util.Locale by display name; a click reports one. It is
 * shown with show(FragmentManager, tag) and closed with dismiss().
 */
public class e extends DialogFragment {
    private f listener;

    /** A new picker with this title. */
    public static e b(String title) {
        e picker = new e();
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        picker.setArguments(arguments);
        return picker;
    }

    public void a(f listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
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
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("title"))
                .setItems(names, (d, which) -> {
                    a_2 country = countries.get(which);
                    // java.util.Locale has no dialling codes.
                    listener.a(country.name, country.code, "", country.d());
                })
                .create();
    }

    /** Dismisses the picker. */
    public void ga() {
        dismiss();
    }
}
