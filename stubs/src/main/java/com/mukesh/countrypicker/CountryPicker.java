// Stand-in for the country picker library's CountryPicker dialog (own code over the support library's DialogFragment, written from its callers).
package com.mukesh.countrypicker;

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
public class CountryPicker extends DialogFragment {
    private CountryPickerListener listener;

    /** A new picker with this title. */
    public static CountryPicker newInstance(String title) {
        CountryPicker picker = new CountryPicker();
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        picker.setArguments(arguments);
        return picker;
    }

    public void setListener(CountryPickerListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final List<Country> countries = new ArrayList<>();
        for (String code : Locale.getISOCountries()) {
            countries.add(new Country(code));
        }
        final Collator collator = Collator.getInstance();
        countries.sort((x, y) -> collator.compare(x.name, y.name));
        String[] names = new String[countries.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = countries.get(i).name;
        }
        // A plain titled list with no search field or flags, where the library's dialog lets the
        // user filter by typing.
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("title"))
                .setItems(names, (d, which) -> {
                    Country country = countries.get(which);
                    // java.util.Locale has no dialling codes.
                    listener.onSelectCountry(country.name, country.code, "", country.getFlag());
                })
                .create();
    }
}
