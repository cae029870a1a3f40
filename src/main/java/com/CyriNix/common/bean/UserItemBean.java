/*
 * Plain data for one menu entry, an int id, a display name and an href, filled by fastjson through
 * its setters.
 */
package com.CyriNix.common.bean;

/** An item of the me tab's menu grid. */
public class UserItemBean {

    private int id;
    private String name;
    private String href;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getHref() { return href; }
    public void setHref(String href) { this.href = href; }
}
