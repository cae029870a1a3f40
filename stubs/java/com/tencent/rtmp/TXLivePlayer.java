// Stand-in for the live video SDK's player (com.tencent.rtmp): records the URL it plays and its state.
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

/** Renders nothing: its view shows the URL while it plays, and nothing once stopped. */
public class TXLivePlayer {

    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;

    private TXCloudVideoView mView;
    private String mUrl;
    private boolean mPlaying;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        mView = view;
        show();
    }

    /** 0 when it plays, -1 for an empty URL. */
    public int startPlay(String url, int playType) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        mUrl = url;
        mPlaying = true;
        show();
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        mPlaying = false;
        if (clearLastFrame) {
            show();
        }
        return 0;
    }

    private void show() {
        if (mView != null) {
            mView.setText(mPlaying ? mUrl : "");
        }
    }
}
