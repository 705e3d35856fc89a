/*
 * Loads the url extra into a WebView with JavaScript and DOM storage turned on, and shows the
 * title extra as the screen title. start builds the intent with both extras and launches it.
 */
package com.tortenex.wanya.ui.web;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tortenex.wanya.R;
import com.tortenex.wanya.base.BaseActivity;

/**
 * Opens a web page in the app. An empty title is replaced by the page's own title.
 */
public class WebActivity extends BaseActivity {

    private WebView webView;

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initViews() {
        final String title = getIntent().getStringExtra("title");
        titleTextView.setText(title);
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links open inside this WebView instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // title is the extra captured during setup; TextUtils.isEmpty treats null as
                // empty, so a missing extra also switches to the page's title.
                if (TextUtils.isEmpty(title)) {
                    titleTextView.setText(pageTitle);
                }
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView's resources while the activity is still alive, before
        // super.onDestroy tears it down.
        webView.destroy();
        super.onDestroy();
    }
}
