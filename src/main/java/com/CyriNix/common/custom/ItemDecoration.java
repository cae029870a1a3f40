/*
 * Decoration that leaves w dp to the right of and h dp below every item, turned into pixels once
 * with the screen density, and paints the strip under each visible child in the given color.
 * setOnlySetItemOffsetsButNoDraw(true) keeps the gaps but skips the painting.
 */
package com.CyriNix.common.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Spaces items by w (right) and h (bottom) dp, painting the space in color unless told not to. */
public class ItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mW;
    private final int mH;
    private boolean mOnlyOffsets;

    public ItemDecoration(Context context, int color, float w, float h) {
        float density = context.getResources().getDisplayMetrics().density;
        mPaint.setColor(color);
        // With density 3, w = 1 gives 3 px; the cast truncates, so 0.5 dp at density 1.5 (0.75)
        // becomes 0.
        mW = (int) (w * density);
        mH = (int) (h * density);
    }

    public void setOnlySetItemOffsetsButNoDraw(boolean onlyOffsets) {
        mOnlyOffsets = onlyOffsets;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // No left or top gap, so the first row and column start flush; every item, the last
        // included, gets the right and bottom gap.
        outRect.set(0, 0, mW, mH);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mOnlyOffsets) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            // Paints only the strip below each child, stretched by mW so it covers the
            // bottom-right corner; the gap beside an item is left unpainted.
            c.drawRect(v.getLeft(), v.getBottom(), v.getRight() + mW, v.getBottom() + mH, mPaint);
        }
    }
}
