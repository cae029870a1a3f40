// Stand-in for the chat SDK's listener of conversation changes (com.tencent.imsdk.v2).
package com.tencent.imsdk.v2;

import java.util.List;

/** Told of every change to the logged-in user's conversations; a new one counts as changed. */
public abstract class V2TIMConversationListener {
    public void onConversationChanged(List<V2TIMConversation> conversationList) {
    }

    public void onConversationDeleted(List<String> conversationIDList) {
    }

    public void onTotalUnreadMessageCountChanged(long totalUnreadCount) {
    }
}
