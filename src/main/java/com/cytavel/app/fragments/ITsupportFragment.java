/*
 * Builds the support menu screen: it sets the activity title and text size, shows the user's name
 * and id, marks the support tab as selected, and routes taps either to the main sections or to the
 * two support options, IT support and finance. Every move goes through callFragment, which
 * replaces the container with id frame and pushes the change onto the back stack.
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

public class ITsupportFragment extends Fragment implements View.OnClickListener {

    LinearLayout ll_cc, ll_ce, ll_hr, ll_ta, ll_it, ll_home, ll_itSupport,ll_finance;
    ImageView ivSupport;
    TextView tvSupport;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_support, container, false);

        // Static setters on MainActivity, so the title and text size change each time this view is
        // created, including when it is re-created on returning via back.
        MainActivity.setTitle("Support");
        MainActivity.setTextSize(14.0F);

        String eMpId = Utility.geteMpId(getActivity());
        String usname = Utility.getUname(getActivity());

        TextView tvNameId = (TextView) view.findViewById(R.id.tvNameId);
        // The label is set only when both stored values are non-null.
        if (eMpId != null && usname != null) {
            tvNameId.setText(usname + " " + eMpId);

        }


        ll_home = (LinearLayout) view.findViewById(R.id.ll_home);
        ll_cc = (LinearLayout) view.findViewById(R.id.ll_cc);
        ll_ce = (LinearLayout) view.findViewById(R.id.ll_ce);
        ll_hr = (LinearLayout) view.findViewById(R.id.ll_hr);
        ll_ta = (LinearLayout) view.findViewById(R.id.ll_ta);
        ll_it = (LinearLayout) view.findViewById(R.id.ll_it);

        ll_home.setOnClickListener(this);
        ll_cc.setOnClickListener(this);
        ll_ce.setOnClickListener(this);
        ll_hr.setOnClickListener(this);
        ll_ta.setOnClickListener(this);
        ll_it.setOnClickListener(this);

        ll_itSupport = (LinearLayout) view.findViewById(R.id.llItSupport);
        ll_finance = (LinearLayout) view.findViewById(R.id.llFinance);

        ll_itSupport.setOnClickListener(this);
        ll_finance.setOnClickListener(this);

        // The tab icon and label colour are switched to the selected look to mark Support as the
        // current section.
        ivSupport = (ImageView) view.findViewById(R.id.img_wishlist);
        ivSupport.setImageResource(R.mipmap.ic_support_prs);
        tvSupport = (TextView) view.findViewById(R.id.tv_wishlist);
        tvSupport.setTextColor(getResources().getColor(R.color.corcomp_submenu));
        ivSupport.setImageResource(R.mipmap.ic_support_prs);
        return view;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ll_home:
                callFragment(new HomeFragment(), "HomeFragment");
                break;

            case R.id.ll_cc:
                callFragment(new CCFragment(), "CCfrag");

                break;
            case R.id.ll_ce:
                callFragment(new CEFragment(), "CEfrag");

                break;
            case R.id.ll_it:
                callFragment(new ITFragment(), "Supportfrag");
                break;
            case R.id.ll_hr:
                callFragment(new HRFragment(), "MyHrfrag");
                break;
            case R.id.ll_ta:
                callFragment(new TAFragment(), "MyHrfrag");
                break;

            // Both support options push under the tag Supportfragsub, so they share one back-stack
            // name.
            case R.id.llFinance:

                callFragment(new Financefrag(), "Supportfragsub");

                break;
            case R.id.llItSupport:

                callFragment(new ITSupport(), "Supportfragsub");

                break;


        }

    }

    /**
     * Adding to the back stack lets back return to this menu from a sub-option; commit runs the
     * transaction later on the main thread.
     */
    private void callFragment(Fragment fragment, String tag) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame, fragment).addToBackStack(tag);
        fragmentTransaction.commit();
    }
}
