/*
 * Shows the signed-in user's assets in a fixed five-row table fetched from the server, next to the
 * same section navigation bar as the other screens. onCreateView binds every view and then calls
 * servicecall, which checks connectivity and starts AssetASy; that task only enqueues a Volley GET
 * whose callbacks, delivered on the main thread, dismiss the progress dialog and either parse the
 * reply in _parseJSON or reveal the no-data row. The three asset lists and the view fields are
 * state shared between the callback and _parseJSON, so the views must be bound before the request
 * is sent.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cytavel.app.R;
import com.cytavel.app.util.Constants;
import com.cytavel.app.util.SPHelper;
import com.cytavel.app.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ITSupport extends Fragment implements View.OnClickListener {

    /**
     * Created in onPreExecute and dismissed by whichever Volley listener fires, not in
     * onPostExecute, because the task finishes as soon as the request is queued.
     */
    private ProgressDialog prgDialog;
    LinearLayout ll_cc, ll_ce, ll_hr, ll_ta, ll_it, ll_home,ll_support;
    TextView tvasstNm1, tvasstNm2, tvasstNm3, tvasstNm4, tvasstNm5;
    TextView tvAsstloc1, tvAsstloc2, tvAsstloc3, tvAsstloc4, tvAsstloc5, tvNodata;
    TextView tvAsstNum1, tvAsstNum2, tvAsstNum3, tvAsstNum4, tvAsstNum5;
    LinearLayout llrow1, llrow2, llrow3, llrow4, llrow5, llNodata, lltable;
    /**
     * Parallel lists: index i in assetNum, assetName and Location together describe one asset, so
     * they must be filled and cleared in step.
     */
    ArrayList<String> assetNum = new ArrayList<String>();
    ArrayList<String> assetName = new ArrayList<String>();
    ArrayList<String> Location = new ArrayList<String>();
    RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_it_support, container, false);

        String eMpId = Utility.geteMpId(getActivity());
        String usname = Utility.getUname(getActivity());

        TextView tvNameId = (TextView) view.findViewById(R.id.tvNameId);
        // The name and id label is set only when both values are non-null; otherwise the layout's
        // own text stays.
        if (eMpId != null && usname != null) {
            tvNameId.setText(usname + " " + eMpId);

        }


        ll_home = (LinearLayout) view.findViewById(R.id.ll_home);
        ll_cc = (LinearLayout) view.findViewById(R.id.ll_cc);
        ll_ce = (LinearLayout) view.findViewById(R.id.ll_ce);
        ll_hr = (LinearLayout) view.findViewById(R.id.ll_hr);
        ll_ta = (LinearLayout) view.findViewById(R.id.ll_ta);
        ll_it = (LinearLayout) view.findViewById(R.id.ll_it);
        // The support tile is bound to R.id.ll_fmg, so onClick must match that id rather than a
        // name built from the field.
        ll_support = (LinearLayout) view.findViewById(R.id.ll_fmg);

        ll_home.setOnClickListener(this);
        ll_cc.setOnClickListener(this);
        ll_ce.setOnClickListener(this);
        ll_hr.setOnClickListener(this);
        ll_ta.setOnClickListener(this);
        ll_it.setOnClickListener(this);
        ll_support.setOnClickListener(this);

        // Five fixed rows hold at most five assets; the sixth row, llRow6, serves as the no-data
        // message row.
        llrow1 = (LinearLayout) view.findViewById(R.id.llRow1);
        llrow2 = (LinearLayout) view.findViewById(R.id.llRow2);
        llrow3 = (LinearLayout) view.findViewById(R.id.llRow3);
        llrow4 = (LinearLayout) view.findViewById(R.id.llRow4);
        llrow5 = (LinearLayout) view.findViewById(R.id.llRow5);
        llNodata = (LinearLayout) view.findViewById(R.id.llRow6);

        tvasstNm1 = (TextView) view.findViewById(R.id.tvAssetDes1);
        tvasstNm2 = (TextView) view.findViewById(R.id.tvAssetDes2);
        tvasstNm3 = (TextView) view.findViewById(R.id.tvAssetDes3);
        tvasstNm4 = (TextView) view.findViewById(R.id.tvAssetDes4);
        tvasstNm5 = (TextView) view.findViewById(R.id.tvAssetDes5);

        tvAsstNum1 = (TextView) view.findViewById(R.id.tvAsset1);
        tvAsstNum2 = (TextView) view.findViewById(R.id.tvAsset2);
        tvAsstNum3 = (TextView) view.findViewById(R.id.tvAsset3);
        tvAsstNum4 = (TextView) view.findViewById(R.id.tvAsset4);
        tvAsstNum5 = (TextView) view.findViewById(R.id.tvAsset5);

        tvAsstloc1 = (TextView) view.findViewById(R.id.tvAssetLoc1);
        tvAsstloc2 = (TextView) view.findViewById(R.id.tvAssetLoc2);
        tvAsstloc3 = (TextView) view.findViewById(R.id.tvAssetLoc3);
        tvAsstloc4 = (TextView) view.findViewById(R.id.tvAssetLoc4);
        tvAsstloc5 = (TextView) view.findViewById(R.id.tvAssetLoc5);

        tvNodata = (TextView) view.findViewById(R.id.tvNodata);
        // The request is started only after every view field above is bound, because the response
        // callbacks write to them.
        lltable = (LinearLayout) view.findViewById(R.id.lltable);

        //fetch data from Server
        servicecall();

        return view;
    }

    @Override
    public void onClick(View view) {
        // Tags name back-stack entries and may repeat, as MyHrfrag does for both the HR and TA
        // screens; they do not pick the destination, which comes from the view id alone.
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
            case R.id.ll_fmg:
                callFragment(new ITsupportFragment(), "Supportfrag");

                break;


        }
    }

    private void callFragment(Fragment fragment, String tag) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // addToBackStack makes the replace reversible, so pressing back restores this screen;
        // commit only schedules the transaction on the main thread.
        fragmentTransaction.replace(R.id.frame, fragment).addToBackStack(tag);
        fragmentTransaction.commit();
    }

    private void servicecall() {
        // Without a connection no request is sent and only the NO_INTERNET message is shown,
        // leaving the table in its layout state.
        if (Utility.isNetworkAvailable(getContext())) {
            new AssetASy().execute();

        } else {
            Utility.display(getActivity(), Constants.NO_INTERNET);
        }

    }

    /**
     * doInBackground does no network I/O itself; it builds and enqueues the request, so
     * onPostExecute runs without waiting for the reply.
     */
    public class AssetASy extends AsyncTask<Void, Integer, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is not cancelable, so the user stays on it until a response or error
            // listener dismisses it.
            prgDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
            prgDialog.setIndeterminate(false);
            prgDialog.setCancelable(false);
            prgDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // Shared queue from Utility; Volley runs the request on its own threads and posts both
            // listeners back to the main thread, which is why they may touch views.
            requestQueue = Utility.getRequestQueue(getActivity());
            StringRequest stringRequest = new StringRequest(Request.Method.GET, Constants.Asset_URL,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Dismissed before parsing so the dialog closes even if _parseJSON
                            // fails.
                            prgDialog.dismiss();
                            Log.d("Response mydata", response);

                            try {
                                // Parse failures are handled inside _parseJSON, which reveals the
                                // no-data row; this catch only logs.
                                _parseJSON(response);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Any Volley error, such as a timeout or an error status, ends with the table
                    // and the no-data row shown.
                    prgDialog.dismiss();
                    lltable.setVisibility(View.VISIBLE);
                    llNodata.setVisibility(View.VISIBLE);


                }

            }
            ) {
                // Volley calls getHeaders when it prepares the request, so the email header
                // carries the value stored under key email in the Login preferences at send time.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    String email = SPHelper.getFromSP(getContext(), "Login", "email");
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("email", email);
                    return headers;
                }

            };

            // add returns at once; the reply arrives later through the listeners above.
            requestQueue.add(stringRequest);

            return null;
        }


        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            prgDialog.dismiss();

        }

        @Override
        protected void onPostExecute(final Void result) {
            super.onPostExecute(result);
        }
    }


    /**
     * Fills the table from a JSON array reply. A null reply, one containing the text Unauthorized
     * user, an empty array, text that is not a JSON array, or an element lacking assetdescription,
     * assetnum or location all end the same way: the table and the no-data row are shown.
     * getString also turns non-string values into text, so a numeric assetnum is accepted.
     */
    private void _parseJSON(final String data) throws JSONException {

        if (data != null && !data.contains("Unauthorized user")) {

            try {
                JSONArray assetArray = new JSONArray(data);
                if (assetArray != null && assetArray.length() > 0) {
                    lltable.setVisibility(View.VISIBLE);
                    // Cleared first so a repeated parse replaces the previous lists instead of
                    // appending to them.
                    assetName.clear();
                    assetNum.clear();
                    Location.clear();

                    for (int i = 0; i < assetArray.length(); i++) {

                        JSONObject asset = assetArray.getJSONObject(i);
                        assetName.add(asset.getString("assetdescription"));
                        assetNum.add(asset.getString("assetnum"));
                        Location.add(asset.getString("location"));


                    }

                    // Only the first five entries are shown, and only as many rows as entries are
                    // made visible; for example 3 assets make rows 1 to 3 visible with indexes 0
                    // to 2, while 7 assets fill rows 1 to 5 and entries 5 and 6 stay unseen. Rows
                    // are never hidden again here, so their starting visibility comes from the
                    // layout.
                    if (assetNum.size() == 1) {

                        llrow1.setVisibility(View.VISIBLE);

                        tvasstNm1.setText(assetName.get(0));
                        tvAsstloc1.setText(Location.get(0));
                        tvAsstNum1.setText(assetNum.get(0));


                    } else if (assetNum.size() == 2) {
                        llrow1.setVisibility(View.VISIBLE);
                        tvasstNm1.setText(assetName.get(0));
                        tvAsstloc1.setText(Location.get(0));
                        tvAsstNum1.setText(assetNum.get(0));

                        llrow2.setVisibility(View.VISIBLE);
                        tvasstNm2.setText(assetName.get(1));
                        tvAsstloc2.setText(Location.get(1));
                        tvAsstNum2.setText(assetNum.get(1));

                    } else if (assetNum.size() == 3) {
                        llrow1.setVisibility(View.VISIBLE);
                        tvasstNm1.setText(assetName.get(0));
                        tvAsstloc1.setText(Location.get(0));
                        tvAsstNum1.setText(assetNum.get(0));

                        llrow2.setVisibility(View.VISIBLE);
                        tvasstNm2.setText(assetName.get(1));
                        tvAsstloc2.setText(Location.get(1));
                        tvAsstNum2.setText(assetNum.get(1));

                        llrow3.setVisibility(View.VISIBLE);
                        tvasstNm3.setText(assetName.get(2));
                        tvAsstloc3.setText(Location.get(2));
                        tvAsstNum3.setText(assetNum.get(2));


                    } else if (assetNum.size() == 4) {
                        llrow1.setVisibility(View.VISIBLE);
                        tvasstNm1.setText(assetName.get(0));
                        tvAsstloc1.setText(Location.get(0));
                        tvAsstNum1.setText(assetNum.get(0));

                        llrow2.setVisibility(View.VISIBLE);
                        tvasstNm2.setText(assetName.get(1));
                        tvAsstloc2.setText(Location.get(1));
                        tvAsstNum2.setText(assetNum.get(1));

                        llrow3.setVisibility(View.VISIBLE);
                        tvasstNm3.setText(assetName.get(2));
                        tvAsstloc3.setText(Location.get(2));
                        tvAsstNum3.setText(assetNum.get(2));


                        llrow4.setVisibility(View.VISIBLE);
                        tvasstNm4.setText(assetName.get(3));
                        tvAsstloc4.setText(Location.get(3));
                        tvAsstNum4.setText(assetNum.get(3));



                    } else if (assetNum.size() >= 5) {
                        llrow1.setVisibility(View.VISIBLE);
                        tvasstNm1.setText(assetName.get(0));
                        tvAsstloc1.setText(Location.get(0));
                        tvAsstNum1.setText(assetNum.get(0));

                        llrow2.setVisibility(View.VISIBLE);
                        tvasstNm2.setText(assetName.get(1));
                        tvAsstloc2.setText(Location.get(1));
                        tvAsstNum2.setText(assetNum.get(1));

                        llrow3.setVisibility(View.VISIBLE);
                        tvasstNm3.setText(assetName.get(2));
                        tvAsstloc3.setText(Location.get(2));
                        tvAsstNum3.setText(assetNum.get(2));

                        llrow4.setVisibility(View.VISIBLE);
                        tvasstNm4.setText(assetName.get(3));
                        tvAsstloc4.setText(Location.get(3));
                        tvAsstNum4.setText(assetNum.get(3));

                        llrow5.setVisibility(View.VISIBLE);
                        tvasstNm5.setText(assetName.get(4));
                        tvAsstloc5.setText(Location.get(4));
                        tvAsstNum5.setText(assetNum.get(4));


                    }

                } else {
                    // An empty array is treated like a failed request.
                    lltable.setVisibility(View.VISIBLE);
                    llNodata.setVisibility(View.VISIBLE);

                }

            } catch (Exception e) {
                // The exception is logged and the user sees just the no-data row; no row has been
                // filled yet, since rows are set only after every element parses.
                Log.e("Error:", e.toString());
                lltable.setVisibility(View.VISIBLE);
                llNodata.setVisibility(View.VISIBLE);
            }

        } else {

            lltable.setVisibility(View.VISIBLE);
            llNodata.setVisibility(View.VISIBLE);

        }
    }

}
