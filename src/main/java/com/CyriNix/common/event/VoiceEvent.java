package com.CyriNix.common.event;

/** Posted when a voice clip starts (true) or stops (false) playing. */
public class VoiceEvent {

    private final boolean mPlaying;

    public VoiceEvent(boolean playing) {
        mPlaying = playing;
    }

    public boolean isPlaying() {
        return mPlaying;
    }
}
