package com.CyriNix.common.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A day cell of the sign-in grids; its background marks a signed day. */
public class MyFrameLayout2 extends FrameLayout {

    public MyFrameLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
