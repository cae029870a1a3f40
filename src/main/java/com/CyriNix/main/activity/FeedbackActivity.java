/*
 * A plain screen titled 意见反馈 on the shared simple layout, and forward starts it with no extras.
 */
package com.CyriNix.main.activity;

import android.content.Context;
import android.content.Intent;

import com.CyriNix.common.activity.AbsActivity;
import com.CyriNix.main.R;

/** 意见反馈: a screen the me tab opens. */
public class FeedbackActivity extends AbsActivity {

    /**
     * Needs only a Context that can start activities; nothing is passed along.
     */
    public static void forward(Context context) {
        context.startActivity(new Intent(context, FeedbackActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple;
    }

    @Override
    protected void main() {
        setTitle("意见反馈");
    }
}
