// Stand-in for the chat SDK's listener of incoming messages (com.tencent.imsdk.v2).
package com.tencent.imsdk.v2;

public abstract class V2TIMAdvancedMsgListener {
    /** A message to the logged-in user arrived (the receiver's copy). */
    public void onRecvNewMessage(V2TIMMessage msg) {
    }
}
