// Stand-in for the chat SDK's custom element: data in the app's own format (com.tencent.imsdk.v2).
package com.tencent.imsdk.v2;

public class V2TIMCustomElem {
    private final byte[] mData;

    V2TIMCustomElem(byte[] data) {
        mData = data;
    }

    public byte[] getData() {
        return mData;
    }
}
