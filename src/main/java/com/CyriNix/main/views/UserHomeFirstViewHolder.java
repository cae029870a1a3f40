/*
 * Fetches the user's album on each loadData and builds pager pages from it: a VideoView first when
 * a video URL is present, then one ImageView per photo, all given the same tap handler. mPaused,
 * mMuted and mCurrentPos hold the caller's choices even before the video exists. The load and the
 * prepared callback read them back, so setup that finishes late still matches them.
 */
package com.CyriNix.main.views;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import com.CyriNix.common.adapter.ViewPagerAdapter;
import com.CyriNix.common.event.HomeHeadClickEvent;
import com.CyriNix.common.glide.ImgLoader;
import com.CyriNix.common.http.HttpCallback;
import com.CyriNix.common.utils.ToastUtil;
import com.CyriNix.main.R;
import com.CyriNix.main.http.MainHttpUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The header of a user's home: the user's video (position 0, if any) and photos in a pager. A tap
 * posts HomeHeadClickEvent. The video plays once loaded unless paused meanwhile or not at
 * position 0.
 */
public class UserHomeFirstViewHolder extends AbsMainViewHolder {

    /** The page shown; set before loadData to open at another page. */
    public int mCurrentPos;
    private String mToUid;
    private ViewPager mViewPager;
    private VideoView mVideoView;
    private MediaPlayer mPlayer;
    private boolean mPaused;
    private boolean mMuted;

    public UserHomeFirstViewHolder(Context context, ViewGroup parentView, String toUid) {
        super(context, parentView, toUid);
    }

    @Override
    protected void processArguments(Object... args) {
        mToUid = (String) args[0];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_user_home_first;
    }

    @Override
    public void init() {
        // The layout's root view is the pager itself, so this cast depends on view_user_home_first
        // having a ViewPager as its root.
        mViewPager = (ViewPager) mContentView;
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeping the selected page lets a later loadData reopen the pager where the user
                // left it.
                mCurrentPos = position;
            }
        });
    }

    @Override
    public void loadData() {
        MainHttpUtil.getUserAlbum(mToUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code != 0) {
                    ToastUtil.show(msg);
                    return;
                }
                JSONObject obj = JSON.parseObject(info[0]);
                List<View> pages = new ArrayList<>();
                // Adding the video before the photos is what makes it page 0, which the autoplay
                // check below relies on.
                if (!TextUtils.isEmpty(obj.getString("video"))) {
                    mVideoView = new VideoView(mContext);
                    mVideoView.setVideoURI(Uri.parse(obj.getString("video")));
                    mVideoView.setOnPreparedListener(mp -> {
                        // The player exists only after preparation, and setVideoMute needs it, so
                        // any mute choice made earlier is applied here.
                        mPlayer = mp;
                        mp.setLooping(true);
                        setVideoMute(mMuted);
                    });
                    pages.add(mVideoView);
                }
                JSONArray photos = obj.getJSONArray("photos");
                for (int i = 0; photos != null && i < photos.size(); i++) {
                    ImageView image = new ImageView(mContext);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImgLoader.display(mContext, photos.getString(i), image);
                    pages.add(image);
                }
                for (View page : pages) {
                    page.setOnClickListener(v -> EventBus.getDefault().post(new HomeHeadClickEvent()));
                }
                mViewPager.setAdapter(new ViewPagerAdapter(pages));
                // false jumps straight to the stored page without animating.
                mViewPager.setCurrentItem(mCurrentPos, false);
                // With a video and mCurrentPos 2, the video is not started here; only a later
                // setVideoPause(false) starts it.
                if (mVideoView != null && !mPaused && mCurrentPos == 0) {
                    mVideoView.start();
                }
            }
        });
    }

    public void setVideoPause(boolean pause) {
        // The flag is stored even when there is no video yet, so a load that finishes later still
        // honours the pause.
        mPaused = pause;
        if (mVideoView != null) {
            if (pause) {
                mVideoView.pause();
            } else {
                mVideoView.start();
            }
        }
    }

    public void setVideoMute(boolean mute) {
        mMuted = mute;
        if (mPlayer != null) {
            // Volume 0 silences both channels and 1 restores full volume; before preparation only
            // the flag is kept.
            mPlayer.setVolume(mute ? 0 : 1, mute ? 0 : 1);
        }
    }
}
