/*
 * Base for view holders. The constructor stores context and parent, passes extra args to
 * processArguments, inflates getLayoutId unattached and then calls init, so arguments are read
 * before the views exist. Attaching is explicit through addToParent and removeFromParent, and the
 * empty lifecycle hooks are linked to an AbsActivity host by subscribeActivityLifeCycle.
 */
package com.CyriNix.common.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.CyriNix.common.activity.AbsActivity;
import com.CyriNix.common.utils.ClickUtil;

public abstract class AbsViewHolder {

    protected Context mContext;
    protected ViewGroup mParentView;
    protected View mContentView;

    public AbsViewHolder(Context context, ViewGroup parentView, Object... args) {
        mContext = context;
        mParentView = parentView;
        // Runs from the base constructor, before subclass field initializers; a subclass field
        // with an initializer overwrites what processArguments stored in it.
        processArguments(args);
        mContentView = LayoutInflater.from(context).inflate(getLayoutId(), parentView, false);
        init();
    }

    protected void processArguments(Object... args) {
    }

    protected abstract int getLayoutId();

    public abstract void init();

    protected <T extends View> T findViewById(int id) {
        return mContentView.findViewById(id);
    }

    public View getContentView() {
        return mContentView;
    }

    protected boolean canClick() {
        return ClickUtil.canClick();
    }

    public void addToParent() {
        // The getParent check keeps a second call from adding the view again, which addView would
        // reject.
        if (mParentView != null && mContentView != null && mContentView.getParent() == null) {
            mParentView.addView(mContentView);
        }
    }

    public void removeFromParent() {
        ViewGroup parent = mContentView == null ? null : (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
    }

    /** Follows the host's resume, pause and destroy; a host that is no AbsActivity (a Service) has none. */
    public void subscribeActivityLifeCycle() {
        if (mContext instanceof AbsActivity) {
            ((AbsActivity) mContext).addLifeCycleListener(this);
        }
    }

    public void release() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
