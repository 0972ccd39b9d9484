/*
 * Shows an editable form for the scientific-info record of the drug held in MainActivity.doseData,
 * tied to that table under the database root. onCreate copies the column list and the drug from
 * MainActivity and creates inputs. onCreateView builds one labelled EditText per column, filled
 * from ScientificInfo.loadRow, and only then attaches the table listener and the Ok and New
 * handlers. Those handlers read this fragment's package-visible fields.
 */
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
import com.torvinor.mohammad.sql_trial.MainActivity;
import com.torvinor.mohammad.sql_trial.data.ScientificInfo;
import com.torvinor.mohammad.sql_trial.data.TradeInfo;

import java.util.ArrayList;
import java.util.List;

public class ScientificInfoFragment extends android.support.v4.app.Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String paramOne;
    private String paramTwo;



    View rootView;
    LinearLayout layout ;
    ScientificInfo.ScientificColumns scientificColumns ;
    TradeInfo drugData;
    List<EditText> inputs;
    TextView nodeText =null  ;
    /**
     * Receives the same EditText objects as inputs, in the same column order.
     */
    List<EditText> savedInputs;
    Button okButton;
    Button newButton;
    Button clearButton;

    Long count ;
    /**
     * Starts as "a" rather than null, so the fragment holds a non-null key until a listener
     * replaces it.
     */
    String nodeKey = "a" ;


    DatabaseReference databaseRef ;

    String tag ;

    /**
     * Packs both strings into the arguments bundle, and onCreate unpacks them into paramOne and
     * paramTwo.
     */
    public static ScientificInfoFragment newInstance(String param1, String param2) {
        ScientificInfoFragment fragment = new ScientificInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Points databaseRef at database/<tableName> before adding the listener, so the handlers
     * attached afterwards share that reference. It returns nodeKey as it stands before any data
     * arrives, and onCreateView ignores the returned value.
     */
    private String attachListener(){
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference().child("database") ;

        DatabaseReference scientificInfoRef = ref.child( ScientificInfo.ScientificColumns.tableName);
        databaseRef = scientificInfoRef ;

        databaseRef.addValueEventListener(new ScientificLoadListener(this));
        return nodeKey ;
    }

    private void setNewListener(){
        newButton.setOnClickListener(new NewScientificListener(this ));
    }

    private void setOkListener(){
        okButton.setOnClickListener(new SaveScientificListener(this));

    }






    public ScientificInfoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_scientific_info_frag, container, false) ;
        savedInputs = new ArrayList<>() ;
        // values is read by position, so loadRow must return at least as many entries as
        // allColumns has; a null entry fails on toString.
        ArrayList values = ScientificInfo.loadRow(drugData.getScientificName());

        okButton = rootView.findViewById(R.id.scientific_frag_ok_btn);
        clearButton = rootView.findViewById(R.id.scientific_frag_clearBtn);
        newButton = rootView.findViewById(R.id.scientific_frag_newBtn);
        nodeText = rootView.findViewById(R.id.scientific_frag_nodeTV);
        layout = rootView.findViewById(R.id.scientific_frag_layout);





        int index = 0 ;
        // Position i in allColumns, values and inputs refers to the same column; for example, the
        // third column's label, value and EditText all sit at index 2.
        for (String column: scientificColumns.allColumns) {

            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            TextView textView = new TextView(getContext());
            LinearLayout.LayoutParams textViewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);


            // Margins are in pixels and are applied to each row as it is added to layout.
            textViewParam.setMargins(30, 20, 30, 0);
            textView.setText(column);


            EditText editText = new EditText(getContext());
            String text = values.get(index).toString() ;
            editText.setText(text);
            inputs.add(editText);
            row.addView(textView) ;
            row.addView(editText);


            layout.addView(row,textViewParam);
            savedInputs.add(editText);
            index++ ;

        }


        // Runs on every view creation, adding another value listener to the table each time.
        attachListener() ;
        setOkListener();
        setNewListener();


        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            paramOne = getArguments().getString(ARG_PARAM1);
            paramTwo = getArguments().getString(ARG_PARAM2);
        }
        // onCreateView() reads both of these static fields, so MainActivity must have set them before this
        // point.
        scientificColumns = MainActivity.scientificColumns ;
        drugData = MainActivity.doseData ;

        // This is the only place inputs is created, and onCreateView() adds to it.
        inputs = new ScientificInputList(this);

    }
















}
