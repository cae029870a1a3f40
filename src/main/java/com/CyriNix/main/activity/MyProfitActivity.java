/*
 * A plain screen titled 我的收益 on the shared simple layout, and forward starts it with no extras.
 */
package com.CyriNix.main.activity;

import android.content.Context;
import android.content.Intent;

import com.CyriNix.common.activity.AbsActivity;
import com.CyriNix.main.R;

/** 我的收益: a screen the me tab opens. */
public class MyProfitActivity extends AbsActivity {

    /**
     * Needs only a Context that can start activities; nothing is passed along.
     */
    public static void forward(Context context) {
        context.startActivity(new Intent(context, MyProfitActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple;
    }

    @Override
    protected void main() {
        setTitle("我的收益");
    }
}
