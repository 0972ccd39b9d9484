package com.torvinor.mohammad.sql_trial.firebaseManager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import com.torvinor.mohammad.drug_dosage_time_demo.R;
import com.torvinor.mohammad.sql_trial.DoseSearch;
import com.torvinor.mohammad.sql_trial.data.Drug;
import com.torvinor.mohammad.sql_trial.data.Drug.DrugColumns;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for editing the indication entries of a drug.
 * Use the {@link IndicationsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class IndicationsFragment extends android.support.v4.app.Fragment {

    // Layout views.
    TextView nodeText;
    /**
     * This field shadows the container parameter of the view method, so that method assigns it
     * through this.container.
     */
    LinearLayout container;
    Button clearButton, okButton, newButton;
    // Firebase fields.
    DatabaseReference database;
    Long counter;
    String currentKey;
    // Information fields
    List<EditText> inputFields;
    /**
     * Must stay aligned with drug.toList(). Both give 13 entries in allColumns order.
     */
    DrugColumns columns = new DrugColumns();
    Drug drug = new Drug();
    // Debugging field.
    String logTag = "";
    // Layout fields.
    View rootView;
    // The fragment initialization parameters.
    private String firstParam;
    private String secondParam;

    public IndicationsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment IndicationsFragment.
     */
    public static IndicationsFragment newInstance(String firstParam, String secondParam) {
        IndicationsFragment fragment = new IndicationsFragment();

        Bundle args = new Bundle();
        // The key names "param1" and "param2" must match the ones onCreate() reads back.
        args.putString("param1", firstParam);
        args.putString("param2", secondParam);
        fragment.setArguments(args);

        return fragment;
    }

    // Sets indications as the database node.
    private String attachDrugListener() {

        database = FirebaseDatabase.getInstance().getReference()
                .child("database")
                .child(DrugColumns.indicationsTable);

        database.addValueEventListener(new IndicationLoadListener(this));

        return currentKey;
    }

    private void bindNewButton() {
        newButton.setOnClickListener(new NewIndicationListener(this));
    }

    private void bindOkButton() {
        okButton.setOnClickListener(new SaveIndicationsListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_indications_frag, container
                , false);
        // Index i of this list fills the field labelled allColumns[i].
        ArrayList values = drug.toList();

        nodeText = (TextView) rootView.findViewById(R.id.indications_frag_nodeTV);
        okButton = (Button) rootView.findViewById(R.id.indications_frag_ok_btn);
        clearButton = (Button) rootView.findViewById(R.id.indications_frag_clearBtn);
        newButton = (Button) rootView.findViewById(R.id.indications_frag_newBtn);
        inputFields = new ArrayList<>();
        this.container = (LinearLayout) rootView.findViewById(R.id.indications_frag_layout);


        for (int i = 0; i < DrugColumns.allColumns.length; i++) {
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.HORIZONTAL);
            TextView label = new TextView(getContext());
            LinearLayout.LayoutParams layoutParams = new
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels: 30 left and right, 20 on top, none below.
            layoutParams.setMargins(30, 20, 30, 0);

            EditText editText = new EditText(getContext());
            // Every value from toList must be non-null, since toString is called on it.
            editText.setText(values.get(i).toString());
            editText.setMinimumWidth(100);
            label.setText(DrugColumns.allColumns[i]);

            layout.addView(label);
            layout.addView(editText);
            this.container.addView(layout, layoutParams);
            // The order in inputFields is the allColumns order, which SaveIndicationsListener uses
            // to choose each column name.
            inputFields.add(editText);
        }

        // Runs after the fields are built, so a matched key only sets nodeText and does not touch
        // the inputs.
        attachDrugListener();
        bindOkButton();
        bindNewButton();

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The drug comes from DoseSearch.drugInfo only when getArguments() is non-null. Otherwise it stays
        // the empty Drug from the field initializer.
        if (getArguments() != null) {
            firstParam = getArguments().getString("param1");
            secondParam = getArguments().getString("param2");
            drug = DoseSearch.drugInfo;
        }
    }
}
