package com.CyriNix.main.bean;

/** A ban notice: who was banned and why. */
public class BanBean {

    private String user_nickname;
    private String reason;

    public String getUser_nickname() { return user_nickname; }
    public void setUser_nickname(String user_nickname) { this.user_nickname = user_nickname; }
    public String getReason() { return reason; }
    public void setReason(String reason) { this.reason = reason; }
}
