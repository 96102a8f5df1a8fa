/*
 * Shows the user's name and id, a navigation bar and a list of fixed customer testimonials.
 * onCreateView fills two parallel lists through initdata, sets up the RecyclerView and attaches
 * Adapter_recycle only when the device is online and the lists are non-empty. The adapter
 * alternates two layout halves by row parity and pairs row i's quote with its speaker. Navigation
 * replaces R.id.frame and adds a tagged back-stack entry, so Back returns here.
 */
package com.cytavel.app.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytavel.app.R;
import com.cytavel.app.util.Constants;
import com.cytavel.app.util.Utility;

import java.util.ArrayList;

public class CustomerUpdatesFragment extends Fragment implements View.OnClickListener {

    /**
     * Navigation containers found in onCreateView. Each one registered below routes its click to
     * onClick.
     */
    LinearLayout ll_home,ll_it, ll_cc,ll_ce, ll_hr,ll_ta,ll_support;

    private RecyclerView recyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;


    /**
     * Parallel lists: entry i of customertalk is the quote and entry i of custDesg is who said it.
     */
    ArrayList<String> customertalk = new ArrayList<>();
    ArrayList<String> custDesg=new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_upt, container, false);

        String eMp = Utility.geteMpId(getActivity());
        String name = Utility.getUname(getActivity());
        TextView tvName = (TextView) view.findViewById(R.id.tvNameId);
        // The header is set only when both values exist, for example "Name 1234". Otherwise the
        // layout's default text stays.
        if (eMp != null && name != null) {
            tvName.setText(name + " " + eMp);

        }
        ll_home = (LinearLayout) view.findViewById(R.id.ll_home);
        ll_cc = (LinearLayout) view.findViewById(R.id.ll_cc);  ll_ce = (LinearLayout) view.findViewById(R.id.ll_ce);

        ll_hr = (LinearLayout) view.findViewById(R.id.ll_hr);  ll_ta = (LinearLayout) view.findViewById(R.id.ll_ta);
        ll_support = (LinearLayout) view.findViewById(R.id.ll_fmg);

        ll_home.setOnClickListener(this);
        ll_cc.setOnClickListener(this);  ll_ce.setOnClickListener(this);
        ll_hr.setOnClickListener(this); ll_ta.setOnClickListener(this); ll_support.setOnClickListener(this);
        // Must run before the size check below, which decides whether an adapter is attached.
        initdata();
        recyclerView = (RecyclerView) view.findViewById(R.id.rvCustUpt);
        // Declares that item changes never resize the RecyclerView itself, which lets it skip some
        // layout passes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        boolean isOnline = Utility.isNetworkAvailable(getActivity());
        if (!isOnline) {
            Utility.display(getActivity(), Constants.NO_INTERNET);

        } else {
            // With the three entries from initdata this attaches the adapter. When offline no
            // adapter is set, so the list stays empty.
            if (customertalk != null && custDesg.size() > 0) {
                mAdapter = new Adapter_recycle();
                recyclerView.setAdapter(mAdapter);
            }
        }


        return view;
    }

    @Override
    public void onClick(View v) {
        {

            switch (v.getId()) {
                case R.id.ll_home:
                    callFragment(new HomeFragment(), "HomeFragment");
                    break;
                case R.id.ll_cc:
                    callFragment(new CCFragment(), "CCfrag");
                    break;  case R.id.ll_ce:
                    callFragment(new CEFragment(), "CEfrag");
                    break;

                case R.id.ll_hr:
                    callFragment(new HRFragment(), "MyHrfrag");
                    break;
                case R.id.ll_ta:
                    callFragment(new TAFragment(), "MyHrfrag");
                break;  case R.id.ll_fmg:
                    callFragment(new ITsupportFragment(), "Supportfrag");
                    break;

            }
        }
    }


    private void callFragment(Fragment fragment, String tag) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The back-stack entry lets Back return to this fragment, and the tag names that entry.
        ft.replace(R.id.frame, fragment).addToBackStack(tag);
        ft.commit();
    }

    // Fixed customer testimonials and the designations of who said them
    private void initdata() {
        // Clearing first matters because the fragment instance survives on the back stack. When
        // Back recreates its view, onCreateView runs initdata again and would otherwise append
        // duplicates.
        custDesg.clear();
        customertalk.clear();

        // Order must match customertalk, since the adapter reads both lists with the same index.
        custDesg.add( "-Alex Morgan \n" +
                "Vice President – HR & Strategic Planning");



        custDesg.add("–Jordan Lee\n" +
                "Head of Human Resources,HR & CSR, Contoso Labs");
        custDesg.add( "-Chris \n" +
                "Senior Manager- Talent Acquisition\n" +
                "Fabrikam Labs");


        customertalk.add("“We are glad to inform Acme has demonstrated exemplary commitment & dedication" +
                " to understand & ramp up with our staffing plan by requisite Technology and Domain skills." +
                "They understand our business requirements and relate to our Quality and Delivery modules." +
                " Acme team has been a strong strategic partner towards our business  growth”");

        customertalk.add("“From the Very Beginning, Acme has been a good Partner in our development. " +
                "They are fast in adapting our process and way of working." +
                "They have committed the resources, the time and the talent to make the relationship grow further”");

        customertalk.add("“It is a very pleasant experience to work with Acme. " +
                "Acme has always delivered best outcomes as per our business strategy." +
                "The candidates from Acme seem to have high technical capabilities " +
                "and we have seen a better selection ratio. We look forward to a mutually win-win partnership " +
                " with Acme in the future”");

    }

    ///////Recycler view for customer updates/////////
    public class Adapter_recycle extends RecyclerView.Adapter<Adapter_recycle.ViewHolder> {

        /**
         * Each cell holds two alternative layouts, rl1 and rl2, and binding shows exactly one of
         * them.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public RelativeLayout rl1,rl2;
            public ImageView ivcusttalk1,ivcusttalk2;
            public TextView tvcustTalk1, tvcustDsg1;public TextView tvcustTalk2, tvcustDsg2;
            public View layout;

            public ViewHolder(@NonNull View v) {
                super(v);

                rl1 = v.findViewById(R.id.rlcell1);
                ivcusttalk1 = v.findViewById(R.id.ivCustUpt);
                tvcustTalk1 = v.findViewById(R.id.tvCusttxt);
                tvcustDsg1 = v.findViewById(R.id.tvCustUpt2);
                rl2 = v.findViewById(R.id.rlcell2);
                ivcusttalk2 = v.findViewById(R.id.ivCustUpt2);
                tvcustTalk2 = v.findViewById(R.id.tvCusttxt2);
                tvcustDsg2 = v.findViewById(R.id.tvCustUpt3);

                layout = v;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
            Log.d("position.... ", "" + i);
            // Positions are never negative, so rem is 0 or 1. Rows 0 and 2 use rl1 and row 1 uses
            // rl2.
            int rem = i % 2;
            if (rem == 0){
                viewHolder.rl1.setVisibility(View.VISIBLE);
                viewHolder.rl2.setVisibility(View.GONE);

                viewHolder.tvcustTalk1.setText(customertalk.get(i));
                viewHolder.tvcustDsg1.setText(custDesg.get(i));
            }else if (rem == 1){
                viewHolder.rl1.setVisibility(View.GONE);
                viewHolder.rl2.setVisibility(View.VISIBLE);
                viewHolder.tvcustTalk2.setText(customertalk.get(i));
                viewHolder.tvcustDsg2.setText(custDesg.get(i));

            }
            // Only the first-half image is changed. Position 2 gets its own drawable and every
            // other row resets to the default, which keeps a recycled holder from keeping the
            // special image.
            if (i == 2){
                viewHolder.ivcusttalk1.setImageResource(R.drawable.sony_new);
            } else {
                viewHolder.ivcusttalk1.setImageResource(R.mipmap.ic_customer);
            }

        }

        @Override
        public int getItemCount() {
            // Counts quotes only, so custDesg must hold at least as many entries. Both hold three
            // here.
            return (customertalk != null && customertalk.size() > 0) ? customertalk.size() : 0;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.customer_update_cell, viewGroup, false);

            return new ViewHolder(v);
        }
    }
}
