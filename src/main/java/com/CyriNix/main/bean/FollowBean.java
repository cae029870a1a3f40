/*
 * Holds who followed or liked and when, as the notice lists give them; both are plain strings, so
 * no date parsing happens here.
 */
package com.CyriNix.main.bean;

/** One follow (or like) notice: who, and when. */
public class FollowBean {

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
