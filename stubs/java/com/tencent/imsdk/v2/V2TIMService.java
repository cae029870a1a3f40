// Stand-in for the chat cloud service behind the chat SDK (com.tencent.imsdk.v2); public: what it pushes.
package com.tencent.imsdk.v2;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Each user has an own copy of a conversation (c2c_PEER): a message goes to the sender's copy and,
 * unread, to the receiver's; listeners hear of the logged-in user's. Calls belong on the main
 * thread; callbacks run at once, on the calling thread.
 */
public final class V2TIMService {

    /** The account that sends system notices. */
    public static final String ADMIN = "administrator";
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_NOT_FOUND = 6017;

    static final List<V2TIMAdvancedMsgListener> MSG_LISTENERS = new CopyOnWriteArrayList<>();
    static final List<V2TIMConversationListener> CONVERSATION_LISTENERS = new CopyOnWriteArrayList<>();
    /** owner -> peer -> the owner's copy of their conversation */
    private static final Map<String, Map<String, V2TIMConversation>> CONVERSATIONS = new HashMap<>();
    /** Written also by the backend's thread. */
    private static final Map<String, V2TIMUserFullInfo> PROFILES = new ConcurrentHashMap<>();
    static String sLoginUser;
    private static long sSeq;
    /** The total unread count the listeners were last told. */
    static long sTotal;

    /** Forgets every conversation, message and profile, and logs out; listeners stay. */
    public static void reset() {
        CONVERSATIONS.clear();
        PROFILES.clear();
        sLoginUser = null;
        sTotal = 0;
        profile(ADMIN).setNickname("系统消息");
    }

    /** A text message from fromUserID to the logged-in user. */
    public static void pushC2CMessage(String fromUserID, String text) {
        deliver(fromUserID, sLoginUser, V2TIMManager.getMessageManager().createTextMessage(text), false);
    }

    /** A custom message to the logged-in user; onlineUserOnly: only the listeners get it. */
    public static void pushC2CCustomMessage(String fromUserID, byte[] data, boolean onlineUserOnly) {
        deliver(fromUserID, sLoginUser, V2TIMManager.getMessageManager().createCustomMessage(data), onlineUserOnly);
    }

    /** An account's nickname and avatar, as the backend registers them. */
    public static void setProfile(String userID, String nickName, String faceUrl) {
        profile(userID).setNickname(nickName);
        profile(userID).setFaceUrl(faceUrl);
    }

    static V2TIMUserFullInfo profile(String userID) {
        return PROFILES.computeIfAbsent(userID, k -> new V2TIMUserFullInfo());
    }

    private static Map<String, V2TIMConversation> of(String owner) {
        return CONVERSATIONS.computeIfAbsent(owner, k -> new LinkedHashMap<>());
    }

    /** The logged-in user's conversations by peer. */
    static Map<String, V2TIMConversation> mine() {
        return of(sLoginUser);
    }

    /** One of the logged-in user's conversations, or null. */
    static V2TIMConversation find(String conversationID) {
        return mine().get(conversationID.substring("c2c_".length()));
    }

    static long totalUnread() {
        long n = 0;
        for (V2TIMConversation c : mine().values()) {
            n += c.getUnreadCount();
        }
        return n;
    }

    static void deliver(String from, String to, V2TIMMessage msg, boolean onlineUserOnly) {
        msg.sender = from;
        msg.userID = to;
        msg.self = true;
        msg.read = true;
        msg.timestamp = System.currentTimeMillis() / 1000;
        msg.seq = ++sSeq;
        V2TIMMessage in = msg.copy();
        in.userID = from;
        in.self = false;
        in.read = false;
        if (!onlineUserOnly) {
            store(from, to, msg);
            store(to, from, in);
        }
        if (to.equals(sLoginUser)) {
            for (V2TIMAdvancedMsgListener l : MSG_LISTENERS) {
                l.onRecvNewMessage(in);
            }
        }
    }

    private static void store(String owner, String peer, V2TIMMessage msg) {
        V2TIMConversation c = of(owner).computeIfAbsent(peer, V2TIMConversation::new);
        c.messages.add(msg);
        c.marks &= ~V2TIMConversation.V2TIM_CONVERSATION_MARK_TYPE_HIDE;
        if (owner.equals(sLoginUser)) {
            changed(c);
        }
    }

    /** Drops a message from the owner's copy of the conversation with peer. */
    static void remove(String owner, String peer, String msgID) {
        V2TIMConversation c = of(owner).get(peer);
        if (c != null && c.messages.removeIf(m -> m.msgID.equals(msgID)) && owner.equals(sLoginUser)) {
            changed(c);
        }
    }

    /** Tells the listeners that c (the logged-in user's) is new, changed or deleted, and of a new total unread count. */
    static void changed(V2TIMConversation c) {
        boolean deleted = mine().get(c.userID) != c;
        long total = totalUnread();
        boolean totalChanged = total != sTotal;
        sTotal = total;
        for (V2TIMConversationListener l : CONVERSATION_LISTENERS) {
            if (deleted) {
                l.onConversationDeleted(Collections.singletonList(c.getConversationID()));
            } else {
                l.onConversationChanged(Collections.singletonList(c));
            }
            if (totalChanged) {
                l.onTotalUnreadMessageCountChanged(total);
            }
        }
    }
}
