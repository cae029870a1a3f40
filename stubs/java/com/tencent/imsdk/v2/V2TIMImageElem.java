// Stand-in for the chat SDK's image element (com.tencent.imsdk.v2).
package com.tencent.imsdk.v2;

public class V2TIMImageElem {
    private final String mPath;

    V2TIMImageElem(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }
}
