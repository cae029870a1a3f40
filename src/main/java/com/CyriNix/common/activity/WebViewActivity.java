/*
 * Opens a URL in a WebView: forward puts the url and an addArgs flag in the intent, and main
 * appends the user's uid and token from CommonAppConfig as query parameters unless addArgs is
 * false. The screen's title follows each finished page's title.
 */
package com.CyriNix.common.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.CyriNix.common.CommonAppConfig;
import com.CyriNix.common.R;

/** Shows a web page; its title follows the page's. */
public class WebViewActivity extends AbsActivity {

    public static void forward(Context context, String url) {
        // Defaults to sending uid and token.
        forward(context, url, true);
    }

    /** addArgs: whether the user's uid and token go with the URL. */
    public static void forward(Context context, String url, boolean addArgs) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("addArgs", addArgs);
        context.startActivity(intent);
    }

    protected WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void main() {
        String url = getIntent().getStringExtra("url");
        // A missing extra also means true, matching the one-argument forward.
        if (getIntent().getBooleanExtra("addArgs", true)) {
            CommonAppConfig config = CommonAppConfig.getInstance();
            url += (url.contains("?") ? "&" : "?") + "uid=" + config.getUid() + "&token=" + config.getToken();
        }
        mWebView = findViewById(R.id.webView);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String u) {
                // Called after every page load, so the title also changes when the user follows a
                // link.
                setTitle(view.getTitle());
            }
        });
        mWebView.loadUrl(url);
    }
}
