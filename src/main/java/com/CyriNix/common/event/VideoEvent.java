package com.CyriNix.common.event;

/** Posted when a video starts (true) or stops (false) playing. */
public class VideoEvent {

    private final boolean mPlaying;

    public VideoEvent(boolean playing) {
        mPlaying = playing;
    }

    public boolean isPlaying() {
        return mPlaying;
    }
}
