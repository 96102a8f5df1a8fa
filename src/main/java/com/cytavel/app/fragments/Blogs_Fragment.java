/*
 * Shows up to three blog entries loaded from a web service, each with a picture, an upper heading
 * and a heading with body, alongside the same navigation tiles as the other screens. onCreateView
 * binds every view. When online, StoreImages first groups the three slots' views into
 * index-ordered lists. Servicecall then runs BlogsAsync, which queues a Volley GET carrying the
 * saved login email as a header. The response listener passes the body to _parseJSON, which writes
 * blog i into slot i of those lists and reveals the main layout. Tapping a blog or its read
 * control leaves only that blog's heading and body visible.
 */
package com.cytavel.app.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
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

public class Blogs_Fragment extends Fragment implements View.OnClickListener
{
    /**
     * Views of the three fixed blog slots. The number in each name is the slot.
     */
    ImageView ivblog1,ivblog2,ivblog3,ivread1,ivread2,ivread3;
    LinearLayout ll_home,ll_cc,ll_ce,ll_hr,ll_ta,ll_it,ll_support;
    TextView tvBlog1Hd,tvBlog2Hd,tvBlog3Hd;
    TextView tvBlog1tx,tvBlog2tx,tvBlog3tx;
    TextView tvRead1,tvRead2,tvRead3;
    LinearLayout llblog1,llblog2,llblog3;

    TextView tvBlog1HdUp,tvBlog2HdUp,tvBlog3HdUp,tvHeading;

    RequestQueue requestQueue;
    private ProgressDialog prgDialog;
    LinearLayout ll_main;
    /**
     * Parsed data from the latest non-empty blogs response, one entry per blog. Cleared and
     * refilled on each such response.
     */
    ArrayList<String> imagesArr= new ArrayList<String>();
    ArrayList<String> blogHeading= new ArrayList<String>();
    ArrayList<String> blogcontent= new ArrayList<String>();

    /**
     * Slot views grouped by index, so that index i in each list is slot i. StoreImages fills them,
     * and _parseJSON indexes into them.
     */
    ArrayList<TextView> tvBlogsHeadUp=new ArrayList<>();
    ArrayList<ImageView> imageViews=new ArrayList<>();
    ArrayList<TextView> tvBlogsHead=new ArrayList<>();
    ArrayList<TextView> tvBlogsContent=new ArrayList<>();

    ProgressBar progressbar;
    Profile_Response profileResponse;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view= inflater.inflate(R.layout.home_blog, container, false);
        String empnumber= Utility.geteMpId(this.getActivity());
        String username= Utility.getUname(this.getActivity());
        TextView tv1=view.findViewById(R.id.tvNameId);
        // The header shows "name id" only when both stored values are non-null.
        if((empnumber!=null) && (username!=null))
        {
            tv1.setText(username + " " + empnumber);
        }
        ll_home=(LinearLayout)view.findViewById(R.id.ll_home);
        ll_cc=(LinearLayout)view.findViewById(R.id.ll_cc);
        ll_ce=(LinearLayout)view.findViewById(R.id.ll_ce);
        ll_hr=(LinearLayout)view.findViewById(R.id.ll_hr);
        ll_ta=(LinearLayout)view.findViewById(R.id.ll_ta);
        ll_it=(LinearLayout)view.findViewById(R.id.ll_it);
        ll_support=(LinearLayout)view.findViewById(R.id.ll_fmg);
        ll_main=(LinearLayout)view.findViewById(R.id.llBlogs);
        llblog1=(LinearLayout)view.findViewById(R.id.blog1);
        llblog2=(LinearLayout)view.findViewById(R.id.blog2);
        llblog3=(LinearLayout)view.findViewById(R.id.blog3);

        progressbar=(ProgressBar)view.findViewById(R.id.progressBar);

        ivread1=(ImageView)view.findViewById(R.id.Read1);
        ivread2=(ImageView)view.findViewById(R.id.Read2);
        ivread3=(ImageView)view.findViewById(R.id.Read3);

