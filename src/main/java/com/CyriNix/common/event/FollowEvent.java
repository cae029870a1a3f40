package com.CyriNix.common.event;

/** Posted when the viewer follows (1) or unfollows (0) a user. */
public class FollowEvent {

    private final String mToUid;
    private final int mIsAttention;

    public FollowEvent(String toUid, int isAttention) {
        mToUid = toUid;
        mIsAttention = isAttention;
    }

    public String getToUid() {
        return mToUid;
    }

    public int getIsAttention() {
        return mIsAttention;
    }
}
