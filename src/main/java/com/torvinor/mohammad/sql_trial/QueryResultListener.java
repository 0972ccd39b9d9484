package com.torvinor.mohammad.sql_trial;

/**
 * The users query's answer after Google sign-in; gives log_in the same results as
 * SignInResultListener gives sign_in: 1 first sign-in, 2 activated, 3 first date known.
 */
class QueryResultListener implements b.b.b.a.n {
    final FirebaseSignInListener listener;

    QueryResultListener(FirebaseSignInListener listener) {
        this.listener = listener;
    }

    @Override
    public void a(b.b.b.a.a_2 dataSnapshot) {
        log_in activity = listener.loginActivity;
        for (b.b.b.a.a_2 child : dataSnapshot.a()) {
            if (child.c().equals(activity.userProfile.primaryTable)) {
                if (child.b(activity.userSession.usersTable)) {
                    long firstDate = (Long) child.a(activity.userSession.usersTable).e();
                    activity.preferencesEditor.putLong("first_date", firstDate).commit();
                    if (child.b(activity.userSession.activationKey)) {
                        activity.preferencesEditor.putString(activity.userProfile.ownerName, "ok").commit();
                        activity.setResult(2);
                    } else {
                        activity.setResult(3);
                    }
                } else {
                    activity.dataReference.e(activity.userProfile.usersTable).e(activity.userProfile.primaryTable)
                            .e(activity.userSession.usersTable).a(b.b.b.a.k.a);
                    activity.setResult(1);
                }
                activity.finish();
                break;
            }
        }
    }

    @Override
    public void a(b.b.b.a.b_2 databaseError) {
    }
}
