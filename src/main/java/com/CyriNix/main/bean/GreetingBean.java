package com.CyriNix.main.bean;

/** The three greeting switches, read by Gson from Greet.getHellostate; "1" = on. */
public class GreetingBean {

    private String voice_state;
    private String photo_state;
    private String text_state;

    public String getVoice_state() { return voice_state; }
    public String getPhoto_state() { return photo_state; }
    public String getText_state() { return text_state; }
}
