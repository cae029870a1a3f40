package com.CyriNix.im.event;

/** Posted when a notice says someone commented. */
public class CommendMsgEvent {
}
