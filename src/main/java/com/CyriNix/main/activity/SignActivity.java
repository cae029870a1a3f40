package com.CyriNix.main.activity;

import android.content.Context;
import android.content.Intent;

import com.CyriNix.common.activity.AbsActivity;
import com.CyriNix.main.R;
import com.CyriNix.main.bean.BonusInfoBean;
import com.CyriNix.main.views.BonusViewHolder;
import com.alibaba.fastjson.JSON;

/** Hosts the sign-in panel over the screen that opened it; the panel finishes it. */
public class SignActivity extends AbsActivity {

    /** bonusInfo: the sign-in record as the server sent it. */
    public static void forward(Context context, String bonusInfo) {
        context.startActivity(new Intent(context, SignActivity.class).putExtra("bonusInfo", bonusInfo));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign;
    }

    @Override
    protected void main() {
        BonusInfoBean bean = JSON.parseObject(getIntent().getStringExtra("bonusInfo"), BonusInfoBean.class);
        // count_day, the days signed before today, is also today's index in the week
        int countDay = Integer.parseInt(bean.getCount_day());
        BonusViewHolder holder = new BonusViewHolder(mContext, findViewById(R.id.root));
        holder.setData(bean.getBonus_list(), countDay, countDay);
        holder.show();
    }
}
