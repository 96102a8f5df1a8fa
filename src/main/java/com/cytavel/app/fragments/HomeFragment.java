/*
 * Builds the home screen: onCreateView binds the tiles and header, then starts network loads whose
 * Volley callbacks fill a horizontal banner strip and an auto-advancing event slider. Each load
 * runs through an AsyncTask that only enqueues a GET request with an email header taken from saved
 * login data. Responses are parsed into URL lists that feed RecyclerView and ViewPager adapters,
 * and the slider's Timer is cancelled in onDestroyView. Tile taps swap in other fragments on the
 * back stack, while banner taps open a description screen. A static background task reads the
 * app's store page and asks MainActivity to show a notice when that version differs from
 * Constants.APP_VERSION.
 */
package com.cytavel.app.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.viewpagerindicator.CirclePageIndicator;
import com.cytavel.app.R;
import com.cytavel.app.activity.BannerDescriptionActivity;
import com.cytavel.app.activity.MainActivity;
import com.cytavel.app.activity.WebviewActivity;
import com.cytavel.app.adapter.SliderAdappter1;
import com.cytavel.app.model.Profile_Response;
import com.cytavel.app.util.Constants;
import com.cytavel.app.util.SPHelper;
import com.cytavel.app.util.Utility;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;

public class HomeFragment extends Fragment implements View.OnClickListener {
    private ProgressDialog prgDialog1;
    private static ViewPager mPager;
    String user_email;
    LinearLayout ll_mydata, ll_home, ll_cc, ll_ce, ll_it, ll_hr, ll_ta, ll_support, holidaylist;
    static Context contexttt;
    TextView tvSupport;
    ImageView ivHome, ivSupport;
    TextView name, doj, email, exp, annrev, empid, dob, loc, tvdeskofCeo, tvBlogs;

    private static ViewPager pager2;
    CirclePageIndicator indicator, indicator1;
    TextView tvNameEmpid;
    /**
     * Full image URLs for the upcoming-events slider, rebuilt by __parseJSONUpcoming and handed to
     * SliderAdappter1.
     */
    ArrayList<String> stringImagesArray = new ArrayList<>();
    /**
     * Index of the next slider page the timer will show; the page listener also writes to it.
     */
    private int currentPage = 0;
    /**
     * Slider page count, set from stringImagesArray in setPagerIndicator and used as the
     * wrap-around point.
     */
    private int NUM_PAGES = 0;
    RecyclerView horizontal_recycler_view;
    Horizantal_recycle_imageAdapter mAdapter;
    private OnFragmentInteractionListener mListener;

    RequestQueue requestQueueupcoming;
    /**
     * Banner list endpoint; serviceCall may swap it for a density-specific one, and this xhdpi
     * value remains when the density matches none of its checks.
     */
    String urltop = Constants.topImgXhdpi;
    ProgressBar progressbar;
    /**
     * Parallel to BannerNames: entry i is Constants.topImgUrl plus name i, so one index finds both
     * a banner's image and its description key.
     */
    ArrayList<String> TopImagesArray = new ArrayList<String>();
    ArrayList<String> BannerNames = new ArrayList<String>();
    Profile_Response profileResponse, profileResponse1;
    RequestQueue requestQueue1;
    RequestQueue requestQueue;
    static Dialog aboutAlertDialog;
    View view;
    /**
     * Auto-scroll timer for the slider, kept so onDestroyView can stop it.
     */
    Timer swipeTimer;

    public HomeFragment() {

        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_new, container, false);

