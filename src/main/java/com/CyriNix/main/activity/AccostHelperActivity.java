package com.CyriNix.main.activity;

import com.CyriNix.common.activity.AbsActivity;
import com.CyriNix.main.R;

/** 搭讪小助手: a screen the message tab opens. */
public class AccostHelperActivity extends AbsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple;
    }

    @Override
    protected void main() {
        setTitle("搭讪小助手");
    }
}
