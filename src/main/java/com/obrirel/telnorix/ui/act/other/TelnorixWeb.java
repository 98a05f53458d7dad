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

/**
 * Web page screen: terms, privacy policy and official notices. The caller passes the page in the
 * "url" extra and the toolbar text in "title". A link with the app's own scheme opens the
 * matching screen instead of loading in the page.
 */
public class TelnorixWeb extends ToolbarActivity {
    public ProgressBar progressBar;
    public WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.telnorix_act_web;
    }

    @Override
    public void initEvents() {
        webView = findViewById(R.id.web_view);
        progressBar = findViewById(R.id.web_progress);
        setTitle(getIntent().getStringExtra("title"));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        webView.setWebViewClient(new LinkClient());
        webView.setWebChromeClient(new ProgressClient());
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setJavaScriptEnabled(true);
        // Pages are laid out by their viewport meta tag and scaled to the screen width.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        String url = getIntent().getStringExtra("url");
        // Without a url the page stays blank; only the title shows.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and closes the screen only at its first page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
    }

    /**
     * Keeps page links inside this WebView and routes links with the app's scheme to DeepLinkParser.
     * A screen that needs a login (the "checkLogin" extra) shows the login dialog when logged out.
     */
    private final class LinkClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!TextUtils.isEmpty(url) && url.startsWith(BasePresenter.SCHEME)) {
                Intent intent = DeepLinkParser.parseDeepLink(TelnorixWeb.this, url);
                // A link the parser can't map (null, or no target screen) is ignored.
                if (intent != null && intent.getComponent() != null) {
                    if (intent.getBooleanExtra("checkLogin", false) && !LoginManager.getInstance().isLoggedIn()) {
                        LoginManager.getInstance().handleUserDefine(1);
                    } else {
                        startActivity(intent);
                    }
                }
            } else {
                view.loadUrl(url);
            }
            return true;
        }
    }

    /**
     * Shows the page's load progress on the bar and hides the bar once the page is complete.
     */
    private final class ProgressClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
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
