/*
 * Shows the detail image for a banner in a WebView. It builds the image address from the banner
 * file name passed in the "Description" extra and hides the progress bar when loading ends. With
 * no network it shows the NO_INTERNET message and loads nothing.
 */
package com.cytavel.app.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cytavel.app.R;
import com.cytavel.app.util.Constants;
import com.cytavel.app.util.Utility;

public class BannerDescriptionActivity extends AppCompatActivity {


    ImageView ivBck,ivbnnerDes1,ivbnnerDes2,ivbnnerDes3;
    TextView tvJobTitle,tvJobDesc;
    LinearLayout lldes1,lldes2,lldes3,lldes4;
    WebView wvBdes;
    ProgressBar progressbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.banner_description_new);
        ivBck = findViewById(R.id.ivbackArti);

        wvBdes =findViewById(R.id.wvBannerdes);

        try {
           String url = getIntent().getStringExtra("Description");
            // The regex matches the literal ".pn", so index 0 is the base name: "offer1.png" gives
            // "offer1". A name without ".pn" is kept whole, and a missing extra throws into the
            // empty catch, leaving the page blank.
            String splitarry[] =url.split("\\.pn");

            if (Utility.isNetworkAvailable(BannerDescriptionActivity.this)){
                // Looked up only on the online path, which is the only path that installs the
                // listener that hides it.
                progressbar =findViewById(R.id.pbBannerDes);
                WebSettings webSettings = wvBdes.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setBuiltInZoomControls(true);
                // Overview mode with a wide viewport scales the image to fit the screen width
                // instead of showing it at full size.
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setUseWideViewPort(true);

                wvBdes.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView webView, String url) {
                        super.onPageFinished(webView, url);
                        progressbar.setVisibility(View.GONE);
                    }
                });

                // The description image shares the banner's base name with a "Des.png" suffix
                String website=Constants.BannerDescriptionURL+splitarry[0]+"Des.png";
                // Clearing the cache first makes the image load again from the network instead of
                // from a stored copy.
                wvBdes.clearCache(true);
                wvBdes.reload();
                wvBdes.loadUrl(website);

            }else {
                Utility.display(this, Constants.NO_INTERNET);
            }
        }catch (Exception e){
        }


        ivBck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