        // Updates the activity's shared title through static MainActivity calls.
        MainActivity.setTitle("Home");
        MainActivity.setTextSize(14);
        progressbar = view.findViewById(R.id.progressBarHome);
        ivHome = view.findViewById(R.id.img_home_home);
        ivHome.setImageResource(R.mipmap.ic_home_prs);
        tvSupport = view.findViewById(R.id.tv_home);
        tvSupport.setTextColor(getResources().getColor(R.color.corcomp_submenu));
        pager2 = (ViewPager) view.findViewById(R.id.pager2);
        indicator1 = view.findViewById(R.id.indicator2);
        holidaylist = view.findViewById(R.id.holidaylist);
        ll_home = view.findViewById(R.id.ll_home);
        ll_cc = view.findViewById(R.id.ll_cc);
        ll_ce = view.findViewById(R.id.ll_ce);
        ll_hr = view.findViewById(R.id.ll_hr);
        ll_ta = view.findViewById(R.id.ll_ta);
        ll_it = view.findViewById(R.id.ll_it);
        ll_support = view.findViewById(R.id.ll_fmg);
        tvNameEmpid = view.findViewById(R.id.tvNameId);
        ivSupport = view.findViewById(R.id.img_wishlist);
        ll_home.setOnClickListener(this);
        ll_cc.setOnClickListener(this);
        ll_ce.setOnClickListener(this);
        ll_hr.setOnClickListener(this);
        ll_ta.setOnClickListener(this);
        ll_it.setOnClickListener(this);
        ll_support.setOnClickListener(this);
        holidaylist.setOnClickListener(this);
        // The header shows "name id" only when both saved values exist; each response handler
        // repeats the same check.
        String empId = Utility.geteMpId(getActivity());
        String uname = Utility.getUname(getActivity());


        if (empId != null && uname != null) {

            tvNameEmpid.setText(uname + " " + empId);

        }

        //  Recycle Imageview -----------------------------

        horizontal_recycler_view = (RecyclerView) view.findViewById(R.id.rvhomeImages);
        // Set here so the adapter attached later by topImage lays the banners out sideways.
        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        horizontal_recycler_view.setLayoutManager(horizontalLayoutManagaer);
        // Both loads start only after the views they touch are bound, since their callbacks write
        // to progressbar, the recycler, pager2, indicator1 and tvNameEmpid.
        serviceCall();


        serviceCallUpcomingEvents();

        tvdeskofCeo = view.findViewById(R.id.tvDeskofceo);
        tvBlogs = view.findViewById(R.id.tvblogs);
        tvdeskofCeo.setOnClickListener(this);
        tvBlogs.setOnClickListener(this);

