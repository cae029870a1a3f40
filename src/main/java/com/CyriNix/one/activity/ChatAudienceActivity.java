package com.CyriNix.one.activity;

/** The 1v1 chat as the audience sees it. */
public class ChatAudienceActivity extends ChatBaseActivity {

    @Override
    protected boolean isAnchor() {
        return false;
    }
}
