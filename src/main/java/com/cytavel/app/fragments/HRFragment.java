/*
 * Shows the myHR menu screen and sends taps to other screens. onCreateView inflates the layout,
 * sets the activity title and text size through MainActivity's static methods, and shows the user
 * name and employee id. It also makes this fragment the click listener for seven bottom-bar items
 * and six HR tiles. onClick maps the tapped view's id to a new fragment and passes it to
 * callFragment. callFragment swaps that fragment into the frame container and records the change
 * on the back stack.
 */
package com.cytavel.app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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

public class HRFragment extends Fragment implements View.OnClickListener {

    /**
     * Bottom navigation items; ll_support is bound to the view whose id is ll_fmg, which is why
     * onClick tests R.id.ll_fmg for it.
     */
    LinearLayout ll_home,ll_cc,ll_ce,ll_hr,ll_ta,ll_it,ll_support;
    /**
     * HR tiles on this screen; every one of them is pushed with the same back-stack tag,
     * MyHrfragsub.
     */
    LinearLayout ll_lvbal,ll_events,ll_Appraisal,ll_TA,ll_training,ll_policies;
    ImageView ivHR;
    TextView tvSupport;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_hr, container, false);
        MainActivity.setTitle("myHR");
        MainActivity.setTextSize(14);

        String eMpId=Utility.geteMpId(getActivity());
        String uId=Utility.getUname(getActivity());
        TextView tvNameId=(TextView)view.findViewById(R.id.tvNameId);
        // The name line is filled only when both stored values are non-null; otherwise the
        // TextView keeps the text it has in the layout. Example: name jdoe and id 1042 give "jdoe
        // 1042".
        if(eMpId!=null && uId!=null){
            tvNameId.setText(uId+" "+eMpId);
        }

        ll_home=(LinearLayout)view.findViewById(R.id.ll_home);
        ll_cc=(LinearLayout)view.findViewById(R.id.ll_cc);
        ll_ce=(LinearLayout)view.findViewById(R.id.ll_ce);
        ll_hr=(LinearLayout)view.findViewById(R.id.ll_hr);
        ll_ta=(LinearLayout)view.findViewById(R.id.ll_ta);
        ll_it=(LinearLayout)view.findViewById(R.id.ll_it);
        ll_support=(LinearLayout)view.findViewById(R.id.ll_fmg);
        ll_home.setOnClickListener(this);
        ll_cc.setOnClickListener(this);
        ll_ce.setOnClickListener(this);
        ll_hr.setOnClickListener(this);
        ll_ta.setOnClickListener(this);
        ll_it.setOnClickListener(this);
        ll_support.setOnClickListener(this);

        ll_lvbal=(LinearLayout)view.findViewById(R.id.llLeavebal);
        ll_events=(LinearLayout)view.findViewById(R.id.llEvents);
        ll_Appraisal=(LinearLayout)view.findViewById(R.id.llAppraisal);
        ll_TA=(LinearLayout)view.findViewById(R.id.llTA);
        ll_training=(LinearLayout)view.findViewById(R.id.llTraining);
        ll_policies=(LinearLayout)view.findViewById(R.id.llPolicies);

        ll_lvbal.setOnClickListener(this);
        ll_events.setOnClickListener(this);
        ll_Appraisal.setOnClickListener(this);
        ll_TA.setOnClickListener(this);
        ll_training.setOnClickListener(this);
        ll_policies.setOnClickListener(this);

        // A fresh layout is inflated on every onCreateView, so the icon and the corcomp_submenu
        // text colour must be applied again each time the view is built.
        ivHR=(ImageView)view.findViewById(R.id.img_qaliber);
        ivHR.setImageResource(R.mipmap.ic_3_hr);

        tvSupport=(TextView)view.findViewById(R.id.tv_qaliber);
        tvSupport.setTextColor(getResources().getColor(R.color.corcomp_submenu));

        return view;
    }

    @Override
    public void onClick(View v) {
        // Every listener registered in onCreateView lands here; an id with no matching case does
        // nothing.
        switch (v.getId()){

                        case R.id.ll_cc:
                        callFragment(new CCFragment(),"CCfrag");
                        break;

                        case R.id.ll_ce:
                        callFragment(new CEFragment(),"CEfrag");
                        break;

                        // Tapping the HR item while this screen is showing changes nothing and
                        // adds no back-stack entry.
                        case R.id.ll_hr:

                        break;

                        // The bottom-bar item ll_ta and the tile llTA both open TAFragment; they
                        // differ only in the back-stack name.
                        case R.id.ll_ta:
                        callFragment(new TAFragment(),"MyHrfrag");
                        break;

                        case R.id.ll_it:
                        callFragment(new ITFragment(),"Supportfrag");
                        break;

                        case R.id.ll_fmg:
                        callFragment(new ITsupportFragment(),"Supportfrag");
                        break;

                        case R.id.llLeavebal:
                        callFragment(new LeaveBalanceFragmentNew(),"MyHrfragsub");
                        break;

                        case R.id.llEvents:
                        callFragment(new HR_event(),"MyHrfragsub");
                        break;

                        case R.id.llAppraisal:
                        callFragment(new HRAppraisal(),"MyHrfragsub");
                        break;

                        case R.id.llTA:
                        callFragment(new TAFragment(),"MyHrfragsub");
                        break;

                        case R.id.llTraining:
                        callFragment(new HRtraining(),"MyHrfragsub");
                        break;

                        case R.id.llPolicies:
                        callFragment(new HR_policies(),"MyHrfragsub");
                        break;

                        case R.id.ll_home:
                        callFragment(new HomeFragment(),"HomeFragment");

                        break;
        }
    }

    /**
     * Replaces whatever is in the frame container with the given fragment and adds the transaction
     * to the back stack, so Back restores the previous screen. The tag only names the back-stack
     * entry; it is not the fragment's own tag, so findFragmentByTag will not find the fragment by
     * it.
     */
    private void callFragment(Fragment fragment, String tag) {

        FragmentManager fm=getFragmentManager();
        FragmentTransaction ft=fm.beginTransaction();
        ft.replace(R.id.frame,fragment).addToBackStack(tag);
        // commit() schedules the transaction rather than running it at once, and it throws
        // IllegalStateException if called after the host activity has saved its state.
        ft.commit();
    }
}
