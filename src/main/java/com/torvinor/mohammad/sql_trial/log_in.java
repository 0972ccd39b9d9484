/*
 * Signs the user in with a Google account and passes the result to Firebase Authentication.
 * onCreate builds sign-in options that request an ID token for the web client id and the email,
 * and it builds a GoogleApiClient. The sign-in button starts Google's sign-in activity with
 * request code 1001. onActivityResult turns the returned intent into a GoogleSignInResult. On
 * success, the account's ID token becomes a Firebase credential and FirebaseSignInListener gets
 * the outcome. On failure, a toast shows the status code. Pressing back finishes with
 * RESULT_CANCELED.
 */
package com.torvinor.mohammad.sql_trial;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.torvinor.mohammad.drug_dosage_time_demo.R;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.DatabaseReference;

public class log_in extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {


    /**
     * Request code that onActivityResult matches to recognise the sign-in result.
     */
    private int RcSignInID=1001;
    FirebaseAuth firebaseAuth;
    String logTag;
    com.torvinor.mohammad.sql_trial.data.DbSchema userProfile;
    com.torvinor.mohammad.sql_trial.data.DbSchema.UserColumns userSession;

    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    DatabaseReference dataReference;
    GoogleApiClient googleApiClient;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_in);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // These path objects come from static fields on MainActivity, so they are shared with that
        // class.
        userProfile = MainActivity.dbPaths;
        userSession = MainActivity.dbPathKeys;
        preferencesEditor = preferences.edit();

        firebaseAuth =FirebaseAuth.getInstance();

        GoogleSignInOptions.Builder gsso;
        gsso=new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);

        // The ID token requested here is what firebaseAuthWithGoogle turns into a Firebase
        // credential.
        gsso.requestIdToken(getString(R.string.default_web_client_id));
        gsso.requestEmail();
        GoogleSignInOptions signInOpt =gsso.build();

        GoogleApiClient.Builder at;
                at = new GoogleApiClient.Builder(this);
            // enableAutoManage ties connecting and disconnecting the client to this activity's
            // lifecycle. Connection failures it cannot resolve go to ConnectionFailedListener.
            at.enableAutoManage(this, new ConnectionFailedListener(this));
            at.addApi(Auth.GOOGLE_SIGN_IN_API, signInOpt);
        googleApiClient =at.build();
        findViewById(R.id.sign_in_button).setOnClickListener(this);
    }


    private void signIn(){
        Intent RcSignIn=Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        startActivityForResult(RcSignIn,RcSignInID);
    }


    @Override
    public void onActivityResult(int requestCode,int resultCode, Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        // Results for other request codes get only the super call.
        if(requestCode == RcSignInID){
            GoogleSignInResult result=Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    private void firebaseAuthWithGoogle(GoogleSignInAccount social_acc){
    Log.d(logTag,"firebaseAuthWithGoogle:"+social_acc.getId());
    AuthCredential credential= null;
        try {
            credential = GoogleAuthProvider.getCredential(social_acc.getIdToken(),null);
        } catch (Exception cred_exc){
            cred_exc.printStackTrace();
        }
    // Because the listener is registered with this activity, it is removed when the activity
    // stops. FirebaseSignInListener receives both success and failure.
    firebaseAuth.signInWithCredential(credential)
            .addOnCompleteListener(this,
                    new FirebaseSignInListener(this));
    }




    private void handleSignInResult(GoogleSignInResult result){
        Log.d(logTag,"handleSignInResult:"+result.isSuccess());
        result.getStatus();
        if(result.isSuccess()){
            GoogleSignInAccount social_acc_for_firebase=result.getSignInAccount();
            firebaseAuthWithGoogle(social_acc_for_firebase);
        }else{
            // The status code is appended directly after the text, with no space between them.
            Toast.makeText(log_in.this,"Sign in Problem"+result.getStatus().getStatusCode(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.sign_in_button:
                signIn();
                break;
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    @Override
    public void onBackPressed(){
        // Tells whichever activity started this one for a result that sign-in was cancelled.
        setResult(RESULT_CANCELED);
        finish();
    }
    @Override
    public void onStart(){
        super.onStart();

        firebaseAuth.getCurrentUser();
    }

    public static final String[] NULL_STRINGS={null};

}
