/*
 * Tab title for the MagicIndicator navigator that gets a rounded background when selected and
 * loses it when deselected, on top of whatever the base class does on each change.
 */
package com.CyriNix.common.custom;

import android.content.Context;

import com.CyriNix.common.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/** A tab title that also gets a rounded background while selected. */
public class BackgroundPagerTitleView extends SimplePagerTitleView {

    public BackgroundPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // super runs first so the base class's own selection handling is kept.
        super.onSelected(index, totalCount);
        setBackgroundResource(R.drawable.bg_fafafa_radius_30);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        // Null clears any background, including one set in a layout.
        setBackground(null);
    }
}
