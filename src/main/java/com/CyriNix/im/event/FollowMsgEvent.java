package com.CyriNix.im.event;

/** Posted when a notice says someone followed the user. */
public class FollowMsgEvent {
}
