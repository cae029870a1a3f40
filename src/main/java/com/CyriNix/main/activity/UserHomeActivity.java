/*
 * Shows one user's home page. main reads the target uid and the user's JSON from the intent,
 * builds a UserHomeViewHolder over the container and wires two buttons. The chat button opens
 * ChatRoomActivity with this user. The follow button calls MainHttpUtil.setAttent. On code 0 it
 * posts the server's new follow state as a FollowEvent on the default EventBus, for any
 * subscriber. Any other code shows the server message.
 */
package com.CyriNix.main.activity;

import com.CyriNix.common.activity.AbsActivity;
import com.CyriNix.common.bean.UserBean;
import com.CyriNix.common.event.FollowEvent;
import com.CyriNix.common.http.HttpCallback;
import com.CyriNix.common.utils.ToastUtil;
import com.CyriNix.im.activity.ChatRoomActivity;
import com.CyriNix.main.R;
import com.CyriNix.main.http.MainHttpUtil;
import com.CyriNix.main.views.UserHomeViewHolder;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;

import org.greenrobot.eventbus.EventBus;

/** A user's home: hosts UserHomeViewHolder with the "toUid" and "userBean" (the home's JSON) it was opened with. */
@Route(path = "/main/UserHomeActivity")
public class UserHomeActivity extends AbsActivity {

    private String mToUid;
    private UserBean mUserBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_home;
    }

    @Override
    protected void main() {
        mToUid = getIntent().getStringExtra("toUid");
        // The chat button reads its flags from this one parsed object, passing getAttent2() == 1
        // as the follow flag, along with the blacklist and real-person flags.
        mUserBean = JSON.parseObject(getIntent().getStringExtra("userBean"), UserBean.class);
        UserHomeViewHolder holder = new UserHomeViewHolder(this, findViewById(R.id.container), mToUid, mUserBean);
        holder.addToParent();
        holder.subscribeActivityLifeCycle();
        holder.loadData();
        findViewById(R.id.iv_follow).setOnClickListener(v -> follow());
        findViewById(R.id.btn_chat).setOnClickListener(v -> ChatRoomActivity.forward(this, mUserBean,
                mUserBean.getAttent2() == 1, mUserBean.isBlacking(), mUserBean.isAuthorAuth(), false));
    }

    public UserBean getUserObj() {
        return mUserBean;
    }

    private void follow() {
        MainHttpUtil.setAttent(mToUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code != 0) {
                    ToastUtil.show(msg);
                    return;
                }
                // info[0] is a JSON object whose isattent integer becomes the event's state, for
                // example 1 after a follow and 0 after setAttent toggles an existing follow off.
                EventBus.getDefault().post(new FollowEvent(mToUid, JSON.parseObject(info[0]).getIntValue("isattent")));
            }
        });
    }
}
