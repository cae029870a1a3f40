package com.CyriNix.im.event;

/** Posted when a notice says a system notice arrived. */
public class SystemMsgEvent {
}
