/*
 * Fetches a list of training sessions from a GET endpoint and shows them as table rows in a
 * RecyclerView. onCreateView prepares the list and calls servicecall, which checks connectivity
 * and starts TrainingCalendarASy. That task shows a non-cancelable progress dialog and queues a
 * Volley request whose headers carry the stored login email. On success the body goes to
 * _parseJSON, which builds four parallel string lists and hands them to Adapter_calendar; on error
 * the list is swapped for the no-data text. The views and the dialog held in fields are shared by
 * these callbacks, and onClick replaces this fragment for a set of navigation ids.
 */
package com.cytavel.app.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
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

public class TrainingCalendar extends Fragment implements View.OnClickListener {
    /**
     * Gets its adapter only after a successful parse, so it stays empty while the request is
     * pending or after an error.
     */
    private RecyclerView recyclerView;
    private RecyclerView.Adapter mAdapter;
    ProgressBar progressBar;
    RequestQueue requestQueue;
    TextView tvNodata;
    Profile_Response profileResponse;
    /**
     * Created in onPreExecute and dismissed by whichever Volley callback runs, so it stays on
     * screen until the server answers or fails.
     */
    private ProgressDialog prgDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.training_calendarr, container, false);
        recyclerView = view.findViewById(R.id.rvTrainingCalendar);
        // The row count does not change the list's own size on screen, so RecyclerView can skip
        // re-measuring it when items change.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        progressBar=view.findViewById(R.id.progressBar);
        tvNodata = view.findViewById(R.id.tvNoData);

        // The request starts as soon as the view is built, so each recreation of the view fetches
        // the calendar again.
        servicecall();
        return view;
    }

    /**
     * Each matched id swaps in a new instance of the matching section fragment; any other id does
     * nothing.
     */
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
     * Replaces whatever fragment sits in the frame container of the host's fragment manager, so
     * this fragment leaves the screen. No back-stack entry is added, so Back does not return here.
     */
    private void callFragment(Fragment framfrag) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.frame, framfrag);
        transaction.commit();
    }

    private void servicecall() {
        // Without a connection no task is created and the dialog never appears; only the
        // no-internet message is shown.
        if (Utility.isNetworkAvailable(getContext())) {
            try {

                new TrainingCalendarASy().execute();

            } catch (Exception e) {

            }


        } else {
            Utility.display(getActivity(), Constants.NO_INTERNET);
        }

    }

    /**
     * Only queues the request in the background; the result arrives later through the Volley
     * listeners, not through onPostExecute.
     */
    public class TrainingCalendarASy extends AsyncTask<Void, Integer, Void> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Built with the activity context, so it needs the fragment to be attached when the
            // task starts.
            prgDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
            prgDialog.setIndeterminate(false);
            prgDialog.setCancelable(false);
            prgDialog.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            // Volley runs the request on its own threads and posts both listeners to the main
            // thread, which is why they can touch views directly.
            requestQueue = Utility.getRequestQueue(getActivity());
            String url = Constants.Calendar_URL;
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    // The dialog is closed before parsing, so a parse failure still leaves the
                    // screen usable.
                    prgDialog.dismiss();
                    Log.d("Response trainingCalendar", response);
                    try {

                        _parseJSON(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            prgDialog.dismiss();
                            Log.d("ERROR", "error => " + error.toString());

                            // On failure the no-data text takes the list's place rather than
                            // showing an empty table.
                            tvNodata.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            Utility.display(getActivity(), " Service Down ,Please, Try Again Later ");
                        }
                    }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {

                    // The email saved at login under the Login store goes out as a request header
                    // named email, not as a query parameter.
                    String email = SPHelper.getFromSP(getActivity(), "Login", "email");

                    Map<String, String> params = new HashMap<>();
                    params.put("email", email);
                    return params;
                }
            };

            requestQueue.add(stringRequest);
            // Returns at once after queuing, so onPostExecute runs long before the response
            // arrives.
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
     * Expects a JSON object whose LIST array holds objects with trainingTopicName, location,
     * trainingFromdate and trainingTime. A missing key or a malformed body raises JSONException,
     * which the catch below turns into the no-data message without setting an adapter.
     */
    private void _parseJSON(String s) throws JSONException {
        if (s != null) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONArray jsonArray = jsonObject.getJSONArray("LIST");
                // The four lists are filled in step, one entry each per array item, so the same
                // index describes one session across all of them.
                ArrayList<String> arrTopic = new ArrayList<>();
                ArrayList<String> arrDate = new ArrayList<>();
                ArrayList<String> arrDuration = new ArrayList<>();
                ArrayList<String> arrLocation = new ArrayList<>();


                // An empty LIST hides the spinner and shows the message, leaving the list without
                // an adapter.
                if (jsonArray != null && jsonArray.length() > 0) {

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jobjVal = jsonArray.getJSONObject(i);

                        arrTopic.add(jobjVal.getString("trainingTopicName"));
                        arrLocation.add(jobjVal.getString("location"));

                        // "yyyy-MM-dd ..." -> "dd-MM-yyyy"
                        String str = "" + jobjVal.get("trainingFromdate");
                        // Keeps the text before the first space, splits it on hyphens and reverses
                        // the three parts, so "AAAA-BB-CC rest" becomes "CC-BB-AAAA". It needs at
                        // least three hyphen-separated parts.
                        String arr[] = str.split(" ")[0].split("-");
                        arrDate.add(arr[2] + "-" + arr[1] + "-" + arr[0]);

                        arrDuration.add(jobjVal.getString("trainingTime"));


                    }

                    // A new adapter is built for each response, replacing any earlier one.
                    mAdapter = new Adapter_calendar(arrTopic, arrDate, arrDuration, arrLocation);
                    recyclerView.setAdapter(mAdapter);
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.GONE);
                    Utility.display(getActivity(), " No data available at this moment. ");
                }


            } catch (JSONException e) {
                e.printStackTrace();
                progressBar.setVisibility(View.GONE);
                Utility.display(getActivity(), " No data available at this moment. ");
            }
        }


    }

    /**
     * Holds four parallel lists supplied by _parseJSON; a row at position i reads the same index
     * from each.
     */
    public class Adapter_calendar extends RecyclerView.Adapter<Adapter_calendar.ViewHolder> {
        ArrayList<String> arrTopic = new ArrayList<>();
        ArrayList<String> arrDate = new ArrayList<>();
        ArrayList<String> arrDuration = new ArrayList<>();
        ArrayList<String> arrLocation = new ArrayList<>();


        public Adapter_calendar(ArrayList<String> arrTopic, ArrayList<String> arrDate, ArrayList<String> arrDuration, ArrayList<String> arrLocation) {

            this.arrTopic = arrTopic;
            this.arrDate = arrDate;
            this.arrDuration = arrDuration;
            this.arrLocation = arrLocation;

        }


        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

            View layout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.training_calender_cell, viewGroup, false);
            ViewHolder vh = new ViewHolder(layout);
            return vh;

        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int i) {
            // The heading row is shown above the first item only
            if (i == 0) {
                holder.llHeading.setVisibility(View.VISIBLE);
            } else {
                holder.llHeading.setVisibility(View.GONE);
            }

            // An index past the end of a shorter list is caught here, leaving that row's remaining
            // fields with whatever they held before.
            try {

                holder.tvtopic.setText(arrTopic.get(i));
                holder.tvDate.setText(arrDate.get(i));
                holder.tvDuration.setText(arrDuration.get(i));
                holder.tvLocation.setText(arrLocation.get(i));

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            Log.d("items ", "size" + arrTopic.size());
            if (arrTopic.size() > 0) {
                return arrTopic.size();

            } else {
                return 0;
            }
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            public View layout;
            public TextView tvtopic, tvDate, tvDuration, tvLocation;
            public LinearLayout llHeading;

            public ViewHolder(@NonNull View v) {
                super(v);
                tvtopic = v.findViewById(R.id.tvTopic);
                tvDate = v.findViewById(R.id.tvDt);
                tvDuration = v.findViewById(R.id.tvDuration);
                tvLocation = v.findViewById(R.id.tvLocation);
                // The heading block inside each cell is toggled per position by onBindViewHolder.
                llHeading = v.findViewById(R.id.lltable);
                layout = v;
            }

        }


    }

}
