// Stand-in for the conversation-list UI kit's list listener (TUIConversation).
package com.tencent.qcloud.tuikit.tuiconversation.classicui.interfaces;

import android.view.View;

import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;

import java.util.List;

public interface OnConversationAdapterListener {
    void onItemClick(View view, int position, ConversationInfo conversationInfo);

    void OnItemLongClick(View view, ConversationInfo conversationInfo);

    /** The list shown now. */
    void onConversationChanged(List<ConversationInfo> conversationInfoList);
}
