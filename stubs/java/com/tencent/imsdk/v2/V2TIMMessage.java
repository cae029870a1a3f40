// Stand-in for the chat SDK's message (com.tencent.imsdk.v2).
package com.tencent.imsdk.v2;

public class V2TIMMessage implements Cloneable {
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;
    public static final int V2TIM_ELEM_TYPE_SOUND = 4;
    public static final int V2TIM_ELEM_TYPE_VIDEO = 5;
    public static final int V2TIM_ELEM_TYPE_LOCATION = 7;

    private static long sLastID;

    final String msgID = "msg" + (++sLastID);
    final int elemType;
    private final Object mElem;
    String sender;
    /** The other party of the conversation the message is in. */
    String userID;
    long timestamp;
    long seq;
    boolean self;
    boolean read;
    private String mCloudCustomData;
    private int mLocalCustomInt;

    V2TIMMessage(int elemType, Object elem) {
        this.elemType = elemType;
        mElem = elem;
    }

    /** The receiver's copy: same id, content and time. */
    V2TIMMessage copy() {
        try {
            return (V2TIMMessage) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public String getSender() {
        return sender;
    }

    public String getUserID() {
        return userID;
    }

    /** Seconds since 1970. */
    public long getTimestamp() {
        return timestamp;
    }

    public boolean isSelf() {
        return self;
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMTextElem getTextElem() {
        return elem(V2TIM_ELEM_TYPE_TEXT);
    }

    public V2TIMCustomElem getCustomElem() {
        return elem(V2TIM_ELEM_TYPE_CUSTOM);
    }

    public V2TIMImageElem getImageElem() {
        return elem(V2TIM_ELEM_TYPE_IMAGE);
    }

    public V2TIMSoundElem getSoundElem() {
        return elem(V2TIM_ELEM_TYPE_SOUND);
    }

    public V2TIMVideoElem getVideoElem() {
        return elem(V2TIM_ELEM_TYPE_VIDEO);
    }

    public V2TIMLocationElem getLocationElem() {
        return elem(V2TIM_ELEM_TYPE_LOCATION);
    }

    @SuppressWarnings("unchecked")
    private <T> T elem(int type) {
        return elemType == type ? (T) mElem : null;
    }

    /** Extra data that travels with the message to the receiver. */
    public String getCloudCustomData() {
        return mCloudCustomData;
    }

    public void setCloudCustomData(String data) {
        mCloudCustomData = data;
    }

    /** A number kept on this side only (e.g. a voice message was played). */
    public int getLocalCustomInt() {
        return mLocalCustomInt;
    }

    public void setLocalCustomInt(int value) {
        mLocalCustomInt = value;
    }
}
