package com.torvinor.mohammad.sql_trial;

/**
 * Shows the picked country on the addDrugs screen and saves it under country_name and
 * country_flag.
 */
class CountrySelectionCallback implements b.c.a.f {


    final addDrugs drugs;
    final b.c.a.e listener;

    CountrySelectionCallback(addDrugs drugs, b.c.a.e listener) {
        this.drugs = drugs;
        this.listener = listener;
    }


    @Override
    public void a(String name, String code, String dialCode, int flagDrawableResID) {
        drugs.countryButton.setText(name);
        drugs.flagImage.setImageResource(flagDrawableResID);

        // Each value is committed on its own, before listener.ga() runs.
        drugs.preferencesEditor.putString
                ("country_name", name).commit();
        drugs.preferencesEditor.putInt
                ("country_flag", flagDrawableResID).commit();

        listener.ga();
    }
}
