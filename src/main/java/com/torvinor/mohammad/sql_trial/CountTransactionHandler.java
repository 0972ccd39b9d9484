package com.torvinor.mohammad.sql_trial;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds one to drugs/<trade name> each time calculatedDose shows a dose.
 */
class CountTransactionHandler implements Transaction.Handler {
    final calculatedDose activity;

    CountTransactionHandler(calculatedDose activity) {
        this.activity = activity;
    }

    @Override
    public Transaction.Result doTransaction(MutableData mutableData) {
        Map<String, Object> counts = mutableData.getValue() instanceof Map
                ? (Map<String, Object>) mutableData.getValue() : new HashMap<>();
        String key = activity.toSafeKey(activity.drugInfo.getTradeName());
        Object count = counts.get(key);
        counts.put(key, count == null ? 1L : (Long) count + 1);
        mutableData.setValue(counts);
        return Transaction.success(mutableData);
    }

    @Override
    public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {
    }
}
