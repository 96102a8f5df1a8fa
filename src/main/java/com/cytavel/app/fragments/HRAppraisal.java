/*
 * Shows the signed-in user's appraisal details and a bundled image of the appraisal process.
 * onCreateView sets the activity title and text size, binds the navigation buttons and detail
 * views, and calls servicecall, which checks connectivity and starts AppraisalASy. That task shows
 * a blocking dialog and enqueues a Volley GET carrying the stored email as a header. The response
 * goes to _parseJSON, which fills the text views from the first object of a JSON array, reveals
 * the main layout and loads the image into the WebView. The progress bar is hidden when the
 * WebView finishes loading or on an error path.
 */
package com.cytavel.app.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.cytavel.app.activity.MainActivity;
import com.cytavel.app.model.Profile_Response;
import com.cytavel.app.util.Constants;
import com.cytavel.app.util.SPHelper;
import com.cytavel.app.util.Utility;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HRAppraisal extends Fragment implements View.OnClickListener {
    /**
     * ll_main is not a button; it is made visible only after a response has been parsed
     * successfully.
     */
    LinearLayout ll_home, ll_cc, ll_ce, ll_hr, ll_ta, ll_it, ll_sup, ll_main;
    private ProgressDialog prgDialog;
    RequestQueue requestQueue;
    TextView tvempName, tvappDt, tvMgr, tvJoinDt, tvempId, tvLoc, tvcust, tvExp;
    Profile_Response profileResponse;
    WebView wvAppraisal;
    /**
     * Hidden when the WebView page finishes, or on any failure path in parsing or in the request.
     */
    ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_appraisal_info
                , container, false);

        // Sets the activity's title and its text size through static MainActivity methods before
        // the content loads.
        MainActivity.setTitle("myHR");
        MainActivity.setTextSize(14.0F);
        String eMpId = Utility.geteMpId(getActivity());
        String uname = Utility.getUname(getActivity());
        TextView tvNameId = (TextView) rootView.findViewById(R.id.tvNameId);
        if (eMpId != null && uname != null) {
            tvNameId.setText(uname + " " + eMpId);
        }


        ll_home = (LinearLayout) rootView.findViewById(R.id.ll_home);
        ll_cc = (LinearLayout) rootView.findViewById(R.id.ll_cc);
        ll_ce = (LinearLayout) rootView.findViewById(R.id.ll_ce);
        ll_hr = (LinearLayout) rootView.findViewById(R.id.ll_hr);
        ll_ta = (LinearLayout) rootView.findViewById(R.id.ll_ta);
        ll_it = (LinearLayout) rootView.findViewById(R.id.ll_it);
        ll_sup = (LinearLayout) rootView.findViewById(R.id.ll_fmg);
        ll_main = (LinearLayout) rootView.findViewById(R.id.llmain);
        ll_home.setOnClickListener(this);
        ll_cc.setOnClickListener(this);
        ll_ce.setOnClickListener(this);
        ll_hr.setOnClickListener(this);
        ll_ta.setOnClickListener(this);
        ll_it.setOnClickListener(this);
        ll_sup.setOnClickListener(this);


        tvempName = (TextView) rootView.findViewById(R.id.tvEmpName);
        tvMgr = (TextView) rootView.findViewById(R.id.tvMgrNm);
        tvempId = (TextView) rootView.findViewById(R.id.tvempID);
        tvLoc = (TextView) rootView.findViewById(R.id.tvloc);
        tvcust = (TextView) rootView.findViewById(R.id.tvCus);
        tvExp = (TextView) rootView.findViewById(R.id.tvTotalExp);
        tvappDt = (TextView) rootView.findViewById(R.id.tvappDt);
        tvJoinDt = (TextView) rootView.findViewById(R.id.tvjoinDt);
        wvAppraisal = (WebView) rootView.findViewById(R.id.wvApprPr);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);


        servicecall();


        return rootView;

    }

    @Override
    public void onClick(View view) {
        // Both ll_it and ll_fmg open ITsupportFragment here, so the two buttons lead to the same
        // screen.
        switch (view.getId()) {
            case R.id.ll_home:
                HomeFragment homeFragment = new HomeFragment();
                callFragment(homeFragment, "HomeFragment");
                break;
            case R.id.ll_cc:
                CCFragment ccFragment = new CCFragment();
                callFragment(ccFragment, "CCfrag");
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
            case R.id.ll_it:
                ITsupportFragment supportFragmentit = new ITsupportFragment();
                callFragment(supportFragmentit, "Supportfrag");
                break;
            case R.id.ll_ta:
                TAFragment taFragment = new TAFragment();
                callFragment(taFragment, "MyHrfrag");
                break;

        }
    }

    /**
     * Replaces the frame content without adding a back stack entry, unlike the callFragment in the
     * other section fragments, so this navigation leaves no entry for back to undo.
     */
    private void callFragment(Fragment f, String tag) {
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.frame, f);
        transaction.commit();
    }


    /**
     * With no network only a message is shown; the dialog never opens and nothing is fetched.
     */
    private void servicecall() {
        if (Utility.isNetworkAvailable(getContext())) {
            //Calling Background thread....
            new HRAppraisal.AppraisalASy().execute();
        } else {
            Utility.display(getActivity(), Constants.NO_INTERNET);
        }

    }

    /**
     * A null body or one containing "Unauthorized user" counts as no data and gets the same
     * message as a parse failure. Otherwise the body must be a JSON array, only its first object
     * is read, and an empty array makes getJSONObject(0) throw, which lands in the catch below.
     */
    private void _parseJSON(String response) throws JSONException {
        if (response != null && !response.contains("Unauthorized user")) {
            try {
                JSONArray array = new JSONArray(response);
                JSONObject obj = array.getJSONObject(0);
                if (obj != null) {
                    tvempId.setText("" + obj.optString("empId"));
                    tvempName.setText("" + obj.optString("username"));
                    // optString gives an empty string for a missing key, so after trimming the
                    // manager shows " - " when it is blank or when its text contains "null".
                    String mgr = obj.optString("manager");
                    mgr = mgr.trim();
                    if (mgr == null || mgr.length() <= 0 || mgr.contains("null"))
                        tvMgr.setText(" - ");
                    else tvMgr.setText("" + obj.optString("manager"));
                    String apdt = obj.optString("appraisaldate");
                    apdt = apdt.trim();
                    if (apdt == null || apdt.length() <= 0 || apdt.contains("null")) {
                        // No appraisal date: use the join date's day and month with the current year
                        String joindt = obj.optString("joindate");
                        String sysDt = "";
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                        Date date = new Date();
                        sysDt = sdf.format(date);
                        Log.d("date", "" + sysDt);
                        // Both dates are split on "-"; every part of the join date except the last
                        // is kept with its dash, and the current year from curdt[2] is appended.
                        String[] curdt = sysDt.split("-");
                        String[] jdt = joindt.split("-");
                        String appDateofyear = "";

                        // For a join date "a-b-c" this yields "a-b-" plus the current year; an
                        // empty join date splits into one empty part, the loop runs zero times and
                        // only the year is shown.
                        for (int i = 0; i < jdt.length - 1; i++)
                            appDateofyear += jdt[i] + "-";
                        appDateofyear += curdt[2];
                        tvappDt.setText("" + appDateofyear);
                    } else
                        tvappDt.setText("" + obj.optString("appraisaldate"));
                    tvcust.setText("" + obj.optString("customer"));
                    tvJoinDt.setText("" + obj.optString("joindate"));
                    tvLoc.setText("" + obj.optString("location"));
                    String totEx = obj.optString("totalexp");
                    // A total experience that is empty or contains "null" is shown as a blank
                    // field.
                    if (totEx.contains("null") || totEx == null || totEx.length() == 0 || totEx.isEmpty()) {
                        tvExp.setText("");
                    } else {
                        tvExp.setText("" + obj.optString("totalexp"));
                    }

                    // The detail panel is revealed only on this successful path.
                    ll_main.setVisibility(View.VISIBLE);
                    WebSettings webSettings = wvAppraisal.getSettings();
                    // JavaScript, zoom controls, wide viewport and overview mode are enabled so
                    // the image can be fitted to the screen and zoomed.
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setBuiltInZoomControls(true);
                    webSettings.setLoadWithOverviewMode(true);
                    webSettings.setUseWideViewPort(true);
                    wvAppraisal.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            progressBar.setVisibility(View.GONE);
                        }
                    });
                    // Loads the image from the app's assets folder, so this part needs no network.
                    wvAppraisal.loadUrl("file:///android_asset/Self-Appraisal-Process.jpg");


                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Parse failures, including an empty array, show the no-information message and
                // hide the progress bar.
                Utility.display(getContext(), "Sorry,we don't have any information.");
                progressBar.setVisibility(View.GONE);
            }
        } else {
            Utility.display(getContext(), "Sorry,we don't have any information.");
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * doInBackground only enqueues the request and returns at once; Volley's callbacks run on the
     * main thread, where the dialog is dismissed and the views are updated.
     */
    public class AppraisalASy extends AsyncTask<Void, Integer, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //Creating instance for progressDialog class....
            prgDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
            prgDialog.setIndeterminate(false);
            prgDialog.setCancelable(false);
            prgDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            requestQueue = Utility.getRequestQueue(getActivity());
            StringRequest request = new StringRequest(Request.Method.GET, "https://203.0.113.10:8857/ExampleApp/user/mydata.html", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Dismissed before parsing so the dialog closes even when parsing fails.
                    prgDialog.dismiss();
                    Log.d("Response Appraisal", response);
                    try {
                        _parseJSON(response);
                    } catch (JSONException e) {
                        progressBar.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or server error the dialog and the progress bar are hidden and
                    // a service-down message is shown; any exception from showing it is swallowed.
                    prgDialog.dismiss();
                    Log.d("ERROR", "error => " + error.toString());
                    try {
                        progressBar.setVisibility(View.GONE);
                        Utility.display(getContext(), " Service Down ," + "Please, Try Again Later ");
                    } catch (Exception e) {
                    }
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Reads the login email from the "Login" preferences each time headers are
                    // built and sends it as the "email" header.
                    String email = SPHelper.getFromSP(getContext(), "Login", "email");
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("email", email);

                    return params;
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


}
