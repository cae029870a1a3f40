/*
 * Implements ImClient over the chat SDK's message and conversation managers. init registers two
 * listeners, login and logout wrap the SDK, and the other methods build, send, fetch, mark and
 * delete one-to-one messages. Most SDK results go through Done or then, which only log errors, so
 * a failed call never reaches the caller's callback or its follow-up. Each change to unread state
 * ends in refreshAllUnReadMsgCount, which posts an ImUserMsgEvent for subscribers to read counts
 * again. Incoming admin messages also set a preference flag and post a notice event, and any
 * incoming message may play the notification sound unless a chat screen is open or sound is muted.
 */
package com.CyriNix.im.utils;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.util.Log;

import com.CyriNix.common.CommonAppContext;
import com.CyriNix.common.interfaces.CommonCallback;
import com.CyriNix.common.utils.SpUtil;
import com.CyriNix.common.utils.ToastUtil;
import com.CyriNix.im.bean.ImMessageBean;
import com.CyriNix.im.bean.ImMsgLocationBean;
import com.CyriNix.im.bean.ImUserBean;
import com.CyriNix.im.event.CommendMsgEvent;
import com.CyriNix.im.event.FollowMsgEvent;
import com.CyriNix.im.event.ImUserMsgEvent;
import com.CyriNix.im.event.StartMsgEvent;
import com.CyriNix.im.event.SystemMsgEvent;
import com.CyriNix.im.interfaces.AllUnReadMsgCountCallback;
import com.CyriNix.im.interfaces.ConversationUidsCallback;
import com.CyriNix.im.interfaces.ImClient;
import com.CyriNix.im.interfaces.LastMsgInfoListCallback;
import com.CyriNix.im.interfaces.SendMsgResultCallback;
import com.CyriNix.im.interfaces.UnReadMsgCountCallback;
import com.alibaba.fastjson.JSON;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationManager;
import com.tencent.imsdk.v2.V2TIMConversationOperationResult;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMLocationElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The chat client over the chat SDK. Conversations are "c2c_" + the peer's uid; notices come from
 * "administrator": a text is a system notice, a custom message {"type":"follow"|"comment"|"like"}
 * tells of a follow, comment or like.
 */
public class TxImMessageUtil implements ImClient {

    private static final String TAG = "TxImMessageUtil";
    /**
     * Sender id whose messages onNewMessage treats as notices; they still count as messages for
     * sound and refresh.
     */
    private static final String ADMIN = "administrator";
    /** The cloud data that marks an accost ("搭讪") message. */
    private static final String DASHAN = "dashan";
    /**
     * Messages per history fetch, counted back from the anchor passed to getChatMessageLastList.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * True while a chat screen is in front; either this or mCloseChatMusic keeps onNewMessage
     * silent.
     */
    private boolean mOpenChatActivity;
    private boolean mCloseChatMusic;

