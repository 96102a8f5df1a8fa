/*
 * Shows the user's training attendance as a list. onCreateView sets up the RecyclerView and status
 * views, then calls servicecall, which starts MyTrainingASy when a network is available.
 * MyTrainingASy shows a progress dialog and queues a Volley GET with an email header. On success
 * _parseJSON turns the single JSON object into one row for the inner Adapter_myTraining, and on
 * error a toast is shown. The views, dialog and adapter are fields shared by the fragment, the
 * task and the parser.
 */
package com.cytavel.app.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cytavel.app.R;
import com.cytavel.app.model.Profile_Response;
import com.cytavel.app.util.Constants;
import com.cytavel.app.util.SPHelper;
import com.cytavel.app.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainMyTraining extends Fragment implements View.OnClickListener {

    RequestQueue requestQueue;
    private ProgressDialog prgDialog;
    ProgressBar progressBar;
    TextView tvNodata;
    Profile_Response profileResponse;
    public TrainMyTraining() {
        // Required empty public constructor
    }
    /**
     * Replaced by a new adapter on each successful parse.
     */
    private RecyclerView.Adapter mAdapter;
    private RecyclerView recyclerView;
    LinearLayout ll_main;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.training_mytaining, container, false);
        // This container is made visible only after a response parses successfully.
        ll_main=(LinearLayout) v.findViewById(R.id.llrvmyTraining);
        recyclerView=(RecyclerView)v.findViewById(R.id.rvmyTraining);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        progressBar=(ProgressBar) v.findViewById(R.id.progressBar);
        tvNodata=(TextView) v.findViewById(R.id.tvNoDatamyTrain);
        // The callbacks run later on the main thread, so every view field used by _parseJSON is
        // assigned before this call.
        servicecall();
        return v;
    }

    @Override
    public void onClick(View v) {
        // Maps a tile id to a new fragment instance; an id with no case does nothing.
        switch (v.getId()){
            case R.id.ll_home:
                Fragment homeFragment = new HomeFragment();
                callFragment(homeFragment);
                break;
            case R.id.ll_cc:
                Fragment ccFragment = new CCFragment();
                callFragment(ccFragment);
                break;
            case R.id.ll_ce :
                Fragment ceFragment = new CEFragment();
                callFragment(ceFragment);
                break;
            case R.id.ll_hr :
                Fragment hrFragment = new HRFragment();
                callFragment(hrFragment);
                break;
            case R.id.ll_ta :
                Fragment taFragment = new TAFragment();
                callFragment(taFragment);
                break;
        }
    }
    /**
     * Replaces the content of R.id.frame without a back-stack entry, so popping the back stack
     * does not return here.
     */
    private void callFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Without a network only the NO_INTERNET message is shown and no request starts.
     */
    private void servicecall() {
        if (Utility.isNetworkAvailable(getContext()))
        {
            new MyTrainingASy().execute();
        }
        else
        {
            Utility.display(getActivity(), Constants.NO_INTERNET);
        }
    }
    /**
     * Runs the training request. doInBackground only enqueues it and returns, and the listeners
     * handle the result.
     */
    public class MyTrainingASy extends AsyncTask<Void, Integer, Void>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Non-cancelable dialog that stays until one of the Volley listeners dismisses it.
            prgDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
            prgDialog.setIndeterminate(false);
            prgDialog.setCancelable(false);
            prgDialog.show();
        }
        @Override
        protected Void doInBackground(Void... voids) {
            requestQueue = Utility.getRequestQueue(getActivity());
            StringRequest request = new StringRequest(Request.Method.GET, "https://203.0.113.10:8857/ExampleApp/user/trainingattendence.html", new Response.Listener<String>()
            {
                @Override
                public void onResponse(String response) {
                    // Dismisses first so the dialog closes even if parsing fails.
                    prgDialog.dismiss();
                    try
                    {
                        _parseJSON(response);
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    prgDialog.dismiss();

                    // The log call and toast are wrapped so that any exception they raise is
                    // swallowed.
                    try {
                        Log.d("ERROR", "error => " + error.toString());
                        Utility.display(getContext(), " Service Down ," + "Please, " + "Try Again Later ");
                    } catch (Exception ignored) {
                    }
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    String email = SPHelper.getFromSP(getContext(), "Login", "email");
                    Map<String, String> params1 = new HashMap<>();
                    params1.put("email", email);
                    return params1;
                }
            };
            requestQueue.add(request);
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            prgDialog.dismiss();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Builds exactly one row from a single response object. Any exception inside, JSON or
     * otherwise, ends in the catch, which hides the list and shows the no-data text.
     */
    private void _parseJSON(String response) throws JSONException {
        Log.d("MyTraining Response",response);
        // A body containing this phrase goes straight to the no-data state.
        if(response!= null && !response.contains("Invalid email"))
        {

            try {
                // The body must be a JSON object; an array or plain text throws here and is caught
                // below.
                JSONObject jsonObject=new JSONObject(response);
                ArrayList<String> arrTopic=new ArrayList<String>();
                ArrayList<String> arrDate=new ArrayList<String>();
                ArrayList<String> arrSatus=new ArrayList<String>();
                if(jsonObject!=null)
                {
                    // optString yields an empty string for a missing key, so that cell shows blank
                    // instead of failing.
                    arrTopic.add(jsonObject.optString("TrainingTopic"));
                    arrSatus.add(jsonObject.optString("status"));
                    // Only the first element of "doj" is used. If the key is absent, optJSONArray
                    // returns null, the next line throws NullPointerException, and the catch shows
                    // the no-data state.
                    JSONArray jsonArray=jsonObject.optJSONArray("doj");
                    arrDate.add(jsonArray.optString(0));
                    // Each list holds one element, so the adapter always shows a single row.
                    mAdapter=new Adapter_myTraining(arrTopic,arrDate,arrSatus);
                    recyclerView.setAdapter(mAdapter);
                    ll_main.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                progressBar.setVisibility(View.GONE);
                tvNodata.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }

        }
        else{
            // The spinner is not touched here, only the list and the no-data text.
            tvNodata.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Binds three parallel string lists by position into mytraining_cell rows.
     */
    public class Adapter_myTraining extends RecyclerView.Adapter<Adapter_myTraining.ViewHolder>{
        ArrayList<String> arrTopic=new ArrayList<String>();
        ArrayList<String> arrDate=new ArrayList<String>();
        ArrayList<String> arrStatus=new ArrayList<String>();
        public Adapter_myTraining(ArrayList<String> arrTopic, ArrayList<String> arrDate, ArrayList<String> arrStatus) {
            this.arrTopic=arrTopic;
            this.arrDate=arrDate;
            this.arrStatus=arrStatus;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.mytraining_cell,parent,false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Only the row at position 0 is told to show the table heading.
            if(position==0){
                holder.llHeading.setVisibility(View.VISIBLE);
            }
            // If the date or status list is shorter than the topic list, get throws and is caught,
            // leaving the later cells of that row unset.
            try{
                holder.tvtopic.setText(arrTopic.get(position));
                holder.tvDate.setText(arrDate.get(position));
                holder.tvStatus.setText(arrStatus.get(position));
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            Log.d("items ", "size" + arrTopic.size());
            if (arrTopic.size()>0)
                return arrTopic.size();
            else
                return 0;
        }

        /**
         * Caches the cell's text views and heading layout so binding needs no repeated lookups.
         */
        public class ViewHolder extends RecyclerView.ViewHolder{
            public TextView tvtopic,tvDate,tvStatus,tvDuration;
            public LinearLayout  llHeading;
            public View layout;
            public ViewHolder(@NonNull View v) {
                super(v);
                tvtopic=(TextView) v.findViewById(R.id.tvTopic);
                tvDate=(TextView) v.findViewById(R.id.tvDt);
                tvStatus=(TextView) v.findViewById(R.id.tvstatus);
                llHeading=(LinearLayout) v.findViewById(R.id.lltable);
                layout=v;
            }

        }
    }

}
