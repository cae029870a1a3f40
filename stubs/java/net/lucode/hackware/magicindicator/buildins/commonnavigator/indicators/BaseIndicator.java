// Stand-in for the MagicIndicator tab-indicator library.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

abstract class BaseIndicator extends View implements IPagerIndicator {
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int mPosition;
    private View mTitle;

    BaseIndicator(Context context) {
        super(context);
    }

    @Override
    public void onPageSelected(View title, int position) {
        mTitle = title;
        mPosition = position;
        invalidate();
    }

    // Left and right edge of the selected title in this view's coordinates; null if none.
    protected float[] titleSpan() {
        if (mTitle == null) {
            return null;
        }
        int x = ((View) mTitle.getParent()).getLeft();
        return new float[]{x + mTitle.getLeft(), x + mTitle.getRight()};
    }
}
