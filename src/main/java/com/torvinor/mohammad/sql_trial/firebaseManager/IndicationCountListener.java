package com.torvinor.mohammad.sql_trial.firebaseManager;

class IndicationCountListener implements b.b.b.a.n {
    final NewIndicationListener clickListener;

    // Constructor.
    IndicationCountListener(NewIndicationListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void a(b.b.b.a.a_2 dataSnapshot) {
        // Each iterated snapshot overwrites the counter, so only the last one decides the key
        // shown.
        for (b.b.b.a.a_2 snapshot : dataSnapshot.a()) {
            // The value from c() must parse as a long, otherwise Long.valueOf throws
            // NumberFormatException.
            clickListener.fragment.counter = Long.valueOf(snapshot.c().toString());
            // The next key is the counter plus one. For example, "41" gives counter 41 and
            // currentKey "42".
            clickListener.fragment.currentKey = String
                    .valueOf(clickListener.fragment.counter + 1);
            clickListener.fragment.nodeText.setText(clickListener.fragment.currentKey);
        }
    }

    @Override
    public void a(b.b.b.a.b_2 databaseError) {

    }
}
