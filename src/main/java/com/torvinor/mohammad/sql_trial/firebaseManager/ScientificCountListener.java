package com.torvinor.mohammad.sql_trial.firebaseManager;

/**
 * listener used to get and set counter Long value to add new entry with auto numbered key
 */
class ScientificCountListener implements b.b.b.a.n {
    final NewScientificListener clickListener;

    // Constructor.
    ScientificCountListener(NewScientificListener clickListener) {
        this.clickListener = clickListener;
    }


    @Override
    public void a(b.b.b.a.a_2 dataSnapshot) {
        // Each iterated snapshot overwrites count, so only the last one sets the key.
        for (b.b.b.a.a_2 snapshot : dataSnapshot.a()) {
            // The value from c() must be numeric, otherwise Long.valueOf throws
            // NumberFormatException.
            clickListener.fragment.count = Long.valueOf(snapshot.c().toString());
            // The new key is the count plus one. For example, "7" gives nodeKey "8".
            clickListener.fragment.nodeKey = String.valueOf(clickListener.fragment.count + 1);
            clickListener.fragment.nodeText.setText(clickListener.fragment.nodeKey);
        }
    }

    @Override
    public void a(b.b.b.a.b_2 databaseError) {

    }
}
