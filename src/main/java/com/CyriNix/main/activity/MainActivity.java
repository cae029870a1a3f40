package com.CyriNix.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.CyriNix.common.CommonAppConfig;
import com.CyriNix.common.activity.AbsActivity;
import com.CyriNix.common.http.HttpCallback;
import com.CyriNix.im.event.ImUserMsgEvent;
import com.CyriNix.im.utils.ImMessageUtil;
import com.CyriNix.main.R;
import com.CyriNix.main.http.MainHttpUtil;
import com.CyriNix.main.views.MainMeViewHolder;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** The launcher: the login page without a saved login, else the tab host ("消息" and "我的"). */
public class MainActivity extends AbsActivity implements View.OnClickListener {

    /** Total unread count on the message tab. */
    public TextView mRedPoint;
    private FrameLayout mMsgContainer;
    private FrameLayout mMeContainer;
    private TextView mTabMsg;
    private TextView mTabMe;
    private MainMeViewHolder mMeViewHolder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void main() {
        if (!CommonAppConfig.getInstance().isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        mRedPoint = findViewById(R.id.red_point);
        mMsgContainer = findViewById(R.id.container_msg);
        mMeContainer = findViewById(R.id.container_me);
        mTabMsg = findViewById(R.id.tab_msg);
        mTabMe = findViewById(R.id.tab_me);
        mTabMsg.setOnClickListener(this);
        mTabMe.setOnClickListener(this);
        mMeViewHolder = new MainMeViewHolder(this, mMeContainer);
        mMeViewHolder.addToParent();
        mMeViewHolder.subscribeActivityLifeCycle();
        showTab(0);
        EventBus.getDefault().register(this);
        ImMessageUtil.getInstance().loginImClient(CommonAppConfig.getInstance().getUid());
        checkBonus();
    }

    /** The red point follows the total unread count. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImUserMsgEvent(ImUserMsgEvent e) {
        ImMessageUtil.getInstance().getAllUnReadMsgCount(count -> {
            mRedPoint.setText(count);
            mRedPoint.setVisibility("0".equals(count) ? View.GONE : View.VISIBLE);
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        showTab(v.getId() == R.id.tab_me ? 1 : 0);
    }

    /** With signing on and today not yet signed, opens the sign-in panel. */
    private void checkBonus() {
        MainHttpUtil.requestBonus(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    if ("1".equals(obj.getString("bonus_switch")) && !"0".equals(obj.getString("bonus_day"))) {
                        SignActivity.forward(mContext, info[0]);
                    }
                }
            }
        });
    }

    private void showTab(int position) {
        mMsgContainer.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        mMeContainer.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        mTabMsg.setSelected(position == 0);
        mTabMe.setSelected(position == 1);
        mMeViewHolder.setShowed(position == 1);
        if (position == 1) {
            mMeViewHolder.loadData();
        }
    }
}
