package com.CyriNix.im.interfaces;

public interface AllUnReadMsgCountCallback {
    /** The unread count of all conversations, "0" when none. */
    void onCallback(String allUnReadCount);
}
