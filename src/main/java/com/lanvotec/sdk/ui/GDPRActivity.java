/*
 * onCreate sets up a WebView, loads the URL stored in LanvotecApplication.gdpr_url, and then wires
 * two text views that pass a true or false decision to the static mGDPRAuthCallback before
 * finishing. The WebViewClient and WebChromeClient mostly defer to their base classes. The two
 * exceptions are that exceptions from onPageFinished are swallowed and that navigation to any
 * non-empty URL is intercepted. The action bar is hidden at the end of onCreate.
 */
package com.lanvotec.sdk.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvotec.sdk.LanvotecApplication;
import com.lanvotec.sdk.R;

/**
 * Shows the page at LanvotecApplication.gdpr_url with agree and reject buttons. Only these two
 * buttons report a choice through mGDPRAuthCallback, and both close the screen.
 */
public class GDPRActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gdpr);

        WebView webView = findViewById(R.id.gdpr_webview);
        WebSettings settings = webView.getSettings();
        // getSettings is null-checked, so a null result skips all configuration and the page still
        // loads with default settings.
        if (settings != null) {
            settings.setAllowFileAccess(true);
            // With JavaScript off, the page is shown without running its scripts.
            settings.setJavaScriptEnabled(false);
            settings.setBuiltInZoomControls(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setDomStorageEnabled(true);
            settings.setSupportZoom(false);
            settings.setSavePassword(false);
            settings.setDatabaseEnabled(false);
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            settings.setPluginState(WebSettings.PluginState.ON);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            settings.setAllowFileAccess(true);
            // Together with a wide viewport, overview mode lays the page out at its own viewport
            // width and zooms out to fit the screen.
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);
        }

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public final void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public final void onPageFinished(WebView view, String url) {
                // Any Throwable from the base onPageFinished is caught and ignored, so it cannot
                // propagate out of the callback.
                try {
                    super.onPageFinished(view, url);
                } catch (Throwable e) {
                }
            }

            @Override
            public final boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells WebView that the app handles the URL, so a link with a
                // non-empty URL is not loaded into this view, and nothing here opens it elsewhere.
                // Only an empty URL lets WebView go on loading.
                return !TextUtils.isEmpty(url);
            }

            @Override
            public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public final void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        // The page is loaded after the clients are set, so the overrides above apply to this first
        // load.
        webView.loadUrl(LanvotecApplication.gdpr_url);

        TextView agree = findViewById(R.id.gdpr_policy_agree_view);
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // mGDPRAuthCallback is a static field and may be null. In that case the tap only
                // closes the screen.
                if(LanvotecApplication.mGDPRAuthCallback!=null)
                    LanvotecApplication.mGDPRAuthCallback.onAuthResult(true);
                GDPRActivity.this.finish();
            }
        });

        TextView reject = findViewById(R.id.gdpr_policy_reject_view);
        reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the agree handler but reports false.
                if(LanvotecApplication.mGDPRAuthCallback!=null)
                    LanvotecApplication.mGDPRAuthCallback.onAuthResult(false);
                GDPRActivity.this.finish();
            }
        });

        if(getSupportActionBar() != null)
            getSupportActionBar().hide();

    }
}
