// Stand-in for the MagicIndicator tab-indicator library.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;

public class WrapPagerIndicator extends BaseIndicator {
    private int mHorizontalPadding;

    public WrapPagerIndicator(Context context) {
        super(context);
    }

    public void setHorizontalPadding(int horizontalPadding) {
        mHorizontalPadding = horizontalPadding;
    }

    public void setFillColor(int fillColor) {
        mPaint.setColor(fillColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float[] span = titleSpan();
        if (span == null) {
            return;
        }
        float r = getHeight() / 2f;
        // Fills the view's full height; the library wraps the title's text with padding.
        canvas.drawRoundRect(span[0] - mHorizontalPadding, 0, span[1] + mHorizontalPadding, getHeight(), r, r, mPaint);
    }
}
