/*
 * Inflates the shared training-material layout as the first pager page and leaves its page
 * sections at the layout's own visibility. llPage1 and llPage2 are looked up but not changed here.
 * onClick swaps in a section fragment for navigation ids through callFragment, replacing the
 * content of the frame container.
 */
package com.cytavel.app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cytavel.app.R;

public class TrainingMaterial_cell extends Fragment implements View.OnClickListener {
    LinearLayout llPage1,llPage2;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.training_material_cell, container, false);
        llPage1 = view.findViewById(R.id.llPage1);
        llPage2 = view.findViewById(R.id.llPage2);


        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_home:
                callFragment(new HomeFragment());
                break;
            case R.id.ll_ta:
                callFragment(new TAFragment());
                break;

            case R.id.ll_hr:
                callFragment(new HRFragment());
                break;

            case R.id.ll_cc:
                callFragment(new CCFragment());
                break;

            case R.id.ll_ce:
                callFragment(new CEFragment());
                break;
        }
    }

    /**
     * Uses the fragment manager this page belongs to, so the replacement targets a frame container
     * in that manager's hierarchy; nothing is put on the back stack.
     */
    private void callFragment(Fragment framfrag) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.frame, framfrag);
        transaction.commit();
    }
}
