// Stand-in for the chat SDK's message manager (com.tencent.imsdk.v2).
package com.tencent.imsdk.v2;

import static com.tencent.imsdk.v2.V2TIMService.*;
import static com.tencent.imsdk.v2.V2TIMMessage.*;

import java.util.ArrayList;
import java.util.List;

public class V2TIMMessageManager {

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (!MSG_LISTENERS.contains(listener)) {
            MSG_LISTENERS.add(listener);
        }
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        MSG_LISTENERS.remove(listener);
    }

    public V2TIMMessage createTextMessage(String text) {
        return new V2TIMMessage(V2TIM_ELEM_TYPE_TEXT, new V2TIMTextElem(text));
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        return new V2TIMMessage(V2TIM_ELEM_TYPE_CUSTOM, new V2TIMCustomElem(data));
    }

    public V2TIMMessage createImageMessage(String imagePath) {
        return new V2TIMMessage(V2TIM_ELEM_TYPE_IMAGE, new V2TIMImageElem(imagePath));
    }

    public V2TIMMessage createSoundMessage(String soundPath, int duration) {
        return new V2TIMMessage(V2TIM_ELEM_TYPE_SOUND, new V2TIMSoundElem(soundPath, duration));
    }

    public V2TIMMessage createVideoMessage(String videoFilePath, int duration, String snapshotPath) {
        return new V2TIMMessage(V2TIM_ELEM_TYPE_VIDEO, new V2TIMVideoElem(videoFilePath, snapshotPath, duration));
    }

    public V2TIMMessage createLocationMessage(String desc, double longitude, double latitude) {
        return new V2TIMMessage(V2TIM_ELEM_TYPE_LOCATION, new V2TIMLocationElem(desc, longitude, latitude));
    }

    /** From the logged-in user to receiver; with onlineUserOnly it is neither kept nor counted unread. */
    public void sendMessage(V2TIMMessage message, String receiver, boolean onlineUserOnly, V2TIMValueCallback<V2TIMMessage> callback) {
        if (sLoginUser == null) {
            callback.onError(ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        deliver(sLoginUser, receiver, message, onlineUserOnly);
        // The callback fires before sendMessage returns, whereas the SDK reports the result later,
        // once the server has answered.
        callback.onSuccess(message);
    }

    /** Up to count messages with userID, newest first, older than lastMsg (null: from the newest). */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        List<V2TIMMessage> list = new ArrayList<>();
        V2TIMConversation c = mine().get(userID);
        for (int i = c == null ? -1 : c.messages.size() - 1; i >= 0 && list.size() < count; i--) {
            V2TIMMessage m = c.messages.get(i);
            if (lastMsg == null || m.seq < lastMsg.seq) {
                list.add(m);
            }
        }
        callback.onSuccess(list);
    }

    /** Takes an own message back: it leaves both sides' conversations. */
    public void revokeMessage(V2TIMMessage msg, V2TIMCallback callback) {
        // A revoked message leaves both conversations here, whereas the SDK keeps it with a
        // revoked status and tells the peer through onRecvMessageRevoked.
        remove(sLoginUser, msg.userID, msg.msgID);
        remove(msg.userID, sLoginUser, msg.msgID);
        callback.onSuccess();
    }

    /** Deletes messages on the logged-in user's side only. */
    public void deleteMessages(List<V2TIMMessage> messages, V2TIMCallback callback) {
        for (V2TIMMessage m : messages) {
            remove(sLoginUser, m.userID, m.msgID);
        }
        callback.onSuccess();
    }

    public void clearC2CHistoryMessage(String userID, V2TIMCallback callback) {
        V2TIMConversation c = mine().get(userID);
        if (c != null) {
            c.messages.clear();
            changed(c);
        }
        callback.onSuccess();
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        V2TIMConversation c = mine().get(userID);
        if (c != null) {
            read(c);
        }
        callback.onSuccess();
    }

    public void markAllMessageAsRead(V2TIMCallback callback) {
        for (V2TIMConversation c : new ArrayList<>(mine().values())) {
            read(c);
        }
        callback.onSuccess();
    }

    private static void read(V2TIMConversation c) {
        for (V2TIMMessage m : c.messages) {
            m.read = true;
        }
        changed(c);
    }
}
