// Stand-in for the chat SDK's video element (com.tencent.imsdk.v2).
package com.tencent.imsdk.v2;

public class V2TIMVideoElem {
    private final String mVideoPath;
    private final String mSnapshotPath;
    private final int mDuration;

    V2TIMVideoElem(String videoPath, String snapshotPath, int duration) {
        mVideoPath = videoPath;
        mSnapshotPath = snapshotPath;
        mDuration = duration;
    }

    public String getVideoPath() {
        return mVideoPath;
    }

    public String getSnapshotPath() {
        return mSnapshotPath;
    }

    public int getDuration() {
        return mDuration;
    }
}
