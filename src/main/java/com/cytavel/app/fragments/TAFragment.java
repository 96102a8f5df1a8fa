/*
 * Shows job postings fetched from a server, with tiles that switch to other fragments.
 * onCreateView inflates the layout and shows the stored user name and id. It wires the tiles to
 * onClick and calls servicecall, which starts JobPostASy when a network is available. JobPostASy
 * shows a progress dialog and queues a Volley GET. Its callbacks dismiss the dialog and either
 * hand the body to _parseJSON, which fills the RecyclerView through Adapter_Jobs_list or shows the
 * no-data text, or show the error state. The views, dialog and request queue are fields shared by
 * the fragment and its inner task.
 */
package com.cytavel.app.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.cytavel.app.activity.MainActivity;
import com.cytavel.app.adapter.Adapter_Jobs_list;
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

public class TAFragment extends Fragment implements View.OnClickListener {
    LinearLayout ll_home,ll_cc,ll_ce,ll_hr,ll_ta,ll_sup,ll_it,ll_mydata;
    ProgressBar progressBar;
    Profile_Response profileResponse;
    RequestQueue requestQueue;
    TextView tvNodata;
    /**
     * Created in JobPostASy.onPreExecute and dismissed by whichever Volley callback runs first.
     */
    private ProgressDialog prgDialog;
    RecyclerView recyclerView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_ta, container, false);
        MainActivity.setTitle("myHR");
        MainActivity.setTextSize(14);
        String eid = Utility.geteMpId(getActivity());
        String ename = Utility.getUname(getActivity());
        TextView textView = (TextView)view.findViewById(R.id.tvNameId);
        // The name line is set only when both stored values exist; for name "A" and id "7" it
        // reads "A 7", otherwise the layout's own text stays.
        if(eid != null && ename != null)
        {
            StringBuilder sb = new StringBuilder();
            sb.append(ename);
            sb.append(" ");
            sb.append(eid);
            textView.setText(sb.toString());
        }
        tvNodata = (TextView)view.findViewById(R.id.tvNodataTA);
        ll_home = (LinearLayout)view.findViewById(R.id.ll_home);
        ll_cc = (LinearLayout)view.findViewById(R.id.ll_cc);
        ll_ce = (LinearLayout)view.findViewById(R.id.ll_ce);
        ll_hr = (LinearLayout)view.findViewById(R.id.ll_hr);
        ll_ta = (LinearLayout)view.findViewById(R.id.ll_ta);
        ll_it= (LinearLayout)view.findViewById(R.id.ll_it);
        // This tile is looked up by id ll_fmg, so its clicks reach the ll_fmg case in onClick.
        ll_sup=view.findViewById(R.id.ll_fmg);

        ll_home.setOnClickListener(this);
        ll_cc.setOnClickListener(this);
        ll_ce.setOnClickListener(this);
        ll_hr.setOnClickListener(this);
        ll_ta.setOnClickListener(this);
        ll_it.setOnClickListener(this);
        ll_sup.setOnClickListener(this);
        progressBar=(ProgressBar) view.findViewById(R.id.progressBar);
        // The request completes asynchronously and Volley posts its callbacks to the main thread,
        // so recyclerView is assigned on the next line before _parseJSON can use it.
        servicecall();
        recyclerView=(RecyclerView)view.findViewById(R.id.rvTA);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    @Override
    public void onClick(View view) {
        // Chooses the target fragment from the clicked tile's id; an id with no case does nothing.
        switch (view.getId())
        {
            case R.id.ll_home:
                Fragment homeFragment = new HomeFragment();
                String HomeFragment = "HomeFragment";
                callFragment(homeFragment,HomeFragment);
                break;
            case R.id.ll_cc:
                Fragment ccFragment = new CCFragment();
                String CCfrag = "CCfrag";
                callFragment(ccFragment,CCfrag);
                break;
            case R.id.ll_ce :
                Fragment ceFragment = new CEFragment();
                String CEfrag = "CEfrag";
                callFragment(ceFragment,CEfrag);
                break;
            case R.id.ll_hr :
                Fragment hrFragment = new HRFragment();
                String MyHrfrag = "MyHrfrag";
                callFragment(hrFragment,MyHrfrag);
                break;

            case R.id.ll_it :
                Fragment ITfrag = new ITFragment();
                String Supportfrag = "Supportfrag";
                callFragment(ITfrag,Supportfrag);
                break;
            // Uses the same back-stack tag as the ll_it case, so the two entries share one name.
            case R.id.ll_fmg :
                Fragment ITSfrag = new ITsupportFragment();
                String sup = "Supportfrag";
                callFragment(ITSfrag,sup);
                break;
        }
    }
    /**
     * Replaces whatever is in R.id.frame and records the transaction on the back stack under TAG,
     * so Back returns to this fragment.
     */
    private void callFragment(Fragment fragment,String TAG) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame, fragment).addToBackStack(TAG);
        fragmentTransaction.commit();
    }
    /**
     * Without a network no task starts, and only the NO_INTERNET message is shown.
     */
    private void servicecall() {
        if (Utility.isNetworkAvailable(getContext()))
        {
            new TAFragment.JobPostASy().execute();
        }
        else
        {
            Utility.display(getActivity(), Constants.NO_INTERNET);
        }
    }
    /**
     * Turns the job-list response into five parallel lists and binds them. Any JSON problem inside
     * ends in the catch below, which shows the no-data text.
     */
    private void _parseJSON(String response) throws JSONException
    {
        // A body containing this phrase is treated as a rejection rather than data.
        if(response != null && !response.contains("Unauthorized user"))
        {
            try
            {
                JSONObject jObj = null;
                ArrayList<String > arrTitle = new ArrayList<>();
                ArrayList<String > arrID = new ArrayList<>();
                ArrayList<String > arrLoc = new ArrayList<>();
                ArrayList<String > arrExp = new ArrayList<>();
                ArrayList<String > arrJD = new ArrayList<>();
                // The body must be a top-level JSON array; an object or other text throws here and
                // reaches the catch.
                JSONArray jsonArrayTA =  new JSONArray(response);
                if(jsonArrayTA != null && jsonArrayTA.length()>0)
                {
                    // An empty array skips this branch and shows the no-data text instead of an
                    // empty list.
                    for(int i =0; i<jsonArrayTA.length(); i++)
                    {
                        jObj =  jsonArrayTA.getJSONObject(i);
                        // get throws if a key is missing, which aborts the whole list. Appending
                        // "" turns any value into text, so a number 5 becomes "5" and a JSON null
                        // becomes "null".
                        arrTitle.add(jObj.get("jobtitle") + "");
                        arrID.add(jObj.get("jobId") + "");
                        arrLoc.add(jObj.get("location") + "");
                        arrExp.add(jObj.get("experience") + "");
                        arrJD.add(jObj.get("jobdescription") + "");
                    }
                    // Index i in each list belongs to the same job, so the adapter can read all
                    // five at one position.
                    Adapter_Jobs_list adapter_jobs_list = new Adapter_Jobs_list(arrTitle,arrID,arrLoc,arrExp,arrJD,getContext());
                    recyclerView.setAdapter(adapter_jobs_list);
                    progressBar.setVisibility(View.GONE);
                }
                else {
                    progressBar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    tvNodata.setVisibility(View.VISIBLE);
                }
            }
            catch (JSONException e)
            {
                // Hides the list and shows the no-data text, so a malformed response never leaves
                // the spinner running.
                e.printStackTrace();
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                tvNodata.setVisibility(View.VISIBLE);
            }

        }
        else
        {
            // The spinner is hidden, but the list and no-data views keep their current visibility.
            Utility.display(getContext(), "Sorry,we don't have any information.");
            progressBar.setVisibility(View.GONE);
        }
    }
    /**
     * Runs the job-list request. doInBackground only builds and enqueues it, and the results
     * arrive through the Volley listeners.
     */
    public class JobPostASy extends AsyncTask<Void, Integer, Void>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the dialog stays until a response or error listener dismisses it.
            prgDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
            prgDialog.setIndeterminate(false);
            prgDialog.setCancelable(false);
            prgDialog.show();
        }
        @Override
        protected Void doInBackground(Void... voids) {
            // Volley performs the network call on its own threads, so this method returns at once
            // and onPostExecute has nothing to handle.
            requestQueue = Utility.getRequestQueue(getActivity());
            StringRequest request = new StringRequest(Request.Method.GET, "https://203.0.113.10:8857/ExampleApp/user/getJobPostDetails.html", new Response.Listener<String>()
            {
                @Override
                public void onResponse(String response) {
                    prgDialog.dismiss();
                    Log.d("Response leaveBalance",response);
                    try
                    {
                        // Volley delivers this on the main thread, so _parseJSON may touch the
                        // views directly.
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
                    Log.d("ERROR", "error => " + error.toString());
                    try {

                        // Any exception while updating the views or showing the toast is
                        // swallowed, so a failure here cannot crash the callback.
                        progressBar.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        tvNodata.setVisibility(View.VISIBLE);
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

}
