/*
 * Holds one VIP plan: its id, name, price and quotas as server strings, plus a checked flag the
 * page sets. VipPriceAdapter builds each row's label from name and coinMoney and draws the row
 * selected from checked. Its getVipPlan finds the plan to buy by scanning for checked.
 */
package com.CyriNix.main.bean;

/** A VIP plan as the server lists it; checked is the page's own state. */
public class VipBuyBean {

    private String id;
    private String name;
    private String coinMoney;
    private String textFreeCount;
    private String voiceCount;
    private String videoCount;
    private String rate;
    /**
     * Not part of the server list; it defaults to false, so a freshly loaded list has nothing
     * checked until the page sets one.
     */
    private boolean checked;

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

    public String getCoinMoney() {
        return coinMoney;
    }

    public void setCoinMoney(String coinMoney) {
        this.coinMoney = coinMoney;
    }

    public String getTextFreeCount() {
        return textFreeCount;
    }

    public void setTextFreeCount(String textFreeCount) {
        this.textFreeCount = textFreeCount;
    }

    public String getVoiceCount() {
        return voiceCount;
    }

    public void setVoiceCount(String voiceCount) {
        this.voiceCount = voiceCount;
    }

    public String getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(String videoCount) {
        this.videoCount = videoCount;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
