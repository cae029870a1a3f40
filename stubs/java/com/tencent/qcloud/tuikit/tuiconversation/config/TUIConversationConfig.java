// Stand-in for the conversation-list UI kit's settings (TUIConversation).
package com.tencent.qcloud.tuikit.tuiconversation.config;

public class TUIConversationConfig {

    private static final TUIConversationConfig INSTANCE = new TUIConversationConfig();

    public static TUIConversationConfig getInstance() {
        return INSTANCE;
    }

    /** The chat stand-in knows no online state, so the list shows none either way. */
    public void setShowUserStatus(boolean showUserStatus) {
    }
}
