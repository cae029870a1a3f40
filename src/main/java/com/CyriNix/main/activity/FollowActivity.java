/*
 * A plain screen titled 关注 on the shared simple layout, and forward carries a uid string under the
 * "uid" extra.
 */
package com.CyriNix.main.activity;

import android.content.Context;
import android.content.Intent;

import com.CyriNix.common.activity.AbsActivity;
import com.CyriNix.main.R;

/** 关注: a screen the me tab opens. */
public class FollowActivity extends AbsActivity {

    /**
     * uid is put into the Intent as given, with no check for null or empty.
     */
    public static void forward(Context context, String uid) {
        context.startActivity(new Intent(context, FollowActivity.class).putExtra("uid", uid));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple;
    }

    @Override
    protected void main() {
        setTitle("关注");
    }
}
