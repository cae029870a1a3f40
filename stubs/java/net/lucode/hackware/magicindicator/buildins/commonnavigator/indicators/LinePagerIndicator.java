// Stand-in for the MagicIndicator tab-indicator library.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;

public class LinePagerIndicator extends BaseIndicator {
    /**
     * The library numbers MODE_EXACTLY 2 and has other modes; here it is 1, and any other mode
     * value spans the whole title.
     */
    public static final int MODE_EXACTLY = 1;

    private int mMode;
    private float mLineWidth;
    private float mLineHeight;
    private float mYOffset;
    private float mRoundRadius;
    private Integer[] mColors;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public void setColors(Integer... colors) {
        mColors = colors;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float[] span = titleSpan();
        if (span == null) {
            return;
        }
        if (mMode == MODE_EXACTLY) {
            float center = (span[0] + span[1]) / 2;
            span[0] = center - mLineWidth / 2;
            span[1] = center + mLineWidth / 2;
        }
        if (mColors != null && mColors.length > 0) {
            mPaint.setColor(mColors[mPosition % mColors.length]);
        }
        float bottom = getHeight() - mYOffset;
        canvas.drawRoundRect(span[0], bottom - mLineHeight, span[1], bottom, mRoundRadius, mRoundRadius, mPaint);
    }
}
