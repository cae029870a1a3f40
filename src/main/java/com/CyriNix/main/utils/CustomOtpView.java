/*
 * Renders a code as a row of bordered cells, one TextView per character, and keeps the code for
 * getOtp. Each setOtpValue call clears the row and rebuilds it from scratch.
 */
package com.CyriNix.main.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.CyriNix.common.utils.DpUtil;

/** Shows a code one character per cell, like a one-time-password field. */
public class CustomOtpView extends LinearLayout {

    private String mOtp = "";

    public CustomOtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOtpValue(String otp) {
        // A null code is stored as empty, so getOtp never returns null and the row ends up with no
        // cells.
        mOtp = otp == null ? "" : otp;
        removeAllViews();
        for (int i = 0; i < mOtp.length(); i++) {
            TextView cell = new TextView(getContext());
            cell.setText(String.valueOf(mOtp.charAt(i)));
            cell.setTextColor(Color.parseColor("#333333"));
            cell.setTextSize(18);
            cell.setGravity(Gravity.CENTER);
            GradientDrawable bg = new GradientDrawable();
            bg.setStroke(DpUtil.dp2px(1), Color.parseColor("#FF5A8B"));
            bg.setCornerRadius(DpUtil.dp2px(4));
            cell.setBackground(bg);
            // Each cell is 36x40 dp plus a 6 dp right margin, so a six-character code needs 6 × 42
            // = 252 dp of width, the last margin included.
            LayoutParams lp = new LayoutParams(DpUtil.dp2px(36), DpUtil.dp2px(40));
            lp.rightMargin = DpUtil.dp2px(6);
            addView(cell, lp);
        }
    }

    public String getOtp() {
        return mOtp;
    }
}
