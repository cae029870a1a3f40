/*
 * ImageView subclass that adds nothing beyond the inflation constructor, so it draws exactly as a
 * plain ImageView.
 */
package com.CyriNix.common.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RatioRoundImageView extends ImageView {

    public RatioRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
