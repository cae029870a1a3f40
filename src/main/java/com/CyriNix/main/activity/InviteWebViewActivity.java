/*
 * Opens the 邀请页 web page; forward hands this WebViewActivity subclass its address under the "url"
 * extra.
 */
package com.CyriNix.main.activity;

import android.content.Context;
import android.content.Intent;

import com.CyriNix.common.activity.WebViewActivity;

/** 邀请页: a web page. */
public class InviteWebViewActivity extends WebViewActivity {

    public static void forward(Context context, String url) {
        context.startActivity(new Intent(context, InviteWebViewActivity.class).putExtra("url", url));
    }
}
