package com.CyriNix.main.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A day slot of the sign-in panel. */
public class BonusItemView extends FrameLayout {

    public BonusItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
