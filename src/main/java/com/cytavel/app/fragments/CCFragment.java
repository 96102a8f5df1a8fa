/*
 * Builds the Corporate Communication screen and acts as one stop in the app's section navigation.
 * onCreateView inflates the layout and sets the activity-wide title and text size through
 * MainActivity's static setters. It tints this section's icon and label in the bottom menu, makes
 * this fragment the click listener for every menu and sub-menu row it looks up, and shows the
 * user's name and id. A click replaces whatever sits in R.id.frame with a new fragment and records
 * the change on the back stack, so Back returns here.
 */
package com.cytavel.app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavel.app.R;
import com.cytavel.app.activity.MainActivity;
import com.cytavel.app.util.Utility;

public class CCFragment extends Fragment implements View.OnClickListener{
    /**
     * Rows of the bottom section menu and of this screen's sub-menu; every row looked up in
     * onCreateView routes its clicks to onClick below.
     */
    LinearLayout ll_home,ll_cc,ll_ce, ll_hr,ll_ta,ll_it,ll_fmg,ll_emptalk,ll_newsltr,ll_Articles,ll_mydata,ll_custUpdates;
    ImageView ivCC;
    TextView tvSupport,tvTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cc,container,false);
        // MainActivity's setters are static, so the title and text size are shared across the
        // activity and stay until the next screen sets them.
        MainActivity.setTitle("Corporate Communication");
        MainActivity.setTextSize(14);
        // Tints this screen's own entry in the bottom menu so the user can see the current
        // section.
        ivCC = (ImageView) view.findViewById(R.id.img_discover);
        ivCC.setImageResource(R.mipmap.ic_2cc);
        tvSupport=(TextView)view.findViewById(R.id.tv_discover);
        tvSupport.setTextColor(getResources().getColor(R.color.corcomp_submenu));

        ll_home = (LinearLayout)view.findViewById(R.id.ll_home);
        ll_cc = (LinearLayout)view.findViewById(R.id.ll_cc);
        ll_ce = (LinearLayout)view.findViewById(R.id.ll_ce);
        ll_hr = (LinearLayout)view.findViewById(R.id.ll_hr);
        ll_ta = (LinearLayout)view.findViewById(R.id.ll_ta);
        ll_it = (LinearLayout)view.findViewById(R.id.ll_it);
        ll_fmg = (LinearLayout)view.findViewById(R.id.ll_fmg);
        // All seven section rows share one listener; onClick tells them apart by view id.
        ll_home.setOnClickListener(this);
        ll_cc.setOnClickListener(this);
        ll_ce.setOnClickListener(this);
        ll_hr.setOnClickListener(this);
        ll_ta.setOnClickListener(this);
        ll_it.setOnClickListener(this);
        ll_fmg.setOnClickListener(this);
        ll_emptalk = (LinearLayout)view.findViewById(R.id.llEmptalks);
        ll_emptalk.setOnClickListener(this);
        ll_newsltr = (LinearLayout)view.findViewById(R.id.llNewslt);
        ll_newsltr.setOnClickListener(this);
        ll_Articles = (LinearLayout)view.findViewById(R.id.llArticles);
        ll_Articles.setOnClickListener(this);
        ll_custUpdates = (LinearLayout)view.findViewById(R.id.llCustUdt);
        ll_custUpdates.setOnClickListener(this);

        // The label is filled only when both values are non-null; otherwise it keeps its layout
        // text. For example, name "N" and id "123" give "N 123".
        String empId = Utility.geteMpId(getActivity());
        String uname = Utility.getUname(getActivity());
        TextView tvEmpId = (TextView)view.findViewById(R.id.tvNameId);
        if( empId != null && uname != null)
        {
            tvEmpId.setText(uname+" "+empId);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // Each row's id picks the target fragment and the back-stack name passed to callFragment.
        switch (v.getId()){
            case R.id.ll_home:
                callFragment(new HomeFragment(),"HomeFragment");
                break;
            // This is the current screen, so the click starts no transaction and adds no duplicate
            // back-stack entry.
            case R.id.ll_cc:
                break;
            case R.id.ll_ce:
                callFragment(new CEFragment(),"CEfrag");
                break;
            case R.id.ll_hr:
                callFragment(new HRFragment(),"MyHrfrag");
                break;
            case R.id.ll_ta:
                // Uses the same back-stack name as the HR entry, so popping by that name cannot
                // tell the two apart.
                callFragment(new TAFragment(),"MyHrfrag");
                break;
            case R.id.ll_it:
                callFragment(new ITFragment(),"Supportfrag");
                break;
            case R.id.ll_fmg:
                callFragment(new ITsupportFragment(),"Supportfrag");
                break;
            // The four sub-items all use "CCfragsub" as their back-stack name.
            case R.id.llEmptalks:
                callFragment(new EmpTalk_Fragment(),"CCfragsub");
                break;
            case R.id.llNewslt:
                callFragment(new Newsletter_Fragment(),"CCfragsub");
                break;
            case R.id.llArticles:
                callFragment(new ArticleFragment(),"CCfragsub");
                break;
            case R.id.llCustUdt:
                callFragment(new CustomerUpdatesFragment(),"CCfragsub");
                break;

        }
    }

    /**
     * replace removes the fragment in R.id.frame (this one) and adds the new one; addToBackStack
     * lets Back undo exactly that swap, and commit only schedules the transaction to run later on
     * the main thread.
     */
    private void callFragment(Fragment fragment, String comingFrag){
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.frame, fragment).addToBackStack(comingFrag);
        ft.commit();
    }
    private void callFragmentNew(Fragment fragment, int id){
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.cc_layout, fragment);
        ft.commit();
    }
}
