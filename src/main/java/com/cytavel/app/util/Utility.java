/*
 * Static helpers for networking, user messages, permissions, logging and string checks.
 * getRequestQueue hands out one lazily created Volley queue that MydataService enqueues onto,
 * isNetworkAvailable gates that service's request, and display shows its toasts. getUname and
 * geteMpId read back the name and employee id that MydataService stores in preferences, so they
 * return fresh values only after a successful response.
 */
package com.cytavel.app.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class Utility {
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    /**
     * Lazily created and shared by every caller of getRequestQueue; guarded by that method's
     * class-level lock.
     */
    private static RequestQueue requestQueue;

    // One request queue for the whole app, so that its worker threads are started once
    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            // The application context is used so the long-lived queue never keeps an Activity
            // alive.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * ConnectivityManager is queried only if ACCESS_NETWORK_STATE or INTERNET is granted.
     * Otherwise activeNetwork stays null and the result is false, the same as being offline.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo activeNetwork = null;
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(context, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            activeNetwork = connectivityManager.getActiveNetworkInfo();
        }
        return activeNetwork != null && activeNetwork.isConnected();


    }

    /**
     * Any exception from building or showing the toast is ignored, so callers never see a failure
     * from this method.
     */
    public static void display(Context context, String display_Msg) {

        try {
            Toast toast = Toast.makeText(context, display_Msg, Toast.LENGTH_LONG);
            toast.show();
        } catch (Exception ex) {
        }

    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static boolean checkPermission(final Context context) {
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setCancelable(true);
                    builder.setTitle("Permission necessary");
                    builder.setMessage("External storage permission is necessary");
                    builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions((Activity) context,
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    ActivityCompat.requestPermissions((Activity) context,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                }
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }


    /**
     * Logs at error level, and only when neither tag nor message counts as empty under
     * isValueNullOrEmpty, so a message of "null" or "." is dropped.
     */
    public static void showLog(String tag, String message) {
        try {
            if (!isValueNullOrEmpty(tag) && !isValueNullOrEmpty(message)) {
                Log.e(tag, message);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Treats null, "", "." and the literal text "null" as empty. Whitespace is not trimmed, so " "
     * returns false.
     */
    public static boolean isValueNullOrEmpty(String value) {
        if (value == null || value.equals(null) || value.equals("")
                || value.equals(".") || value.equals("null")) {
            return true;
        } else
            return false;
    }

    /**
     * True for "0", "00", "000", "0000" or any blank or whitespace-only text; "00000" returns
     * false. The value must not be null, since equals is called on it.
     */
    public static boolean isValueZero(String value) {
        if (value.equals("0") || value.equals("00") || value.equals("000") || value.equals("0000") || value.trim().length() == 0) {
            return true;
        } else
            return false;
    }

    /**
     * Returns null when there is no context or the id is -1, instead of asking Resources.
     */
    public static String getResourcesString(Context context, int resourceId) {
        if (context != null && resourceId != -1) {
            return context.getResources().getString(resourceId);
        } else
            return null;
    }

    /**
     * Reads the username stored by MydataService._parseJSON.
     */
    public static String getUname(Context context) {
        String uname = SPHelper.getFromSP(context, Constants.MyPREFERENCES, Constants.USERNAME);
        return uname;
    }

    /**
     * Reads the employee id stored by MydataService._parseJSON.
     */
    public static String geteMpId(Context context) {
        String empId = SPHelper.getFromSP(context, Constants.MyPREFERENCES, Constants.USERID);
        return empId;
    }


}
