/*
 * Declares every chat operation the messaging layer offers: client setup and login, conversation
 * and history queries, unread counts, building each kind of message, sending, removing and
 * revoking messages, and reading media, text or location back out of a message. Query results come
 * back asynchronously through callback interfaces rather than return values, while the create
 * methods return an ImMessageBean at once. That bean is shared between calls: the same object is
 * later handed to sendMessage, revokeMessage, removeMessage or refreshLastMessage. TxImMessageUtil
 * is the implementation that ImMessageUtil constructs.
 */
package com.CyriNix.im.interfaces;

import android.content.Context;

import com.CyriNix.common.interfaces.CommonCallback;
import com.CyriNix.im.bean.ImMessageBean;
import com.CyriNix.im.bean.ImMsgLocationBean;
import com.CyriNix.im.bean.ImUserBean;
import com.CyriNix.im.utils.TxImMessageUtil;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.io.File;
import java.util.List;

public interface ImClient {

    void init();

    void loginImClient(String uid);

    void logoutImClient();

    void getConversationUids(long index, ConversationUidsCallback conversationUidsCallback);

    void getLastMsgInfoList(List<ImUserBean> list, LastMsgInfoListCallback lastMsgInfoListCallback);

    void getChatMessageList(String uid, CommonCallback<List<ImMessageBean>> callback);

    /**
     * Takes a V2TIMMessage from the Tencent IM SDK directly, so callers of this method depend on
     * that SDK type, unlike the other query methods, which key on a uid string.
     */
    void getChatMessageLastList(String uid, V2TIMMessage lastMessage, CommonCallback<List<ImMessageBean>> callback);

    void revokeMessage(String uid, ImMessageBean msgBean);

    void getUnReadMsgCount(String uid, UnReadMsgCountCallback unReadMsgCountCallback);

    void refreshAllUnReadMsgCount();

    void getAllUnReadMsgCount(AllUnReadMsgCountCallback allUnReadMsgCountCallback);

    void markAllMessagesAsRead(String uid, boolean refresh);

    void markAllConversationAsRead(boolean refresh);

    ImMessageBean createTextMessage(String uid, String text);

    ImMessageBean createDaShanTextMessage(String uid, String text);

    ImMessageBean createImageMessage(String uid, String path);

    ImMessageBean createVideoMessage(String uid, String videoPath, String snapshotPath, long duration);

    void displayImageFile(Context context, ImMessageBean msgBean, CommonCallback<File> callback);

    void getVoiceFile(ImMessageBean msgBean, CommonCallback<File> callback);

    ImMessageBean createLocationMessage(String uid, double latitude, double longitude, int zoomLevel, String desc);

    ImMessageBean createVoiceMessage(String uid, File file, long duration);

    ImMessageBean createDashanVoiceMessage(String uid, File file, long duration);

    void sendMessage(String uid, ImMessageBean msgBean, SendMsgResultCallback callback);

    /**
     * The listener type is nested in TxImMessageUtil, so this method ties the interface to that
     * implementation's type.
     */
    void sendCustomMessage(String uid, String content, boolean showTip, TxImMessageUtil.OnSendCustomListener listener);

    void removeMessage(String uid, ImMessageBean imMessageBean);

    void removeAllConversation();

    void removeAllMessage(String uid);

    void removeConversation(String uid);

    void refreshLastMessage(String uid, ImMessageBean msgBean);

    void setVoiceMsgHasRead(ImMessageBean msgBean, Runnable runnable);

    String getMessageText(ImMessageBean imMessageBean);

    ImMsgLocationBean getMessageLocation(ImMessageBean imMessageBean);

    void setOpenChatActivity(boolean openChatActivity);

    void setCloseChatMusic(boolean closeChatMusic);
}
