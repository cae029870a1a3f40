/*
 * Told once whether a message send succeeded.
 */
package com.CyriNix.im.interfaces;

public interface SendMsgResultCallback {
    void onSendFinish(boolean success);
}
