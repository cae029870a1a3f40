/*
 * main reads the URLs and the peer uid from the intent, registers a chat-message listener, starts
 * the player when a play URL exists and begins a one-second tick. Each tick formats the elapsed
 * time for the on-screen label and for the static OnChatTimeListener. minimize binds
 * FloatWindowServices with the same URLs and role; the next onResume unbinds it and drops that
 * listener. A hangup message from the peer only stops the tick and notifies the listener, and
 * onDestroy undoes the tick, the message listener, the binding and the player in turn.
 */
package com.CyriNix.one.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.CyriNix.common.activity.AbsActivity;
import com.CyriNix.one.R;
import com.CyriNix.one.floatManager.FloatWindowServices;
import com.CyriNix.one.views.AbsChatLivePlayViewHolder;
import com.CyriNix.one.views.ChatLivePlayTxViewHolder;
import com.alibaba.fastjson.JSON;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * A 1v1 chat screen, started with the chat's FloatWindowServices.FLOAT_PLAY_URL and FLOAT_PUSH_URL
 * and the peer's "toUid": plays the peer's stream and counts the chat time. Minimizing binds the
 * floating window and moves the chat to the back; coming back unbinds it. The peer hangs up with a
 * custom chat message {"type":"hangup"}.
 */
public abstract class ChatBaseActivity extends AbsActivity {

    /** The last time the floating window reopened the chat (a 2 s debounce). */
    public static long oldTime;
    /**
     * Static, so it is shared by every chat instance and outlives this activity; closeFloatWindow
     * clears it when unbinding.
     */
    private static OnChatTimeListener sOnChatTimeListener;

    public interface OnChatTimeListener {
        void onListener(String time);

        void onEndListener();
    }

    public static void setOnChatTimeListener(OnChatTimeListener listener) {
        sOnChatTimeListener = listener;
    }

    /**
     * Bound to the main looper, so each tick updates the TextView on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mSeconds++;
            showTime();
            // The tick reschedules itself, so it keeps running until removeCallbacks in onChatEnd
            // or onDestroy.
            mHandler.postDelayed(this, 1000);
        }
    };
    private final V2TIMAdvancedMsgListener mMsgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            V2TIMCustomElem elem = msg.getCustomElem();
            // Only a custom message from the current peer whose JSON type is hangup ends the chat;
            // messages without a custom element and messages from other senders are ignored.
            if (msg.getSender().equals(mToUid) && elem != null
                    && "hangup".equals(JSON.parseObject(new String(elem.getData(), StandardCharsets.UTF_8)).getString("type"))) {
                onChatEnd();
            }
        }
    };
    private int mSeconds;
    private String mToUid;
    private TextView mTime;
    private String mPlayUrl;
    private String mPushUrl;
    private AbsChatLivePlayViewHolder mPlayViewHolder;
    private ServiceConnection mConnection;

    protected abstract boolean isAnchor();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void main() {
        mPlayUrl = getIntent().getStringExtra(FloatWindowServices.FLOAT_PLAY_URL);
        mPushUrl = getIntent().getStringExtra(FloatWindowServices.FLOAT_PUSH_URL);
        mToUid = getIntent().getStringExtra("toUid");
        V2TIMManager.getMessageManager().addAdvancedMsgListener(mMsgListener);
        mTime = findViewById(R.id.chat_time);
        findViewById(R.id.btn_minimize).setOnClickListener(v -> minimize());
        if (!TextUtils.isEmpty(mPlayUrl)) {
            mPlayViewHolder = new ChatLivePlayTxViewHolder(this, findViewById(R.id.chat_play));
            mPlayViewHolder.addToParent();
            mPlayViewHolder.startPlay(mPlayUrl);
        }
        // Shows 00:00 at once, and the first tick follows one second later.
        showTime();
        mHandler.postDelayed(mTick, 1000);
    }

    private void showTime() {
        // Minutes are not wrapped into hours: 125 s shows 02:05 and 3725 s shows 62:05.
        String time = String.format(Locale.US, "%02d:%02d", mSeconds / 60, mSeconds % 60);
        mTime.setText(time);
        if (sOnChatTimeListener != null) {
            sOnChatTimeListener.onListener(time);
        }
    }

    private void minimize() {
        Intent intent = new Intent(this, FloatWindowServices.class);
        intent.putExtra(FloatWindowServices.FLOAT_PLAY_URL, mPlayUrl);
        intent.putExtra(FloatWindowServices.FLOAT_PUSH_URL, mPushUrl);
        intent.putExtra(FloatWindowServices.FLOAT_IS_ANCHOR, isAnchor());
        mConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        // BIND_AUTO_CREATE creates the service if needed, and the binding lasts until
        // closeFloatWindow unbinds it.
        bindService(intent, mConnection, BIND_AUTO_CREATE);
        FloatWindowServices.isShow = true;
        // The activity stays alive in the background, so returning to it runs onResume, which
        // removes the floating window.
        moveTaskToBack(true);
    }

    /** Unbinding destroys the service, which removes the window. */
    private void closeFloatWindow() {
        // With no binding, as on the first onResume, nothing happens, and a second call after
        // unbinding likewise does nothing.
        if (mConnection != null) {
            unbindService(mConnection);
            mConnection = null;
            sOnChatTimeListener = null;
        }
    }

    /** The chat ended: the time stops and the floating window, if any, reopens the chat. */
    private void onChatEnd() {
        mHandler.removeCallbacks(mTick);
        if (sOnChatTimeListener != null) {
            sOnChatTimeListener.onEndListener();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        closeFloatWindow();
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mTick);
        // The message manager is global, so the listener must be removed here or it stays
        // registered after this activity is gone.
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(mMsgListener);
        closeFloatWindow();
        if (mPlayViewHolder != null) {
            mPlayViewHolder.release();
        }
        super.onDestroy();
    }
}
