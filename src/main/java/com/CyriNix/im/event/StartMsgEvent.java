package com.CyriNix.im.event;

/** Posted when a notice says someone liked (praised) the user's post. */
public class StartMsgEvent {
}
