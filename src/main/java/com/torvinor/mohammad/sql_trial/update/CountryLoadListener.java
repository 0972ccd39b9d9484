/*
 * Receives the whole cloud country node through a transaction that changes nothing. It collects
 * the names of countries that have at least one child whose "confirmed" value is "yes", keeps the
 * snapshot in the sync for the later pick, and opens the country dialog.
 */
package com.torvinor.mohammad.sql_trial.update;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;

class CountryLoadListener implements Transaction.Handler {

    final CloudDrugSync sync;

    CountryLoadListener(CloudDrugSync cloudDrugSync) {
        sync = cloudDrugSync;
    }

    @Override
    public Transaction.Result doTransaction(MutableData mutableData) {
        // Returning the data untouched makes the transaction commit no change, so the snapshot in
        // onComplete is the current value.
        return Transaction.success(mutableData);
    }

    @Override
    public void onComplete(DatabaseError databaseError, boolean committed,
                  DataSnapshot dataSnapshot) {
        // A failed read is reported by CloudErrorListener, which reads the same place.
        if (databaseError != null || dataSnapshot == null) {
            return;
        }
        sync.snapshot = dataSnapshot;
        String countryName;

        for (DataSnapshot country : dataSnapshot.getChildren()) {
            countryName = country.getKey();
            for (DataSnapshot key : country.getChildren()) {
                // Children with no "confirmed" field, or with any value other than "yes" such as
                // "no", do not make their country eligible.
                if (country.child(key.getKey()).hasChild("confirmed") && String.valueOf(key.child(
                        "confirmed").getValue()).
                        equals("yes")) {
                    // A country with many confirmed drugs is still added only once.
                    if (!sync.countryNames.contains(countryName)) {
                        sync.countryNames.add(countryName);
                    }
                }
            }
        }
        // Runs even when no country qualified; showCountryDialog then shows its "No available
        // Drugs" toast.
        sync.showCountryDialog();

    }
}
