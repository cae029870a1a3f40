/*
 * A plain screen titled 粉丝 on the shared simple layout, and forward carries a uid string under the
 * "uid" extra.
 */
package com.CyriNix.main.activity;

import android.content.Context;
import android.content.Intent;

import com.CyriNix.common.activity.AbsActivity;
import com.CyriNix.main.R;

/** 粉丝: a screen the me tab opens. */
public class FansActivity extends AbsActivity {

    /**
     * uid is put into the Intent as given, with no check for null or empty.
     */
    public static void forward(Context context, String uid) {
        context.startActivity(new Intent(context, FansActivity.class).putExtra("uid", uid));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple;
    }

    @Override
    protected void main() {
        setTitle("粉丝");
    }
}
