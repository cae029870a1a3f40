package com.CyriNix.common.bean;

/** The app's settings from the server. */
public class ConfigBean {

    /** The customer-service user. */
    private String kefu_uid;

    public String getKefu_uid() { return kefu_uid; }
    public void setKefu_uid(String kefu_uid) { this.kefu_uid = kefu_uid; }
}
