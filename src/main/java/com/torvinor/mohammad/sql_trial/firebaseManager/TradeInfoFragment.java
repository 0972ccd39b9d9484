/*
 * Shows an editable form for the trade-info record of the drug in MainActivity.doseData, linked to
 * the trade table under the database root. onCreateView builds one labelled EditText per column
 * from tradeData.toValueList(). It then attaches LoadValueListener to the table,
 * SaveButtonListener to Ok and NewButtonListener to New. These helpers share this fragment's
 * package-visible fields: LoadValueListener fills savedData and nodeKey, New sets count and
 * nodeKey through CountListener, and Save writes inputs under nodeKey.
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
import com.torvinor.mohammad.sql_trial.data.TradeInfo;

import java.util.ArrayList;
import java.util.List;

public class TradeInfoFragment extends android.support.v4.app.Fragment {
    public TradeInfoFragment() {
        // Required empty public constructor
    }



    View rootView ;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String paramOne;
    private String paramTwo;

    Button okButton ;
    Button newButton ;
    Button clearButton;
    TextView nodeText =null  ;
    LinearLayout layout  ;


    /**
     * Row loaded from the database, kept separate from tradeData, which is the drug taken from
     * MainActivity.
     */
    TradeInfo savedData ;
    TradeInfo tradeData ;

    List<EditText> inputs ;
    TradeInfo.TradeColumns tradeSchema ;
    /**
     * Numeric value of the last key found by New; nodeKey is this value plus one.
     */
    Long count ;
    /**
     * Null until LoadValueListener finds the stored row or New derives the next key, and Save
     * refuses to write while it is null.
     */
    String nodeKey ;

    DatabaseReference databaseRef ;

    String tag ;



    public static TradeInfoFragment newInstance(String param1, String param2) {


        TradeInfoFragment fragment = new TradeInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Resets savedData to an empty TradeInfo before adding the listener, so it is non-null even
     * when no stored row matches. The returned nodeKey is read before any data arrives, and
     * onCreateView ignores it.
     */
    private String attachListener(){

        savedData = new TradeInfo() ;

        DatabaseReference ref = FirebaseDatabase.getInstance().getReference().child("database") ;

        DatabaseReference tradeInfoRef = ref.child( TradeInfo.TradeColumns.tableName);
        databaseRef = tradeInfoRef ;

        databaseRef.addValueEventListener(new LoadValueListener(this));
        return nodeKey ;
    }

    private void setNewListener(){
        newButton.setOnClickListener(new NewButtonListener( this ));
    }

    private void setOkListener(){
        okButton.setOnClickListener(new SaveButtonListener(this));

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_trade_info_frag, container, false);
        nodeText = rootView.findViewById(R.id.tradeInfo_frag_nodeTV) ;
        okButton = rootView.findViewById(R.id.trade_info_frag_ok_btn) ;
        clearButton = rootView.findViewById(R.id.tradeInfo_frag_clearBtn);
        newButton = rootView.findViewById(R.id.tradeInfo_frag_newBtn);

        // Recreated on each view creation so its order matches the rows built below;
        // SaveButtonListener writes inputs.get(i) under allColumns[i].
        inputs = new ArrayList<>() ;

        layout = rootView.findViewById(R.id.trade_info_frag_layout);
        // Read by position: the value at index i fills the EditText for allColumns[i], and a null
        // entry fails on toString.
        ArrayList values = tradeData.toValueList();

        int index = 0 ;
        for (String column: TradeInfo.TradeColumns.allColumns) {

            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            TextView textView = new TextView(getContext());
            LinearLayout.LayoutParams textViewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            textViewParam.setMargins(30, 20, 30, 0);
            textView.setText(column);
            EditText editText = new EditText(getContext());
            String text = values.get(index).toString() ;
            editText.setText(text);
            editText.setMinimumWidth(100);
            row.addView(textView) ;
            row.addView(editText);
            layout.addView(row,textViewParam);
            inputs.add(editText);

            index++ ;

        }

        attachListener() ;
        setOkListener();
        setNewListener();
        return rootView;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // tradeData and tradeSchema are set only when arguments exist. onCreateView() and the listeners
        // dereference them, so create this fragment through newInstance.
        if (getArguments() != null) {
            paramOne = getArguments().getString(ARG_PARAM1);
            paramTwo = getArguments().getString(ARG_PARAM2);
            tradeData = MainActivity.doseData;
            tradeSchema = new TradeInfo.TradeColumns() ;
        }
    }













}
