/*
 * Shows the HR training screen as three swipeable tabs with the shared bottom navigation bar.
 * onCreateView fills in the user line and wires the bar items to onClick. It then links the
 * TabLayout to the ViewPager and gives the pager a TabPagerAdapter built on the child fragment
 * manager. The adapter supplies the Calendar, Material and myTrainings pages and their titles. A
 * page-change listener recolours the tab indicator for the selected page, and onClick leaves the
 * screen by swapping a new fragment into the frame container through callFragment.
 */
package com.cytavel.app.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavel.app.R;
import com.cytavel.app.util.Utility;

public class HRtraining extends Fragment implements View.OnClickListener {

    LinearLayout ll_home,ll_cc,ll_ce,ll_hr,ll_ta,ll_it,ll_sup;
    TabLayout tabLayout;
    /**
     * Static and public, so the field is shared across instances and points at the pager from the
     * most recent onCreateView.
     */
    public static ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.training_main, container, false);

        String eMpId=Utility.geteMpId(getActivity());
        String uId=Utility.getUname(getActivity());
        TextView tvNameId=(TextView)view.findViewById(R.id.tvNameId);
        if(eMpId!=null && uId!=null){
            tvNameId.setText(uId+" "+eMpId);
        }

        ll_home=(LinearLayout)view.findViewById(R.id.ll_home);
        ll_cc=(LinearLayout)view.findViewById(R.id.ll_cc);
        ll_ce=(LinearLayout)view.findViewById(R.id.ll_ce);
        ll_hr=(LinearLayout)view.findViewById(R.id.ll_hr);
        ll_ta=(LinearLayout)view.findViewById(R.id.ll_ta);
        ll_it=(LinearLayout)view.findViewById(R.id.ll_it);
        ll_sup=(LinearLayout)view.findViewById(R.id.ll_fmg);
        ll_home.setOnClickListener(this);
        ll_cc.setOnClickListener(this);
        ll_ce.setOnClickListener(this);
        ll_hr.setOnClickListener(this);
        ll_ta.setOnClickListener(this);
        ll_it.setOnClickListener(this);
        ll_sup.setOnClickListener(this);

        tabLayout=(TabLayout) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.vpTraining);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.d("in Viewpager","position "+position);
                // Runs for swipes and for tab taps alike, since the linked tabs move the pager.
                // Example: selecting Material (position 1) sets bottomback_new, while Calendar (0)
                // or myTrainings (2) sets orangeApp.
                if(position==1){
                    tabLayout.setSelectedTabIndicatorColor(getResources().
                            getColor(R.color.bottomback_new));
                }
                else{
                    tabLayout.setSelectedTabIndicatorColor(getResources().
                            getColor(R.color.orangeApp));

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Makes the tabs follow the pager: their titles come from the adapter's getPageTitle, and
        // tapping a tab moves the pager to that page.
        tabLayout.setupWithViewPager(viewPager);
        // The page fragments are managed by this fragment's child fragment manager passed in
        // here.
        TabPagerAdapter pagerAdapter=new TabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        return view;
    }

    /**
     * Pages are built on demand by getItem; FragmentStatePagerAdapter may destroy pages that move
     * out of range, saving their state so they can be rebuilt later.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Indexed by page position, so the order must match the order in getItem and the length
         * must equal getCount.
         */
        private String[] tabTitles={"Calendar","Material","myTrainings"};

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position outside 0..2 throws ArrayIndexOutOfBoundsException.
            return tabTitles[position];
        }


        @Override
        public android.support.v4.app.Fragment getItem(int i) {
            Log.d("pager adapetr","i="+i);
            // Each call builds a new page fragment; example: i=2 yields a TrainMyTraining.
            if(i == 0)
                return new TrainingCalendar();

            else if(i == 1){

                return new TrainingMaterial();
            }
            else if(i == 2){

                return new TrainMyTraining();
            }
            // getCount returns 3, so the pager asks only for positions 0 to 2 and never reaches
            // this null.
            return null;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.ll_cc:
                callFragment(new CCFragment(),"CCfrag");
                break;

            case R.id.ll_ce:
                callFragment(new CEFragment(),"CEfrag");
                break;

            case R.id.ll_it:
                callFragment(new ITFragment(), "Supportfrag");
                break;
            // The HR item returns to the HR menu as a new HRFragment.
            case R.id.ll_hr:
                callFragment(new HRFragment(),"MyHrfrag");
                break;

            case R.id.ll_ta:
                callFragment(new TAFragment(),"MyHrfrag");
                break;

            case R.id.ll_fmg:
                callFragment(new ITsupportFragment(),"Supportfrag");
                break;

            case R.id.ll_home:
                callFragment(new HomeFragment(),"HomeFragment");

                break;
        }
    }

    /**
     * Uses getFragmentManager, the manager that holds this fragment, not the child manager that
     * owns the pager pages, so the whole training screen is replaced and Back brings it back.
     */
    private void callFragment(Fragment fragment, String tag) {

        FragmentManager fm=getFragmentManager();
        FragmentTransaction ft=fm.beginTransaction();
        ft.replace(R.id.frame,fragment).addToBackStack(tag);
        ft.commit();
    }

    private void inittabs() {

        tabLayout.addTab(tabLayout.newTab().setText("Calendar"));
        tabLayout.addTab(tabLayout.newTab().setText("Material"));
        tabLayout.addTab(tabLayout.newTab().setText("myTrainings"));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                Log.d("inonTabSelected","onTabSelected position ");
                viewPager.setCurrentItem(tab.getPosition());
                if(tab.getPosition()==1){
                    tabLayout.setSelectedTabIndicatorColor(getResources().
                            getColor(R.color.bottomback_new));
                }
                else{
                    tabLayout.setSelectedTabIndicatorColor(getResources().
                            getColor(R.color.orangeApp));

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

}
