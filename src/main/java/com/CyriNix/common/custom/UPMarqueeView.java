/*
 * ViewFlipper whose children move upward: the incoming one slides in from below while the outgoing
 * one slides out above, each move taking 500 ms. setViews swaps in a new set of children; when and
 * how often it flips is left to ViewFlipper's own settings.
 */
package com.CyriNix.common.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

/** Lines that scroll up one after another. */
public class UPMarqueeView extends ViewFlipper {

    public UPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Offsets are fractions of the view's own height: the new child enters from one full
        // height below, and the old one leaves by one full height upward.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        // Milliseconds.
        a.setDuration(500);
        return a;
    }

    public void setViews(List<View> views) {
        // Old children go first so the new list fully replaces them; each given view must have no
        // other parent.
        removeAllViews();
        for (View v : views) {
            addView(v);
        }
    }
}
