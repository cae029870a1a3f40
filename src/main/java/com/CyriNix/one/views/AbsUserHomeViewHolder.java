/*
 * Base for user-home pager pages: forwards constructor arguments to AbsViewHolder and requires
 * every subclass to implement loadData.
 */
package com.CyriNix.one.views;

import android.content.Context;
import android.view.ViewGroup;

import com.CyriNix.common.views.AbsViewHolder;

/** A page of the user home's pager. */
public abstract class AbsUserHomeViewHolder extends AbsViewHolder {

    public AbsUserHomeViewHolder(Context context, ViewGroup parentView, Object... args) {
        super(context, parentView, args);
    }

    public abstract void loadData();
}