        ivblog1=(ImageView)view.findViewById(R.id.ivblog1);
        ivblog2=(ImageView)view.findViewById(R.id.ivblog2);
        ivblog3=(ImageView)view.findViewById(R.id.ivblog3);

        tvBlog1HdUp=(TextView)view.findViewById(R.id.tvblogHeading1);
        tvBlog2HdUp=(TextView)view.findViewById(R.id.tvblogHeading2);
        tvBlog3HdUp=(TextView)view.findViewById(R.id.tvblogHeading3);

        tvBlog1Hd=(TextView)view.findViewById(R.id.tvblog1Hd);
        tvBlog2Hd=(TextView)view.findViewById(R.id.tvblog2Hd);
        tvBlog3Hd=(TextView)view.findViewById(R.id.tvblog3Hd);

        tvBlog1tx=(TextView)view.findViewById(R.id.tvBlog1Body);
        tvBlog2tx=(TextView)view.findViewById(R.id.tvBlog2Body);
        tvBlog3tx=(TextView)view.findViewById(R.id.tvBlog3Body);

        tvRead1=(TextView)view.findViewById(R.id.tvRead1);
        tvRead2=(TextView)view.findViewById(R.id.tvRead2);
        tvRead3=(TextView)view.findViewById(R.id.tvRead3);



        // The read images, read texts and the three blog containers all go to onClick, where they
        // pick which blog's text stays visible.
        ivread1.setOnClickListener(this);
        ivread2.setOnClickListener(this);
        ivread3.setOnClickListener(this);
        tvRead1.setOnClickListener(this);
        tvRead2.setOnClickListener(this);
        tvRead3.setOnClickListener(this);

        ll_home.setOnClickListener(this);
        ll_cc.setOnClickListener(this);
        ll_ce.setOnClickListener(this);
        ll_hr.setOnClickListener(this);
        ll_ta.setOnClickListener(this);
        ll_it.setOnClickListener(this);
        llblog1.setOnClickListener(this);
        llblog2.setOnClickListener(this);
        llblog3.setOnClickListener(this);

        ll_support.setOnClickListener(this);


