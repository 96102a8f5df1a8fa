/*
 * Shows the signed-in employee's profile, the leave balance for the current quarter and a circular
 * profile picture, and switches to sibling screens from a row of links. onCreateView binds the
 * views and calls servicecall, which starts two AsyncTasks. Each task only queues a Volley GET
 * that carries the stored login email as a header, and the responses go to _parseJSON and
 * _parseJSONLeave, which fill the shared TextView fields. Tapping the thumbnail checks permissions
 * and opens a camera-or-gallery dialog, and the chosen picture comes back through
 * onActivityResult; camera shots pass through a crop step first. Each accepted picture is made
 * circular, shown and saved to a private file, which loadImageFromStorage reads back after the
 * profile loads.
 */
package com.cytavel.app.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.cytavel.app.R;
import com.cytavel.app.activity.MainActivity;
import com.cytavel.app.util.Constants;
import com.cytavel.app.util.SPHelper;
import com.cytavel.app.util.Utility;
import com.cytavel.app.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class is the click listener for all seven navigation rows and for the thumbnail, so onClick
 * dispatches on the view id.
 */
public class MyDataFragment extends Fragment implements View.OnClickListener {
    /**
     * Value views filled by _parseJSON and _parseJSONLeave. They are bound in onCreateView before
     * servicecall runs, because the Volley listeners write into them directly.
     */
    TextView tvName, tvDesig, tvJonDt, tvMail, tvEmpId, tvTotExp, tvVTexp, tvClientExp, tvPrimarySkl;
    TextView tvSecSkill, tvLoc, tvMobN, tvEmrNo, tvAdd, tvAssesment, tvNodata,tvGender,tvfathName,tvDOB;
    ImageView ivThumbNail;
    TextView tvDepartMnt,tvMgr;
    TextView tvLvBalnce;
    ProgressBar pb;
    double lvbal=0;
    /**
     * Non-cancelable dialog that MyDataASy shows before the profile request. Either of that task's
     * Volley listeners dismisses it.
     */
    private ProgressDialog prgDialog;
    /**
     * Shared by both AsyncTasks. Each one overwrites it with Utility.getRequestQueue before adding
     * its own request.
     */
    RequestQueue requestQueue;
    LinearLayout ll_myDataN;
    /**
     * Navigation rows, plus the profile rows that _parseJSON sets to GONE when the matching value
     * is empty or null.
     */
    LinearLayout ll_home, ll_cc, ll_ce, ll_hr, ll_ta, ll_it, ll_supp,llImgThumbNail,llEmpid,llMailId,llGender,llFatherNm,llDOB,
            llMobNo,llAddress,llLocation,llDofJoin;
    /**
     * Request codes passed to startActivityForResult. onActivityResult uses them to tell gallery,
     * camera and crop results apart, so the three values must stay distinct.
     */
    private static final int RESULT_LOAD_IMAGE = 2017;
    private static final int CAMERA_PIC_REQUEST = 2016;// is identifeir to camera pick
    private static final int PIC_CROP = 2018;
    /**
     * Kept in a field so each option's listener can dismiss the dialog after launching its intent.
     */
    Dialog imageSelectorDialog;
    /**
     * Created by takeImageFromCamera before the camera starts, and the camera writes the photo
     * there. onActivityResult later hands it to performCrop, so it must stay set until the result
     * returns.
     */
    Uri cameraImageUri;
    /**
     * Path of the last chosen image. The gallery branch sets it from the DATA column, and the crop
     * branch sets it from getRealPathFromURI.
     */
    String picturePath;
    /**
     * Binds every view, puts the stored name and employee id into the header, then starts the
     * network calls. servicecall comes last because its responses write into the fields bound
     * above.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.activity_about_me_new, container, false);
        MainActivity.setTitle("My Profile");
        MainActivity.setTextSize(14);
        String empId = Utility.geteMpId(getActivity());
        String uname = Utility.getUname(getActivity());
        TextView tvNameId = (TextView)view.findViewById(R.id.tvNameId);
        // The header is set only when both stored values exist. For example, uname "Ann" and empId
        // "101" give "Ann 101".
        if (empId != null && uname != null) {
            tvNameId.setText(uname + " " + empId);
        }
        ll_home=(LinearLayout)view.findViewById(R.id.ll_home);
        ll_cc=(LinearLayout)view.findViewById(R.id.ll_cc);
        ll_ce=(LinearLayout)view.findViewById(R.id.ll_ce);
        ll_hr=(LinearLayout)view.findViewById(R.id.ll_hr);
        ll_ta=(LinearLayout)view.findViewById(R.id.ll_ta);
        ll_it=(LinearLayout)view.findViewById(R.id.ll_it);
        // The ll_fmg row is held in ll_supp, and onClick opens the support screen for it.
        ll_supp=(LinearLayout)view.findViewById(R.id.ll_fmg);
        ll_myDataN=(LinearLayout)view.findViewById(R.id.llMydat);
        ll_home.setOnClickListener(this);
        ll_cc.setOnClickListener(this);
        ll_ce.setOnClickListener(this);
        ll_hr.setOnClickListener(this);
        ll_ta.setOnClickListener(this);
        ll_it.setOnClickListener(this);
        ll_supp.setOnClickListener(this);

        //for setvisibility
         llEmpid= (LinearLayout) view.findViewById(R.id.llEmpid);
         llMailId= (LinearLayout) view.findViewById(R.id.llMailId);
         llFatherNm=(LinearLayout)view.findViewById(R.id.llFatherName);
         llGender=(LinearLayout)view.findViewById(R.id.llGender);
         llDOB=(LinearLayout)view.findViewById(R.id.llDOB);
         llMobNo=(LinearLayout)view.findViewById(R.id.llMob);
         llAddress=(LinearLayout)view.findViewById(R.id.llAddress);
         llLocation=(LinearLayout)view.findViewById(R.id.llLocation);
         llDofJoin=(LinearLayout)view.findViewById(R.id.llJoinDate);

        tvName = (TextView) view.findViewById(R.id.tvName);
        tvEmpId = (TextView) view.findViewById(R.id.tvEmpid);
        tvDesig = (TextView) view.findViewById(R.id.tvDesig);
        tvJonDt = (TextView) view.findViewById(R.id.tvJdate);
        tvMail = (TextView) view.findViewById(R.id.tvMail);
        tvTotExp = (TextView) view.findViewById(R.id.tvTotalExp);
        tvVTexp = (TextView) view.findViewById(R.id.tvVTExp);
        tvClientExp = (TextView) view.findViewById(R.id.tvExpClient);
        tvPrimarySkl = (TextView) view.findViewById(R.id.tvPriSkills);
        tvSecSkill = (TextView) view.findViewById(R.id.tvSecSkills);
        tvLoc = (TextView) view.findViewById(R.id.tvLoc);
        tvMobN = (TextView) view.findViewById(R.id.tvMob);
        tvEmrNo = (TextView) view.findViewById(R.id.tvEmerNo);
        tvAdd = (TextView) view.findViewById(R.id.tvAddress);
        tvAssesment = (TextView) view.findViewById(R.id.tvAssesment);
        tvNodata = (TextView) view.findViewById(R.id.tvNoData);
        tvGender=(TextView)view.findViewById(R.id.tvGender);
        tvfathName=(TextView)view.findViewById(R.id.tvFthName);
        tvDOB=(TextView)view.findViewById(R.id.tvDob);
        tvMgr=(TextView)view.findViewById(R.id.tvMgr);
        tvDepartMnt=(TextView)view.findViewById(R.id.tvDeprt);
        tvLvBalnce=(TextView)view.findViewById(R.id.tvlvBalce);

        ivThumbNail=(ImageView)view.findViewById(R.id.ivimg_thumbnail);
        // The thumbnail shares this listener, and onClick routes it through the permission check
        // to the image selector.
        ivThumbNail.setOnClickListener(this);
        pb=(ProgressBar)view.findViewById(R.id.pbMydata);
        servicecall();
        return view;
    }
    /**
     * Each navigation row builds a new fragment and swaps it in through callFragment. The
     * thumbnail case opens the image selector only when permissions allow it.
     */
    @Override
    public void onClick(View view) {
        Fragment frg=null;
        switch (view.getId()) {
            case R.id.ll_home:
                frg = new HomeFragment();
                callFragment(frg);
                break;
            case R.id.ll_cc:
                frg = new CCFragment();
                callFragment(frg);
                break;
            case R.id.ll_ce:
                frg = new CEFragment();
                callFragment(frg);
                break;
            case R.id.ll_hr:
                frg = new HRFragment();
                callFragment(frg);
                break;
            case R.id.ll_ta:
                frg = new TAFragment();
                callFragment(frg);
                break;
            case R.id.ll_it:
                frg = new ITFragment();
                callFragment(frg);
                break;
            case R.id.ll_fmg:
                frg = new ITsupportFragment();
                callFragment(frg);
                break;
            case R.id.ivimg_thumbnail:
                // On API 23 and later, storage is checked before camera and the first missing
                // permission sets the message. Neither permission is requested at runtime; instead
                // the user is sent to the app's settings screen. Older versions grant permissions
                // at install, so the dialog opens directly.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    int hasW = getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (hasW == PackageManager.PERMISSION_GRANTED) {
                        int cameraState = getActivity().checkSelfPermission(Manifest.permission.CAMERA);
                        if (cameraState == PackageManager.PERMISSION_GRANTED) {
                            initImageSelectorDialog();
                        } else
                            SetPhonePermission("Camera permission are not enabled");
                    } else {
                        SetPhonePermission("Storage permission are not enabled");
                    }
                } else {
                    initImageSelectorDialog();
                }

