/*
 * Shows the newsletter page in a WebView and offers the same section navigation bar as the other
 * fragments. onCreateView binds the bar and fills the user line from Utility. Only when a network
 * is available does it set up the WebView and load Constants.Newsletter, hiding the placeholder
 * text and progress bar once the page finishes. Each bar click replaces the content frame with a
 * new fragment and adds that change to the back stack. parseResponse fills images from a JSON
 * text's "list" array.
 */
package com.cytavel.app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cytavel.app.R;
import com.cytavel.app.util.Constants;
import com.cytavel.app.util.Utility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Newsletter_Fragment extends Fragment implements View.OnClickListener {
    LinearLayout ll_cc, ll_ce, ll_home, ll_hr, ll_ta, ll_it;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView recyclerView;
    JSONArray images;
    ProgressBar pb;
    LinearLayout ll_support;
    TextView tvHeading;

    /**
     * A JSON text with a count and a "list" array of image file names, the shape parseResponse
     * reads.
     */
    String response = "{\"count\":2,\"list\":[\"A4-Jul2018-EmployeeNewletter.jpg\",\"April2018-NewsLetter.jpg\"]}";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.news_letter, container, false);
        tvHeading = (TextView) v.findViewById(R.id.tvHdg);
        tvHeading.setText("Newsletter");
        ll_home = (LinearLayout) v.findViewById(R.id.ll_home);
        ll_cc = (LinearLayout) v.findViewById(R.id.ll_cc);
        ll_ce = (LinearLayout) v.findViewById(R.id.ll_ce);
        ll_hr = (LinearLayout) v.findViewById(R.id.ll_hr);
        ll_ta = (LinearLayout) v.findViewById(R.id.ll_ta);
        ll_it = (LinearLayout) v.findViewById(R.id.ll_it);
        ll_support = (LinearLayout) v.findViewById(R.id.ll_fmg);
        pb = (ProgressBar) v.findViewById(R.id.progressBar);

        ll_home.setOnClickListener(this);
        ll_cc.setOnClickListener(this);
        ll_ce.setOnClickListener(this);
        ll_hr.setOnClickListener(this);
        ll_ta.setOnClickListener(this);
        ll_it.setOnClickListener(this);
        ll_support.setOnClickListener(this);
        String id = Utility.geteMpId(getActivity());
        String uname = Utility.getUname(getActivity());
        TextView tv = (TextView) v.findViewById(R.id.tvNameId);
        // The user line is filled only when both the employee id and the user name are present;
        // otherwise it keeps its layout text.
        if (id != null && uname != null) {
            tv.setText(uname + " " + id);
        }
        // Offline, the WebView is never loaded, so the placeholder and progress bar keep their
        // layout state and only a message is shown.
        if(Utility.isNetworkAvailable(getActivity())) {
            final WebView myWebView = (WebView) v.findViewById(R.id.wvNeww);
            final TextView tvEmptalk = (TextView) v.findViewById(R.id.tvEmptalkk);
            WebSettings webSettings = myWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);
            // onPageFinished hides the placeholder text and the progress bar once loading ends.
            myWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // call this when page finished loading
                    tvEmptalk.setVisibility(View.GONE);
                    pb.setVisibility(View.GONE);
                }
            });
            // Clearing the cache, including files on disk, before loading makes the page come from
            // the network rather than a stored copy.
            myWebView.clearCache(true);
            myWebView.reload();
            myWebView.loadUrl(Constants.Newsletter);
        }
        else{
            Utility.display(getActivity(), Constants.NO_INTERNET);
        }

        return v;

    }

    @Override
    public void onClick(View v) {
        Fragment frag;
        // Unlike LeaveReqFragment, every switch here goes on the back stack, so Back returns to
        // the newsletter.
        switch (v.getId()) {
            case R.id.ll_cc:
                frag = new CCFragment();
                callFragment(frag, "CCfrag");
                break;

            case R.id.ll_ce:
                frag = new CEFragment();
                callFragment(frag, "CEfrag");
                break;

            case R.id.ll_fmg:
                frag = new ITsupportFragment();
                callFragment(frag, "Supportfrag");
                break;

            case R.id.ll_home:
                frag = new HomeFragment();
                callFragment(frag, "HomeFragment");
                break;

            case R.id.ll_it:
                // The IT and support items share the tag "Supportfrag", and the HR and TA items
                // share "MyHrfrag", so a lookup by tag cannot tell them apart.
                callFragment(new ITFragment(), "Supportfrag");
                break;
            case R.id.ll_hr:
                frag = new HRFragment();
                callFragment(frag, "MyHrfrag");
                break;


            case R.id.ll_ta:
                frag = new TAFragment();
                callFragment(frag, "MyHrfrag");
                break;

            default:
                break;
        }
    }

    /**
     * Replaces the content frame with frg and records the change on the back stack under tag
     * before committing.
     */
    private void callFragment(Fragment frg, String tag) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.frame, frg).addToBackStack(tag);

        ft.commit();
    }

    /**
     * If "list" is missing or is not an array, images keeps its previous value; malformed JSON is
     * logged and also leaves images unchanged.
     */
    private void parseResponse(String result) {


        try {
            JSONObject json = new JSONObject(result);

            // Get array associated with key "list"
            if (json != null && json.optJSONArray("list") != null) {
                images = json.optJSONArray("list");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
