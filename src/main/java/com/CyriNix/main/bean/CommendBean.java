/*
 * Holds one comment notice's text and time, both plain strings as sent, with no date parsing done
 * here.
 */
package com.CyriNix.main.bean;

/** One comment notice: its text, and when. */
public class CommendBean {

    private String content;
    private String addtime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
