// Stand-in for FirebaseUI's sign-in method picker: runs the app's provider for each requested method (own code, written from its callers).
package com.firebase.ui.auth.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.data.model.FlowParameters;
import com.firebase.ui.auth.provider.CallbackProvider;
import com.firebase.ui.auth.provider.EmailProvider;
import com.firebase.ui.auth.provider.FacebookProvider;
import com.firebase.ui.auth.provider.IdpProvider;
import com.firebase.ui.auth.provider.PhoneProvider;
import com.firebase.ui.auth.provider.TwitterProvider;

import java.util.ArrayList;
import java.util.List;

public class AuthPickerActivity extends Activity implements CallbackProvider.ProviderCallback {
    public static final String EXTRA_PROVIDERS = "providers";

    private final List<IdpProvider> providers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FlowParameters flowParams = new FlowParameters();
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (String id : getIntent().getStringArrayListExtra(EXTRA_PROVIDERS)) {
            IdpProvider provider;
            switch (id) {
                case "phone":
                    provider = new PhoneProvider(this, flowParams);
                    break;
                case "password":
                case "email":
                    provider = new EmailProvider(this, flowParams);
                    break;
                case "facebook.com":
                    provider = new FacebookProvider(new AuthUI.IdpConfig.Builder(id).build(), 0);
                    break;
                case "twitter.com":
                    provider = new TwitterProvider(this);
                    break;
                // Any other id, "google.com" included, throws here, while FirebaseUI's picker also
                // offers Google sign-in.
                default:
                    throw new IllegalArgumentException("Unknown provider: " + id);
            }
            if (provider instanceof CallbackProvider) {
                ((CallbackProvider) provider).setCallback(this);
            }
            providers.add(provider);

            Button button = new Button(this);
            button.setId(provider.getButtonId());
            String name = provider.getProviderName(this);
            button.setText(name != null ? name : id);
            button.setOnClickListener(v -> provider.startSignIn(this));
            layout.addView(button);
        }
        setContentView(layout);
        // A single method starts at once; its button stays for another try.
        if (providers.size() == 1 && savedInstanceState == null) {
            providers.get(0).startSignIn(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (IdpProvider provider : providers) {
            provider.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSuccess(IdpResponse response) {
        setResult(RESULT_OK, response.toIntent());
        finish();
    }

    @Override
    public void onCancelled() {
        // The picker stays open; backing out of it gives RESULT_CANCELED.
    }
}
