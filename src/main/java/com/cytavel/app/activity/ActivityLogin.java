/*
 * Collects a company email address, checks it on the device and then asks a remote
 * login-validation service whether it may sign in. A click on the login button runs the empty and
 * domain checks, copies the text into emailtext and starts UserLoginTask, which shows a blocking
 * progress dialog and queues a Volley POST carrying that address as a header. The Volley listeners
 * dismiss the dialog. A successful response goes to _parseJSON, which on StatusCode "200" saves
 * the returned email and replaces this screen with MainActivity.
 */
package com.cytavel.app.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.cytavel.app.R;
import com.cytavel.app.model.LoginRequest;
import com.cytavel.app.model.Login_Response;
import com.cytavel.app.util.Constants;
import com.cytavel.app.util.SPHelper;
import com.cytavel.app.util.Utility;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityLogin extends AppCompatActivity implements View.OnClickListener {

    //layout
    Button login;
    EditText email;
    TextView account_text;
    TextView forgot_text;
    EditText ph_number_textfield;

    TextView emailerr, passwrderr;
    /**
     * Shared between onClick, which sets it just before the task starts, and getHeaders, which
     * reads it when Volley builds the request.
     */
    String emailtext;

    RequestQueue requestQueue;
    LoginRequest loginRequest;
    /**
     * Created in onPreExecute and dismissed by whichever Volley listener fires, so it stays up for
     * the whole network round trip.
     */
    private ProgressDialog prgDialog;
    Gson gson;

    Login_Response loginResponse;

    private Button btnVerify;
    private EditText edtOtpCode;
    public Dialog mOtpDialog;

    String ph_number;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        //id's
        login = findViewById(R.id.login_button);
        login.setOnClickListener(this);

        account_text =  findViewById(R.id.account_text);
        forgot_text =  findViewById(R.id.forgot_text);

        email = (EditText) findViewById(R.id.login_email_textfield);

        ph_number_textfield = (EditText) findViewById(R.id.ph_number_textfield);

        // Read once at creation; onClick overwrites it before any request uses it.
        emailtext = email.getText().toString().trim();

        ph_number =   ph_number_textfield.getText().toString().trim();
        emailerr = (TextView) findViewById(R.id.emailerr);

        passwrderr = (TextView) findViewById(R.id.pwderr);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_button:

                Log.v("VT","==="+email.getEditableText().toString().trim());
                // Checks run in order: empty first, then domain; only text passing both reaches
                // the network. The domain test is a substring match, so the domain may appear
                // anywhere in the trimmed text.
                if (email.getEditableText().toString().trim().equals("")) {

                    Toast.makeText(ActivityLogin.this,getResources().getString(R.string.enterEmailID),Toast.LENGTH_SHORT).show();
                }
                else if (!email.getEditableText().toString().trim().contains("@company.example")){

                    Toast.makeText(ActivityLogin.this, getResources().getString(R.string.validEmailID), Toast.LENGTH_SHORT).show();
                }
                else {

                    // The header value is the untrimmed text, while both checks above used the
                    // trimmed text.
                    emailtext = email.getText().toString();


                    // When offline only the NO_INTERNET message is shown and no dialog or request
                    // is started.
                    if (Utility.isNetworkAvailable(ActivityLogin.this)) {
                        new UserLoginTask().execute();}
                    else {
                        Utility.display(getApplicationContext(), Constants.NO_INTERNET);
                    }
                }

                break;
        }

    }

    public class UserLoginTask extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the user cannot dismiss it; only the response or error listener
            // closes it.
            prgDialog = new ProgressDialog(ActivityLogin.this,R.style.MyTheme);
            prgDialog.setIndeterminate(false);
            prgDialog.setCancelable(false);
            prgDialog.show();

        }

        @Override
        protected Void doInBackground(Void... params) {

            // Only queues the request and returns at once. Volley runs it on its own threads and
            // delivers the listeners on the main thread, so onPostExecute can finish before any
            // response arrives.
            requestQueue = Utility.getRequestQueue(ActivityLogin.this);
            String URL = "https://203.0.113.10:8856/CompanyApp/user/loginvalidation";

            StringRequest stringRequest = new StringRequest
                    (Request.Method.POST, URL, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("Response", response);
                            prgDialog.dismiss();
                            // Runs on the main thread, which lets _parseJSON show toasts and start
                            // activities directly.
                            _parseJSON(response);

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.d("ERROR","error => "+error.toString());
                            // Reached on connection failures and on non-success HTTP statuses; the
                            // dialog is closed before the message is shown.
                            prgDialog.dismiss();
                            Utility.display(ActivityLogin.this, " Service Down ,Please, Try Again Later ");
                        }})
            {
                // The login e-mail is sent as a request header
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("email",emailtext);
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

    //Parsing Login JSON Format

    private void _parseJSON(String responseJSON) {

        // A null response does nothing further; the dialog was already dismissed by the listener.
        if (responseJSON != null) {

            try {

                JSONObject jsonResponse = new JSONObject(responseJSON);

                // optString yields an empty string for a missing key, so a body without StatusCode
                // falls into the else branch rather than throwing.
                String status = jsonResponse.optString("Status");
                String statusCode = jsonResponse.optString("StatusCode");
                String email = jsonResponse.optString("email");

                // Success depends only on StatusCode being the string "200"; Status is kept in the
                // response object but not checked.
                if (statusCode.equals("200")) {

                    loginResponse = new Login_Response(status,statusCode,email);

                    // Saves the email returned by the server, not the typed one, through SPHelper
                    // under "Login" and "email".
                    SPHelper.setValueToPrefs(ActivityLogin.this, "Login", "email", loginResponse.getEmail());
                    Intent i = new Intent(ActivityLogin.this, MainActivity.class);
                    startActivity(i);

                    // Finishing removes the login screen, so Back from MainActivity does not
                    // return here.
                    finish();

                } else {

                    Toast.makeText(ActivityLogin.this, "Please enter valid company mailId.", Toast.LENGTH_LONG).show();

                }


            } catch (JSONException e) {
                // Reached when the body is not valid JSON, for example an HTML error page.
                Utility.display(ActivityLogin.this, " Service Down ,Please, Try Again Later ");
            }
        }
    }

}
