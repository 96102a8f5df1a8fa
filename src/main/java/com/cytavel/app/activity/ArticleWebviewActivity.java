/*
 * Opens the web page whose address arrives in the "urlName" intent extra, in a WebView with
 * JavaScript and built-in zoom enabled. The tvEmptalk label stays visible until the page finishes
 * loading, and the back image closes the screen.
 */
package com.cytavel.app.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavel.app.R;

public class ArticleWebviewActivity extends AppCompatActivity {

    WebView webView;
    ImageView ivBck;
    TextView tvEmptalk;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.articles_hyper);
        webView = findViewById(R.id.wvArticle);
        ivBck = findViewById(R.id.ivbackArti);
        tvEmptalk = findViewById(R.id.tvEmptalk);


        ivBck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        try {
            // The caller must put the page address under this key; the back listener is already
            // attached, so the screen can still be closed if loading fails.
            String link = getIntent().getStringExtra("urlName");

            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setBuiltInZoomControls(true);

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView webView, String url) {
                    super.onPageFinished(webView, url);
                    // onPageFinished can fire more than once, for example on redirects; hiding an
                    // already hidden view is harmless.
                    tvEmptalk.setVisibility(View.GONE);
                }
            });

            webView.loadUrl(link);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
