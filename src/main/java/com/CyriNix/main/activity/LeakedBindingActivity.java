/*
 * A plain screen titled 漏绑绑定 on the shared simple layout, and forward starts it with no extras.
 */
package com.CyriNix.main.activity;

import android.content.Context;
import android.content.Intent;

import com.CyriNix.common.activity.AbsActivity;
import com.CyriNix.main.R;

/** Binding a missed inviter: opened from the invite screen. */
public class LeakedBindingActivity extends AbsActivity {

    /**
     * Needs only a Context that can start activities; no inviter data is passed in.
     */
    public static void forward(Context context) {
        context.startActivity(new Intent(context, LeakedBindingActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple;
    }

    @Override
    protected void main() {
        setTitle("漏绑绑定");
    }
}
