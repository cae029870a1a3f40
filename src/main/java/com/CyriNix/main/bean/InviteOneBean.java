/*
 * Holds the nickname and join time that InviteNewAdapter writes into each invitee row, both as
 * plain strings.
 */
package com.CyriNix.main.bean;

/** One invitee in the invite list. */
public class InviteOneBean {

    private String user_nickname;
    private String addtime;

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
