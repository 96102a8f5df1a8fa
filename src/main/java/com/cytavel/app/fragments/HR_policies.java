/*
 * Shows the HR policies screen. It inflates the event_policy layout and fills its ivEvent view
 * with the image at Constants.EventImgUrl, loaded through Picasso. The user line is filled from
 * the stored name and employee id, and the seven bottom-bar items all report to onClick. onClick
 * opens the chosen screen through callFragment, which replaces the frame container's content and
 * pushes a back-stack entry.
 */
package com.cytavel.app.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.cytavel.app.R;
import com.cytavel.app.activity.MainActivity;
import com.cytavel.app.util.Constants;
import com.cytavel.app.util.Utility;

public class HR_policies extends Fragment implements View.OnClickListener {

    /**
     * Bottom-bar items; ll_sup holds the view with id ll_fmg.
     */
    LinearLayout ll_home,ll_cc,ll_ce,ll_hr,ll_ta,ll_it,ll_sup;
    ImageView ivEvent;
    // Picasso holds its Target weakly, so this field keeps it until the image arrives.
    Target eventTarget;
    /**
     * Stays visible until onBitmapLoaded runs; nothing else hides it.
     */
    ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.event_policy, container, false);
        MainActivity.setTitle("myHR");
        MainActivity.setTextSize(14);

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

        ivEvent=(ImageView)view.findViewById(R.id.ivEvent);
        progressBar=(ProgressBar)view.findViewById(R.id.progressBar);

        // Assigning the Target to a field while passing it keeps a strong reference for as long as
        // this fragment lives. Picasso calls the Target methods on the main thread.
        Picasso.with(getContext()).load(Constants.EventImgUrl).into(eventTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                Log.d("TAG","onBitmapLoaded");
                progressBar.setVisibility(View.GONE);
                // Using setBackground scales the bitmap to fill the view's bounds, with no scale
                // type applied.
                ivEvent.setBackground(new BitmapDrawable(ivEvent.getResources(),bitmap));
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                // On failure the spinner keeps showing and the image view stays empty; only a log
                // line records it.
                Log.d("TAG","FAILED");
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                Log.d("TAG","Prepare Load");
            }
        });

        return view;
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
            // The HR item goes back to the HR menu as a new HRFragment with its own back-stack
            // entry.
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
     * Replaces the frame container's fragment and records the step under tag, so Back restores
     * this policies screen.
     */
    private void callFragment(Fragment fragment, String tag) {

        FragmentManager fm=getFragmentManager();
        FragmentTransaction ft=fm.beginTransaction();
        ft.replace(R.id.frame,fragment).addToBackStack(tag);
        ft.commit();
    }
}
