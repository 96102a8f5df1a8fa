/*
 * Provides the Innovation page shown inside the Customer Engineering pager. onCreateView only
 * inflates the ce_innovation layout. servicecall checks the network and runs MyTrainingASy, which
 * shows a progress dialog and queues a Volley GET carrying the stored email as a header. The
 * response callback parses a JSON array of training records into three parallel lists and hands
 * them to Adapter_myTraining for display. The menu click handler swaps the whole content frame
 * without recording a back-stack entry.
 */
package com.cytavel.app.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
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

public class CEInnovation extends Fragment implements View.OnClickListener{

    /**
     * The request queue, dialog, adapter and views are shared between the task's callbacks and
     * _parseJSON.
     */
    RequestQueue requestQueue;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView recyclerView;
    private ProgressDialog prgDialog;
    LinearLayout ll_main;
    Profile_Response profileResponse;
    ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ce_innovation,container,false);
        return view;
    }

    /**
     * Unlike the section screens, this handler's callFragment adds no back-stack entry, so after a
     * switch Back does not return to this page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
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
            case R.id.ll_home:
                callFragment(new HomeFragment());
                break;
        }
    }

    private void callFragment(Fragment fragment){
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.frame, fragment);
        ft.commit();
    }
    /**
     * When the device is offline, only the NO_INTERNET message appears; no task starts and no
     * dialog opens.
     */
    private void servicecall(){
        if(Utility.isNetworkAvailable(getContext())) {
            // A fresh task is created on each call because an AsyncTask instance can be executed
            // only once.
            CEInnovation.MyTrainingASy myTrainingASy = new CEInnovation.MyTrainingASy();
            myTrainingASy.execute();
        }else{
            Utility.display(getActivity(), Constants.NO_INTERNET);
        }
    }

    /**
     * The work is split between threads: the dialog is shown on the main thread before the task
     * runs, the request is queued in the background, and the outcome arrives through Volley's
     * listeners.
     */
    public class MyTrainingASy extends AsyncTask<Void,Integer,Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Not cancelable, so the user cannot dismiss it; it is dismissed when the answer or the error arrives.
            prgDialog=new ProgressDialog(getActivity(),R.style.MyTheme);
            prgDialog.setIndeterminate(false);
            prgDialog.setCancelable(false);
            prgDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Every run of the task uses the app's one request queue.
            requestQueue= Utility.getRequestQueue(getActivity());
            String url = "https://203.0.113.10:8857/mobileapp/user/trainingattendence.html";
            // Volley performs the request on its own threads and posts the listener calls to the
            // main thread, so doInBackground returns right after queueing and onPostExecute can
            // run before the answer arrives.
            StringRequest postRequest = new StringRequest(Request.Method.GET,
                    url,
                    new Response.Listener<String>()
                    {
                        @Override
                        public void onResponse(String response) {
                            // Dismissing before parsing closes the dialog even when the body turns
                            // out to be unusable.
                            prgDialog.dismiss();
                            Log.d( "Response leaveBalance", response );
                            try {
                                _parseJSON(response);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener()
                    {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Any exception thrown while logging or showing the message is
                            // swallowed, so the callback always ends normally.
                            prgDialog.dismiss();
                            try {
                                Log.d("ERROR", "error => " + error.toString());
                                Utility.display(getContext(), " Service Down ,Please, Try Again Later ");
                            } catch (Exception u) {
                            }
                        }
                    }
            ) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    String email = SPHelper.getFromSP(getContext(),"Login","email");
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("email", email);
                    return params;
                }
            };
            requestQueue.add(postRequest);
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
    private void _parseJSON(String response) throws JSONException {
        // A body containing "Invalid email" is treated as a rejected request: a message is shown
        // and nothing on screen changes.
        if (response.contains("Invalid email") || response == null) {
            Utility.display(getContext(),"Your request is not processed");
            return;
        }else {
            try {
                // The body must be a top-level JSON array; any other text throws here, the inner
                // catch prints it, and no adapter is set.
                JSONArray jsonArray = new JSONArray(response);
                ArrayList<String> arrTopic = new ArrayList<>();
                ArrayList<String> arrDate = new ArrayList<>();
                ArrayList<String> arrStatus = new ArrayList<>();

                if (jsonArray != null) {
                    // Each element needs all three keys. A missing key makes getString throw,
                    // which ends the loop and drops the partial lists. For example, one object
                    // with trainingtopicname, status and trainingdate yields one row.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String Topic = jsonObject.getString("trainingtopicname");
                        arrTopic.add(Topic);
                        String Status=jsonObject.getString("status");
                        arrStatus.add(Status);
                        String Date=jsonObject.getString("trainingdate");
                        arrDate.add(Date);
                    }
                    // The three lists grow in step, so index i in each refers to the same record.
                    // A new adapter replaces any earlier one, and the main layout is revealed
                    // while the progress bar is hidden.
                    mAdapter = new CEInnovation.Adapter_myTraining(arrTopic,arrDate,arrStatus);
                    recyclerView.setAdapter(mAdapter);
                    ll_main.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps the caller's three lists as passed in (the field initializers are replaced by the
     * constructor), with row i drawn from index i of each.
     */
    public class Adapter_myTraining extends RecyclerView.Adapter<Adapter_myTraining.ViewHolder>{
        ArrayList<String> arrTopic = new ArrayList<>();
        ArrayList<String> arrDate = new ArrayList<>();
        ArrayList<String> arrStatus = new ArrayList<>();

        public Adapter_myTraining(ArrayList<String> arrTopic,ArrayList<String> arrDate, ArrayList<String> arrStatus){
            this.arrTopic =arrTopic;
            this.arrDate =arrDate;
            this.arrStatus =arrStatus;
        }
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating against the parent without attaching lets the row use the parent's layout
            // params, while RecyclerView attaches the row itself.
            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mytraining_cell,parent,false);
            ViewHolder viewHolder = new ViewHolder(convertView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(CEInnovation.Adapter_myTraining.ViewHolder viewholder, int position) {
            // The table heading inside the row layout is shown for the first row.
            if(position==0){viewholder.llHeading.setVisibility(View.VISIBLE);}
            // If the date or status list is shorter than the topic list, get throws and the
            // exception is printed here; fields set before the failure keep their new text.
            try{
                viewholder.tvtopic.setText(arrTopic.get(position));
                viewholder.tvDate.setText(arrDate.get(position));
                viewholder.tvStatus.setText(arrStatus.get(position));
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            Log.d("items ","size"+arrTopic.size());
            if(arrTopic.size()>0){
                return arrTopic.size();
            }
            return 0;
        }


        /**
         * Views are looked up once per inflated row, so binding does not repeat findViewById.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tvtopic,tvDate,tvStatus,tvDuration;
            public View layout;
            public LinearLayout llHeading;

            public ViewHolder(@NonNull View itemLayoutView) {
                super(itemLayoutView);

                tvtopic =  (TextView) itemLayoutView.findViewById(R.id.tvTopic);
                tvDate =  (TextView) itemLayoutView.findViewById(R.id.tvDt);
                tvStatus = (TextView) itemLayoutView.findViewById(R.id.tvstatus);
                llHeading = (LinearLayout)itemLayoutView.findViewById(R.id.lltable);
                layout = itemLayoutView;
            }
        }
    }
}
