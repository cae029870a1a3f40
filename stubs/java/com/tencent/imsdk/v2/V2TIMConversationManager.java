// Stand-in for the chat SDK's conversation manager (com.tencent.imsdk.v2).
package com.tencent.imsdk.v2;

import static com.tencent.imsdk.v2.V2TIMService.*;
import static com.tencent.imsdk.v2.V2TIMConversation.*;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class V2TIMConversationManager {

    public void addConversationListener(V2TIMConversationListener listener) {
        if (!CONVERSATION_LISTENERS.contains(listener)) {
            CONVERSATION_LISTENERS.add(listener);
        }
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        CONVERSATION_LISTENERS.remove(listener);
    }

    /** "c2c_PEER": the conversation, empty if there is none yet. */
    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        V2TIMConversation c = find(conversationID);
        callback.onSuccess(c != null ? c : new V2TIMConversation(conversationID.substring("c2c_".length())));
    }

    /** Pinned first, then newest first, without hidden ones; nextSeq: the index the page starts at. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        List<V2TIMConversation> all = new ArrayList<>();
        for (V2TIMConversation c : mine().values()) {
            if ((c.marks & V2TIM_CONVERSATION_MARK_TYPE_HIDE) == 0) {
                all.add(c);
            }
        }
        all.sort((a, b) -> a.pinned != b.pinned ? (a.pinned ? -1 : 1) : Long.compare(b.order(), a.order()));
        // nextSeq is a plain list index here, while the SDK treats it as its own cursor and
        // returns the next one with a finished flag, which this result type does not carry.
        int from = (int) Math.min(nextSeq, all.size());
        int to = (int) Math.min((long) from + count, all.size());
        callback.onSuccess(new V2TIMConversationResult(new ArrayList<>(all.subList(from, to))));
    }

    public void getTotalUnreadMessageCount(V2TIMValueCallback<Long> callback) {
        callback.onSuccess(totalUnread());
    }

    public void pinConversation(String conversationID, boolean isPinned, V2TIMCallback callback) {
        V2TIMConversation c = find(conversationID);
        if (c == null) {
            callback.onError(ERR_NOT_FOUND, "no such conversation");
            return;
        }
        c.pinned = isPinned;
        changed(c);
        callback.onSuccess();
    }

    /** Sets or clears a mark: V2TIMConversation.V2TIM_CONVERSATION_MARK_TYPE_HIDE or _FOLD. */
    public void markConversation(List<String> conversationIDList, long markType, boolean enableMark,
                                 V2TIMValueCallback<List<V2TIMConversationOperationResult>> callback) {
        callback.onSuccess(each(conversationIDList, c -> {
            c.marks = enableMark ? c.marks | markType : c.marks & ~markType;
            changed(c);
        }));
    }

    /** With clearMessage the conversation and its messages go; without, it is hidden until its next message. */
    public void deleteConversationList(List<String> conversationIDList, boolean clearMessage,
                                       V2TIMValueCallback<List<V2TIMConversationOperationResult>> callback) {
        callback.onSuccess(each(conversationIDList, c -> {
            if (clearMessage) {
                mine().remove(c.userID);
            } else {
                c.marks |= V2TIM_CONVERSATION_MARK_TYPE_HIDE;
            }
            changed(c);
        }));
    }

    private static List<V2TIMConversationOperationResult> each(List<String> ids, Consumer<V2TIMConversation> action) {
        List<V2TIMConversationOperationResult> results = new ArrayList<>();
        for (String id : ids) {
            V2TIMConversation c = find(id);
            if (c != null) {
                action.accept(c);
            }
            results.add(new V2TIMConversationOperationResult(id, c == null ? ERR_NOT_FOUND : 0));
        }
        return results;
    }
}
