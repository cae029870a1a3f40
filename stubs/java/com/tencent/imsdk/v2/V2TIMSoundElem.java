// Stand-in for the chat SDK's voice element (com.tencent.imsdk.v2).
package com.tencent.imsdk.v2;

public class V2TIMSoundElem {
    private final String mPath;
    private final int mDuration;

    V2TIMSoundElem(String path, int duration) {
        mPath = path;
        mDuration = duration;
    }

    public String getPath() {
        return mPath;
    }

    public int getDuration() {
        return mDuration;
    }
}
