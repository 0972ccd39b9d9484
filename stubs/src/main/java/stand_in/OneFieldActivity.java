// Shared by the sign-in stand-ins: a screen with one field and a button whose click returns RESULT_OK once the field holds what the screen takes (own code).
package stand_in;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public abstract class OneFieldActivity extends Activity {
    /** The field (android.R.id.edit), for a screen to set its input type or first text. */
    protected EditText field;

    /** The result Intent for the text typed. */
    protected abstract Intent result(String typed);

    /** Whether the typed text can sign in; the button does nothing until it can. */
    protected boolean accepts(String typed) {
        return !typed.trim().isEmpty();
    }

    /** The button's word. */
    protected String buttonText() {
        return "Sign in";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        field = new EditText(this);
        field.setId(android.R.id.edit);
        Button button = new Button(this);
        button.setId(android.R.id.button1);
        button.setText(buttonText());
        button.setOnClickListener(v -> {
            String typed = field.getText().toString();
            if (accepts(typed)) {
                setResult(RESULT_OK, result(typed));
                finish();
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(field);
        layout.addView(button);
        setContentView(layout);
    }
}
