/*
 * Hosts the VIP purchase page. main sets the title and attaches a VipOpenViewHolder, which loads
 * its own data. Any new intent delivered to this activity is forwarded to that holder, and PayPal
 * payments use the inherited buyVipWithPaypal.
 */
package com.CyriNix.main.activity;

import android.content.Intent;

import com.CyriNix.main.R;
import com.CyriNix.main.views.VipOpenViewHolder;

/** The VIP purchase page. */
public class VipOpenActivity extends VipActivity {

    private VipOpenViewHolder mViewHolder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_open;
    }

    @Override
    protected void main() {
        setTitle("开通会员");
        mViewHolder = new VipOpenViewHolder(this, findViewById(R.id.container), 0);
        mViewHolder.addToParent();
        mViewHolder.loadData();
    }

    /** Back from a payment: the page checks the order. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mViewHolder.onNewIntent(intent);
    }
}
