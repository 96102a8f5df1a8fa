/*
 * Collects a leave request from a form and posts it to the leave service, and also works as a
 * navigation bar that swaps other section fragments into the content frame. onCreateView binds the
 * views and sends every click to onClick, while the spinner listener keeps LeaveType current. On
 * submit, onClick runs validate, copies the form into the fragment's string fields, checks date
 * order with chkdates and sets halffull. servicecall then starts LeaveRequestASy, whose request
 * reads those same fields when Volley asks for its headers. The fields must therefore be filled
 * before servicecall runs.
 */
package com.cytavel.app.fragments;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A single click handler serves the form controls and the section bar, so every clickable view
 * registers this fragment as its listener.
 */
public class LeaveReqFragment extends Fragment implements View.OnClickListener {
    LinearLayout ll_cc, ll_ce, ll_home, ll_hr, ll_mydata, ll_ta, ll_it;
    RequestQueue requestQueue;
    private ProgressDialog prgDialog;
    EditText etReason, etAltmail, etMgrMail;
    TextView etFrmdt, etTodt;
    Button btSubmit;
    Spinner spreq;
    CheckBox chkFD, chkHD;
    /**
     * Holds the spinner's current item text, which is sent as the leave type. It stays empty until
     * the spinner reports a selection.
     */
    String LeaveType = "";
    /**
     * Set in the submit branch of onClick just before servicecall, and read later by the request's
     * getHeaders; a new submit overwrites them.
     */
    String MgrEmail, ResonForLv, fromDt, toDt, altMail, halffull;
    Profile_Response profileResponse;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View v = inflater.inflate(R.layout.request_leave, container, false);
        ll_home = (LinearLayout) v.findViewById(R.id.ll_home);
        ll_cc = (LinearLayout) v.findViewById(R.id.ll_cc);
        ll_ce = (LinearLayout) v.findViewById(R.id.ll_ce);
        ll_hr = (LinearLayout) v.findViewById(R.id.ll_hr);

        ll_ta = (LinearLayout) v.findViewById(R.id.ll_ta);
        ll_it = (LinearLayout) v.findViewById(R.id.ll_it);

        ll_home.setOnClickListener(this);
        ll_cc.setOnClickListener(this);
        ll_ce.setOnClickListener(this);
        ll_hr.setOnClickListener(this);
        // ll_mydata is never looked up in this layout
        if (ll_mydata != null) {
            ll_mydata.setOnClickListener(this);
        }
        ll_ta.setOnClickListener(this);
        ll_it.setOnClickListener(this);
        spreq = (Spinner) v.findViewById(R.id.spLvType);
        // spreq must already be assigned here, because setSpinner attaches the adapter straight to
        // it.
        setSpinner(getContext());


