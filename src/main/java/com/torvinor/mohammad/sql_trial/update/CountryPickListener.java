/*
 * Handles a tap in the country dialog. It stores the chosen name as cloudName, finds that country
 * in the snapshot saved by CountryLoadListener, and turns each child confirmed "yes" into a
 * TradeInfo appended to the sync's drugs list. It then calls syncDrugs to write that list to the
 * local database.
 */
package com.torvinor.mohammad.sql_trial.update;

import android.content.DialogInterface;

import com.google.firebase.database.DataSnapshot;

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
        // which is the tapped index into the same array that was given to setItems, so it picks
        // the shown name.
        sync.cloudName = countries[which];
        String key;
        for (DataSnapshot child : sync.snapshot.getChildren()) {
            if (child.getKey().equals(sync.cloudName)) {
                for (DataSnapshot countryKeys : child.getChildren()) {
                    if (child.child(countryKeys.getKey()).hasChild( "confirmed") &&
                            String.valueOf(countryKeys.child("confirmed").getValue()).equals("yes")) {
                        // String.valueOf turns a missing field into the text "null", which is then
                        // stored as is.
                        key = String.valueOf(countryKeys.child(TradeInfo.TradeColumns.tradeNameColumn).getValue());
                        String tradeCol = String.valueOf(countryKeys.child(TradeInfo.TradeColumns.scientificNameColumn).getValue());
                        String form = String.valueOf(countryKeys.child(TradeInfo.TradeColumns.formColumn).getValue());
                        String volume = String.valueOf(countryKeys.child(TradeInfo.TradeColumns.volumeColumn).getValue());
                        String conc = String.valueOf(countryKeys.child(TradeInfo.TradeColumns.concentrationColumn).getValue());
                        String note = String.valueOf(countryKeys.child(TradeInfo.TradeColumns.noteColumn).getValue());
                        // The first two values are null here; syncDrugs does not read them and
                        // supplies its own values for those positions.
                        sync.drugs.add(new TradeInfo(null, null, key, tradeCol, form, volume, conc, note));
                    }
                }
                // Sibling keys are unique, so no later child can match the chosen country.
                break;
            }
        }
        sync.syncDrugs();
    }
}
