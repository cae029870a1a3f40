/*
 * A plain screen titled 语音打招呼 on the shared simple layout, and forward starts it with no extras.
 */
package com.CyriNix.main.activity;

import android.content.Context;
import android.content.Intent;

import com.CyriNix.common.activity.AbsActivity;
import com.CyriNix.main.R;

public class MyVoiceActivity extends AbsActivity {

    /**
     * Needs only a Context that can start activities; nothing is passed.
     */
    public static void forward(Context context) {
        context.startActivity(new Intent(context, MyVoiceActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple;
    }

    @Override
    protected void main() {
        setTitle("语音打招呼");
    }
}
