package com.torvinor.mohammad.sql_trial.update;

class CountryLoadListener implements b.b.b.a.m.a_2 {

    final CloudDrugSync sync;

    CountryLoadListener(CloudDrugSync cloudDrugSync) {
        sync = cloudDrugSync;
    }

    @Override
    public b.b.b.a.m.b_2 a(b.b.b.a.h mutableData) {
        return b.b.b.a.m.a(mutableData);
    }

    @Override
    public void a(b.b.b.a.b_2 databaseError, boolean committed,
                  b.b.b.a.a_2 dataSnapshot) {
        // A failed read is reported by CloudErrorListener, which reads the same place.
        if (databaseError != null || dataSnapshot == null) {
            return;
        }
        // Kept on sync so CountryPickListener reads the chosen entry from this same result without
        // loading again.
        sync.snapshot = dataSnapshot;
        String countryISO;

        // A top-level name is listed only if some child has "confirmed" equal to "yes". contains()
        // keeps the name from being listed twice.
        for (b.b.b.a.a_2 country : dataSnapshot.a()) {
            countryISO = country.c();
            for (b.b.b.a.a_2 key : country.a()) {
                if (country.a(key.c()).b("confirmed") && String.valueOf(key.a(
                        "confirmed").e()).
                        equals("yes")) {
                    if (!sync.countryNames.contains(countryISO)) {
                        sync.countryNames.add(countryISO);
                    }
                }
            }
        }
        // Runs after collecting even when nothing qualified; showCountryDialog then shows a toast.
        sync.showCountryDialog();

    }
}
