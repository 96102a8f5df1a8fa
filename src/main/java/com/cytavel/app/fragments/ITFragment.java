/*
 * Serves as a navigation screen: it inflates a layout of section tiles, registers itself as the
 * single click listener for all of them, and on a tap builds a fresh fragment for the chosen
 * section and swaps it into the activity container with id frame. The id of the tapped tile is the
 * only input that picks the destination.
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

import com.cytavel.app.R;

public class ITFragment extends Fragment implements View.OnClickListener{

    LinearLayout ll_cc,ll_ce, ll_hr, ll_ta, ll_it, ll_home;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_it, container, false);

        ll_home=(LinearLayout)view.findViewById(R.id.ll_home);
        ll_cc=(LinearLayout)view.findViewById(R.id.ll_cc);
        ll_ce=(LinearLayout)view.findViewById(R.id.ll_ce);
        ll_hr=(LinearLayout)view.findViewById(R.id.ll_hr);
        ll_ta=(LinearLayout)view.findViewById(R.id.ll_ta);
        ll_it=(LinearLayout)view.findViewById(R.id.ll_it);

        ll_home.setOnClickListener(this);
        ll_cc.setOnClickListener(this);
        ll_ce.setOnClickListener(this);
        ll_hr.setOnClickListener(this);
        ll_ta.setOnClickListener(this);
        ll_it.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {

        // Each tap creates a new fragment instance rather than reusing one, so the destination
        // always starts from its own onCreateView; an id with no matching case leaves the screen
        // unchanged.
        switch (v.getId()){
            case R.id.ll_home:
                callFragment(new HomeFragment());
                break;

            case R.id.ll_cc:
                callFragment(new CCFragment());

                break;
            case R.id.ll_ce:
                callFragment(new CEFragment());

                break;
            case R.id.ll_hr:
                callFragment(new HRFragment());
                break;
            case R.id.ll_ta:
                callFragment(new TAFragment());
                break;


        }

    }

    /**
     * Unlike the other navigation fragments, the replace is not added to the back stack, so
     * pressing back does not return to this screen; commit schedules the transaction to run later
     * on the main thread rather than at once.
     */
    private void callFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame, fragment);
        fragmentTransaction.commit();
    }
}
