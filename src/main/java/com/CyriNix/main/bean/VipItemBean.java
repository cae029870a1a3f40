/*
 * An immutable title-and-content pair that VipPrivilegeAdapter joins with a full-width colon into
 * one privilege line.
 */
package com.CyriNix.main.bean;

/** One line of a VIP plan's privileges. */
public class VipItemBean {

    private final String title;
    private final String content;

    public VipItemBean(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