        etFrmdt = (TextView) v.findViewById(R.id.etFrmDt);
        etTodt = (TextView) v.findViewById(R.id.etToDt);
        etReason = (EditText) v.findViewById(R.id.etReasonForLeave);
        etAltmail = (EditText) v.findViewById(R.id.etAltId);
        etMgrMail = (EditText) v.findViewById(R.id.etApprID);
        btSubmit = (Button) v.findViewById(R.id.btSubmitLv);
        chkFD = (CheckBox) v.findViewById(R.id.checkBoxFD);
        chkHD = (CheckBox) v.findViewById(R.id.checkBoxHD);
        btSubmit.setOnClickListener(this);
        etFrmdt.setOnClickListener(this);
        etTodt.setOnClickListener(this);
        chkFD.setOnClickListener(this);
        chkHD.setOnClickListener(this);
        // Each selection overwrites LeaveType with the chosen item's text, so the value sent is
        // whatever label setSpinner supplied.
        spreq.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                LeaveType = parent.getItemAtPosition(position).toString();
                Log.d("Leave type", LeaveType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return v;

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Full day shows both date fields and clears the half-day box; unticking a box changes
            // nothing, so validate has to catch the case where neither is ticked.
            case R.id.checkBoxFD:
                if (chkFD.isChecked()) {
                    etFrmdt.setVisibility(View.VISIBLE);
                    etTodt.setVisibility(View.VISIBLE);
                    chkHD.setChecked(false);
                }
                break;
            case R.id.checkBoxHD:
                // Half day needs only a start date, so the to-date field is hidden. Its text is
                // kept, though, and the submit branch reads it whatever its visibility.
                if (chkHD.isChecked()) {
                    etFrmdt.setVisibility(View.VISIBLE);
                    etTodt.setVisibility(View.GONE);
                    chkFD.setChecked(false);
                }
                break;
            case R.id.etFrmDt:

               // The flag is compared ignoring case, so "yes" targets the from-date field and any
               // other string targets the to-date field.
               ShowDatePicker("yes");
                break;
            case R.id.etToDt:

               ShowDatePicker("No");

                break;
            case R.id.btSubmitLv:
                // validate returns false after showing its own toast, so nothing is copied or sent
                // unless every check passes.
                if (validate()) {
                    ResonForLv = etReason.getText().toString();
                    MgrEmail = etMgrMail.getText().toString();
                    altMail = "";
                    if (!etAltmail.getText().toString().trim().equals("")) {
                        altMail = etAltmail.getText().toString();
                    }
                    fromDt = (String) etFrmdt.getText();
                    // An empty to-date, as with half day, skips chkdates and sends an empty
                    // leavetodate; a filled one must not come before fromDt or submission stops.
                    toDt = "";
                    if (etTodt.getText().toString() != null && !etTodt.getText().toString().trim().equals("")) {
                        toDt = etTodt.getText().toString();
                        if (!chkdates("dd-MM-yyyy")) {
                            return;
                        }
                    }

                    // validate has already required one box to be ticked, so halffull is always
                    // set on this path.
                    if (chkFD.isChecked()) {
                        halffull = "FULLDAY";
                    } else if (chkHD.isChecked()) {
                        halffull = "HALFDAY";
                    }
                    servicecall();
                }


                break;
            case R.id.ll_hr:
                // Each bar item builds a new fragment; callFragment does not add to the back
                // stack, so Back does not return to this form.
                Fragment hrf = new HRFragment();
                callFragment(hrf);
                break;
            case R.id.ll_cc:
                Fragment ccf = new CCFragment();
                callFragment(ccf);
                break;
            case R.id.ll_ce:
                Fragment cef = new CEFragment();
                callFragment(cef);
                break;
            case R.id.ll_home:
                Fragment homef = new HomeFragment();
                callFragment(homef);
                break;


            case R.id.ll_it:
                Fragment itf = new ITFragment();
                callFragment(itf);
                break;
            case R.id.ll_ta:
                Fragment taf = new TAFragment();
                callFragment(taf);
                break;

            default:
                break;
        }
    }

    /**
     * Replaces whatever is in R.id.frame with the given fragment and commits at once.
     */
    private void callFragment(Fragment frg) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.frame, frg);
        ft.commit();
    }

    /**
     * The labels added here are the exact strings sent as leavetype, so renaming one changes what
     * the server receives.
     */
    private void setSpinner(Context context) {
        List<String> lvarray = new ArrayList<String>();
        lvarray.add("Casual Leave");
        lvarray.add("Sick Leave");
        lvarray.add("Loss Of Pay");
        lvarray.add("Comp off");
        lvarray.add("Maternity Leave");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, R.layout.spinner_cell_selected, lvarray);
        dataAdapter.setDropDownViewResource(R.layout.spinner_cell_layout);
        // attaching data adapter to spinner

        spreq.setAdapter(dataAdapter);
    }

    /**
     * Opens a date dialog preset to today and writes the picked date into the from-date or to-date
     * field, chosen by flag.
     */
    void ShowDatePicker(final String flag) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        final int yr = calendar.get(java.util.Calendar.YEAR);
        final int  month = calendar.get(java.util.Calendar.MONTH);
        int day = calendar.get(java.util.Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                // Numbers are not zero-padded: dayOfMonth 5 and monthOfYear 6 give "5-7-" plus the
                // year, and the "dd-MM-yyyy" parse below still reads that.
                String date = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                Log.d("date", dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);

                java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("dd-MM-yyyy");
                Date cdate = null, selectdate = null;

                try {
                    if (flag .equalsIgnoreCase("yes")) {

                        etFrmdt.setText(date);
                    } else {
                        etTodt.setText(date);
                    }
                    selectdate = sdf.parse(date);
                    // Formatting and re-parsing the current time drops the time of day, so picking
                    // today compares as 0 and is accepted.
                    cdate = sdf.parse(sdf.format(new Date()));

                    Log.d("dateReq**", "********** " + selectdate.compareTo(cdate));
                    // A past date clears both date fields, even when only one was just picked, and
                    // the user must choose again.
                    if (selectdate.compareTo(cdate) < 0) {
                        etFrmdt.setText("");
                        etTodt.setText("");
                        Toast.makeText(getContext(), "Please, select correct Date", Toast.LENGTH_LONG).show();

                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        }, yr, month, day);
        datePickerDialog.show();
    }

    /**
     * Checks run in order and the first failure shows its toast: reason or approver email empty,
     * then from-date empty, then neither day-type box ticked.
     */
    private boolean validate() {
        if (etReason.getEditableText().toString().trim().equals("") ||

                etMgrMail.getEditableText().toString().trim().equals("")) {
            Toast.makeText(getContext(), getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
            return false;
        } else if (etFrmdt.getText().toString().trim().equals("")) {
            Toast.makeText(getContext(), getResources().getString(R.string.Dterror), Toast.LENGTH_SHORT).show();
            return false;
        } else if (etMgrMail.getText().toString().trim().equals("")) {

            Toast.makeText(getContext(), getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
            return false;
        } else if (!chkFD.isChecked() && !chkHD.isChecked()) {
            Toast.makeText(getContext(), getResources().getString(R.string.dayTypeError), Toast.LENGTH_SHORT).show();
            return false;
        } else
            return true;
    }

    /**
     * Shows a blocking progress dialog, then queues one Volley POST built from the fragment's
     * fields. The dialog is closed by the response or error callback.
     */
    public class LeaveRequestASy extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog cannot be cancelled, so it stays up until one of the request callbacks
            // dismisses it.
            prgDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
            prgDialog.setIndeterminate(false);
            prgDialog.setCancelable(false);

            prgDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Only builds and enqueues the request. Volley performs it on its own threads, so this
            // returns at once and onPostExecute runs before any reply arrives.
            requestQueue = Utility.getRequestQueue(getActivity());

            final String Request_Leave_Url = Constants.LEAVEREQUEST_URL;
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    Request_Leave_Url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // A reply is only logged; the form keeps its values.
                            prgDialog.dismiss();
                            Log.d("Response", response);

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            prgDialog.dismiss();
                            // Any Volley error, whether network or server status, shows the same
                            // message.
                            Utility.display(getContext(), " Service Down ,Please, Try Again Later ");
                            Log.d("ERROR", "error => " + error.toString());
                        }
                    }
            ) {

                // The form values are sent as HTTP headers built here. Volley calls this when it
                // performs the request, so the fields hold whatever the last submit stored. The
                // email comes from the "Login" shared preferences.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {

                    String emailId = SPHelper.getFromSP(getContext(), "Login", "email");
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("email", emailId);
                    params.put("leavetype", LeaveType);
                    params.put("halffull", halffull);
                    params.put("leavefromdate", fromDt);
                    params.put("leavetodate", toDt);
                    params.put("reason", ResonForLv);
                    params.put("approveremail", MgrEmail);
                    params.put("alternateemail", altMail);
                    // The two leave counts are always sent empty and leavestatus is always the
                    // fixed "APPROVED".
                    params.put("totalleaves", "");
                    params.put("numofleaves", "");
                    params.put("leavestatus", "APPROVED");

                    return params;
                }


            };
            requestQueue.add(stringRequest);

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
     * Without a network, nothing is queued and only the NO_INTERNET message is shown.
     */
    private void servicecall() {
        if (Utility.isNetworkAvailable(getContext())) {
            new LeaveRequestASy().execute();
        } else {
            Utility.display(getActivity(), Constants.NO_INTERNET);
        }
    }

    /**
     * Returns false with a toast only when toDt parses to an earlier day than fromDt. For example,
     * from "10-5-" and to "9-5-" in the same year compare negative. Equal dates pass, and a parse
     * failure is logged and still returns true.
     */
    private boolean chkdates(String dateFormat) {
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(dateFormat);
        Date date1 = null, date2 = null;

        try {
            date1 = sdf.parse(fromDt);
            date2 = sdf.parse(toDt);
            if (date2.compareTo(date1) >= 0) {
                Log.d("dateR", " " + date2.compareTo(date1));
            } else {
                Toast.makeText(getContext(), "Please, select correct Dates", Toast.LENGTH_LONG).show();
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return true;


    }
}
