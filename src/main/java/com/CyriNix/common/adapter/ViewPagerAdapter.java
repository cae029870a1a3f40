/*
 * Pager adapter over a fixed list of ready-made views: the page at a position is the view at that
 * index, attached to the pager when instantiated and detached when destroyed. The list's order and
 * size set the pages.
 */
package com.CyriNix.common.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/** Pages that are plain views, one per position. */
public class ViewPagerAdapter extends PagerAdapter {

    private final List<? extends View> mViewList;

    public ViewPagerAdapter(List<? extends View> list) {
        mViewList = list;
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so identity is the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = mViewList.get(position);
        // A view can have only one parent, so the listed views must not be attached elsewhere when
        // the pager asks for them.
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes by position, which is the same view that instantiateItem added there.
        container.removeView(mViewList.get(position));
    }
}