    /**
     * Forwards each new message to onNewMessage; it only hears messages once init has registered
     * it.
     */
    private final V2TIMAdvancedMsgListener mMsgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            onNewMessage(msg);
        }
    };

    /** The chat service's total unread count changed (a delete, a clear, a read mark). */
    private final V2TIMConversationListener mConversationListener = new V2TIMConversationListener() {
        @Override
        public void onTotalUnreadMessageCountChanged(long totalUnreadCount) {
            refreshAllUnReadMsgCount();
        }
    };

    public interface OnSendCustomListener {
        void onSendFinish(boolean success);
    }

    /** Reports errors; the subclass handles the value. */
    private abstract static class Done<T> implements V2TIMValueCallback<T> {
        @Override
        public void onError(int code, String desc) {
            Log.e(TAG, code + " " + desc);
        }
    }

    /** A callback that runs then on success. */
    private static V2TIMCallback then(Runnable then) {
        // Errors are logged and swallowed, so a failed call skips its follow-up, such as the
        // unread refresh.
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
                then.run();
            }

            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, code + " " + desc);
            }
        };
    }

    private static V2TIMMessageManager msgManager() {
        return V2TIMManager.getMessageManager();
    }

    private static V2TIMConversationManager convManager() {
        return V2TIMManager.getConversationManager();
    }

    @Override
    public void init() {
        // Until init runs, no incoming message reaches onNewMessage and no total-count change
        // posts an event.
        msgManager().addAdvancedMsgListener(mMsgListener);
        convManager().addConversationListener(mConversationListener);
    }

    @Override
    public void loginImClient(String uid) {
        // A successful login posts an unread refresh so badges show the new account's counts; a
        // failure only logs.
        V2TIMManager.getInstance().login(uid, then(this::refreshAllUnReadMsgCount));
    }

    @Override
    public void logoutImClient() {
        // The empty runnable makes logout success do nothing; failures are logged.
        V2TIMManager.getInstance().logout(then(() -> { }));
    }

    /** The conversation at index, newest first: its peer and the time of its last message; "" and 0 past the end. */
    @Override
    public void getConversationUids(long index, ConversationUidsCallback callback) {
        // Requests a count of one, so each call yields a single peer.
        convManager().getConversationList(index, 1, new Done<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                if (result.getConversationList().isEmpty()) {
                    callback.onCallback("", 0);
                    return;
                }
                V2TIMConversation c = result.getConversationList().get(0);
                V2TIMMessage last = c.getLastMessage();
                // A conversation without a last message also reports time 0, so only an empty uid
                // marks the end of the list.
                callback.onCallback(c.getUserID(), last == null ? 0 : last.getTimestamp());
            }
        });
    }

    @Override
    public void getLastMsgInfoList(List<ImUserBean> list, LastMsgInfoListCallback callback) {
        // Loads every conversation at once and checks each bean against each conversation by peer
        // uid.
        convManager().getConversationList(0, Integer.MAX_VALUE, new Done<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                for (ImUserBean bean : list) {
                    for (V2TIMConversation c : result.getConversationList()) {
                        V2TIMMessage last = c.getLastMessage();
                        // A bean with no matching conversation, or one whose last message is null,
                        // keeps its previous values.
                        if (c.getUserID().equals(bean.getId()) && last != null) {
                            bean.setUnReadCount(c.getUnreadCount());
                            bean.setLastMessage(getMessageText(new ImMessageBean(last)));
                            bean.setLastTime(last.getTimestamp());
                        }
                    }
                }
                callback.onCallback(list);
            }
        });
    }

    @Override
    public void getChatMessageList(String uid, CommonCallback<List<ImMessageBean>> callback) {
        // Only the newest page of PAGE_SIZE messages; older pages need getChatMessageLastList with
        // an anchor.
        getChatMessageLastList(uid, null, callback);
    }

    /** The page of messages before lastMessage (null: the newest page), oldest first. */
    @Override
    public void getChatMessageLastList(String uid, V2TIMMessage lastMessage, CommonCallback<List<ImMessageBean>> callback) {
        // To page further back, pass the oldest message held, which is the first element of the
        // list this returned.
        msgManager().getC2CHistoryMessageList(uid, PAGE_SIZE, lastMessage, new Done<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                List<ImMessageBean> list = new ArrayList<>();
                for (V2TIMMessage m : messages) {
                    // The SDK gives newest first; inserting each at index 0 reverses it, e.g. [m3,
                    // m2, m1] becomes [m1, m2, m3].
                    list.add(0, new ImMessageBean(m));
                }
                callback.callback(list);
            }
        });
    }

    @Override
    public void revokeMessage(String uid, ImMessageBean msgBean) {
        // A successful revoke posts an unread refresh; a failure only logs.
        msgManager().revokeMessage(msgBean.getTimRawMessage(), then(this::refreshAllUnReadMsgCount));
    }

    @Override
    public void getUnReadMsgCount(String uid, UnReadMsgCountCallback callback) {
        // The id is "c2c_" plus the uid, e.g. uid 1001 gives "c2c_1001".
        convManager().getConversation("c2c_" + uid, new Done<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation c) {
                callback.onCallback(c.getUnreadCount());
            }
        });
    }

    /** Tells the subscribers (the main screen's red point) to read the counts again. */
    @Override
    public void refreshAllUnReadMsgCount() {
        // The event carries no data, so each subscriber has to query the counts it needs.
        EventBus.getDefault().post(new ImUserMsgEvent());
    }

    @Override
    public void getAllUnReadMsgCount(AllUnReadMsgCountCallback callback) {
        convManager().getTotalUnreadMessageCount(new Done<Long>() {
            @Override
            public void onSuccess(Long count) {
                // Delivered as decimal text, e.g. 12 becomes "12"; a caller needing a number must
                // parse it.
                callback.onCallback(String.valueOf(count));
            }
        });
    }

    /** refresh: then refreshAllUnReadMsgCount. */
    @Override
    public void markAllMessagesAsRead(String uid, boolean refresh) {
        // The refresh runs only after the SDK confirms the mark.
        msgManager().markC2CMessageAsRead(uid, then(() -> {
            if (refresh) {
                refreshAllUnReadMsgCount();
            }
        }));
    }

    @Override
    public void markAllConversationAsRead(boolean refresh) {
        // Marks every conversation read in one call; the refresh again waits for success.
        msgManager().markAllMessageAsRead(then(() -> {
            if (refresh) {
                refreshAllUnReadMsgCount();
            }
        }));
    }

    @Override
    public ImMessageBean createTextMessage(String uid, String text) {
        // Messages are created without a receiver; the uid passed to sendMessage decides who gets
        // it.
        return new ImMessageBean(msgManager().createTextMessage(text));
    }

    @Override
    public ImMessageBean createDaShanTextMessage(String uid, String text) {
        return dashan(createTextMessage(uid, text));
    }

    private static ImMessageBean dashan(ImMessageBean bean) {
        // Shares the cloud-data slot that location messages use for the zoom level; only text and
        // voice are tagged through here.
        bean.getTimRawMessage().setCloudCustomData(DASHAN);
        return bean;
    }

    @Override
    public ImMessageBean createImageMessage(String uid, String path) {
        return new ImMessageBean(msgManager().createImageMessage(path));
    }

    @Override
    public ImMessageBean createVideoMessage(String uid, String videoPath, String snapshotPath, long duration) {
        // The SDK takes path, duration as int, then snapshot, a different order from this method's
        // parameters.
        return new ImMessageBean(msgManager().createVideoMessage(videoPath, (int) duration, snapshotPath));
    }

    @Override
    public void displayImageFile(Context context, ImMessageBean msgBean, CommonCallback<File> callback) {
        // Calls back at once, on the calling thread, with a File on the image element's stored
        // path; nothing is fetched.
        callback.callback(new File(msgBean.getTimRawMessage().getImageElem().getPath()));
    }

    @Override
    public void getVoiceFile(ImMessageBean msgBean, CommonCallback<File> callback) {
        // Same as images: a File on the sound element's path, delivered synchronously.
        callback.callback(new File(msgBean.getTimRawMessage().getSoundElem().getPath()));
    }

    /** The zoom level travels as the message's cloud data. */
    @Override
    public ImMessageBean createLocationMessage(String uid, double latitude, double longitude, int zoomLevel, String desc) {
        // The SDK takes description, longitude, latitude, the reverse of this method's coordinate
        // order.
        V2TIMMessage msg = msgManager().createLocationMessage(desc, longitude, latitude);
        // Stored as decimal text, e.g. zoom 16 becomes "16", which getMessageLocation parses back.
        msg.setCloudCustomData(String.valueOf(zoomLevel));
        return new ImMessageBean(msg);
    }

    @Override
    public ImMessageBean createVoiceMessage(String uid, File file, long duration) {
        return new ImMessageBean(msgManager().createSoundMessage(file.getAbsolutePath(), (int) duration));
    }

    @Override
    public ImMessageBean createDashanVoiceMessage(String uid, File file, long duration) {
        return dashan(createVoiceMessage(uid, file, duration));
    }

    @Override
    public void sendMessage(String uid, ImMessageBean msgBean, SendMsgResultCallback callback) {
        // Any SDK error becomes false; the error code and text are dropped.
        msgManager().sendMessage(msgBean.getTimRawMessage(), uid, false, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage msg) {
                callback.onSendFinish(true);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onSendFinish(false);
            }
        });
    }

    /** content: the custom data; showTip: a failure shows its reason. */
    @Override
    public void sendCustomMessage(String uid, String content, boolean showTip, OnSendCustomListener listener) {
        // Sent as UTF-8 bytes in a custom element, the encoding onNewMessage decodes for admin
        // notices.
        V2TIMMessage msg = msgManager().createCustomMessage(content.getBytes(StandardCharsets.UTF_8));
        msgManager().sendMessage(msg, uid, false, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage m) {
                listener.onSendFinish(true);
            }

            @Override
            public void onError(int code, String desc) {
                if (showTip) {
                    ToastUtil.show(desc);
                }
                listener.onSendFinish(false);
            }
        });
    }

    @Override
    public void removeMessage(String uid, ImMessageBean imMessageBean) {
        // Deletes just this one message; the refresh follows success.
        msgManager().deleteMessages(Collections.singletonList(imMessageBean.getTimRawMessage()), then(this::refreshAllUnReadMsgCount));
    }

    @Override
    public void removeAllConversation() {
        // Collects every conversation id from one list call, then deletes them all in a single
        // request.
        convManager().getConversationList(0, Integer.MAX_VALUE, new Done<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                List<String> ids = new ArrayList<>();
                for (V2TIMConversation c : result.getConversationList()) {
                    ids.add(c.getConversationID());
                }
                deleteConversations(ids);
            }
        });
    }

    @Override
    public void removeAllMessage(String uid) {
        // Empties the message history with this peer; the refresh follows success.
        msgManager().clearC2CHistoryMessage(uid, then(this::refreshAllUnReadMsgCount));
    }

    @Override
    public void removeConversation(String uid) {
        // Builds the "c2c_" id, the same id form getUnReadMsgCount looks up.
        deleteConversations(Collections.singletonList("c2c_" + uid));
    }

    private void deleteConversations(List<String> ids) {
        convManager().deleteConversationList(ids, true, new Done<List<V2TIMConversationOperationResult>>() {
            @Override
            public void onSuccess(List<V2TIMConversationOperationResult> results) {
                // Per-id results are not looked at; one overall success posts one refresh.
                refreshAllUnReadMsgCount();
            }
        });
    }

    /** The conversation's last message changed: the subscribers read it again. */
    @Override
    public void refreshLastMessage(String uid, ImMessageBean msgBean) {
        refreshAllUnReadMsgCount();
    }

    /** Marks a voice message as played (local custom int 1), then runs runnable. */
    @Override
    public void setVoiceMsgHasRead(ImMessageBean msgBean, Runnable runnable) {
        msgBean.getTimRawMessage().setLocalCustomInt(1);
        // The flag is set on the local object only, and the runnable runs at once on the calling
        // thread.
        runnable.run();
    }

    @Override
    public String getMessageText(ImMessageBean imMessageBean) {
        V2TIMMessage msg = imMessageBean.getTimRawMessage();
        // Builds a one-line preview: text as is, media as bracketed tags, location with its
        // description, and any other type, custom included, as an empty string.
        switch (msg.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                return msg.getTextElem().getText();
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                return "[图片]";
            case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                return "[语音]";
            case V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO:
                return "[视频]";
            case V2TIMMessage.V2TIM_ELEM_TYPE_LOCATION:
                return "[位置] " + msg.getLocationElem().getDesc();
            default:
                return "";
        }
    }

    @Override
    public ImMsgLocationBean getMessageLocation(ImMessageBean imMessageBean) {
        V2TIMMessage msg = imMessageBean.getTimRawMessage();
        V2TIMLocationElem elem = msg.getLocationElem();
        // parseInt throws NumberFormatException when the cloud data is absent or not a number, so
        // only messages built like createLocationMessage's parse.
        return new ImMsgLocationBean(elem.getDesc(), Integer.parseInt(msg.getCloudCustomData()), elem.getLatitude(), elem.getLongitude());
    }

    @Override
    public void setOpenChatActivity(boolean openChatActivity) {
        mOpenChatActivity = openChatActivity;
    }

    @Override
    public void setCloseChatMusic(boolean closeChatMusic) {
        mCloseChatMusic = closeChatMusic;
    }

    private void onNewMessage(V2TIMMessage msg) {
        if (ADMIN.equals(msg.getSender())) {
            // Defaults: a text notice or an unknown type counts as a system notice.
            String flag = "hasSystemMsg";
            Object event = new SystemMsgEvent();
            V2TIMCustomElem elem = msg.getCustomElem();
            // No custom element gives an empty type, so the message stays a system notice.
            String type = elem == null ? "" : JSON.parseObject(new String(elem.getData(), StandardCharsets.UTF_8)).getString("type");
            // E.g. {"type":"comment"} sets the "commendMsg" flag and posts CommendMsgEvent.
            if ("follow".equals(type)) {
                flag = "followMsg";
                event = new FollowMsgEvent();
            } else if ("comment".equals(type)) {
                flag = "commendMsg";
                event = new CommendMsgEvent();
            } else if ("like".equals(type)) {
                flag = "startMsg";
                event = new StartMsgEvent();
            }
            // Stored through SpUtil so it outlives the process; nothing in this class sets it back
            // to false.
            SpUtil.getInstance().setBooleanValue(flag, true);
            EventBus.getDefault().post(event);
        }
        // Checked for every incoming message, admin notices included.
        if (!mOpenChatActivity && !mCloseChatMusic) {
            Context context = CommonAppContext.sInstance;
            Ringtone ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            // getRingtone can return null when no default sound is available, and then nothing
            // plays.
            if (ringtone != null) {
                ringtone.play();
            }
        }
        // Every arrival ends with an ImUserMsgEvent so badges and open chats read again.
        refreshAllUnReadMsgCount();
    }
}
