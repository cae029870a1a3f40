/*
 * Receives one conversation's unread message count once it is looked up.
 */
package com.CyriNix.im.interfaces;

public interface UnReadMsgCountCallback {
    void onCallback(int unReadCount);
}
