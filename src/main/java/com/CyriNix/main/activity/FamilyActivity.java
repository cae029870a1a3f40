/*
 * Opens the 家族中心 web page; forward hands this WebViewActivity subclass its address under the "url"
 * extra.
 */
package com.CyriNix.main.activity;

import android.content.Context;
import android.content.Intent;

import com.CyriNix.common.activity.WebViewActivity;

/** 家族中心: a web page. */
public class FamilyActivity extends WebViewActivity {

    public static void forward(Context context, String url) {
        context.startActivity(new Intent(context, FamilyActivity.class).putExtra("url", url));
    }
}
