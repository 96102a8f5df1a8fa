/*
 * Builds the Customer Engineering screen with the same section menu, header and title handling as
 * the other section screens. It also adds a tab strip bound to a ViewPager. The inner
 * TabPagerAdapter supplies the three pages and their tab titles. A page-change listener recolors
 * the tab indicator for the chosen page. Menu clicks replace the content of R.id.frame and add a
 * back-stack entry, and the static viewPager field exposes the most recently built pager.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavel.app.R;
import com.cytavel.app.activity.MainActivity;
import com.cytavel.app.util.Utility;

public class CEFragment extends Fragment implements View.OnClickListener{
    LinearLayout ll_home,ll_cc,ll_ce, ll_hr,ll_ta,ll_it,ll_support;
    ImageView ivCE;
    TextView tvSupport;

    TabLayout tabLayout;
    /**
     * Static, so there is one slot for all instances: each onCreateView overwrites it with the
     * newest pager, and other classes can read it without holding this fragment.
     */
    public static ViewPager viewPager;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.training_main,container,false);

        // As on the other section screens, the header shows "name id" only when both stored values
        // are non-null.
        String empId = Utility.geteMpId(getActivity());
        String uname = Utility.getUname(getActivity());
        TextView tvEmpId = (TextView)view.findViewById(R.id.tvNameId);
        if( empId != null && uname != null)
        {
            tvEmpId.setText(uname+" "+empId);
        }

        ll_home = (LinearLayout)view.findViewById(R.id.ll_home);
        ll_cc = (LinearLayout)view.findViewById(R.id.ll_cc);
        ll_ce = (LinearLayout)view.findViewById(R.id.ll_ce);
        ll_hr = (LinearLayout)view.findViewById(R.id.ll_hr);
        ll_ta = (LinearLayout)view.findViewById(R.id.ll_ta);
        ll_it = (LinearLayout)view.findViewById(R.id.ll_it);
        // This field is bound to the ll_fmg row, so its clicks arrive in onClick under case
        // R.id.ll_fmg.
        ll_support = (LinearLayout)view.findViewById(R.id.ll_fmg);
        ll_home.setOnClickListener(this);
        ll_cc.setOnClickListener(this);
        ll_ce.setOnClickListener(this);
        ll_hr.setOnClickListener(this);
        ll_ta.setOnClickListener(this);
        ll_it.setOnClickListener(this);
        ll_support.setOnClickListener(this);

        MainActivity.setTitle("Customer Engineering");
        MainActivity.setTextSize(14);
        ivCE = (ImageView)view.findViewById(R.id.img_myCourses);
        ivCE.setImageResource(R.mipmap.ic_3_ce);
        tvSupport=(TextView)view.findViewById(R.id.tv_myCourses);
        tvSupport.setTextColor(getResources().getColor(R.color.corcomp_submenu));
        tabLayout = (TabLayout)view.findViewById(R.id.tabs);
        viewPager = (ViewPager)view.findViewById(R.id.vpTraining);

        // Only the second page (index 1, Technology) gets the bottomback_new indicator color;
        // pages 0 and 2 get orangeApp.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.d("in Viewpager","position "+position);
                if(position==1){
                    tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.bottomback_new));
                }else{
                    tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.orangeApp));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Linking the strip to the pager keeps tab and page selection in step, and the tabs take
        // their text from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        // The page fragments are held by this fragment's child fragment manager.
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        return view;
    }
    private void inittabs(){
        tabLayout.addTab(tabLayout.newTab().setText("Calendar"));
        tabLayout.addTab(tabLayout.newTab().setText("Material"));
        tabLayout.addTab(tabLayout.newTab().setText("myTrainings"));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.d("inonTabSelected","onTabSelected position ");
                viewPager.setCurrentItem(tab.getPosition());
                if(tab.getPosition()==1){
                    tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.bottomback_new));
                }else{
                    tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.orangeApp));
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


    /**
     * Routes menu rows the same way as CCFragment; the row for this section does nothing, and both
     * support rows share the back-stack name "Supportfrag".
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_home:
                callFragment(new HomeFragment(),"HomeFragment");
                break;
            case R.id.ll_cc:
                callFragment(new CCFragment(),"CCfrag");
                break;
            case R.id.ll_ce:
                break;
            case R.id.ll_hr:
                callFragment(new HRFragment(),"MyHrfrag");
                break;
            case R.id.ll_ta:
                callFragment(new TAFragment(),"MyHrfrag");
                break;
            case R.id.ll_it:
                callFragment(new ITFragment(), "Supportfrag");
                break;
            case R.id.ll_fmg:
                callFragment(new ITsupportFragment(),"Supportfrag");
                break;
        }
    }
    /**
     * Uses the manager that hosts this fragment rather than the child manager, so the whole
     * screen, pager included, is swapped out of R.id.frame.
     */
    private void callFragment(Fragment fragment, String comingFrag){
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.frame, fragment).addToBackStack(comingFrag);
        ft.commit();
    }

    /**
     * As a FragmentStatePagerAdapter it may destroy pages that move out of range and keep only
     * their saved state, so getItem must return a new fragment each time it is asked.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter{
        private String[] tabTitles = {"Partners", "Technology", "Innovation"};
        public TabPagerAdapter(FragmentManager fm){
            super(fm);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            // Position must be 0 to 2; getCount keeps the pager inside that range.
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int i) {
            Log.d("pager adapetr","i="+i);
            // Indexes outside 0 to 2 fall through to null, which getCount prevents by reporting
            // three pages.
            switch (i){
                case 0:
                    return new CEPartners();

                case 1:
                    return new CETechnology();
                case 2:
                    return new CEInnovation();
            }
            return null;
        }


        @Override
        public int getCount() {
            // Must stay equal to the length of tabTitles and to the number of cases in getItem.
            return 3;
        }
    }
}
