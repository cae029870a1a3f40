package com.CyriNix.im.interfaces;

import com.CyriNix.im.bean.ImUserBean;

import java.util.List;

public interface LastMsgInfoListCallback {
    /** The same beans, filled with their last message and unread count. */
    void onCallback(List<ImUserBean> list);
}
