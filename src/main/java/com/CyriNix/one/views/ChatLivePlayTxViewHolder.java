/*
 * Creates a TXLivePlayer in init, draws it into the layout's video view and starts, stops or
 * releases playback on request.
 */
package com.CyriNix.one.views;

import android.content.Context;
import android.view.ViewGroup;

import com.CyriNix.one.R;
import com.tencent.rtmp.TXLivePlayer;

/** Plays a stream through the live player: rtmp:// URLs as RTMP, others as FLV. */
public class ChatLivePlayTxViewHolder extends AbsChatLivePlayViewHolder {

    private TXLivePlayer mPlayer;

    public ChatLivePlayTxViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_chat_live_play;
    }

    @Override
    public void init() {
        mPlayer = new TXLivePlayer(mContext);
        mPlayer.setPlayerView(findViewById(R.id.video_view));
    }

    @Override
    public void startPlay(String url) {
        mPlayer.startPlay(url, url.startsWith("rtmp://") ? TXLivePlayer.PLAY_TYPE_LIVE_RTMP : TXLivePlayer.PLAY_TYPE_LIVE_FLV);
    }

    @Override
    public void stopPlay() {
        mPlayer.stopPlay(true);
    }

    @Override
    public void release() {
        stopPlay();
        // Detaching the view after stopping lets the player drop its reference to the layout's
        // video view.
        mPlayer.setPlayerView(null);
    }
}
