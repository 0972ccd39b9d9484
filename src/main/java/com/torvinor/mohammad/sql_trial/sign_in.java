/*
 * Signs the user in through the FirebaseUI phone provider and records them in the Firebase
 * Realtime Database. onClick starts the sign-in flow with request code 1002. On RESULT_OK,
 * onActivityResult passes the response's User to signInWithResponse. On failure, it returns
 * quietly if the user cancelled, or shows a toast for two error codes. signInWithResponse fills in
 * the profile object shared through MainActivity and saves the name in preferences. It then starts
 * a one-time lookup under the users table, handled by SignInResultListener, and writes the name
 * and email under that key.
 */
package com.torvinor.mohammad.sql_trial;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.User;
import com.google.android.gms.auth.api.Auth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

import com.torvinor.mohammad.drug_dosage_time_demo.R;

import java.util.Arrays;
import java.util.List;

public class sign_in extends android.support.v7.app.AppCompatActivity {


    com.torvinor.mohammad.sql_trial.data.DbSchema userProfile;
    com.torvinor.mohammad.sql_trial.data.DbSchema.UserColumns userSession;

    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;

    /**
     * Being static, this reference is shared by all instances and can be read without one.
     */
    public static DatabaseReference dataReference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        userProfile = MainActivity.dbPaths;
        userSession = MainActivity.dbPathKeys;
        preferencesEditor = preferences.edit();

    }

    private void signInWithResponse(User receivedUser) {

        dataReference=FirebaseDatabase.getInstance().getReference();
        // From here on, every read and write is relative to the users table node.
        dataReference=dataReference.child(userProfile.usersTable);

        Log.d("", "signInWithCredential:success");
        // A null user skips this block, so the lookup and writes below use whatever primaryTable
        // and ownerEmail already held.
        if (receivedUser != null) {
            userProfile.ownerUid = receivedUser.getProviderId();

            userProfile.ownerEmail = receivedUser.getEmail();
            // The user's name becomes primaryTable. It is used as the child key under the users
            // table and is saved to preferences under the uid column key.
            userProfile.primaryTable = receivedUser.getName();
            preferencesEditor.putString(userSession.uidColumn, userProfile.primaryTable).commit();


        }


        // orderByKey with equalTo fetches only the child whose key equals the name.
        // SignInResultListener is called once with that snapshot.
        Query dbRef = dataReference.orderByKey();
        dbRef.equalTo(userProfile.primaryTable).addListenerForSingleValueEvent(
                new SignInResultListener(this)
            );

        // setValue creates or overwrites the name and email fields under the user's key.
        dataReference.child(userProfile.primaryTable).child
                (userSession.nameColumn).setValue(userProfile.primaryTable);
        dataReference.child(userProfile.primaryTable).child
                (userSession.emailColumn).setValue(userProfile.ownerEmail);
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Matches the request code passed to startActivityForResult in onClick.
        if (requestCode == 1002) {

            IdpResponse response = IdpResponse.fromResultIntent(data);
            if (resultCode == RESULT_OK) {

                Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                User user = response.getUser();
                response.getIdpToken();
                signInWithResponse(user);
            } else {
                // A null response means the user left the sign-in flow.
                if (response == null) {

                    return;
                }

                // Only error codes 10 and 20 show a message. Any other failure code ends with no
                // feedback.
                if (response.getErrorCode() == 10) {

                    Toast.makeText(this, "NO NETWORK", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (response.getErrorCode() == 20) {

                    Toast.makeText(this, "UNKNOWN ERROR", Toast.LENGTH_SHORT).show();
                    return;
                }
            }


        }
    }
    public void onClick(View view) {

        AuthUI.SignInIntentBuilder dialog =
                AuthUI.getInstance().createSignInIntentBuilder();

        // Only the phone provider is offered, so the flow presents phone-number sign-in alone.
        List<AuthUI.IdpConfig> providers = Arrays.asList(
                new AuthUI.IdpConfig.Builder("phone").build()
        );
        dialog.setAvailableProviders(providers);

        startActivityForResult(dialog.build(), 1002);
    }
}
