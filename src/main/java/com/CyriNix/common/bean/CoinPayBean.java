package com.CyriNix.common.bean;

/** A pay type the server offers: id ("coin", "ali", "wx", ...) and its name. */
public class CoinPayBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
