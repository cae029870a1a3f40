package com.CyriNix.common.event;

/** Posted when the header media of a user's home is tapped. */
public class HomeHeadClickEvent {
}
