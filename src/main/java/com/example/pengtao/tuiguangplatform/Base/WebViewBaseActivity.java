package com.example.pengtao.tuiguangplatform.Base;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.pengtao.tuiguangplatform.R;

/**
 * Shows the web page whose URL comes in the String extra urlKey. Links open in the same view.
 */
public class WebViewBaseActivity extends BaseActivity {
    public static final String urlKey = "urlKey";

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_base);

        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(urlKey));
    }
}
