/*
 * Shows the same name header and navigation bar as the other section screens, with no data of its
 * own; each button swaps the frame container for the chosen section fragment and pushes a back
 * stack entry.
 */
package com.cytavel.app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavel.app.R;
import com.cytavel.app.util.Utility;

public class Financefrag extends Fragment implements View.OnClickListener {
    /**
     * The button views are kept only so onCreateView can attach this fragment as their click
     * listener.
     */
    LinearLayout ll_home,ll_cc, ll_ce, ll_hr, ll_it, ll_ta, ll_support;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_finance
                , container, false);
        String eMpId = Utility.geteMpId(getActivity());
        String uname = Utility.getUname(getActivity());
        TextView tvNameId = (TextView) rootView.findViewById(R.id.tvNameId);
        // The header shows name and id only when both values are stored.
        if (eMpId != null && uname != null) {
            tvNameId.setText(uname + " " + eMpId);
        }

        ll_home = (LinearLayout) rootView.findViewById(R.id.ll_home);
        ll_cc = (LinearLayout) rootView.findViewById(R.id.ll_cc);
        ll_ce = (LinearLayout) rootView.findViewById(R.id.ll_ce);
        ll_hr = (LinearLayout) rootView.findViewById(R.id.ll_hr);
        ll_ta = (LinearLayout) rootView.findViewById(R.id.ll_ta);
        ll_it = (LinearLayout) rootView.findViewById(R.id.ll_it);
        // The ll_support field is bound to the ll_fmg view.
        ll_support = (LinearLayout) rootView.findViewById(R.id.ll_fmg);
        ll_home.setOnClickListener(this);
        ll_cc.setOnClickListener(this);
        ll_ce.setOnClickListener(this);
        ll_hr.setOnClickListener(this);
        ll_ta.setOnClickListener(this);
        ll_it.setOnClickListener(this);
        ll_support.setOnClickListener(this);



        return rootView;

    }
    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id: ll_it opens ITFragment and ll_fmg opens
        // ITsupportFragment, both under the "Supportfrag" tag, and TAFragment reuses HRFragment's
        // "MyHrfrag" tag, so a tag does not name one screen.
        switch (view.getId()) {
            case R.id.ll_home:
                HomeFragment homeFragment = new HomeFragment();
                callFragment(homeFragment, "HomeFragment");
                break;
            case R.id.ll_cc:
                CCFragment ccFragment = new CCFragment();
                callFragment(ccFragment, "CCfrag");
                break;
            case R.id.ll_it:
                callFragment(new ITFragment(), "Supportfrag");
                break;
            case R.id.ll_hr:
                HRFragment hrFragment = new HRFragment();
                callFragment(hrFragment, "MyHrfrag");
                break;
            case R.id.ll_ce:
                CEFragment ceFragment = new CEFragment();
                callFragment(ceFragment, "CEfrag");
                break;
            case R.id.ll_fmg:
                ITsupportFragment supportFragment = new ITsupportFragment();
                callFragment(supportFragment, "Supportfrag");
                break;
            case R.id.ll_ta:
                TAFragment taFragment = new TAFragment();
                callFragment(taFragment, "MyHrfrag");
                break;

        }
    }

    /**
     * Replaces the frame container's content with f and records the change on the back stack under
     * tag, so pressing back returns to this screen.
     */
    private void callFragment(Fragment f, String tag) {
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.frame, f).addToBackStack(tag);
        transaction.commit();
    }

}
