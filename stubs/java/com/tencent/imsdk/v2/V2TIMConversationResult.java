// Stand-in for the chat SDK's page of conversations (com.tencent.imsdk.v2).
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMConversationResult {
    private final List<V2TIMConversation> mList;

    V2TIMConversationResult(List<V2TIMConversation> list) {
        mList = list;
    }

    public List<V2TIMConversation> getConversationList() {
        return mList;
    }
}
