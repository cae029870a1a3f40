/*
 * Reports one uid string and its long timestamp back to the caller.
 */
package com.CyriNix.im.interfaces;

public interface ConversationUidsCallback {
    void onCallback(String last_uid, long last_timestamp);
}
