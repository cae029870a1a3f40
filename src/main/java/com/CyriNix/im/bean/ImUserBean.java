package com.CyriNix.im.bean;

import com.CyriNix.common.bean.UserBean;

/** A chat partner with the state of the conversation: unread count and last message. */
public class ImUserBean extends UserBean {

    private int unReadCount;
    private String lastMessage;
    private long lastTime;

    public int getUnReadCount() { return unReadCount; }
    public void setUnReadCount(int unReadCount) { this.unReadCount = unReadCount; }
    public String getLastMessage() { return lastMessage; }
    public void setLastMessage(String lastMessage) { this.lastMessage = lastMessage; }
    /** Seconds since 1970. */
    public long getLastTime() { return lastTime; }
    public void setLastTime(long lastTime) { this.lastTime = lastTime; }
}
