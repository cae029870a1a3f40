/*
 * Opens the 我的邀请 web page; forward hands this WebViewActivity subclass its address under the "url"
 * extra.
 */
package com.CyriNix.main.activity;

import android.content.Context;
import android.content.Intent;

import com.CyriNix.common.activity.WebViewActivity;

/** 我的邀请: a web page. */
public class MineInviteWebActivity extends WebViewActivity {

    public static void forward(Context context, String url) {
        context.startActivity(new Intent(context, MineInviteWebActivity.class).putExtra("url", url));
    }
}
