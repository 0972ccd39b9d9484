package com.torvinor.mohammad.sql_trial.update;

import android.content.DialogInterface;

import com.torvinor.mohammad.sql_trial.data.TradeInfo;

class CountryPickListener implements DialogInterface.OnClickListener {

    final String [] countries;
    final CloudDrugSync sync;

    CountryPickListener(CloudDrugSync cloudDrugSync, String [] countries) {
        this.sync = cloudDrugSync;
        this.countries = countries;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        sync.cloudName = countries[which];
        String key;
        for (b.b.b.a.a_2 child : sync.snapshot.a()) {
            if (child.c().equals(sync.cloudName)) {
                for (b.b.b.a.a_2 countryKeys : child.a()) {
                    // Uses the same filter as CountryLoadListener: only children with "confirmed"
                    // equal to "yes" are taken.
                    if (child.a(countryKeys.c()).b( "confirmed") &&
                            String.valueOf(countryKeys.a("confirmed").e()).equals("yes")) {
                        key = String.valueOf(countryKeys.a(TradeInfo.TradeColumns.tradeNameColumn).e());
                        String tradeCol = String.valueOf(countryKeys.a(TradeInfo.TradeColumns.scientificNameColumn).e());
                        String form = String.valueOf(countryKeys.a(TradeInfo.TradeColumns.formColumn).e());
                        String volume = String.valueOf(countryKeys.a(TradeInfo.TradeColumns.volumeColumn).e());
                        String conc = String.valueOf(countryKeys.a(TradeInfo.TradeColumns.concentrationColumn).e());
                        String note = String.valueOf(countryKeys.a(TradeInfo.TradeColumns.noteColumn).e());
                        // drugs is reset only in loadCountries, so a second pick without reloading
                        // adds to the earlier list.
                        sync.drugs.add(new TradeInfo(null, null, key, tradeCol, form, volume, conc, note));
                    }
                }
                // Only the first top-level entry with the picked name is used.
                break;
            }
        }
        sync.syncDrugs();
    }
}
