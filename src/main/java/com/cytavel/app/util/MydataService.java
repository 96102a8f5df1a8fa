/*
 * Constructing a MydataService checks connectivity and, if a network is up, enqueues a GET to
 * MYDATA_URL that carries the stored email as a header. The response is parsed on arrival: the
 * first array element's empId and username go into static fields and into preferences. getnameId
 * reads those statics. Because the request is asynchronous, calling getnameId right after
 * construction can return nulls or an earlier response's values.
 */
package com.cytavel.app.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MydataService {

    RequestQueue requestQueue;
    Context contextt;

    /**
     * Static, so every instance shares the most recently parsed values; both stay null until the
     * first successful parse.
     */
    static String uname, empid;
    private ProgressDialog prgDialog;

    public void serviceCalll(Context context) {
        if (Utility.isNetworkAvailable(context)) {
            // Stored only on the online path; the header builder, the parser and the error toast
            // all use it later.
            contextt = context;

            new MyDataASy().execute();
        } else {
            Utility.display(context, Constants.NO_INTERNET);
        }
    }


    /**
     * Construction alone starts the request; callers make no further call.
     */
    public MydataService(Context context) {
        serviceCalll(context);
    }


    public class MyDataASy extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            requestQueue = Utility.getRequestQueue(contextt);

            // A GET, despite the variable name; no request body is sent.
            StringRequest postRequest = new StringRequest(Request.Method.GET,
                    Constants.MYDATA_URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {

                        Log.d("Response mydata", response);
                        _parseJSON(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.d("ERROR", "error => " + error.toString());
                            Utility.display(contextt, " Service Down ,Please, Try Again Later ");
                        }
                    }
            ) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {

                    String email = SPHelper.getFromSP(contextt, Constants.MyPREFERENCES, Constants.USERMAIL);
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put(Constants.USERMAIL, email);
                    return headers;
                }
            };


            requestQueue.add(postRequest);
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            super.onPostExecute(aVoid);

        }
    }


    /**
     * Expects a JSON array whose first object holds empId and username. For example, a response of
     * [{"empId":"E1","username":"Ann"}] sets empid to "E1" and uname to "Ann" and stores them
     * under the keys empId and uname. A response containing "Unauthorized user" is skipped without
     * a message. Bad JSON, an empty array or a missing key is caught here and shown as a
     * service-down toast, so the declared JSONException never reaches the caller.
     */
    private void _parseJSON(String s) throws JSONException {
        try {
            if (s != null && !s.contains("Unauthorized user")) {
                JSONArray jsonArray = null;

                jsonArray = new JSONArray(s);

                JSONObject jsonObject = jsonArray.getJSONObject(0);

                empid = jsonObject.getString("empId");
                uname = jsonObject.getString("username");

                SPHelper.setValueToPrefs(contextt, Constants.MyPREFERENCES, Constants.USERNAME, uname);
                SPHelper.setValueToPrefs(contextt, Constants.MyPREFERENCES, Constants.USERID, empid);


            }
        } catch (Exception e) {
            Log.e("Error:", e.toString());
            Utility.display(contextt, " Service Down ,Please, Try Again Later ");
        }
    }

    /**
     * Index 0 is the name and index 1 is the employee id; both entries are null until a response
     * has been parsed.
     */
    public ArrayList<String> getnameId() {
        ArrayList<String> array = new ArrayList<>();
        array.add(uname);
        array.add(empid);

        return array;
    }

}
