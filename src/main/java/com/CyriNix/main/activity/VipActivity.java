package com.CyriNix.main.activity;

import com.CyriNix.common.activity.AbsActivity;
import com.CyriNix.common.utils.ToastUtil;
import com.paypal.android.PayPal;

/** A screen that sells VIP plans, PayPal among its pay types. */
public abstract class VipActivity extends AbsActivity {

    public void buyVipWithPaypal(String vipId, String coinMoney) {
        PayPal.pay(this, coinMoney, vipId, paid -> {
            if (!paid) {
                ToastUtil.show("支付未完成");
            }
        });
    }
}
