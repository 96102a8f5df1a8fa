/*
 * Shows a navigation bar of section buttons and a vertical list of images fetched from the server.
 * onCreateView wires the buttons and the list, then servicecall checks connectivity and starts
 * EmpTalkASy, which shows a blocking progress dialog and enqueues a Volley GET. The response
 * listener passes the body to parseResponse, which stores the "list" array in the images field,
 * and then installs an Adapter_recycle over that array, with each row loading one image through
 * Glide. Button clicks swap the container frame for another section fragment and push a back stack
 * entry.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.cytavel.app.R;
import com.cytavel.app.model.Profile_Response;
import com.cytavel.app.util.Constants;
import com.cytavel.app.util.SPHelper;
import com.cytavel.app.util.Utility;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click listener for every navigation button, so onClick dispatches on the
 * clicked view's id.
 */
public class EmpTalk_Fragment extends Fragment implements View.OnClickListener {
    LinearLayout ll_home, ll_cc, ll_ce, ll_hr, ll_ta, ll_it, ll_support;
    /**
     * Created in EmpTalkASy.onPreExecute and dismissed from the Volley callbacks, so it stays on
     * screen until the request either succeeds or fails.
     */
    private ProgressDialog prgDialog;
    RequestQueue requestQueue;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;
    ProgressBar pb;
    String response = "{\"count\":5,\"list\":[\"emp_one.png\",\"emp_two.png\",\"emp_three.jpg\",\"emp_four.png\",\"emp_five.png\"]}";
    /**
     * Stays null until parseResponse finds a "list" array; the response listener reads it right
     * after parsing to decide whether to build an adapter.
     */
    JSONArray images;
    Profile_Response profileResponse;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_emp_talk
                , container, false);
        ll_home = (LinearLayout) rootView.findViewById(R.id.ll_home);
        ll_cc = (LinearLayout) rootView.findViewById(R.id.ll_cc);
        ll_ce = (LinearLayout) rootView.findViewById(R.id.ll_ce);
        ll_hr = (LinearLayout) rootView.findViewById(R.id.ll_hr);
        ll_ta = (LinearLayout) rootView.findViewById(R.id.ll_ta);
        ll_it = (LinearLayout) rootView.findViewById(R.id.ll_it);
        // The ll_support field is bound to the ll_fmg view, which onClick routes to
        // ITsupportFragment.
        ll_support = (LinearLayout) rootView.findViewById(R.id.ll_fmg);
        ll_home.setOnClickListener(this);
        ll_cc.setOnClickListener(this);
        ll_ce.setOnClickListener(this);
        ll_hr.setOnClickListener(this);
        ll_ta.setOnClickListener(this);
        ll_it.setOnClickListener(this);
        ll_support.setOnClickListener(this);
        pb = (ProgressBar) rootView.findViewById(R.id.progressBarEmp);

        String eMpId = Utility.geteMpId(getActivity());
        String uname = Utility.getUname(getActivity());
        TextView tvNameId = (TextView) rootView.findViewById(R.id.tvNameId);
        // The header is filled only when both stored values exist; otherwise it keeps the layout's
        // own text.
        if (eMpId != null && uname != null) {
            tvNameId.setText(uname + " " + eMpId);
        }


        recyclerView = (RecyclerView) rootView.findViewById(R.id.rvEmptalk);
        recyclerView.setHasFixedSize(true);
        // The list is vertical and fixed-size, and it has no adapter until a non-empty image list
        // arrives.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        layoutManager = new LinearLayoutManager(getContext());

        // The fetch starts on every view creation, so coming back to this fragment from the back
        // stack requests the list again.
        servicecall();


        return rootView;

    }

    @Override
    public void onClick(View view) {
        // Each case builds a new fragment instance; the ll_it and ll_fmg buttons open different
        // fragments but share the "Supportfrag" tag, and TAFragment reuses HRFragment's "MyHrfrag"
        // tag.
        switch (view.getId()) {
            case R.id.ll_home:
                HomeFragment homeFragment = new HomeFragment();
                callFragment(homeFragment, "HomeFragment");
                break;
            case R.id.ll_cc:
                CCFragment ccFragment = new CCFragment();
                callFragment(ccFragment, "CCfrag");
                break;
            case R.id.ll_it:
                callFragment(new ITFragment(), "Supportfrag");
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
            case R.id.ll_ta:
                TAFragment taFragment = new TAFragment();
                callFragment(taFragment, "MyHrfrag");
                break;

        }
    }

    /**
     * Replaces whatever is in the frame container with f and records the change on the back stack
     * under tag, so pressing back returns to this screen.
     */
    private void callFragment(Fragment f, String tag) {
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.frame, f).addToBackStack(tag);
        transaction.commit();
    }


    /**
     * The background step only enqueues the request and returns at once; Volley runs it and
     * delivers the callbacks, which dismiss the dialog and update the UI.
     */
    public class EmpTalkASy extends AsyncTask<Void, Integer, Void> {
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
            // The queue comes from Utility and is kept in the field, so the request goes through
            // that shared queue.
            requestQueue = Utility.getRequestQueue(getActivity());
            StringRequest request = new StringRequest(Request.Method.GET, "https://203.0.113.10:8857/ExampleApp/user/emptalkimages.html", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Dismissed first so the dialog closes even if parsing or adapter setup throws
                    // below.
                    prgDialog.dismiss();
                    Log.d("Response emptalk", response);
                    try {
                        parseResponse(response);
                        // With no "list" array or an empty one, no adapter is set and the list
                        // stays blank; on that path only the progress bar is hidden.
                        if (images != null && images.length() > 0) {
                            mAdapter = new Adapter_recycle(images);
                            recyclerView.setAdapter(mAdapter);
                        }
                        pb.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The error path hides the same indicators as the success path, then shows a
                    // service-down message; any exception from showing it is swallowed.
                    prgDialog.dismiss();
                    Log.d("ERROR", "error => " + error.toString());
                    pb.setVisibility(View.GONE);
                    try {
                        Utility.display(getContext(), " Service Down ," + "Please, Try Again Later ");
                    } catch (Exception e) {
                    }
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    String email = SPHelper.getFromSP(getContext(), "Login", "email");
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("email", email);

                    return params;
                }
            };
            // Volley runs the request off the main thread and calls the listeners back on the main
            // thread, so they can touch the views directly.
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
     * Parses the body as a JSON object and keeps its "list" array; for example
     * {"list":["a.png","b.png"]} leaves images with two entries. A body without that array is only
     * logged and leaves images as it was, and malformed JSON is caught and printed.
     */
    private void parseResponse(String response) {
        try {
            JSONObject json_resp = new JSONObject(response);
            if (json_resp != null && json_resp.optJSONArray("list") != null) {
                images = json_resp.optJSONArray("list");
            } else {
                Log.d("Noimage", "No images found");
            }
        } catch (JSONException e) {

            e.printStackTrace();

        }
    }

    private void servicecall() {
        if (Utility.isNetworkAvailable(getContext())) {
            //Calling Background thread....
            new EmpTalk_Fragment.EmpTalkASy().execute();
        } else {
            Utility.display(getActivity(), Constants.NO_INTERNET);
        }
    }

    /**
     * Produces one row per array entry, each row an image whose address is the base URL followed
     * by the entry's file name.
     */
    public class Adapter_recycle extends RecyclerView.Adapter<Adapter_recycle.ViewHolder> {
        JSONArray Images = new JSONArray();

        /**
         * Starting size of each image view in pixels; because both are non-zero, the screen-size
         * fallback in ViewHolder applies only if they are set to zero.
         */
        int width = 420;
        int height = 350;
        String baseURL = "https://203.0.113.10:8857/EmpTalk/";

        /**
         * Stores the given array itself, so the row count follows whatever that array holds.
         */
        public Adapter_recycle(JSONArray data) {
            Images = data;
            Log.d("items ", "**********" + data.length());
        }


        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent,
                                             int viewType) {
            Log.d("items ", "***Oncreate*******" + Images.length());
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.emp_talk_cell_new, parent, false);
            ViewHolder vh = new ViewHolder(view);

            return vh;
        }


        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The minimum size is reapplied on every bind, while the maximum is set once when the
            // holder is created.
            holder.ivEmptalk.setMinimumHeight(height);
            holder.ivEmptalk.setMinimumWidth(width);
            try {
                Log.d("names", baseURL + Images.get(position));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {

                // An entry "x.png" loads the base URL plus "x.png"; the load is tied to this
                // fragment's lifecycle, and any exception is only printed.
                Glide.with(EmpTalk_Fragment.this).load(baseURL + Images.get(position)).into(holder.ivEmptalk);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            Log.d("items ", "sizeeee" + Images.length());
            // An absent or empty array gives zero rows.
            if (Images == null || Images.length() <= 0) {
                return 0;
            }
            return Images.length();
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView ivEmptalk;
            public TextView tvEmptalk;
            public View layout;

            public ViewHolder(@NonNull View v) {
                super(v);
                // Fills a zero height or width from the screen size reported by HomeFragment
                // before applying them as the image view's maximum bounds.
                if (height == 0)
                    height = HomeFragment.getScreenHeight();
                if (width == 0)
                    width = HomeFragment.getScreenWidth();


                ivEmptalk = (ImageView) v.findViewById(R.id.ivEmptalk);
                ivEmptalk.setMaxHeight(height);
                ivEmptalk.setMaxWidth(width);


                layout = v;
            }
        }

    }


}
