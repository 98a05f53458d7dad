/*
 * Shows a web page named in the intent extras, on a toolbar screen with a progress bar. initEvents
 * finds the WebView and the progress bar and sets the title from the "title" extra. initView needs
 * the WebView already found, so it must run after initEvents; it configures the view and loads the
 * "url" extra. LinkClient keeps ordinary links inside the same WebView and turns app-scheme links
 * into activity starts, while ProgressClient drives the progress bar from the load progress.
 */
package com.obrirel.telnorix.ui.act.other;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.login.logina.LoginManager;

import app.mvp.presenter.BasePresenter;
import app.session.ui.ToolbarActivity;
import app.ui.helper2.DeepLinkParser;

public class TelnorixWeb extends ToolbarActivity {
    public ProgressBar progressBar;
    public WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        webView.setWebViewClient(new LinkClient());
        webView.setWebChromeClient(new ProgressClient());
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setJavaScriptEnabled(true);
        //honour the page's viewport meta tag
        webView.getSettings().setUseWideViewPort(true);
        //setting webView to fit all size screen of android device
        webView.getSettings().setLoadWithOverviewMode(true);
        // A missing or empty "url" extra leaves the page blank, since nothing else is ever loaded.
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initEvents has found the view.
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public void initEvents() {
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressbar_indeterminate);
        String title = getIntent().getStringExtra("title");
        setTitle(title);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private final class LinkClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only links that start with the app scheme are parsed as deep links. A null Intent
            // from the parser drops the tap.
            if (!TextUtils.isEmpty(url) && url.startsWith(BasePresenter.SCHEME)) {
                Intent intent = DeepLinkParser.parseDeepLink(TelnorixWeb.this, url);
                if (intent != null) {
                    // A target marked with the checkLogin extra is started only for a logged-in
                    // user. Otherwise the login manager handles it with code 1 and no activity is
                    // started.
                    if (intent.getBooleanExtra("checkLogin", false) && !LoginManager.getInstance().isLoggedIn()) {
                        LoginManager.getInstance().handleUserDefine(1);
                    }else {
                        startActivity(intent);
                    }
                }
            } else {
                view.loadUrl(url);
            }
            // Returning true in every branch stops the WebView from loading the URL itself, so
            // plain links load only through the loadUrl call above.
            return true;
        }
    }

    private class ProgressClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress 100 hides the bar. Any lower value shows it again and sets its level, so
            // the next page load brings the bar back.
            if (newProgress == 100) {
                progressBar.setVisibility(ProgressBar.GONE);
            } else {
                if (progressBar.getVisibility() != ProgressBar.VISIBLE) {
                    progressBar.setVisibility(ProgressBar.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

    }
}
