/*
 * Holds one chat SDK message; callers reach its elements through getTimRawMessage.
 */
package com.CyriNix.im.bean;

import com.tencent.imsdk.v2.V2TIMMessage;

/** One chat message. */
public class ImMessageBean {

    private final V2TIMMessage mTimRawMessage;

    public ImMessageBean(V2TIMMessage timRawMessage) {
        mTimRawMessage = timRawMessage;
    }

    public V2TIMMessage getTimRawMessage() {
        return mTimRawMessage;
    }
}
