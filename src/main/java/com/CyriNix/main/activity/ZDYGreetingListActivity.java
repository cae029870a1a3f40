/*
 * A titled screen for custom greetings on the shared simple layout; forward opens it and needs
 * only a Context.
 */
package com.CyriNix.main.activity;

import android.content.Context;
import android.content.Intent;

import com.CyriNix.common.activity.AbsActivity;
import com.CyriNix.main.R;

public class ZDYGreetingListActivity extends AbsActivity {

    public static void forward(Context context) {
        context.startActivity(new Intent(context, ZDYGreetingListActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple;
    }

    @Override
    protected void main() {
        setTitle("自定义打招呼");
    }
}
