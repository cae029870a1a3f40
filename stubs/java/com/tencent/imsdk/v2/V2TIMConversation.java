// Stand-in for the chat SDK's one-to-one conversation (com.tencent.imsdk.v2).
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversation {
    public static final long V2TIM_CONVERSATION_MARK_TYPE_FOLD = 4;
    /** Left out of the list until its next message. */
    public static final long V2TIM_CONVERSATION_MARK_TYPE_HIDE = 8;

    final String userID;
    /** Oldest first. */
    final List<V2TIMMessage> messages = new ArrayList<>();
    boolean pinned;
    long marks;

    V2TIMConversation(String userID) {
        this.userID = userID;
    }

    public String getConversationID() {
        return "c2c_" + userID;
    }

    public String getUserID() {
        return userID;
    }

    /** The peer's nickname, else its userID. */
    public String getShowName() {
        // No friend remark is looked up here, though the SDK shows one ahead of the nickname.
        String name = V2TIMService.profile(userID).getNickName();
        return name == null || name.isEmpty() ? userID : name;
    }

    public String getFaceUrl() {
        return V2TIMService.profile(userID).getFaceUrl();
    }

    public int getUnreadCount() {
        int n = 0;
        for (V2TIMMessage m : messages) {
            n += m.self || m.read ? 0 : 1;
        }
        return n;
    }

    public V2TIMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public boolean isPinned() {
        return pinned;
    }

    /** The V2TIM_CONVERSATION_MARK_TYPE_* set on it. */
    public List<Long> getMarkList() {
        List<Long> list = new ArrayList<>();
        for (long bit = 1; bit <= marks; bit <<= 1) {
            if ((marks & bit) != 0) {
                list.add(bit);
            }
        }
        return list;
    }

    /** Higher is newer. */
    long order() {
        V2TIMMessage last = getLastMessage();
        return last == null ? 0 : last.seq;
    }
}
