/*
 * Sets up an activity with a toolbar that shows the up button and a ViewPager of three tabs:
 * scientific info, trade info and indications. TabsAdapter builds each tab's fragment through its
 * newInstance factory with two empty strings, and the TabLayout takes its titles from
 * getPageTitle.
 */
package com.torvinor.mohammad.sql_trial.firebaseManager;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.torvinor.mohammad.drug_dosage_time_demo.R;

public class firebaseManager extends android.support.v7.app.AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firebase_manager);

        // App bar.
        Toolbar toolbar = (Toolbar) findViewById(R.id.firebase_manager_toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar set on the line before, which is why it is not
        // null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Fragments adapter and view bindings.
        ViewPager viewPager = (ViewPager) findViewById(R.id.firebase_manager_FragContainer);
        TabsAdapter adapter = new TabsAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.firebase_manager_tabs);
        tabLayout.setupWithViewPager(viewPager);

    }

    /**
     * Adapter to switch between fragments in view pager.
     */
    private class TabsAdapter extends FragmentPagerAdapter {

        public TabsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            switch (position){
                case 0:
                    // Empty but non-null strings make getArguments() non-null in each fragment's
                    // onCreate; for the Indications tab this is what makes it take its drug from
                    // DoseSearch.drugInfo.
                    return ScientificInfoFragment.newInstance("", "");
                case 1:
                    return TradeInfoFragment.newInstance("", "");
                case 2:
                    return IndicationsFragment.newInstance("", "");
            }
            return null;
        }

        @Override
        public int getCount() {
            // Must match the cases in getItem and getPageTitle: the pager asks only for positions
            // 0 to 2, so their null fallbacks are never reached.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position){
                case 0:
                    return "Scientific Info";
                case 1:
                    return "Trade Info";
                case 2:
                    return "Indications";
            }
            return null;
        }
    }
}
