/*
 * Shows the signed-in user's leave figures (days taken, loss-of-pay and remaining balance, plus a
 * month-by-month list) and wires a row of footer tabs to other screens. When the view is created,
 * servicecall checks connectivity and starts LeaveBalanceASy, which queues a Volley GET carrying
 * the stored email as a header. The response listener dismisses the dialog and hands the body to
 * _parseJSON, which fills the text views and builds the RecyclerView adapter from the monthly data
 * and MonthNameSet. The parser writes into the shared fields lvtaken, lvbal and lvLop and reads
 * views bound in onCreateView, so views must exist before any response arrives.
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
import com.cytavel.app.adapter.Adapter_leave_balance;
import com.cytavel.app.model.Profile_Response;
import com.cytavel.app.util.Constants;
import com.cytavel.app.util.SPHelper;
import com.cytavel.app.util.Utility;
import com.cytavel.app.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaveBalanceFragmentNew extends Fragment implements View.OnClickListener {
    /**
     * Divider view kept hidden until _parseJSON has attached the monthly adapter, then made
     * visible.
     */
    View vw;
    LinearLayout ll_home, ll_cc, ll_ce, ll_hr, ll_ta, ll_it, ll_supp, ll_lvBottom, ll_mydata;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;
    private ProgressDialog prgDialog;
    /**
     * Figures written by _parseJSON and shown in the three summary text views; a zero is rendered
     * as "00".
     */
    double lvtaken, lvbal, lvLop;
    TextView tvlvLop, tvlvBal, tvLvtaken, tvQBal, tvQBal2, tvLvHdg;
    ProgressBar progressBar;
    RequestQueue requestQueue;
    Profile_Response profileResponse;


    /**
     * Binds every view before calling servicecall, because the network callbacks write straight
     * into these fields and would hit nulls if the request started first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_leave_balancet, container, false);
        MainActivity.setTitle("myHR");
        MainActivity.setTextSize(14);
        String empId = Utility.geteMpId(getActivity());
        String uname = Utility.getUname(getActivity());
        TextView tvNemaId = (TextView) view.findViewById(R.id.tvNameId);
        // The name line is filled only when both stored values are present; otherwise it keeps its
        // layout text.
        if (empId != null && uname != null)
            tvNemaId.setText(uname + " " + empId);
        ll_home = (LinearLayout) view.findViewById(R.id.ll_home);
        ll_cc = (LinearLayout) view.findViewById(R.id.ll_cc);
        ll_ce = (LinearLayout) view.findViewById(R.id.ll_ce);
        ll_hr = (LinearLayout) view.findViewById(R.id.ll_hr);
        ll_ta = (LinearLayout) view.findViewById(R.id.ll_ta);
        ll_it = (LinearLayout) view.findViewById(R.id.ll_it);
        ll_supp = (LinearLayout) view.findViewById(R.id.ll_fmg);
        vw = view.findViewById(R.id.viLvbal2);


        ll_home.setOnClickListener(this);
        ll_cc.setOnClickListener(this);
        ll_ce.setOnClickListener(this);
        ll_hr.setOnClickListener(this);
        ll_ta.setOnClickListener(this);
        ll_it.setOnClickListener(this);
        ll_supp.setOnClickListener(this);

        tvLvHdg = (TextView) view.findViewById(R.id.tvHdgLv);
        tvLvtaken = (TextView) view.findViewById(R.id.tvLvTak);
        tvlvLop = (TextView) view.findViewById(R.id.tvLvLOP);
        tvlvBal = (TextView) view.findViewById(R.id.tvLvBal);
        tvQBal = (TextView) view.findViewById(R.id.tvQLvBal);
        tvQBal2 = (TextView) view.findViewById(R.id.tvQLvBal2);
        ll_lvBottom = (LinearLayout) view.findViewById(R.id.llLvText);
        recyclerView = (RecyclerView) view.findViewById(R.id.rvLeaveBal);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        try {
            servicecall();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Maps each footer tab to a fresh fragment instance; the string is only the back-stack entry
     * name, and two pairs of tabs share a name.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_home:
                callFragment(new HomeFragment(), "HomeFragment");
                break;

            case R.id.ll_cc:
                callFragment(new CCFragment(), "CCfrag");
                break;

            case R.id.ll_ce:
                callFragment(new CEFragment(), "CEfrag");
                break;
            case R.id.ll_fmg:
                callFragment(new ITsupportFragment(), "Supportfrag");
                break;
            case R.id.ll_hr:
                callFragment(new HRFragment(), "MyHrfrag");
                break;
            case R.id.ll_it:
                callFragment(new ITFragment(), "Supportfrag");
                break;
            case R.id.ll_ta:
                callFragment(new TAFragment(), "MyHrfrag");
                break;

            default:
                break;
        }

    }
    // fragment to call

    private void callFragment(Fragment fragment, String tag) {
        // Swaps the given fragment into the R.id.frame container and records the transaction on
        // the back stack, so pressing back returns to this screen.
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.frame, fragment).addToBackStack(tag);
        transaction.commit();

    }

    /**
     * No request is made without connectivity; the user only sees the NO_INTERNET message and the
     * summary views stay as laid out.
     */
    private void servicecall() {
        if (Utility.isNetworkAvailable(getContext())) {
            LeaveBalanceASy task = new LeaveBalanceASy();
            task.execute();

        } else {
            Utility.display(getActivity(), Constants.NO_INTERNET);

        }

    }

    /**
     * Accepts the raw body only if it is non-null and lacks the text "Unauthorized user"; anything
     * else, and any exception while parsing, ends in the same "no record" message.
     */
    private void _parseJSON(String s) throws Exception {
        JSONArray arryLeaves;
        if (s != null && !s.contains("Unauthorized user")) {
            try {
                JSONObject objJson = new JSONObject(s);
                if (objJson != null) {
                    // optInt yields 0 when the key is missing, so a response without "lop count"
                    // leaves loss-of-pay at zero unless the quarter figure below turns negative.
                    lvLop = objJson.optInt("lop count");
                    arryLeaves = objJson.optJSONArray("leaves");
                    JSONArray objlist = objJson.optJSONArray("list");
                    lvtaken = objJson.optDouble("Total num of leaves taken");
                    lvbal = objJson.optDouble("leave balance");


                    ArrayList<String> monthWiseLeaveTaken = new ArrayList<>();

                    // If "list" is absent, objlist is null and this call throws, which the outer
                    // catch turns into the "no record" message.
                    JSONObject jsonObject = objlist.optJSONObject(0);
                    if (jsonObject != null) {
                        String q1 = jsonObject.optString("q1");
                        String q2 = jsonObject.optString("q2");
                        String q3 = jsonObject.optString("q3");
                        String q4 = jsonObject.optString("q4");
                        JSONArray arryLeaves2 = objJson.optJSONArray("leaves");
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(new Date());
                        // Calendar months are 0-based, so adding 1 gives 1 to 12; for example May
                        // gives 5, the Q2 branch, and a heading like "Leave Balance Q2-" followed
                        // by the current year.
                        int month = cal.get(Calendar.MONTH) + 1;
                        if (month >= 1 && month <= 3) {
                            tvLvHdg.setText("Leave Balance Q1-" + cal.get(Calendar.YEAR) + " ");
                            // Each branch reads the three "leaves" entries for its quarter
                            // (indices 0-2, 3-5, 6-8, 9-11); a missing entry becomes the string
                            // "null", whose parse throws and lands in the catch.
                            double tot = Double.parseDouble("" + arryLeaves2.opt(0)) + Double.parseDouble("" + arryLeaves2.opt(1)) + Double.parseDouble("" + arryLeaves2.opt(2));

                            // After these three assignments lvbal holds the parsed quarter value
                            // itself (here q1), and lvtaken is replaced again further down.
                            lvbal = 3.75 - Double.parseDouble(q1);
                            lvtaken = Double.parseDouble(q1);
                            lvbal = Double.parseDouble(q1);

                        } else if (month >= 4 && month <= 6) {
                            tvLvHdg.setText("Leave Balance Q2-" + cal.get(Calendar.YEAR) + " ");
                            double tot = Double.parseDouble("" + arryLeaves2.opt(3)) + Double.parseDouble("" + arryLeaves2.opt(4)) + Double.parseDouble("" + arryLeaves2.opt(5));

                            lvbal = 3.75 - Double.parseDouble(q2);
                            lvtaken = Double.parseDouble(q2);
                            lvbal = Double.parseDouble(q2);


                        } else if (month >= 7 && month <= 9) {
                            tvLvHdg.setText("Leave Balance Q3-" + cal.get(Calendar.YEAR) + " ");
                            double tot = Double.parseDouble("" + arryLeaves2.opt(6)) + Double.parseDouble("" + arryLeaves2.opt(7)) + Double.parseDouble("" + arryLeaves2.opt(8));

                            lvbal = 3.75 - Double.parseDouble(q3);
                            lvtaken = Double.parseDouble(q3);
                            lvbal = Double.parseDouble(q3);

                        } else if (month >= 10 && month <= 12) {
                            tvLvHdg.setText("Leave Balance Q4-" + cal.get(Calendar.YEAR) + " ");
                            double tot = Double.parseDouble("" + arryLeaves2.opt(9)) + Double.parseDouble("" + arryLeaves2.opt(10)) + Double.parseDouble("" + arryLeaves2.opt(11));

                            lvbal = 3.75 - Double.parseDouble(q4);
                            lvtaken = Double.parseDouble(q4);
                            lvbal = Double.parseDouble(q4);


                        }

                        // A negative quarter value is moved into loss-of-pay and the balance
                        // clamped to zero; for example q2 = -1.5 gives lvLop -1.5 and lvbal 0.0,
                        // displayed as "-1.5" and "00".
                        if (lvbal < 0.0) {
                            lvLop = lvbal;
                            lvbal = 0.0;
                        }


                        // The displayed "taken" figure is always the top-level "Total num of
                        // leaves taken", not the quarter value set above; optDouble gives NaN if
                        // the key is missing.
                        lvtaken = objJson.optDouble("Total num of leaves taken");

                        // Order matters: index 0 is January through index 11 December, matching
                        // the MonthNameSet list handed to the adapter alongside it.
                        monthWiseLeaveTaken.add(jsonObject.optString("january"));
                        monthWiseLeaveTaken.add(jsonObject.optString("february"));
                        monthWiseLeaveTaken.add(jsonObject.optString("march"));
                        monthWiseLeaveTaken.add(jsonObject.optString("april"));
                        monthWiseLeaveTaken.add(jsonObject.optString("may"));
                        monthWiseLeaveTaken.add(jsonObject.optString("june"));
                        monthWiseLeaveTaken.add(jsonObject.optString("july"));
                        monthWiseLeaveTaken.add(jsonObject.optString("august"));
                        monthWiseLeaveTaken.add(jsonObject.optString("september"));
                        monthWiseLeaveTaken.add(jsonObject.optString("october"));
                        monthWiseLeaveTaken.add(jsonObject.optString("november"));
                        monthWiseLeaveTaken.add(jsonObject.optString("december"));

                        ArrayList<String> monthName = MonthNameSet();
                        mAdapter = new Adapter_leave_balance(arryLeaves, monthWiseLeaveTaken, monthName);
                        recyclerView.setAdapter(mAdapter);
                        vw.setVisibility(View.VISIBLE);
                    }
                    // Runs even when the "list" element is not an object, so the summary row still
                    // appears without the monthly list.
                    progressBar.setVisibility(View.GONE);
                    if (lvtaken == 0.0)
                        tvLvtaken.setText("" + "00");
                    else
                        tvLvtaken.setText("" + lvtaken);
                    if (lvLop == 0.0)
                        tvlvLop.setText("00");
                    else

                        tvlvLop.setText("" + lvLop);
                    if (lvbal == 0.0)
                        tvlvBal.setText("00");
                    else
                        tvlvBal.setText("" + lvbal);
                    ll_lvBottom.setVisibility(View.VISIBLE);


                }
            } catch (Exception e) {
                Utility.display(getContext(), "Sorry,we don't have any record of You.");
                e.printStackTrace();
            }

        } else {
            Utility.display(getContext(), "Sorry,we don't have any record of You.");
        }
    }

    /**
     * Reads a JSON array and uses only the first element's "leaveBalance" string against a fixed
     * allowance of 15. For "-2.5", splitting on "-" gives ["", "2.5"], so LOP shows 2.5, taken
     * shows 17.5 and balance "00". For "10.5", balance shows 10.5, LOP "00" and taken 4.5. An
     * empty array only hides the progress bar; any exception is caught and nothing else happens.
     */
    private void NewparseJSON(String data) throws JSONException {
        if (data != null && !data.contains("Unauthorized user")) {
            try {
                JSONArray jsonArray = new JSONArray(data);
                if (jsonArray != null) {
                    String lvB = "";
                    if (jsonArray.length() > 0) {
                        JSONObject object = jsonArray.optJSONObject(0);
                        lvB = object.optString("leaveBalance");
                        if (lvB.contains("-")) {
                            String s = lvB;
                            String[] split = s.split("-");
                            double lvBal = Double.parseDouble(split[1]);
                            double lvAlowed = Double.parseDouble("15.00");
                            double lvTaken = lvAlowed + lvBal;
                            tvlvLop.setText("" + split[1]);
                            tvLvtaken.setText("" + lvTaken);
                            tvlvBal.setText("" + "00");
                        } else {
                            tvlvBal.setText("" + lvB);
                            tvlvLop.setText("00");
                            double lvBal = Double.parseDouble(lvB);
                            double lvAlowed = Double.parseDouble("15.00");
                            double lvTaken = lvAlowed - lvBal;
                            tvLvtaken.setText("" + lvTaken);
                        }
                    }
                    progressBar.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }

        } else
            Utility.display(getContext(), "Sorry,we don't have any information.");
    }

    // get month name
    public ArrayList<String> MonthNameSet() {
        ArrayList<String> monthList = new ArrayList<>();
        monthList.add(" January ");
        monthList.add(" February ");
        monthList.add(" March    ");
        monthList.add(" April    ");
        monthList.add(" May      ");
        monthList.add(" June     ");
        monthList.add(" July     ");
        monthList.add(" August  ");
        monthList.add(" September ");
        monthList.add(" October ");
        monthList.add(" November ");
        monthList.add(" December ");

        return monthList;
    }

    // Counts the weekdays from the given date to the end of its month
    public int leaveCount(Date date) {
        // The start date itself is counted when it is a weekday, and the loop stops only after the
        // month-end date has been checked. For example, a weekday that is already the last day of
        // its month returns 1; the loop ends only when compareTo reports the two dates equal.
        int k = 0;
        while (true) {
            if (!Utils.isDuringWeekend(date)) // skip weekends
                k++;
            if (Utils.MonthEndDate(date).compareTo(date) == 0)
                break;
            date = Utils.NextDate(date, 1);
        }
        return k;
    }

    /**
     * Only enqueues the request: doInBackground returns as soon as the request is queued, so
     * onPostExecute runs before the response, and the dialog is closed from the Volley listeners
     * instead.
     */
    public class LeaveBalanceASy extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is not cancelable, so the screen stays blocked until one of the two
            // listeners dismisses it.
            prgDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
            prgDialog.setIndeterminate(false);
            prgDialog.setCancelable(false);
            prgDialog.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            // Volley performs the network work on its own threads and delivers onResponse and
            // onErrorResponse on the main thread, which lets the listeners touch views directly.
            requestQueue = Utility.getRequestQueue(getActivity());
            String urlt = "https://203.0.113.10:8857/app/user/leavebalance.html";
            StringRequest str = new StringRequest(Request.Method.GET, urlt, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Dismissed before parsing, so a parse failure still leaves the screen usable;
                    // the progress bar is hidden separately inside _parseJSON.
                    prgDialog.dismiss();
                    Log.d("Response leaveBalance", response);

                    try {
                        _parseJSON(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    prgDialog.dismiss();
                    Log.d("ERROR", "error => " + error.toString());
                    progressBar.setVisibility(View.GONE);
                    // On any Volley error the progress bar is hidden and a generic message shown;
                    // the summary views keep their layout values.
                    Utility.display(getContext(), " Service Down ,Please, Try Again Later ");
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    String email = SPHelper.getFromSP(getContext(), "Login", "email");
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("email", email);
                    return headers;
                }

            };

            requestQueue.add(str);
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Would close the dialog if progress were published, but doInBackground never calls
            // publishProgress.
            prgDialog.dismiss();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

    }
}
