/*
 * Checks that a new user who goes through AppFlow.openMainScreen ends with the terms answer stored
 * as "accept" and the drug-name field using an AutoCompleteDrugAdapter.
 */
package com.torvinor.mohammad.sql_trial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void freshCloud() {
        // Resets the database before each test so users written by earlier tests cannot change
        // this flow.
        FirebaseDatabase.reset();
    }

    @Test
    public void newUserReachesTheMainScreenAfterSignInAndTerms() {
        MainActivity main = AppFlow.openMainScreen();

        assertEquals("accept", main.prefs.getString("accept", ""));
        assertTrue(main.drugNameInput.getAdapter() instanceof AutoCompleteDrugAdapter);
    }
}
