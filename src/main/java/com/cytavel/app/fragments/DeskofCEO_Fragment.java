/*
 * Shows the user's name and id, a navigation bar and a remote page from Constants.DeskofCeo_URL in
 * a WebView. When online, onCreateView enables JavaScript and page-fitting settings, clears the
 * cache and loads the URL. A WebViewClient hides the progress bar when the page finishes. When
 * offline, only a message is shown and no page is loaded. parseResponse can read a JSON object's
 * "list" array into the images field.
 */
package com.cytavel.app.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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

public class DeskofCEO_Fragment extends Fragment implements View.OnClickListener {

    LinearLayout ll_support, ll_home, ll_cc, ll_ce, ll_hr,ll_ta,ll_it;
    TextView tvHeading;
    /**
     * JSON text holding a count and a "list" array of two image file names, in the shape
     * parseResponse reads.
     */
    String response = "{\"count\":2,\"list\":[\"A4-Jul2018-EmployeeNewletter.jpg\",\"April2018-NewsLetter.jpg\"]}";

    ProgressBar progressbar;
    /**
     * Set only by parseResponse, and only when the parsed object has a "list" array.
     */
    JSONArray images;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.desk_of_ceo, container, false);

        String eMp = Utility.geteMpId(getActivity());
        String name = Utility.getUname(getActivity());
        TextView tvName = (TextView) view.findViewById(R.id.tvNameId);
        if (eMp != null && name != null) {
            tvName.setText(name + " " + eMp);

        }
        ll_home = (LinearLayout) view.findViewById(R.id.ll_home);
        ll_cc = (LinearLayout) view.findViewById(R.id.ll_cc);  ll_ce = (LinearLayout) view.findViewById(R.id.ll_ce);

        ll_hr = (LinearLayout) view.findViewById(R.id.ll_hr); ll_ta = (LinearLayout) view.findViewById(R.id.ll_ta);
        ll_it= (LinearLayout) view.findViewById(R.id.ll_it); ll_support = (LinearLayout) view.findViewById(R.id.ll_fmg);

        ll_home.setOnClickListener(this);
        ll_cc.setOnClickListener(this);  ll_ce.setOnClickListener(this);
        ll_hr.setOnClickListener(this);
        ll_ta.setOnClickListener(this);
        ll_support.setOnClickListener(this);
        boolean isOnline = Utility.isNetworkAvailable(getActivity());
        if (!isOnline) {
            Utility.display(getActivity(), Constants.NO_INTERNET);
        } else {
            WebView webView =  (WebView) view.findViewById(R.id.wvNeww);
            TextView em_tv =  (TextView) view.findViewById(R.id.tvEmptalkk);
            progressbar = (ProgressBar) view.findViewById(R.id.progressBar);

            WebSettings settings = webView.getSettings();
            // Wide viewport plus overview mode lets a page wider than the screen start zoomed out
            // to fit its width. Built-in zoom controls allow pinch zoom.
            settings.setJavaScriptEnabled(true);


            settings.setBuiltInZoomControls(true);
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);
            // Setting a WebViewClient keeps link navigation inside this WebView instead of handing
            // it to a browser. It also provides the page-finished hook.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // onPageFinished can fire more than once, for example on redirects. Setting
                    // GONE again has no further effect.
                    progressbar.setVisibility(View.GONE);
                }
            });


            // true also clears disk-cached resources, so the page is fetched fresh. The page that
            // finally shows is the one loadUrl requests.
            webView.clearCache(true);
            webView.reload();
            webView.loadUrl(Constants.DeskofCeo_URL);

        }
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_home:
                callFragment(new HomeFragment(),"HomeFragment");
                break;
            case R.id.ll_cc:
                callFragment(new CCFragment(),"CCfrag");
                break;  case R.id.ll_ce:
                callFragment(new CEFragment(),"CEfrag");
                break;

            case R.id.ll_hr:
                callFragment(new HRFragment(),"MyHrfrag");
                break;
            case R.id.ll_ta:
                // The tag only names the back-stack entry. It does not affect which fragment is
                // shown.
                callFragment(new TAFragment(),"HomeFragment");
                break;    case R.id.ll_fmg:
                callFragment(new ITsupportFragment(),"Supportfrag");
                break;
        }
    }
    private void callFragment(Fragment fragment,String tag) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Adds a tagged back-stack entry, so Back returns to this fragment.
        ft.replace(R.id.frame, fragment).addToBackStack(tag);
        ft.commit();
    }
    /**
     * Given the response string above, images becomes the two-name array. If "list" is absent or
     * not an array, images keeps its previous value. Malformed JSON is only logged.
     */
    private void parseResponse(String str){
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(str);
            if (jsonObject != null && jsonObject.optJSONArray("list") != null){
                images=jsonObject.optJSONArray("list");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

}
