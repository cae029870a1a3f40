/*
 * Base for the main screen's pages. loadData does nothing unless a subclass overrides it,
 * isFirstLoadData lets a subclass run its first load once, and a shown flag is kept for whoever
 * sets it.
 */
package com.CyriNix.main.views;

import android.content.Context;
import android.view.ViewGroup;

import com.CyriNix.common.utils.ScreenDimenUtil;
import com.CyriNix.common.views.AbsViewHolder;

public abstract class AbsMainViewHolder extends AbsViewHolder {

    protected boolean mFirstLoadData = true;
    private boolean mShowed;

    public AbsMainViewHolder(Context context, ViewGroup parentView, Object... args) {
        super(context, parentView, args);
    }

    public void loadData() {
    }

    /** true only on the first call after mFirstLoadData was set. */
    protected boolean isFirstLoadData() {
        if (mFirstLoadData) {
            mFirstLoadData = false;
            return true;
        }
        return false;
    }

    public void setShowed(boolean showed) {
        mShowed = showed;
    }

    public boolean isShowed() {
        return mShowed;
    }

    /** Keeps the page's content below the status bar. */
    protected void setStatusHeight2() {
        // Top padding equals the status bar height, and the left, right and bottom padding are
        // reset to zero.
        mContentView.setPadding(0, ScreenDimenUtil.getInstance().getStatusBarHeight(), 0, 0);
    }
}
