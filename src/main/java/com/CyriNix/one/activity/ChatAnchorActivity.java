package com.CyriNix.one.activity;

/** The 1v1 chat as the anchor sees it. */
public class ChatAnchorActivity extends ChatBaseActivity {

    @Override
    protected boolean isAnchor() {
        return true;
    }
}
