/*
 * Shows a training-calendar screen and can fetch calendar entries over the network into a list.
 * servicecall checks connectivity and starts TrainingCalendarASy. The task's onPreExecute shows a
 * blocking dialog, and its doInBackground only queues a Volley GET that carries the logged-in
 * user's email header. Volley's callbacks then dismiss the dialog and pass the body to _parseJSON.
 * That method splits each array element into four parallel string lists for Adapter_calendar,
 * which binds row i from index i of every list. Navigation clicks swap the content of R.id.frame
 * for another section without adding a back-stack entry.
 */
package com.cytavel.app.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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

public class CEPartners extends Fragment implements View.OnClickListener {

    /**
     * Filled inside doInBackground from Utility.getRequestQueue and used only to enqueue the
     * calendar request.
     */
    RequestQueue requestQueue;
    Profile_Response profileResponse;

    /**
     * Created in onPreExecute and dismissed by whichever Volley callback fires. onPreExecute runs
     * before doInBackground enqueues the request, so the dialog exists before any callback can
     * reach it.
     */
    private ProgressDialog prgDialog;
    ProgressBar progressBar;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.ce_partners, container, false);
        return view;
    }


    @Override
    public void onClick(View view) {

        // Dispatches on the clicked view's id. An id not listed here does nothing.
        switch (view.getId()) {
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
     * replace removes whatever fragment sits in R.id.frame. With no addToBackStack, Back does not
     * return to this screen, and commit only schedules the change.
     */
    private void callFragment(Fragment fragment) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.frame, fragment);
        ft.commit();
    }

    private void servicecall() {

        // When offline, only the NO_INTERNET message is shown and no request is made.
        boolean isOnline = Utility.isNetworkAvailable(getContext());
        if (!isOnline) {
            Utility.display(getActivity(), Constants.NO_INTERNET);

        } else {
            // Any exception from creating or starting the task is swallowed. A fresh task instance
            // is built on each call because an AsyncTask can execute only once.
            try {
                CEPartners.TrainingCalendarASy objAsy = new CEPartners.TrainingCalendarASy();
                objAsy.execute();


            } catch (Exception e) {

            }
        }
    }

    /**
     * Takes no input, reports Integer progress and produces no result. The real outcome arrives
     * through the Volley listeners.
     */
    public class TrainingCalendarASy extends AsyncTask<Void, Integer, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            prgDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
            prgDialog.setIndeterminate(false);
            // Not cancelable, so the user cannot close it. It stays up until a response, an error
            // or a progress update dismisses it.
            prgDialog.setCancelable(false);
            prgDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Only enqueues the request and returns at once. onPostExecute therefore runs before
            // the response arrives, which is why dismissal is left to the listeners.
            requestQueue = Utility.getRequestQueue(getActivity());
            StringRequest stringRequest = new StringRequest(Request.Method.GET, Constants.Calendar_URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Volley delivers this on the main thread, so the dialog and views can be
                    // touched directly.
                    Log.d("Response leaveBalance", response);
                    prgDialog.dismiss();

                    // Parse JSON Response
                    try {
                        if (response != null) {
                            _parseJSON(response);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("ERROR", "error => " + error.toString());
                    prgDialog.dismiss();
                    // Any network or HTTP failure shows a generic message instead of data.
                    Utility.display(getActivity(), " Service Down ,Please, Try Again Later ");

                }
            }
            ) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Reads the email stored under "Login" in shared preferences. The header map
                    // is rebuilt each time Volley asks for headers.
                    String email = SPHelper.getFromSP(getActivity(), "Login", "email");
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("email", email);
                    return headers;
                }
            };
            requestQueue.add(stringRequest);
            return null;

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Runs only when publishProgress is called and closes the dialog at that point.
            prgDialog.dismiss();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Expects a top-level JSON array of objects. For example,
     * [{"trainingTopicName":"A","location":"B","trainingFromdate":"C","trainingTime":"D"}] yields
     * one row reading A, C, D, B. getString throws if any key is missing; that is caught below, so
     * one bad element drops the whole list and no adapter is set. An empty array gives an adapter
     * with zero rows.
     */
    private void _parseJSON(String str) throws JSONException {

        if (str != null) {
            JSONArray biglist = null;

            try {

                biglist = new JSONArray(str);
                ArrayList<String> arrTopic = new ArrayList<>();
                ArrayList<String> arrDate = new ArrayList<>();
                ArrayList<String> arrDuration = new ArrayList<>();
                ArrayList<String> arrLocation = new ArrayList<>();
                if (biglist != null) {
                    for (int i = 0; i < biglist.length(); i++) {
                        JSONObject jsonObject = biglist.getJSONObject(i);
                        arrTopic.add(jsonObject.getString("trainingTopicName"));
                        arrLocation.add(jsonObject.getString("location"));
                        arrDate.add(jsonObject.getString("trainingFromdate"));
                        arrDuration.add(jsonObject.getString("trainingTime"));
                    }
                    // The four lists were filled in one loop, so index i refers to the same
                    // element in each.
                    mAdapter = new Adapter_calendar(arrTopic, arrDate, arrDuration, arrLocation);
                    recyclerView.setAdapter(mAdapter);
                    progressBar.setVisibility(View.GONE);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }

    ///////Recycler view for the training calendar/////////
    public class Adapter_calendar extends RecyclerView.Adapter<Adapter_calendar.ViewHolder> {
        ArrayList<String> arrTopic = new ArrayList<>();
        ArrayList<String> arrDate = new ArrayList<>();
        ArrayList<String> arrDuration = new ArrayList<>();
        ArrayList<String> arrLocation = new ArrayList<>();

        /**
         * Keeps the caller's list references, replacing the empty lists created by the field
         * initializers.
         */
        public Adapter_calendar(ArrayList<String> topic, ArrayList<String> date, ArrayList<String> duration, ArrayList<String> location) {
            this.arrTopic = topic;
            this.arrDate = date;
            this.arrDuration = duration;
            this.arrLocation = location;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            // The heading strip shows only on row 0. It is hidden explicitly otherwise because
            // recycled holders may still have it visible.
            if (i == 0) {
                viewHolder.llHeading.setVisibility(View.VISIBLE);
            } else {
                viewHolder.llHeading.setVisibility(View.GONE);
            }
            // An index error is logged instead of crashing if the lists ever differ in length.
            try {
                viewHolder.tvtopic.setText(arrTopic.get(i));
                viewHolder.tvDate.setText(arrDate.get(i));
                viewHolder.tvDuration.setText(arrDuration.get(i));
                viewHolder.tvLocation.setText(arrLocation.get(i));


            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            Log.d("items ", "size" + arrTopic.size());
            // The count comes from the topic list alone, so the other three lists must be at least
            // as long.
            return (arrTopic.size() > 0) ? arrTopic.size() : 0;
        }

        @NonNull
        @Override
        public Adapter_calendar.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

            // Inflated against the parent for layout params but not attached, because RecyclerView
            // attaches it itself.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.training_calender_cell, viewGroup, false);

            return new ViewHolder(v);
        }


        public  class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tvtopic, tvDate,tvDuration,tvLocation;
           public LinearLayout llHeading;
            public View layout;

            public ViewHolder(@NonNull View v) {
                super(v);

                tvtopic = v.findViewById(R.id.tvTopic);
                tvDate = v.findViewById(R.id.tvDt);
                tvDuration = v.findViewById(R.id.tvDuration);
                tvLocation = v.findViewById(R.id.tvLocation);
                llHeading=v.findViewById(R.id.lltable);
                layout = v;
            }
        }
    }

}
