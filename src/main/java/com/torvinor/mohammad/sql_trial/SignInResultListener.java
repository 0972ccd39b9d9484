package com.torvinor.mohammad.sql_trial;

class SignInResultListener implements b.b.b.a.n {
    final sign_in activity;

    SignInResultListener(sign_in activity) {
        this.activity = activity;
    }

    /**
     * Looks for the child whose key equals userProfile.primaryTable and ignores all others; if
     * none matches, the activity stays open with no result.
     */
    @Override
    public void a(b.b.b.a.a_2 dataSnapshot) {
        for (b.b.b.a.a_2 child : dataSnapshot.a()) {
            String uid = child.c();
            if (uid.equals(activity.userProfile.primaryTable)) {
                if (child.b(activity.userSession.usersTable)) {
                    //user already has a first date
                    long firstDate = (Long) child.a(activity.userSession.usersTable).e();
                    activity.preferencesEditor.putLong("first_date", firstDate).commit();
                    if (child.b(activity.userSession.activationKey)) {
                        activity.preferencesEditor.putString(activity.userProfile.ownerName, "ok").commit();
                        // Result codes are 2 when both a first date and the activationKey child
                        // exist, 3 when only the first date exists, and 1 on first sign-in.
                        activity.setResult(2);
                    } else {
                        activity.setResult(3);
                    }

                    activity.finish();
                    break;

                } else {
                    //first sign in: store the server timestamp as first date
                    try {
                        // If this write throws, the exception is only printed and the activity is
                        // neither given a result nor finished.
                        sign_in.dataReference.e(activity.userProfile.primaryTable).
                                e(activity.userSession.usersTable).a(b.b.b.a.k.a);
                        activity.setResult(1);
                        activity.finish();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void a(b.b.b.a.b_2 databaseError) {
    }
}