                break;
        }

    }

    /**
     * Replaces whatever occupies R.id.frame with the given fragment. The transaction is committed
     * without being added to the back stack.
     */
    @SuppressLint("ResourceType")
    private void callFragment(Fragment frg) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.frame, frg);
        ft.commit();
    }
    /**
     * Starts the profile and leave-balance tasks only when Utility reports a network; otherwise it
     * shows the no-internet message. The spinner is hidden whenever no response will arrive to
     * hide it, including when execute itself throws.
     */
    private void servicecall(){
            if (Utility.isNetworkAvailable(getContext())) {
                try {
                new MyDataASy().execute();
                new LeaveBalanceASyNew().execute();
                }catch (Exception e){
                    if(pb != null) {
                        pb.setVisibility(View.GONE);
                    }
                }
            }else{
                Utility.display(getActivity(), Constants.NO_INTERNET);
                if(pb != null) {
                    pb.setVisibility(View.GONE);
                }
            }
    }

    /**
     * doInBackground only queues a Volley request and returns at once, so onPostExecute runs
     * before any reply. The real work happens in the listeners, which Volley calls on the main
     * thread and which may therefore touch views.
     */
    public class MyDataASy extends AsyncTask<Void, Integer, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new dialog is created on every run, so each execute relies on one of the listeners
            // to dismiss it. Cancelling is turned off, so the user cannot close it.
            prgDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
            prgDialog.setIndeterminate(false);
            prgDialog.setCancelable(false);
            prgDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Writes the queue into the shared field that LeaveBalanceASyNew also overwrites.
            requestQueue = Utility.getRequestQueue(getActivity());
            String url = "https://203.0.113.10:8857/EmployeeApp/user/mydata.html";
            StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // The dialog is dismissed before parsing, so the screen is unblocked
                            // even if parsing fails.
                            prgDialog.dismiss();
                            Log.d("Response mydata", response);
                            try {
                                // _parseJSON catches its own exceptions internally. This catch
                                // exists only because of the method's declared throws clause.
                                _parseJSON(response);

                            } catch (JSONException e) {
                                e.printStackTrace();

                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            prgDialog.dismiss();
                            Log.d("ERROR", "error => " + error.toString());
                            Utility.display(getActivity(), " Service Down ,Please, Try Again Later ");
                        }
                    }
            ) {
                // Volley calls this when it sends the request, so the email read through SPHelper
                // from "Login"/"email" at that moment goes out as the "email" header.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    String loginMail = SPHelper.getFromSP(getContext(), "Login", "email");
                    Map<String, String> headers = new HashMap<>();
                    headers.put("email",loginMail );
                    return headers;
                }

            };
            requestQueue.add(postRequest);
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            prgDialog.dismiss();

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

    }

    //parse json,text json
    private void _parseJSON(String txt_response) throws JSONException {
        // Expects a JSON array whose first element holds the profile. A body containing
        // "Unauthorized user" instead shows tvNodata, hides the content and stops the spinner. Any
        // other exception in here is only logged.
        try {
            if (txt_response != null) {
                if (txt_response.contains("Unauthorized user")) {
                    tvNodata.setVisibility(View.VISIBLE);
                    ll_myDataN.setVisibility(View.INVISIBLE);
                    pb.setVisibility(View.GONE);
                } else {
                    JSONArray jarr = new JSONArray(txt_response);
                    JSONObject json = jarr.getJSONObject(0);
                    // Android's optString returns "" for a missing key and the text "null" for a
                    // JSON null. That is why these checks test both the length and
                    // contains("null").
                    String empId = json.optString("empId") + "";
                    if (empId != null && empId.length() > 0 && !empId.contains("null")) {
                        tvEmpId.setText(": " + json.optString("empId"));
                    } else {
                        llEmpid.setVisibility(View.GONE);
                    }
                    String jDate = json.optString("joindate") + "";
                    if (jDate != null && jDate.length() > 0 && !jDate.contains("null")) {
                        tvJonDt.setText(": " + json.optString("joindate"));
                    } else {
                        llDofJoin.setVisibility(View.GONE);
                    }
                    String name = json.optString("username") + "";
                    try{
                        // setCapsLetter turns "jOHN dOE" into "John Doe". An empty word produced
                        // by two adjacent spaces makes charAt(0) throw, and the catch then shows
                        // the name unchanged.
                        tvName.setText(setCapsLetter(name));
                    }catch (Exception e){
                        tvName.setText(name);
                    }

                    tvDesig.setText(": " + json.optString("designation"));
                    // Experience values are treated as whole months: "18" shows as ": 18 Months".
                    // A non-integer such as "1.5" fails parseInt and is shown as sent, with no
                    // unit. An empty or null value shows just ": ".
                    String vtexp = json.optString("vtexp") + "";
                    if (vtexp.contains("null") || vtexp == null || vtexp.length() == 0 || vtexp.isEmpty()) {
                        tvVTexp.setText(": ");
                    } else {
                        try {
                            int vt = Integer.parseInt(vtexp);
                            tvVTexp.setText(": " + vt + " Months");
                        } catch (Exception e) {
                            tvVTexp.setText(": " + json.optString("vtexp"));
                        }
                    }
                    String clientexp = json.optString("clientexp") + "";
                    if (clientexp.contains("null") || clientexp == null || clientexp.length() == 0 || clientexp.isEmpty()) {
                        tvClientExp.setText(": ");
                    } else {
                        try {
                            int ce = Integer.parseInt(clientexp);
                            tvClientExp.setText(": " + ce + " Months");
                        } catch (Exception e) {
                            tvClientExp.setText(": " + json.optString("clientexp"));
                        }
                    }
                    String totalExp = json.optString("totalexp") + "";
                    if ((totalExp.contains("null") || totalExp == null) || (totalExp.length() == 0 || totalExp.isEmpty())) {
                        tvTotExp.setText(": ");
                    } else {
                        try {
                            int T = Integer.parseInt(totalExp);
                            tvTotExp.setText(": " + T + " Months");
                        } catch (Exception e) {
                            tvTotExp.setText(": " + json.optString("totalexp"));
                        }
                    }
                    String location = json.optString("location") + "";
                    if (location != null && location.length() > 0 && !location.contains("null")) {
                        tvLoc.setText(": " + json.optString("location"));
                    } else {
                        // Here only the TextView is hidden, not the llLocation row.
                        tvLoc.setVisibility(View.GONE);
                    }
                    String mbl = json.optString("mobilenumber") + "";
                    if (mbl != null && mbl.length() > 0 && !mbl.contains("null")) {
                        tvMobN.setText(": " + json.optString("mobilenumber"));
                    } else {
                        llMobNo.setVisibility(View.GONE);
                    }
                    String address = json.optString("address") + "";
                    if (address != null && address.length() > 0 && !address.contains("null")) {
                        tvAdd.setText(": " + json.optString("address"));
                    } else {
                        llAddress.setVisibility(View.GONE);
                    }
                    String email = json.optString("emailId") + "";
                    if (email != null && email.length() > 0 && !email.contains("null")) {
                        tvMail.setText(": " + json.optString("emailId"));
                    } else {
                        llMailId.setVisibility(View.GONE);
                    }
                      tvEmrNo.setText(": " + json.optString("emergencynumber"));
                      // The profilepic value fills the date-of-birth view, and llDOB is hidden
                      // when that value is empty or null.
                      String dob = json.optString("profilepic") + "";
                    if (dob != null && dob.length() > 0 && !dob.contains("null")) {
                        tvDOB.setText(": " + json.optString("profilepic"));
                    } else {
                        llDOB.setVisibility(View.GONE);
                    }
                    tvDepartMnt.setText(": " + json.optString("customer"));
                      String skill1 = json.optString("primaryskill");
                      String secSkill = json.optString("secondaryskill");
                      String assess = json.optString("assessmentmarks");
                      String manager=json.optString("manager");

                    // A missing manager shows a dash placeholder instead of hiding the row.
                    if(manager!=null&&manager.length()>0&&!manager.contains("null")){
                        tvMgr.setText(": "+manager);
                    }
                    else
                    {
                        tvMgr.setText(":   -  ");

                    }
                // The spinner stops and the content is revealed only once the fields above are
                // set. An exception earlier in the method skips both steps.
                pb.setVisibility(View.GONE);
                    ll_myDataN.setVisibility(View.VISIBLE);
                    if (skill1 != null && skill1.length() > 0) {
                        tvPrimarySkl.setText(": " + skill1);
                    } else {
                        tvPrimarySkl.setVisibility(View.GONE);
                    }
                    // secondaryskill fills tvGender and assessmentmarks fills tvfathName. Each
                    // hides its row when the value is empty or contains "null".
                    if (secSkill != null && secSkill.length() > 0&&!secSkill.contains("null")) {
                        tvGender.setText(": " + secSkill);
                    }
                    else {
                        llGender.setVisibility(View.GONE);
                    }
                    if (assess != null && assess.length() > 0&&!assess.contains("null")) {
                        tvfathName.setText(": " + assess);
                    } else {
                        llFatherNm.setVisibility(View.GONE);
                    }
                    // Called last, so the saved picture replaces the thumbnail only after a
                    // profile has parsed successfully.
                    loadImageFromStorage();
                }
            }
        } catch (Exception e) {
            Log.e("Error:", e.toString());
        }

    }

    /**
     * Shows the reason, then opens the system details page for this app, using a package URI built
     * from its package name. FLAG_ACTIVITY_NEW_TASK launches that page in its own task.
     */
    private void SetPhonePermission(String txt) {
        Utility.display(getContext(), txt);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Builds an untitled dialog from capture_image_selector. Each option launches its intent and
     * then dismisses the dialog, and a touch outside closes it without a choice.
     */
    public void initImageSelectorDialog() {
        imageSelectorDialog = new Dialog(getActivity());
        imageSelectorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        imageSelectorDialog.setCanceledOnTouchOutside(true);
        View v = getLayoutInflater().inflate(R.layout.capture_image_selector, null);
        View cameraLayout = v.findViewById(R.id.cameralayout);
        View galleryLayout = v.findViewById(R.id.gallerylayout);
        cameraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takeImageFromCamera();
                imageSelectorDialog.dismiss();
            }
        });
        galleryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takeImageFromGallery();
                imageSelectorDialog.dismiss();
            }
        });
        imageSelectorDialog.setContentView(v);
        imageSelectorDialog.show();

    }

    /**
     * On API 23 and later, shows a chooser over ACTION_GET_CONTENT and adds the MediaStore pick
     * intent as an extra option. Older versions go straight to the MediaStore picker. Both paths
     * return under RESULT_LOAD_IMAGE, and a failure to launch is only logged.
     */
    private void takeImageFromGallery() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            try {
                Intent intent_upload = new Intent(Intent.ACTION_GET_CONTENT);
                intent_upload.setType("image/*");
                Intent intent_galllry = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent_galllry.setType("image/*");
                Intent chooserIntent = Intent.createChooser(intent_upload, "Select Image");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{intent_galllry});
                startActivityForResult(chooserIntent, RESULT_LOAD_IMAGE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            try {
                Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, RESULT_LOAD_IMAGE);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Splits on single spaces, upper-cases each word's first letter and lower-cases the rest. If
     * the first word is empty, as with "" or " ann", it returns an empty string.
     */
    public String setCapsLetter(String text) {
        String[] words = text.split(" ");
        StringBuilder sb = new StringBuilder();
        if (words[0].length() > 0) {
            sb.append(Character.toUpperCase(words[0].charAt(0)) + words[0].subSequence(1, words[0].length()).toString().toLowerCase());
            for (int i = 1; i < words.length; i++) {
                sb.append(" ");
                sb.append(Character.toUpperCase(words[i].charAt(0)) + words[i].subSequence(1, words[i].length()).toString().toLowerCase());
            }
        }
        return sb.toString();
    }


    /**
     * Inserts an empty MediaStore row titled with the current time to get a content URI. That URI
     * is passed as EXTRA_OUTPUT so the camera saves the full photo there, and it is kept in
     * cameraImageUri for the result.
     */
    private void takeImageFromCamera() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE,"" + System.currentTimeMillis());
        values.put(MediaStore.Images.Media.DESCRIPTION,"From your Camera");
        cameraImageUri = getContext().getContentResolver().
                insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,cameraImageUri);
        startActivityForResult(cameraIntent, CAMERA_PIC_REQUEST);
    }

    /**
     * Handles three request codes. Gallery picks are decoded directly, camera captures are sent to
     * a crop activity, and crop results are decoded. Each accepted bitmap is made circular with
     * Utils.getCircleBitmap, shown in the thumbnail and passed to storeProfileImage.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == getActivity().RESULT_OK && null != intent) {
            if (intent != null) {
                Uri selectedImage = intent.getData();
                Log.e("selectedImage", "" + selectedImage);
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                // columnIndex stays -1 when the query returns no cursor or no DATA column, and
                // picturePath then keeps its earlier value. The bitmap is decoded from the URI
                // either way, so showing the image does not depend on that path.
                int columnIndex = cursor == null ? -1 : cursor.getColumnIndex(filePathColumn[0]);
                if (columnIndex != -1 && cursor.moveToFirst()) {
                    picturePath = cursor.getString(columnIndex);
                }
                try {
                    Bitmap mBitmap = getBitmapFromUri(selectedImage);
                    if (mBitmap != null) {
                        mBitmap=Utils.getCircleBitmap(mBitmap);
                        BitmapDrawable ob = new BitmapDrawable(mBitmap);
                        ivThumbNail.setImageDrawable(ob);
                        storeProfileImage(mBitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closing in finally releases the cursor even when decoding throws.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }

        } else if (requestCode == CAMERA_PIC_REQUEST &&  resultCode == getActivity().RESULT_OK) {
            try {
                // The camera wrote the photo to cameraImageUri, so cropping uses that field rather
                // than the returned intent.
                performCrop(cameraImageUri);
            }catch (Exception e){

            }

        } else if (requestCode == PIC_CROP && intent != null) {
            // A crop activity may return the bitmap in the "data" extra, as return-data requests,
            // or a URI in the intent. A bitmap from extras is inserted into MediaStore, so both
            // paths end with a URI whose file path can be looked up.
            try {
                Bitmap mBitmap;
                Uri selectedImage=null;
                if (intent != null) {
                    // get the returned data
                    Bundle extras = intent.getExtras();
                    // get the cropped bitmap
                    if(extras!=null){
                        mBitmap= extras.getParcelable("data");
                        selectedImage=getImageUri(getActivity().getApplicationContext(),mBitmap);
                    }else{
                        selectedImage=intent.getData();
                        mBitmap=getBitmapFromUri(selectedImage);
                    }
                    if(selectedImage!=null){
                        // The image is shown and stored only when a non-empty path was found and a
                        // bitmap was obtained.
                        picturePath=new File(getRealPathFromURI(selectedImage)).getAbsolutePath();
                        if(picturePath!=null && !picturePath.isEmpty() && mBitmap!=null){
                            mBitmap=Utils.getCircleBitmap(mBitmap);
                            BitmapDrawable ob = new BitmapDrawable(mBitmap);
                            ivThumbNail.setImageDrawable(ob);
                            storeProfileImage(mBitmap);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    //after camera capture the picture,crop it
    private void performCrop(Uri picUri) {
        // Decodes the captured photo, re-inserts it into MediaStore, and asks a crop activity for
        // a square 300 by 300 result returned inline as data. If decoding throws an IOException,
        // the original URI is cropped instead. Devices without a crop handler get a message.
        try {
            try {
                Bitmap thumbnail=getBitmapFromUri(picUri);
                picUri=getImageUri(getContext(),thumbnail);

            } catch (IOException e) {
                e.printStackTrace();
            }
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            cropIntent.setDataAndType(picUri, "image/*");
            cropIntent.putExtra("crop", "true");
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
            cropIntent.putExtra("outputX", 300);
            cropIntent.putExtra("outputY", 300);
            cropIntent.putExtra("return-data", true);
            startActivityForResult(cropIntent, PIC_CROP);
        } catch (ActivityNotFoundException anfe) {
            String errorMessage = "Whoops - your device doesn't support the crop action!";
            Utility.display(getActivity(),errorMessage);
        }
    }

    /**
     * Reads through a read-only file descriptor from the content resolver and closes it after
     * decoding. BitmapFactory returns null for data it cannot decode.
     */
    private Bitmap getBitmapFromUri(Uri uri) throws IOException {
        ParcelFileDescriptor parcelFileDescriptor = getActivity().getContentResolver().openFileDescriptor(uri, "r");
        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
        Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
        parcelFileDescriptor.close();
        return image;
    }

    /**
     * Saves the bitmap as a new MediaStore image titled "Title". It returns the content URI parsed
     * from the string that insertImage gives back.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // images folder
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);

        return Uri.parse(path);
    }

    /**
     * Reads the DATA column of the first row the resolver returns for the URI, which holds the
     * image's file path.
     */
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getActivity().getContentResolver().query(contentUri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        String path = cursor.getString(idx);
        cursor.close();
        return path;
    }

    /**
     * Writes the bitmap as PNG into the app-private directory imageDir under the fixed name
     * vtConnectprofile.jpg, so each new picture replaces the last. loadImageFromStorage opens the
     * same name, so the two must change together. On success it also passes the bitmap to
     * MainActivity.setProfileImg.
     */
    public void storeProfileImage(Bitmap bmp) {
        ContextWrapper cw = new ContextWrapper(getContext());
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        Utility.getUname(getActivity());
        File mypath = new File(directory, "" + "vtConnect" + "profile.jpg");

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            MainActivity.setProfileImg(bmp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads back the file that storeProfileImage writes; if it decodes, shows it and passes it to
     * MainActivity. When no picture has been saved yet, opening the file throws
     * FileNotFoundException, an IOException caught here, and the thumbnail is left as it was.
     */
    private void loadImageFromStorage() {
        try {
            ContextWrapper cw = new ContextWrapper(getContext());
            final File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            Utility.getUname(getActivity());
            final  File mypath = new File(directory, "" + "vtConnect" + "profile.jpg");
            FileInputStream in = new FileInputStream(mypath);
            final Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            if(bitmap !=null) {
                ivThumbNail.setImageBitmap(bitmap);
                MainActivity.setProfileImg(bitmap);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects an object whose "list" array starts with an element holding q1 to q4, and shows the
     * value for the current calendar quarter. A body containing "Unauthorized user", or any
     * exception while parsing, shows the no-record message. For example, when "list" is absent,
     * jlist is null and the call throws.
     */
    private void _parseJSONLeave(String txt_Response) throws Exception {
        if (txt_Response != null && !txt_Response.contains("Unauthorized user")){
            try {
                JSONObject objJson = new JSONObject(txt_Response);
                if (objJson != null) {
                    JSONArray jarr = objJson.optJSONArray("leaves");
                    JSONArray jlist=objJson.optJSONArray("list");
                    double numofLwTkn = objJson.optDouble("Total num of leaves taken");
                    double lvBlnc= objJson.optDouble("leave balance");
                    JSONObject jsn=jlist.optJSONObject(0);
                    if(jsn!=null){
                        String q1=jsn.optString("q1");
                        String q2=jsn.optString("q2");
                        String q3=jsn.optString("q3");
                        String q4=jsn.optString("q4");
                        Calendar calendar = Calendar.getInstance();
                        Date currDate=new Date();
                        calendar.setTime(currDate);
                        // Calendar.MONTH is zero-based, hence the +1. In May, MONTH is 4, so mnth
                        // is 5 and q2 is shown.
                        int mnth=calendar.get(Calendar.MONTH)+1;

                            if (mnth>=1&&mnth<=3) {
                                tvLvBalnce.setText(": " + q1);
                            } else if(mnth>=4&&mnth<=6) {
                                tvLvBalnce.setText(": " + q2);
                            }else if(mnth>=7&&mnth<=9) {
                                tvLvBalnce.setText(": " + q3);
                            }else if(mnth>=10&&mnth<=12) {
                                tvLvBalnce.setText(": " + q4);
                            }

                    }

                    if(pb != null || pb.isShown()) {
                        pb.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                Utility.display(getContext(),"Sorry,we don't have any record of You.");
                e.printStackTrace();
            }
        } else {
            Utility.display(getContext(),"Sorry,we don't have any record of You.");
        }
    }

    /**
     * Follows the same pattern as MyDataASy but has no progress dialog. doInBackground only queues
     * the GET with the same email header. The listeners then either run _parseJSONLeave or show
     * the service-down message.
     */
    public class LeaveBalanceASyNew extends AsyncTask<Void,Integer,Void>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Overwrites the requestQueue field shared with MyDataASy.
            requestQueue = Utility.getRequestQueue(getActivity());
            String url = "https://203.0.113.10:8857/EmployeeApp/user/leavebalance.html";
            StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("Response leaveBalance", response);
                            try {
                                _parseJSONLeave(response);

                            } catch (JSONException e) {
                                e.printStackTrace();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.d("ERROR", "error => " + error.toString());
                            Utility.display(getContext(), " Service Down ,Please, Try Again Later ");
                        }
                    }
            ) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    String loginMail = SPHelper.getFromSP(getContext(), "Login", "email");
                    Map<String, String> headers = new HashMap<>();
                    headers.put("email",loginMail );
                    return headers;
                }

            };
            requestQueue.add(postRequest);
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }
}
