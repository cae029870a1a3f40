// Stand-in for the chat SDK's result of a batch operation on one conversation (com.tencent.imsdk.v2).
package com.tencent.imsdk.v2;

public class V2TIMConversationOperationResult {
    private final String mConversationID;
    private final int mResultCode;

    V2TIMConversationOperationResult(String conversationID, int resultCode) {
        mConversationID = conversationID;
        mResultCode = resultCode;
    }

    public String getConversationID() {
        return mConversationID;
    }

    /** 0 when done. */
    public int getResultCode() {
        return mResultCode;
    }
}
