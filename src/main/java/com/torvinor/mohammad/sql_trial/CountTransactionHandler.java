package com.torvinor.mohammad.sql_trial;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds one to drugs/<trade name> each time calculatedDose shows a dose.
 */
class CountTransactionHandler implements b.b.b.a.m.a_2 {
    final calculatedDose activity;

    CountTransactionHandler(calculatedDose activity) {
        this.activity = activity;
    }

    @Override
    public b.b.b.a.m.b_2 a(b.b.b.a.h mutableData) {
        Map<String, Object> counts = mutableData.a() instanceof Map
                ? (Map<String, Object>) mutableData.a() : new HashMap<>();
        String key = activity.toSafeKey(activity.drugInfo.getForm());
        Object count = counts.get(key);
        counts.put(key, count == null ? 1L : (Long) count + 1);
        mutableData.a(counts);
        return b.b.b.a.m.a(mutableData);
    }

    @Override
    public void a(b.b.b.a.b_2 databaseError, boolean committed, b.b.b.a.a_2 dataSnapshot) {
    }
}
