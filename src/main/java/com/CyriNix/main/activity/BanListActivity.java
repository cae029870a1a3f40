package com.CyriNix.main.activity;

import com.CyriNix.common.activity.AbsActivity;
import com.CyriNix.main.R;

/** 封禁名单: a screen the me tab opens. */
public class BanListActivity extends AbsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple;
    }

    @Override
    protected void main() {
        setTitle("封禁名单");
    }
}
