// Stand-in for the conversation-list UI kit's list item (TUIConversation).
package com.tencent.qcloud.tuikit.tuiconversation.bean;

/** One row of the list: a one-to-one conversation, or the folded group (markFold). */
public class ConversationInfo {

    private final String id;
    private final String title;
    private final String lastMessage;
    private final int unreadCount;
    private final boolean top;
    private final boolean markFold;

    /** id: the peer's user id ("" for the folded group). */
    public ConversationInfo(String id, String title, String lastMessage, int unreadCount, boolean top, boolean markFold) {
        this.id = id;
        this.title = title;
        this.lastMessage = lastMessage;
        this.unreadCount = unreadCount;
        this.top = top;
        this.markFold = markFold;
    }

    public String getId() {
        return id;
    }

    public String getConversationId() {
        return "c2c_" + id;
    }

    public String getTitle() {
        return title;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean isTop() {
        return top;
    }

    public boolean isMarkFold() {
        return markFold;
    }
}
