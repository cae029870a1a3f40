/*
 * Holds one day's sign-in coin amount, kept as the server's string.
 */
package com.CyriNix.main.bean;

/** One day's sign-in reward. */
public class BonusBean {

    private String coin;

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }
}
