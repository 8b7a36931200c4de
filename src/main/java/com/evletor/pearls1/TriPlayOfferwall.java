/*
 * Shows the offer wall in a WebView, with a URL built from the identifiers that
 * OpenGLRenderer.TriPlay_ShowOfferWall puts into the intent extras. http links load inside the
 * WebView, and other schemes go to external apps. The first page whose URL contains tp_base_page=1
 * is saved in offerwallUrl. Done returns there when the user has moved away from it and otherwise
 * finishes with RESULT_OK, while Back steps through WebView history before it leaves the activity.
 */
package com.evletor.pearls1;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.legacygames.pearlspremium.R;

public class TriPlayOfferwall extends Activity {

    String offerwallUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        offerwallUrl = null;

        setContentView(R.layout.triplay);

        // The extras are expected to hold all six keys; a missing key reads as null and appears as
        // the text "null" in the URL.
        Bundle bundle = this.getIntent().getExtras();

        String sUUID =  bundle.getString("UUID");
        String sVIC =  bundle.getString("VIC");
        String sAppVer =  bundle.getString("AppVer");
        String sAndroidID =  bundle.getString("android_id");
        String sMAC =  bundle.getString("MAC");
        String sDeviceID =  bundle.getString("device_id");

        String url = "https://www.trialpay.com/dispatch/"+ sVIC + "?sid=" + sUUID +
                     "&appver=" + sAppVer + "&androidid=" + sAndroidID +
                     "&imei=" + sDeviceID +  "&mac=" + sMAC;

        Log.i("pearls", "TriPlay: OpenOfferwall: " + url);

        final WebView webview = findViewById(R.id.webView1);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webview.loadUrl(url);

        webview.setWebViewClient(new TriPlayWebViewClient());

        final Button btnDone = findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                WebView webTriPlay = findViewById(R.id.webView1);
                // Away from the offerwall page, return to it; otherwise close
                if (offerwallUrl != null && !webTriPlay.getUrl().contains("tp_base_page=1")) {
                    webTriPlay.loadUrl(offerwallUrl);
                    // History is cleared after the reload so that Back can't step into the pages
                    // just left.
                    webTriPlay.clearHistory();
                } else {
                    setResult(RESULT_OK);
                    TriPlayOfferwall.this.finish();
                }
            }
        });

        final Button btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                WebView webTriPlay = findViewById(R.id.webView1);

                if (webTriPlay.canGoBack()) {
                    webTriPlay.goBack();
                } else {
                    TriPlayOfferwall.this.onBackPressed();
                }
            }
        });
    }

    private class TriPlayWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true marks every URL as handled here; http and https both start with
            // "http" and reload in this view.
            if (url.startsWith("http"))
                view.loadUrl(url);
            else {
                final Intent intent;
                if (url.startsWith("tpbow")) {
                    // Drops the five-character "tpbow" prefix, so "tpbow" followed by a URI opens
                    // that URI in an external app.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.substring(5)));
                } else {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                }
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // If no app can open the link, it is logged and the WebView stays on its
                    // current page.
                    Log.w("pearls", "TriPlay: no app for " + url);
                }
            }

            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Only the first matching page is kept, and later base pages never replace it.
            if (offerwallUrl == null && url.contains("tp_base_page=1"))
                offerwallUrl = url;
        }
    }
}
