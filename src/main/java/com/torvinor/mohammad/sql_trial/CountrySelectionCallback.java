/*
 * Applies a country chosen in the picker to the addDrugs screen. It sets the button text and flag
 * image, saves the name and flag under "country_name" and "country_flag" in preferences, and then
 * closes the picker.
 */
package com.torvinor.mohammad.sql_trial;

import com.mukesh.countrypicker.CountryPicker;
import com.mukesh.countrypicker.CountryPickerListener;

class CountrySelectionCallback implements CountryPickerListener {


    final addDrugs drugs;
    final CountryPicker picker;

    CountrySelectionCallback(addDrugs drugs, CountryPicker picker) {
        this.drugs = drugs;
        this.picker = picker;
    }


    @Override
    public void onSelectCountry(String name, String code, String dialCode, int flagDrawableResID) {
        drugs.countryButton.setText(name);
        drugs.flagImage.setImageResource(flagDrawableResID);

        // Each value is committed on its own, before picker.dismiss() runs.
        drugs.preferencesEditor.putString
                ("country_name", name).commit();
        // The flag is saved as its drawable resource id.
        drugs.preferencesEditor.putInt
                ("country_flag", flagDrawableResID).commit();

        picker.dismiss();
    }
}