        contexttt = getActivity();
        return view;
    }

    //-----------Method  Recycle Horizantal View Images-----

    private void __parseJSON(String response) {

        // Expects {"list": [name, ...]}; for ["a.jpg"] BannerNames gets "a.jpg" and TopImagesArray
        // gets Constants.topImgUrl + "a.jpg". Both lists are cleared first so a second response
        // replaces rather than appends. A missing "list" key makes getJSONArray throw, which the
        // catch below only logs.
        if (response != null) {
            Log.d("in Home", "response" + response);
            JSONObject jsonRootObject;
            try {
                jsonRootObject = new JSONObject(response);
                JSONArray jsonArray = jsonRootObject.getJSONArray("list");
                BannerNames.clear();
                TopImagesArray.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    BannerNames.add(jsonArray.getString(i));
                    TopImagesArray.add(Constants.topImgUrl + jsonArray.getString(i));
                    Log.d("images**", TopImagesArray.get(i));


                }

                // Rebuilds the banner adapter over the refilled list and hides the spinner.
                topImage();

                String empId = Utility.geteMpId(getActivity());
                String uname = Utility.getUname(getActivity());


                if (empId != null && uname != null) {

                    tvNameEmpid.setText(uname + " " + empId);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each tile builds a fresh fragment and hands it to callFragment; only some cases set the
        // title, so the others keep whatever title is showing. ll_home has this listener but no
        // case, so its taps do nothing.
        switch (v.getId()) {
            case R.id.holidaylist:
                startActivity(new Intent(getActivity(), WebviewActivity.class));

                break;
            case R.id.ll_cc:
                CCFragment ccFragment = new CCFragment();
                //adding the title

                MainActivity.setTitle("Corporate Communication");
                MainActivity.setTextSize(14);
                callFragment(ccFragment, "CCfrag");
                break;

            case R.id.ll_ce:
                CEFragment ceFragment = new CEFragment();
                MainActivity.setTitle("Customer Engineering");
                MainActivity.setTextSize(14);
                callFragment(ceFragment, "CEfrag");
                break;
            // The support tile also swaps its own icon before navigating.
            case R.id.ll_fmg:
                ivSupport.setImageResource(R.mipmap.ic_3_hr);
                ITsupportFragment support = new ITsupportFragment();
                MainActivity.setTitle("Support");
                MainActivity.setTextSize(14);
                callFragment(support, "Supportfrag");
                break;
            case R.id.ll_hr:
                HRFragment hr = new HRFragment();
                MainActivity.setTitle("myHR");
                MainActivity.setTextSize(14);
                callFragment(hr, "MyHrfrag");
                break;
            case R.id.ll_it:
                ITFragment itFrag = new ITFragment();
                callFragment(itFrag, "Supportfrag");
                break;
            case R.id.ll_ta:
                TAFragment taFrag = new TAFragment();
                callFragment(taFrag, "Supportfrag");
                break;

            case R.id.tvDeskofceo:
                DeskofCEO_Fragment deskOfCeo = new DeskofCEO_Fragment();
                callFragment(deskOfCeo, "deskOFceo");
                break;

            case R.id.tvblogs:

                Blogs_Fragment blog = new Blogs_Fragment();
                callFragment(blog, "deskOFceo");
                break;

        }
    }

    /**
     * Replaces whatever sits in R.id.frame and records the step on the back stack under the tag,
     * so Back returns to this fragment; commit schedules the change rather than running it at
     * once.
     */
    private void callFragment(Fragment fragment, String tag) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.frame, fragment);
        ft.addToBackStack(tag);
        ft.commit();
    }

    PopupWindow pw;

    /**
     * Shows the bundled list.html in a full-screen, focusable popup centred over the inflated
     * layout, with the WebView starting at 55 percent scale; any exception is only logged.
     */
    private void initializePopup() {
        try {
            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View customView = layoutInflater.inflate(R.layout.webview_layout, (ViewGroup) getActivity().findViewById(R.id.welcome_layout));
            pw = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            pw.showAtLocation(customView, Gravity.CENTER, 0, 0);
            pw.setOutsideTouchable(true);
            WebView wv = (WebView) customView.findViewById(R.id.webview);
            wv.setInitialScale(55);
            wv.loadUrl("file:///android_asset/list.html");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void copyReadAssets() {
        AssetManager assetManager = getActivity().getAssets();

        InputStream in = null;
        OutputStream out = null;

        try {
            in = assetManager.open("holiday_list.pdf");
            String newFileName = "holiday_list.pdf";
            out = getActivity().openFileOutput(newFileName, Context.MODE_PRIVATE);
            copyFile(in, out);
            in.close();
            in = null;
            out.flush();
            out.close();
            out = null;

        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("content://" + getActivity().getFilesDir() + "/holiday_list.pdf"), "application/pdf");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }

    /**
     * Copies in 1024-byte chunks and writes only the count just read, so a 2500-byte stream goes
     * out as 1024, 1024 and 452 bytes; read returns -1 at end of stream. Neither stream is closed
     * here; the caller closes them.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Forwards to the host listener only when one is set.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the timer keeps it from posting page changes after the view is gone; the null
        // check covers a view destroyed before any slider data arrived.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the listener so the detached fragment keeps no callback.
        mListener = null;
    }

    /**
     * Cuts input to maxLength characters and appends "..." only when it is longer:
     * truncate("abcdef", 3) gives "abc...", truncate("abc", 3) gives "abc". A null input throws
     * NullPointerException.
     */
    public static String truncate(String input, int maxLength) {
        if (input.length() > maxLength) {
            System.out.println("STR " + input.substring(0, maxLength) + "...");
            return input.substring(0, maxLength) + "...";
        } else {
            System.out.println("STR " + input);
            return input;
        }
    }


    /**
     * Makes a new adapter over the shared TopImagesArray on every call instead of updating the old
     * one, then hides the spinner.
     */
    public void topImage() {

        mAdapter = new Horizantal_recycle_imageAdapter(TopImagesArray, getContext());
        horizontal_recycler_view.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        progressbar.setVisibility(View.GONE);

    }

    /**
     * Renders each banner URL into an image cell with Glide and, on tap, opens
     * BannerDescriptionActivity with the matching BannerNames entry. As an inner class it reaches
     * the fragment's lists and startActivity directly.
     */
    public class Horizantal_recycle_imageAdapter extends RecyclerView.Adapter<Horizantal_recycle_imageAdapter.ViewHolder> {
        public ArrayList<String> Images = new ArrayList<>();
        private Context mContext;


        /**
         * Default cell size; the ViewHolder replaces a zero value with one derived from the
         * screen.
         */
        int width = 280;
        int height = 150;


        public Horizantal_recycle_imageAdapter(ArrayList<String> images, Context mContext) {

            // Keeps the caller's list reference, so from topImage this is the same TopImagesArray
            // object that getItemCount reads.
            this.Images = images;
            this.mContext = mContext;
            Log.d("items ", "****In adapter******" + images.size());
        }


        @Override
        @NonNull
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_cell_horizantal, parent, false);
            return new ViewHolder(view);
        }


        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {


            Log.d("names", Images.get(position));
            // The URL string is the cache signature, so different URLs never share a cached
            // result, and RESULT stores the transformed image on disk.
            Glide.with(mContext).load(Images.get(position)).diskCacheStrategy(DiskCacheStrategy.RESULT).signature(new StringSignature(String.valueOf(Images.get(position)))).into(holder.ivTop);
            holder.ivTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getContext(), BannerDescriptionActivity.class);
                    // position is captured when the cell is bound; BannerNames and TopImagesArray
                    // are filled in the same loop, so that index gives this banner's name.
                    intent.putExtra("Description", BannerNames.get(position));
                    startActivity(intent);

                }
            });
        }

        @Override
        public int getItemCount() {
            Log.d("items ", "size" + TopImagesArray.size());
            if (TopImagesArray.size() > 0) {
                return TopImagesArray.size();
            } else
                return 0;
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout llivTop;
            public ImageView ivTop;
            public View layout;


            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                // Falls back to a third of the screen height (640 on a 1920-pixel display) or half
                // the width when a field is zero.
                if (height == 0) {
                    height = getScreenHeight() / 3;

                }
                if (width == 0) {
                    width = getScreenWidth() / 2;
                }
                ivTop = (ImageView) itemView.findViewById(R.id.ivcell);
                llivTop = (LinearLayout) itemView.findViewById(R.id.llImgCell);
                layout = itemView;

            }
        }
    }

    /**
     * Reads system resources, so these are the full display's pixel sizes rather than this
     * fragment's window.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public void serviceCall() {
        // Shown before the URL is chosen; topImage or the request's error callback hides it.
        progressbar.setVisibility(View.VISIBLE);
        // "xxhdpi" also contains "xhdpi", so it is checked first
        if ((getDeviceDensity(getActivity()).contains("xxhdpi"))) {
            urltop = Constants.topImgxxhdpi;
        } else if ((getDeviceDensity(getActivity()).contains("xhdpi"))) {
            urltop = Constants.topImgXhdpi;
        } else if ((getDeviceDensity(getActivity()).contains("hdpi"))) {
            urltop = Constants.topImgHdpi;
        }


        // Without a network no request is made and only a message is shown.
        if (Utility.isNetworkAvailable(getContext())) {
            new HomeFragment.TopbarASy().execute();


        } else {
            //Display NO internet connection .
            Utility.display(getActivity(), Constants.NO_INTERNET);
        }
    }


    /**
     * doInBackground only builds and enqueues a Volley request and returns at once; the transfer
     * runs on Volley's threads and both callbacks arrive on the main thread, which is why they can
     * touch views.
     */
    public class TopbarASy extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }


        @Override
        protected Void doInBackground(Void... params) {


            requestQueue = Utility.getRequestQueue(getActivity());
            StringRequest postrequest = new StringRequest(Request.Method.GET, urltop,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("Response Banner", response);
                            try {
                                // Wrapped so any runtime error from parsing or the view updates is
                                // logged instead of thrown out of the callback.
                                __parseJSON(response);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.d("ERROR", "error => " + error.toString());
                            // Hides the spinner that serviceCall showed, then tells the user the
                            // service is unavailable.
                            progressbar.setVisibility(View.GONE);
                            Utility.display(getContext(), " Service Down ,Please, Try Again Later ");
                        }
                    }
            ) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Sends the logged-in email, read from the "Login" preferences, as an "email"
                    // request header.
                    String emailId = SPHelper.getFromSP(getContext(), "Login", "email");
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("email", emailId);
                    return params;
                }
            };
            requestQueue.add(postrequest);
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            progressbar.setVisibility(View.GONE);

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Maps the exact densityDpi to a label; a value between the listed constants, such as 420 dpi,
     * gives "Not found", which contains none of the strings serviceCall looks for.
     */
    public static String getDeviceDensity(Context context) {
        int desnity = context.getResources().getDisplayMetrics().densityDpi;

        switch (desnity) {
            case DisplayMetrics.DENSITY_LOW:
                return "0.75 ldpi";
            case DisplayMetrics.DENSITY_MEDIUM:
                return "1.0 mdpi";
            case DisplayMetrics.DENSITY_HIGH:
                return "1.5 hdpi";
            case DisplayMetrics.DENSITY_XHIGH:
                return "2.0 xhdpi";
            case DisplayMetrics.DENSITY_XXHIGH:
                return "3.0 xxhdpi";
            case DisplayMetrics.DENSITY_XXXHIGH:
                return "4.0 xxxhdpi";
            default:
                return "Not found";
        }
    }


    /**
     * Issues the same GET to urltop as TopbarASy, but its callback parses without a catch, errors
     * are only logged, and the header comes from the user_email field instead of preferences.
     */
    public class UserProfileTask extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected Void doInBackground(Void... params) {

            requestQueue = Utility.getRequestQueue(getActivity());
            StringRequest postrequest = new StringRequest(Request.Method.GET, urltop,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("Response", response);
                            __parseJSON(response);

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.d("ERROR", "error => " + error.toString());
                        }
                    }
            ) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    // user_email is read when Volley builds the request headers, not when the task
                    // is created.
                    params.put("email", user_email);
                    return params;
                }

            };
            requestQueue.add(postrequest);
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    private void __parseJSONUpcoming(String response) {

        // Expects {"list": [file, ...]} and prefixes each entry with
        // Constants.UpcomingeventsImage; clearing first means NUM_PAGES later reflects this
        // response only.
        if (response != null) {
            Log.d("in Home", "response" + response);
            JSONObject jsonRootObject;
            try {
                jsonRootObject = new JSONObject(response);
                JSONArray jsonArray = jsonRootObject.optJSONArray("list");
                stringImagesArray.clear();
                for (int i = 0; i < jsonArray.length(); i++) {


                    stringImagesArray.add(Constants.UpcomingeventsImage + jsonArray.getString(i));

                    Log.d("images", stringImagesArray.get(i));

                }

                // A new slider adapter is attached each time, and the indicator is rebound to the
                // pager so its dots follow the new page count.
                pager2.setAdapter(new SliderAdappter1(getActivity(), stringImagesArray));
                indicator1.setViewPager(pager2);
                // Starts auto-scrolling once the page count is known.
                setPagerIndicator();

                String empId = Utility.geteMpId(getActivity());
                String uname = Utility.getUname(getActivity());


                if (empId != null && uname != null) {

                    tvNameEmpid.setText(uname + " " + empId);

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    private void serviceCallUpcomingEvents() {


        // The version check starts only alongside the events load, so it also runs only when a
        // network is available.
        if (Utility.isNetworkAvailable(getContext())) {
            new HomeFragment.UpcomingEventsASy().execute();
            getCurrentVersion();


        } else {
            //Display NO internet connection .
            Utility.display(getActivity(), Constants.NO_INTERNET);
        }
    }

    /**
     * Fetches the upcoming-events list from the fixed Constants.Upcomingevents_URL, unlike the
     * banner load whose URL depends on density; failures show a message but do not touch the
     * spinner.
     */
    public class UpcomingEventsASy extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }


        @Override
        protected Void doInBackground(Void... params) {


            requestQueue = Utility.getRequestQueue(getActivity());
            StringRequest postrequest = new StringRequest(Request.Method.GET, Constants.Upcomingevents_URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("Response Upcoming", response);
                            try {
                                __parseJSONUpcoming(response);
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
                    // Same header as the banner request, read from the "Login" preferences when
                    // the request is sent.
                    String emailId = SPHelper.getFromSP(getContext(), "Login", "email");
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("email", emailId);
                    return params;
                }

            };
            requestQueue.add(postrequest);
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            progressbar.setVisibility(View.GONE);

        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    private void setPagerIndicator() {
        // Converts 5 dp to pixels for the dot radius: density 2.0 gives 10 px.
        final float density = getActivity().getResources().getDisplayMetrics().density;
        indicator1.setRadius(5 * density);
        NUM_PAGES = stringImagesArray.size();
        // Created on the main thread, where Volley delivers responses, so posted page changes run
        // there while the Timer fires on its own thread.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // Wraps the index: with 3 pages the ticks show 0, 1, 2, then find currentPage at 3
                // and restart at 0. The post-increment shows the current index and advances it for
                // the next tick.
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                pager2.setCurrentItem(currentPage++, true);
            }
        };

        // First tick after 5 seconds, then every 5 seconds until onDestroyView cancels the timer.
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 5000, 5000);

        // Pager listener over indicator
        indicator1.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Stores the page the indicator reports as selected, whether it came from a swipe
                // or a timer move.
                currentPage = position;

            }

            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int pos) {

            }
        });

    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Latest version text found by versionAsyn; it stays empty until a lookup succeeds.
     */
    static String playStoreVersion = "";

    public static void setVersion(String latest) {
        playStoreVersion = latest;
    }

    // Looks up the Play Store version in the background
    public static void getCurrentVersion()
    {
        new HomeFragment.versionAsyn().execute();
    }

    /**
     * Downloads the app's store page with Jsoup on the background thread with a 30-second timeout,
     * takes the own text of the first element matching the CSS selector, and passes it to
     * onPostExecute on the main thread. Any failure, including no match, where first() returns
     * null, is logged and leaves the result null.
     */
    public static class versionAsyn extends AsyncTask<Void, Integer, String> {
        @Override
        protected String doInBackground(Void... voids) {
            String newVersion = null;
            try {
                newVersion = Jsoup.connect("https://play.google.com/store/apps/details?id=" + "com.cytavel.app" + "&hl=en")
                        .timeout(30000)
                        .get()
                        .select("div.hAyfc:nth-child(4) > span:nth-child(2) > div:nth-child(1) > span:nth-child(1)")
                        .first()
                        .ownText();
                Log.d("latestversion", "---" + newVersion + "-----");
                setVersion(newVersion);
                return newVersion;

            } catch (Exception e) {

                e.printStackTrace();
            }
            return newVersion;
        }



        @Override
        protected void onPostExecute(String version) {
            super.onPostExecute(version);

            // equalsIgnoreCase(null) is false, so a failed lookup also shows the notice; an
            // exception from the MainActivity call is only logged.
            if (!Constants.APP_VERSION.equalsIgnoreCase(version)) {
                try {

                    Log.d("Version", "Version Not matched");
                    MainActivity.setVisibilityNoti();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
