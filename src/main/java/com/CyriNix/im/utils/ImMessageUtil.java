/*
 * Process-wide facade through which the app reaches its chat client. A lazily created singleton
 * holds one ImClient, built as TxImMessageUtil in the private constructor, and each public method
 * forwards its arguments unchanged to the client method of the same name. Every forward is guarded
 * by a null check on that client: void methods then do nothing, and value-returning ones fall back
 * to null, or to an empty string for getMessageText. The only logic beyond forwarding is the fixed
 * flag in markAllConversationAsRead and the defaulted showTip in the three-argument
 * sendCustomMessage.
 */
package com.CyriNix.im.utils;

import android.content.Context;

import com.CyriNix.common.interfaces.CommonCallback;
import com.CyriNix.im.bean.ImMessageBean;
import com.CyriNix.im.bean.ImMsgLocationBean;
import com.CyriNix.im.bean.ImUserBean;
import com.CyriNix.im.interfaces.AllUnReadMsgCountCallback;
import com.CyriNix.im.interfaces.ConversationUidsCallback;
import com.CyriNix.im.interfaces.ImClient;
import com.CyriNix.im.interfaces.LastMsgInfoListCallback;
import com.CyriNix.im.interfaces.SendMsgResultCallback;
import com.CyriNix.im.interfaces.UnReadMsgCountCallback;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.io.File;
import java.util.List;

public class ImMessageUtil {

    /**
     * Created on the first getInstance call and never cleared in this class, so it lives as long
     * as the class is loaded.
     */
    private static volatile ImMessageUtil sInstance;
    /**
     * Assigned once in the constructor and never reassigned in this class, so the null guards
     * below always find the TxImMessageUtil instance.
     */
    private ImClient mImClient;

    private ImMessageUtil() {
        this.mImClient = new TxImMessageUtil();
    }

    /**
     * Double-checked locking: the unsynchronized first check keeps later calls lock-free, and the
     * second check inside the lock stops two threads that both saw null from building two
     * instances.
     */
    public static ImMessageUtil getInstance() {
        if (sInstance == null) {
            synchronized (ImMessageUtil.class) {
                if (sInstance == null) {
                    sInstance = new ImMessageUtil();
                }
            }
        }
        return sInstance;
    }

    public void init() {
        if (mImClient != null) {
            mImClient.init();
        }
    }

    public void loginImClient(String uid) {
        if (mImClient != null) {
            mImClient.loginImClient(uid);
        }
    }

    public void logoutImClient() {
        if (mImClient != null) {
            mImClient.logoutImClient();
        }
    }

    /**
     * Forwards the index and callback untouched; the callback later receives a uid and a
     * timestamp, and how index is interpreted is left to the client.
     */
    public void getConversationUids(long index, ConversationUidsCallback conversationUidsCallback) {
        if (mImClient != null) {
            mImClient.getConversationUids(index, conversationUidsCallback);
        }
    }

    public void getLastMsgInfoList(List<ImUserBean> list, LastMsgInfoListCallback lastMsgInfoListCallback) {
        if (mImClient != null) {
            mImClient.getLastMsgInfoList(list, lastMsgInfoListCallback);
        }
    }

    public void getChatMessageList(String uid, CommonCallback<List<ImMessageBean>> callback) {
        if (mImClient != null) {
            mImClient.getChatMessageList(uid, callback);
        }
    }

    /**
     * lastMessage is passed straight through to the client.
     */
    public void getChatMessageLastList(String uid, V2TIMMessage lastMessage, CommonCallback<List<ImMessageBean>> callback) {
        if (mImClient != null) {
            mImClient.getChatMessageLastList(uid, lastMessage, callback);
        }
    }

    public void revokeMessage(String uid, ImMessageBean msgBean) {
        if (mImClient != null) {
            mImClient.revokeMessage(uid, msgBean);
        }
    }

    public void getUnReadMsgCount(String uid, UnReadMsgCountCallback unReadMsgCountCallback) {
        if (mImClient != null) {
            mImClient.getUnReadMsgCount(uid, unReadMsgCountCallback);
        }
    }

    public void refreshAllUnReadMsgCount() {
        if (mImClient != null) {
            mImClient.refreshAllUnReadMsgCount();
        }
    }

    public void getAllUnReadMsgCount(AllUnReadMsgCountCallback allUnReadMsgCountCallback) {
        if (mImClient != null) {
            mImClient.getAllUnReadMsgCount(allUnReadMsgCountCallback);
        }
    }

    /**
     * The boolean is handed over exactly as given; compare markAllConversationAsRead below, which
     * fixes its flag.
     */
    public void markAllMessagesAsRead(String uid, boolean refresh) {
        if (mImClient != null) {
            mImClient.markAllMessagesAsRead(uid, refresh);
        }
    }

    /**
     * Takes no arguments and always passes true, so callers cannot choose the other flag value
     * through this class.
     */
    public void markAllConversationAsRead() {
        if (mImClient != null) {
            mImClient.markAllConversationAsRead(true);
        }
    }

