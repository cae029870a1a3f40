// Stand-in for the conversation-list UI kit's style hook (TUIConversation).
package com.tencent.qcloud.tuikit.tuiconversation.classicui.setting;

import com.tencent.qcloud.tuikit.tuiconversation.classicui.widget.ConversationLayout;

public class ConversationLayoutSetting {

    /** The stand-in's list has one look, so there is nothing to change. */
    public static void customizeConversation(ConversationLayout layout) {
    }
}
