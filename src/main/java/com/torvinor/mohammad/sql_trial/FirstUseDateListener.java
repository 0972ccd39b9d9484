package com.torvinor.mohammad.sql_trial;

class FirstUseDateListener implements b.b.b.a.n {
    final MainActivity activity;

    FirstUseDateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b.b.b.a.a_2 dataSnapshot) {
        // A value that is not a Long fails this cast, and startMainFlow is then never reached.
        long firstDate = (Long) dataSnapshot.a(MainActivity.dbPathKeys.usersTable).e();
        activity.prefsEditor.putLong("first_date", firstDate).commit();
        activity.startMainFlow();
    }

    @Override
    public void a(b.b.b.a.b_2 databaseError) {
    }
}