    /**
     * Returns null when no client is set, so callers must check the result before passing it to
     * sendMessage.
     */
    public ImMessageBean createTextMessage(String uid, String text) {
        if (mImClient != null) {
            return mImClient.createTextMessage(uid, text);
        } else {
            return null;
        }
    }

    public ImMessageBean createDaShanTextMessage(String uid, String text) {
        if (mImClient != null) {
            return mImClient.createDaShanTextMessage(uid, text);
        } else {
            return null;
        }
    }

    public ImMessageBean createImageMessage(String userId, String imagePath) {
        if (mImClient != null) {
            return mImClient.createImageMessage(userId, imagePath);
        } else {
            return null;
        }
    }

    public ImMessageBean createVideoMessage(String uid, String videoPath, String snapshotPath, long duration) {
        if (mImClient != null) {
            return mImClient.createVideoMessage(uid, videoPath, snapshotPath, duration);
        } else {
            return null;
        }
    }

    public void displayImageFile(Context context, ImMessageBean msgBean, CommonCallback<File> callback) {
        if (mImClient != null) {
            mImClient.displayImageFile(context, msgBean, callback);
        }
    }

    public void getVoiceFile(ImMessageBean msgBean, CommonCallback<File> callback) {
        if (mImClient != null) {
            mImClient.getVoiceFile(msgBean, callback);
        }
    }

    public ImMessageBean createLocationMessage(String uid, double latitude, double longitude, int zoomLevel, String desc) {
        if (mImClient != null) {
            return mImClient.createLocationMessage(uid, latitude, longitude, zoomLevel, desc);
        } else {
            return null;
        }
    }

    public ImMessageBean createVoiceMessage(String uid, File voiceFile, long duration) {
        if (mImClient != null) {
            return mImClient.createVoiceMessage(uid, voiceFile, duration);
        } else {
            return null;
        }
    }

    public ImMessageBean createDashanVoiceMessage(String toUid, File voiceFile, long duration) {
        if (mImClient != null) {
            return mImClient.createDashanVoiceMessage(toUid, voiceFile, duration);
        } else {
            return null;
        }
    }

    /**
     * The bean is passed on as given, including a null from a create method's fallback; this class
     * adds no check of its own.
     */
    public void sendMessage(String uid, ImMessageBean msgBean, SendMsgResultCallback callback) {
        if (mImClient != null) {
            mImClient.sendMessage(uid, msgBean, callback);
        }
    }

    /**
     * Convenience overload that sends with showTip set to true by delegating to the four-argument
     * form below.
     */
    public void sendCustomMessage(String uid, String content, TxImMessageUtil.OnSendCustomListener listener) {
        sendCustomMessage(uid, content, true, listener);
    }

    public void sendCustomMessage(String uid, String content, boolean showTip, TxImMessageUtil.OnSendCustomListener listener) {
        if (mImClient != null) {
            mImClient.sendCustomMessage(uid, content, showTip, listener);
        }
    }

    public void removeMessage(String uid, ImMessageBean imMessageBean) {
        if (mImClient != null) {
            mImClient.removeMessage(uid, imMessageBean);
        }
    }


    public void removeAllConversation() {
        if (mImClient != null) {
            mImClient.removeAllConversation();
        }
    }

    public void removeAllMessage(String uid) {
        if (mImClient != null) {
            mImClient.removeAllMessage(uid);
        }
    }

    public void removeConversation(String uid) {
        if (mImClient != null) {
            mImClient.removeConversation(uid);
        }
    }

    public void refreshLastMessage(String uid, ImMessageBean msgBean) {
        if (mImClient != null) {
            mImClient.refreshLastMessage(uid, msgBean);
        }
    }

    /**
     * The runnable is handed to the client untouched; when or whether it runs is decided there.
     */
    public void setVoiceMsgHasRead(ImMessageBean msgBean, Runnable runnable) {
        if (mImClient != null) {
            mImClient.setVoiceMsgHasRead(msgBean, runnable);
        }
    }

    /**
     * Falls back to an empty string rather than null, unlike the other value-returning methods, so
     * the result can be used as text directly.
     */
    public String getMessageText(ImMessageBean imMessageBean) {
        if (mImClient != null) {
            return mImClient.getMessageText(imMessageBean);
        } else {
            return "";
        }
    }

    /**
     * Returns null without a client; otherwise returns whatever the client extracts from the bean.
     */
    public ImMsgLocationBean getMessageLocation(ImMessageBean imMessageBean) {
        if (mImClient != null) {
            return mImClient.getMessageLocation(imMessageBean);
        } else {
            return null;
        }
    }

    public void setOpenChatActivity(boolean openChatActivity) {
        if (mImClient != null) {
            mImClient.setOpenChatActivity(openChatActivity);
        }
    }

    public void setCloseChatMusic(boolean closeChatMusic) {
        if (mImClient != null) {
            mImClient.setCloseChatMusic(closeChatMusic);
        }
    }
}