        // StoreImages runs before Servicecall so the slot lists are filled before any response can
        // arrive. Offline, neither runs and only the message is shown.
        if (Utility.isNetworkAvailable(getActivity()))
        {
            StoreImages();
            Servicecall();
        }else
        {
            Utility.display(getActivity(),Constants.NO_INTERNET);
        }
        return view;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.ll_home:
                callFragment(new HomeFragment(), "HomeFragment");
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
                callFragment(new TAFragment(), "HomeFragment");
                break;
            case R.id.ll_cc:
                callFragment(new CCFragment(), "CCfrag");
                break;
            case R.id.ll_fmg:
                callFragment(new ITsupportFragment(), "Supportfrag");
                break;
                // Any of these nine ids falls into the inner switch, which groups them by slot
                // number.
                case R.id.blog1:
                case R.id.blog2:
                case R.id.blog3:
                case R.id.Read1:
                case R.id.Read2:
                case R.id.Read3:
                case R.id.tvRead1:
                case R.id.tvRead2:
                case R.id.tvRead3:
                    // Show only the heading and body of the selected blog
                    switch (view.getId())
                    {
                        // For example, tapping Read2 hides the headings and bodies of blogs 1 and
                        // 3 and shows blog 2's. The pictures and upper headings are not touched.
                        case R.id.blog1:
                        case R.id.Read1:
                        case R.id.tvRead1:
                            tvBlog1Hd.setVisibility(View.VISIBLE);
                            tvBlog1tx.setVisibility(View.VISIBLE);
                            tvBlog2Hd.setVisibility(View.GONE);
                            tvBlog2tx.setVisibility(View.GONE);
                            tvBlog3Hd.setVisibility(View.GONE);
                            tvBlog3tx.setVisibility(View.GONE);
                            break;
                        case R.id.blog2:
                        case R.id.Read2:
                            case R.id.tvRead2:
                            tvBlog1Hd.setVisibility(View.GONE);
                            tvBlog1tx.setVisibility(View.GONE);
                            tvBlog2Hd.setVisibility(View.VISIBLE);
                            tvBlog2tx.setVisibility(View.VISIBLE);
                            tvBlog3Hd.setVisibility(View.GONE);
                            tvBlog3tx.setVisibility(View.GONE);
                            break;
                        case R.id.blog3:
                        case R.id.Read3:
                        case R.id.tvRead3:
                            tvBlog1Hd.setVisibility(View.GONE);
                            tvBlog1tx.setVisibility(View.GONE);
                            tvBlog2Hd.setVisibility(View.GONE);
                            tvBlog2tx.setVisibility(View.GONE);
                            tvBlog3Hd.setVisibility(View.VISIBLE);
                            tvBlog3tx.setVisibility(View.VISIBLE);
                            break;

                    }
        }
    }
    /**
     * Replaces the content of R.id.frame and adds the transaction to the back stack under
     * fragment_name, so Back returns here. commit is scheduled, not immediate.
     */
    private void callFragment(Fragment fragment, String fragment_name)
    {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.frame, fragment).addToBackStack(fragment_name);
        ft.commit();
    }

    /**
     * Keeps the "list" array of the parsed object in images. If "list" is missing or not an array,
     * images is left as it was. Malformed JSON is only printed.
     */
    private void parseResponse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            if (object != null) {
                if (object.optJSONArray("list") != null) {
                    images = object.optJSONArray("list");
                }
            }
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }
    /**
     * Loads each URL in imagesArr into the slot view with the same index, caching both the source
     * and the transformed image on disk (DiskCacheStrategy.ALL), then hides the progress bar.
     * imagesArr may hold at most as many entries as imageViews has slots.
     */
    private void ImageLoad()
    {
        for(int i=0;i< imagesArr.size();i++)
        {
            Glide.with(this.getContext())
                    .load(imagesArr.get(i))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageViews.get(i));
        }
        progressbar.setVisibility(View.GONE);
    }
    /**
     * images receives the array from parseResponse. response is a fixed JSON string in the shape
     * that method reads: a count plus a "list" of image file names.
     */
    JSONArray images; String response = "{\"count\":2,\"list\":[\"A4-Jul2018-EmployeeNewletter.jpg\",\"April2018-NewsLetter.jpg\"]}";

    /**
     * Must run after the findViewById calls, or the lists would hold nulls. Clearing first keeps
     * them at exactly three slots each time the view is created.
     */
    private void StoreImages()
    {
        imageViews.clear();
        tvBlogsHeadUp.clear();
        tvBlogsContent.clear();
        tvBlogsHead.clear();
        imageViews.add(ivblog1);
        imageViews.add(ivblog2);
        imageViews.add(ivblog3);

        tvBlogsHeadUp.add(tvBlog1HdUp);
        tvBlogsHeadUp.add(tvBlog2HdUp);
        tvBlogsHeadUp.add(tvBlog3HdUp);

        tvBlogsContent.add(tvBlog1tx);
        tvBlogsContent.add(tvBlog2tx);
        tvBlogsContent.add(tvBlog3tx);

        tvBlogsHead.add(tvBlog1Hd);
        tvBlogsHead.add(tvBlog2Hd);
        tvBlogsHead.add(tvBlog3Hd);
    }
    /**
     * Checks the connection again before starting the task, showing the same message when offline.
     */
    private void Servicecall()
    {
        if(Utility.isNetworkAvailable(getContext()))
        {
            BlogsAsync ob= new BlogsAsync();
            ob.execute();
        } else{
            Utility.display(getActivity(), Constants.NO_INTERNET);
        }
    }
    /**
     * doInBackground only builds the request and adds it to the queue, and Volley performs the
     * network call itself. onPostExecute therefore runs once the request is queued, not when it
     * completes, which is why the response and error listeners dismiss the dialog.
     */
    public class BlogsAsync extends AsyncTask<Void,Integer, Void>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            prgDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
            prgDialog.setIndeterminate(false);
            // Cannot be cancelled by the user, so it stays up until one of the listeners dismisses
            // it.
            prgDialog.setCancelable(false);
            prgDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids)
        {
            requestQueue =Utility.getRequestQueue(getActivity());
            // Plain GET to the blogs endpoint. Its only customisation is the header added in
            // getHeaders below.
            StringRequest strReq = new StringRequest(Request.Method.GET,
                    "https://203.0.113.10:8857/BrightwaveApp/user/blogs.html" , new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    // The dialog is dismissed before parsing, so a parse failure cannot leave it
                    // on screen. Both catch blocks only print the exception.
                    prgDialog.dismiss();
                    Log.d("Response Blgs",response);
                    try {
                        _parseJSON(response);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError response) {
                    prgDialog.dismiss();
                    Log.d("ERROR", "error => " + response.toString());
                    // Shown for every Volley error, whether a timeout, a connection failure or an
                    // HTTP error status.
                    Utility.display(getContext(), " Service Down ,Please, Try Again Later ");
                }
            })
            {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> hashMapHeader = new HashMap<String, String>();
                    String emailString = SPHelper.getFromSP(getContext(), "Login", "email");
                    hashMapHeader.put("email", emailString);
                    return hashMapHeader;
                }
            };

            requestQueue.add(strReq);
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values)
        {
            super.onProgressUpdate(values);
            // Dismisses the dialog whenever progress is published from the task.
            prgDialog.dismiss();
        }


        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
        }
    }
    /**
     * Does nothing when the body is null or contains "Unauthorized user". Otherwise it expects a
     * "blogs" array of objects with "image", "heading" and "description". Entry i fills slot i of
     * the view lists, which StoreImages makes three long. With two entries, slots 0 and 1 are
     * updated and slot 2 keeps its layout defaults.
     */
    private void _parseJSON(String jsonResponse) throws Exception
    {
        if ((jsonResponse != null) && (!jsonResponse.contains("Unauthorized user")))
        {
            try
            {
                JSONArray jsonArray = new JSONObject(jsonResponse).optJSONArray("blogs");
                if((jsonArray != null)&&(jsonArray.length()>0))
                {
                    imagesArr.clear();
                    blogHeading.clear();
                    blogcontent.clear();
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject obj=jsonArray.optJSONObject(i);
                        // The image URL is Constants.BlogsImgUrl followed by the entry's file
                        // name. optString returns a default value for a missing key instead of
                        // throwing.
                        imagesArr.add(Constants.BlogsImgUrl+obj.optString("image"));
                        blogHeading.add(obj.optString("heading"));
                        blogcontent.add(obj.optString("description"));
                        // DiskCacheStrategy.RESULT caches only the transformed image. A signature
                        // built from the URL ties each cached entry to that exact URL.
                        Glide.with(this.getContext())
                                .load(imagesArr.get(i))
                                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                .signature(new StringSignature(String.valueOf(imagesArr.get(i))))
                                .into(imageViews.get(i));
                        tvBlogsHead.get(i).setText(blogHeading.get(i));
                        tvBlogsContent.get(i).setText(blogcontent.get(i));
                        tvBlogsHeadUp.get(i).setText(blogHeading.get(i));

                        // Set on every pass of the loop, but the effect is the same as setting it
                        // once after the first entry is shown.
                        progressbar.setVisibility(View.GONE);
                        ll_main.setVisibility(View.VISIBLE);
                    }


                }
                else {
                    // An empty or missing "blogs" array only shows this message and leaves the
                    // earlier slot contents as they were.
                    Utility.display(this.getContext(), "Currently no blogs are available");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
