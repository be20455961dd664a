/*
 * Shows a single web page under a titled toolbar. The caller passes the address and the title as
 * the "url" and "title" intent extras. onCreate reads them, then sets up the toolbar, the views
 * and the WebView in that order, since the toolbar needs the title and the WebView setup needs the
 * bound views. Links followed inside the page load in the same WebView, and a progress bar tracks
 * loading.
 */
package mobi.caldador.booster.modules.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import mobi.supo.cleanerpro.R;
import mobi.caldador.booster.uibase.BaseActivity;

public class SettingWebViewActivity extends BaseActivity {

    private String pageUrl;
    private WebView webView;
    private ProgressBar progressBar;
    private Toolbar toolbar;
    private String pageTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aa);
        Intent intent = getIntent();
        pageUrl = intent.getStringExtra("url");
        pageTitle = intent.getStringExtra("title");
        setupToolbar();
        bindViews();
        setupWebView();
    }

    private void setupWebView() {
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden with INVISIBLE at 100, so the layout keeps its space; any
                // lower value shows the bar and sets it, e.g. 40 shows it at 40.
                if(newProgress == 100) {
                    progressBar.setVisibility(View.INVISIBLE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every navigation inside this
                // WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(pageUrl);
    }

    private void bindViews() {
        webView = (WebView) findViewById(R.id.f7);
        progressBar = (ProgressBar) findViewById(R.id.f6);
        // JavaScript and zoom are switched off before any page loads, since setupWebView runs
        // after this method.
        webView.getSettings().setJavaScriptEnabled(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // Returns true for every item, so no menu item reaches the superclass handling.
        return true;
    }

    private void setupToolbar() {
        this.toolbar = (Toolbar) findViewById(R.id.dm);
        // A missing or empty title extra leaves the toolbar title unchanged.
        if(!TextUtils.isEmpty(pageTitle)) {
            toolbar.setTitle(pageTitle);
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
