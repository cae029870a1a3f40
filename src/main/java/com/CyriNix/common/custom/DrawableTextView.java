package com.CyriNix.common.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A text with its icon (the layout's drawableLeft). */
public class DrawableTextView extends TextView {

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
