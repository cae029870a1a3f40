package com.CyriNix.one.views;

import android.content.Context;
import android.view.ViewGroup;

import com.CyriNix.common.views.AbsViewHolder;

/** A frame that plays one live stream of a 1v1 chat. */
public abstract class AbsChatLivePlayViewHolder extends AbsViewHolder {

    public AbsChatLivePlayViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    public abstract void startPlay(String url);

    public abstract void stopPlay();
}
