package com.torvinor.mohammad.sql_trial.firebaseManager;

import android.widget.EditText;

import java.util.ArrayList;

/**
 * The scientific info tab's input fields, in column order.
 */
class ScientificInputList extends ArrayList<EditText> {
    ScientificInputList(ScientificInfoFragment fragment) {
    }
}
