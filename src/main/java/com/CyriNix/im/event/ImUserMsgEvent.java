package com.CyriNix.im.event;

/** Posted when chat messages or their unread counts change. */
public class ImUserMsgEvent {
}
