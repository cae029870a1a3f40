/*
 * Shows a one-to-one chat. forward puts the user into the intent as JSON; main reads it back,
 * marks the conversation read and fills a LinearLayout with one TextView per message fetched from
 * ImMessageUtil. A sent text is appended only after the send succeeds. The activity listens on
 * EventBus from main until onDestroy, and each ImUserMsgEvent reloads the list. onResume and
 * onPause keep ImMessageUtil's open-chat flag in step with whether the screen is in front.
 */
package com.CyriNix.im.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.CyriNix.common.R;
import com.CyriNix.common.activity.AbsActivity;
import com.CyriNix.common.bean.UserBean;
import com.CyriNix.common.interfaces.CommonCallback;
import com.CyriNix.common.utils.ToastUtil;
import com.CyriNix.im.bean.ImMessageBean;
import com.CyriNix.im.event.ImUserMsgEvent;
import com.CyriNix.im.utils.ImMessageUtil;
import com.alibaba.fastjson.JSON;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/** The chat with one user: the history as text lines, an input and a send button. */
public class ChatRoomActivity extends AbsActivity {

    private UserBean mUser;
    private LinearLayout mMsgList;
    private EditText mInput;

    public static void forward(Context context, UserBean user, boolean following, boolean blacking, boolean authorAuth, boolean showGift) {
        Intent intent = new Intent(context, ChatRoomActivity.class);
        intent.putExtra("user", JSON.toJSONString(user));
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_room;
    }

    @Override
    protected void main() {
        // Needs the "user" extra that forward writes; starting this screen another way must supply
        // the same JSON.
        mUser = JSON.parseObject(getIntent().getStringExtra("user"), UserBean.class);
        setTitle(mUser.getUserNiceName());
        mMsgList = findViewById(R.id.msg_list);
        mInput = findViewById(R.id.input);
        findViewById(R.id.btn_send).setOnClickListener(v -> send());
        // Matched by unregister in onDestroy; without it EventBus would keep delivering to a
        // finished activity.
        EventBus.getDefault().register(this);
        ImMessageUtil.getInstance().markAllMessagesAsRead(mUser.getId(), true);
        loadMessages();
    }

    private void loadMessages() {
        ImMessageUtil.getInstance().getChatMessageList(mUser.getId(), new CommonCallback<List<ImMessageBean>>() {
            @Override
            public void callback(List<ImMessageBean> list) {
                // All lines are cleared first, so repeated reloads replace the list instead of
                // appending to it.
                mMsgList.removeAllViews();
                for (ImMessageBean bean : list) {
                    addLine(bean);
                }
            }
        });
    }

    private void addLine(ImMessageBean bean) {
        TextView line = new TextView(this);
        String who = bean.getTimRawMessage().isSelf() ? "我" : mUser.getUserNiceName();
        line.setText(who + ": " + ImMessageUtil.getInstance().getMessageText(bean));
        mMsgList.addView(line);
    }

    private void send() {
        String text = mInput.getText().toString().trim();
        // The text is trimmed first, so input of only spaces sends nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ImMessageBean bean = ImMessageUtil.getInstance().createTextMessage(mUser.getId(), text);
        ImMessageUtil.getInstance().sendMessage(mUser.getId(), bean, success -> {
            // On failure the input keeps its text for another try and no line is added.
            if (success) {
                mInput.setText("");
                addLine(bean);
            } else {
                ToastUtil.show("发送失败");
            }
        });
    }

    /** A message came in: show it, and mark it read while this screen is open. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImUserMsgEvent(ImUserMsgEvent e) {
        loadMessages();
        // The count check matters: when marking read posts another ImUserMsgEvent, as
        // TxImMessageUtil's refresh does, marking on every event would loop.
        ImMessageUtil.getInstance().getUnReadMsgCount(mUser.getId(), count -> {
            if (count > 0) {
                ImMessageUtil.getInstance().markAllMessagesAsRead(mUser.getId(), true);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ImMessageUtil.getInstance().setOpenChatActivity(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ImMessageUtil.getInstance().setOpenChatActivity(false);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
