package com.torvinor.mohammad.sql_trial;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.torvinor.mohammad.drug_dosage_time_demo.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;

/**
 * Sign-in screen. A click on sign_in_button starts a sign-in activity, and a successful result is
 * passed on to FirebaseAuth.
 */
public class log_in extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {


    /**
     * Request code for the sign-in activity. onActivityResult only parses results that carry this
     * value.
     */
    private int RcSignInID=1001;
    FirebaseAuth firebaseAuth;
    String logTag;
    com.torvinor.mohammad.sql_trial.data.DbSchema userProfile;
    com.torvinor.mohammad.sql_trial.data.DbSchema.UserColumns userSession;

    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    DatabaseReference dataReference;
    com.google.android.gms.common.api.f googleApiClient;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_in);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // These are the same objects that MainActivity's static fields hold, so changes here are
        // seen there too.
        userProfile = MainActivity.dbPaths;
        userSession = MainActivity.dbPathKeys;
        preferencesEditor = preferences.edit();

        firebaseAuth =FirebaseAuth.getInstance();

        GoogleSignInOptions.a_2 gsso;
        gsso=new GoogleSignInOptions.a_2(GoogleSignInOptions.e);

        gsso.a(getString(R.string.default_web_client_id));
        gsso.b();
        GoogleSignInOptions signInOpt =gsso.a();

        com.google.android.gms.common.api.f.a_2 at;
                at = new com.google.android.gms.common.api.f.a_2(this);
            at.a(this, new ConnectionFailedListener(this));
            at.a(b.b.a.a.a.a.a_2.i, signInOpt);
        googleApiClient =at.a();
        findViewById(R.id.sign_in_button).setOnClickListener(this);
    }


    /**
     * The answer to this request arrives in onActivityResult under RcSignInID.
     */
    private void signIn(){
        Intent RcSignIn=b.b.a.a.a.a.a_2.n.a(googleApiClient);
        startActivityForResult(RcSignIn,RcSignInID);
    }


    @Override
    public void onActivityResult(int requestCode,int resultCode, Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        // Results for any other request code are only passed to super.
        if(requestCode == RcSignInID){
            com.google.android.gms.auth.api.signin.b_2 result=b.b.a.a.a.a.a_2.n.a(data);
            handleSignInResult(result);
        }
    }

    private void firebaseAuthWithGoogle(GoogleSignInAccount social_acc){
    Log.d(logTag,"firebaseAuthWithGoogle:"+social_acc.n());
    com.google.firebase.auth.c_2 credential= null;
        try {
            credential = com.google.firebase.auth.t.a(social_acc.o(),null);
        } catch (Exception cred_exc){
            cred_exc.printStackTrace();
        }
    firebaseAuth.a(credential)
            .addOnCompleteListener(this,
                    new FirebaseSignInListener(this));
    }




    private void handleSignInResult(com.google.android.gms.auth.api.signin.b_2 result){
        Log.d(logTag,"handleSignInResult:"+result.b());
        result.g();
        // Only a successful result moves on to Firebase. Any other result shows a short toast and
        // stops here.
        if(result.b()){
            GoogleSignInAccount social_acc_for_firebase=result.a();
            firebaseAuthWithGoogle(social_acc_for_firebase);
        }else{
            Toast.makeText(log_in.this,"Sign in Problem"+result.g().getStatusCode(),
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
        // Back always reports RESULT_CANCELED and closes the screen, so the caller never treats
        // backing out as a completed sign-in.
        setResult(RESULT_CANCELED);
        finish();
    }
    @Override
    public void onStart(){
        super.onStart();

        firebaseAuth.a();
    }

    public static final String[] NULL_STRINGS={null};

}
