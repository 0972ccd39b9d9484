package com.torvinor.mohammad.sql_trial.firebaseManager;

class CountListener implements b.b.b.a.n {

    final NewButtonListener wrapper ;

    CountListener(NewButtonListener newButtonListener) {
        this.wrapper = newButtonListener ;
    }

    @Override
    public void a(b.b.b.a.a_2 dataSnapshot) {

        // Each child overwrites count, so the last child wins. Its value must parse as a long. For
        // example, 41 makes the next key "42". With no children, nothing changes.
        for (b.b.b.a.a_2 child : dataSnapshot.a()){

            wrapper.fragment.count = Long.valueOf(child.c().toString()) ;
            wrapper.fragment.nodeKey = String.valueOf( wrapper.fragment.count.longValue() + 1) ;
            wrapper.fragment.nodeText.setText(wrapper.fragment.nodeKey);

        }
    }

    @Override
    public void a(b.b.b.a.b_2 databaseError) {

    }
}
