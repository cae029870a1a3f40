/*
 * A plain screen titled 编辑资料 on the shared simple layout, and forward passes an int under the
 * "sex" extra.
 */
package com.CyriNix.main.activity;

import android.content.Context;
import android.content.Intent;

import com.CyriNix.common.activity.AbsActivity;
import com.CyriNix.main.R;

/** 编辑资料: a screen the me tab opens. */
public class EditProfileActivity extends AbsActivity {

    /**
     * Any int goes into the Intent unchecked under the key "sex".
     */
    public static void forward(Context context, int sex) {
        context.startActivity(new Intent(context, EditProfileActivity.class).putExtra("sex", sex));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple;
    }

    @Override
    protected void main() {
        setTitle("编辑资料");
    }
}
