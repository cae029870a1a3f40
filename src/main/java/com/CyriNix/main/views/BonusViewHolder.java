/*
 * Shows a sign-in bonus panel: seven daily diamond rewards, the day count, and a button that
 * claims today's reward over HTTP. Views must be bound in init before setData fills the reward
 * labels and highlights the days already signed. Then show attaches the panel and fades its
 * background in. A successful claim hides the sign area and shows a result view whose background
 * and text depend on the stored day. Close, result and failed-sign taps all detach the panel and
 * finish the hosting context, which must be a SignActivity. mList and mDay are the state that
 * setData leaves for the click and success paths.
 */
package com.CyriNix.main.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.CyriNix.common.custom.ItemDecoration;
import com.CyriNix.common.custom.MyFrameLayout2;
import com.CyriNix.common.http.HttpCallback;
import com.CyriNix.common.utils.ToastUtil;
import com.CyriNix.common.utils.WordUtil;
import com.CyriNix.common.views.AbsViewHolder;
import com.CyriNix.main.R;
import com.CyriNix.main.activity.SignActivity;
import com.CyriNix.main.adapter.BonusSignAdapter;
import com.CyriNix.main.bean.BonusBean;
import com.CyriNix.main.custom.BonusItemView;
import com.CyriNix.main.http.MainHttpUtil;

import java.util.List;

public class BonusViewHolder extends AbsViewHolder implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private BonusSignAdapter mAdapter;
    private View mBg;
    private FrameLayout mFlCenter;
    private View mDialog;
    private View rl_sign;
    private TextView mDayView;
    private TextView tvCountDay;
    /**
     * Six day views bound in init; no method here reads them afterwards.
     */
    private BonusItemView[] mItemViews;
    private View mResult;
    private TextView mCoin;
    /**
     * Reward list from setData, indexed by mDay on success; null until setData runs.
     */
    private List<BonusBean> mList;
    /**
     * Day index passed to setData; it selects both the result background and the reward entry
     * shown after signing.
     */
    private int mDay;
    private View mBtnSign;
    private MyFrameLayout2 rlMonday,rlTuesday,rlWednesday,rlThursday,rlFriday,rlSaturday,rlSunday;
    private TextView mondayCoin,tuesdayCoin,wednesdayCoin,thursdayCoin,fridayCoin,saturdayCoin,sundayCoin;

    public BonusViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_bonus;
    }

    @Override
    public void init() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        // Four-column vertical grid for the adapter's items.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 4 takes two columns. For example, items 0–3 fill row one, item 4 fills
                // columns one and two of row two, and items 5 and 6 fill the rest of that row.
                return position == 4 ? 2 : 1;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        ItemDecoration itemDecoration = new ItemDecoration(mContext, 0, 10, 10);
        // The decoration only adds spacing around items and draws nothing.
        itemDecoration.setOnlySetItemOffsetsButNoDraw(true);
        mRecyclerView.addItemDecoration(itemDecoration);
        mAdapter = new BonusSignAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);
        mBg = findViewById(R.id.bg);
        mFlCenter = findViewById(R.id.mfl_center);
        mDialog = findViewById(R.id.dialog);
        rl_sign = findViewById(R.id.rl_sign);
        mDayView = findViewById(R.id.day);
        tvCountDay = findViewById(R.id.tv_count_day);
        mItemViews = new BonusItemView[6];
        mItemViews[0] = findViewById(R.id.btn_day_1);
        mItemViews[1] = findViewById(R.id.btn_day_2);
        mItemViews[2] = findViewById(R.id.btn_day_3);
        mItemViews[3] = findViewById(R.id.btn_day_4);
        mItemViews[4] = findViewById(R.id.btn_day_5);
        mItemViews[5] = findViewById(R.id.btn_day_6);
        mResult = findViewById(R.id.result);
        mResult.setOnClickListener(this);
        mCoin = findViewById(R.id.coin);
        // The background is also routed to onClick, but no branch matches its id, so a tap there
        // is only consumed.
        findViewById(R.id.bg).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        mBtnSign = findViewById(R.id.btn_sign);
        mBtnSign.setOnClickListener(this);

        //周一-->周日状态
        rlMonday = findViewById(R.id.rl_monday);
        rlTuesday = findViewById(R.id.rl_tuesday);
        rlWednesday = findViewById(R.id.rl_wednesday);
        rlThursday = findViewById(R.id.rl_thursday);
        rlFriday = findViewById(R.id.rl_friday);
        rlSaturday = findViewById(R.id.rl_saturday);
        rlSunday = findViewById(R.id.rl_sunday);

        //周一-->周日钻石数
        mondayCoin = findViewById(R.id.monday_coin);
        tuesdayCoin = findViewById(R.id.tuesday_coin);
        wednesdayCoin = findViewById(R.id.wednesday_coin);
        thursdayCoin = findViewById(R.id.thursday_coin);
        fridayCoin = findViewById(R.id.friday_coin);
        saturdayCoin = findViewById(R.id.saturday_coin);
        sundayCoin = findViewById(R.id.sunday_coin);


    }

    /**
     * 设置钻石奖励数据
     */
    public void setData(List<BonusBean> list, int today, int continuityDay) {
        mList = list;
        mDay = today;
        // Builds the day-count text as HTML so the number renders in pink. For example, today=3
        // gives bonus_sign_1 + "<font color='#fe7abb'>3</font>" + bonus_day.
        String day = WordUtil.getString(R.string.bonus_sign_1) + "<font color='#fe7abb'>" + today + "</font>" + WordUtil.getString(R.string.bonus_day);
        tvCountDay.setText(Html.fromHtml(day));

        // Entry i maps to a weekday, 0 to Monday through 6 to Sunday, each shown as the coin value
        // followed by "钻石". Entries past the seventh are ignored, and a shorter list leaves the
        // later labels as the layout had them.
        for (int i=0;i<list.size();i++){
            String coin = list.get(i).getCoin();
            if (i==0){
                mondayCoin.setText(coin+"钻石");
            }else if (i==1){
                tuesdayCoin.setText(coin+"钻石");
            }else if (i==2){
                wednesdayCoin.setText(coin+"钻石");
            }else if (i==3){
                thursdayCoin.setText(coin+"钻石");
            }else if (i==4){
                fridayCoin.setText(coin+"钻石");
            }else if (i==5){
                saturdayCoin.setText(coin+"钻石");
            }else if (i==6){
                sundayCoin.setText(coin+"钻石");
            }


        }

        // today is the number of earlier days to mark: days before index today show "已签到" and day
        // today gets the highlight. For example, today=2 marks Monday and Tuesday as signed and
        // highlights Wednesday.
        if (today==0){
            rlMonday.setBackgroundResource(R.drawable.bg_bouns_selected);
            mondayCoin.setTextColor(ContextCompat.getColor(mContext,R.color.color_fe7abb));
        }else if (today==1){
            rlMonday.setBackgroundResource(R.drawable.bg_bouns_selected);
            mondayCoin.setTextColor(ContextCompat.getColor(mContext,R.color.color_fe7abb));
            mondayCoin.setText("已签到");
            rlTuesday.setBackgroundResource(R.drawable.bg_bouns_selected);
            tuesdayCoin.setTextColor(ContextCompat.getColor(mContext,R.color.color_fe7abb));
        }else if (today==2){
            rlMonday.setBackgroundResource(R.drawable.bg_bouns_selected);
            mondayCoin.setTextColor(ContextCompat.getColor(mContext,R.color.color_fe7abb));
            mondayCoin.setText("已签到");
            rlTuesday.setBackgroundResource(R.drawable.bg_bouns_selected);
            tuesdayCoin.setTextColor(ContextCompat.getColor(mContext,R.color.color_fe7abb));
            tuesdayCoin.setText("已签到");
            rlWednesday.setBackgroundResource(R.drawable.bg_bouns_selected);
            wednesdayCoin.setTextColor(ContextCompat.getColor(mContext,R.color.color_fe7abb));
        }else if (today==3){
            rlMonday.setBackgroundResource(R.drawable.bg_bouns_selected);
            mondayCoin.setTextColor(ContextCompat.getColor(mContext,R.color.color_fe7abb));
            mondayCoin.setText("已签到");
            rlTuesday.setBackgroundResource(R.drawable.bg_bouns_selected);
            tuesdayCoin.setTextColor(ContextCompat.getColor(mContext,R.color.color_fe7abb));
            tuesdayCoin.setText("已签到");
            rlWednesday.setBackgroundResource(R.drawable.bg_bouns_selected);
            wednesdayCoin.setTextColor(ContextCompat.getColor(mContext,R.color.color_fe7abb));
            wednesdayCoin.setText("已签到");
            rlThursday.setBackgroundResource(R.drawable.bg_bouns_selected);
            thursdayCoin.setTextColor(ContextCompat.getColor(mContext,R.color.color_fe7abb));
        }else if (today==4){
            rlMonday.setBackgroundResource(R.drawable.bg_bouns_selected);
            mondayCoin.setTextColor(ContextCompat.getColor(mContext,R.color.color_fe7abb));
            mondayCoin.setText("已签到");
            rlTuesday.setBackgroundResource(R.drawable.bg_bouns_selected);
            tuesdayCoin.setTextColor(ContextCompat.getColor(mContext,R.color.color_fe7abb));
            tuesdayCoin.setText("已签到");
            rlWednesday.setBackgroundResource(R.drawable.bg_bouns_selected);
            wednesdayCoin.setTextColor(ContextCompat.getColor(mContext,R.color.color_fe7abb));
            wednesdayCoin.setText("已签到");
            rlThursday.setBackgroundResource(R.drawable.bg_bouns_selected);
            thursdayCoin.setTextColor(ContextCompat.getColor(mContext,R.color.color_fe7abb));
            thursdayCoin.setText("已签到");
            rlFriday.setBackgroundResource(R.drawable.bg_bouns_selected);
            fridayCoin.setTextColor(ContextCompat.getColor(mContext,R.color.color_fe7abb));
        }else if (today==5){
            rlMonday.setBackgroundResource(R.drawable.bg_bouns_selected);
            mondayCoin.setTextColor(ContextCompat.getColor(mContext,R.color.color_fe7abb));
            mondayCoin.setText("已签到");
            rlTuesday.setBackgroundResource(R.drawable.bg_bouns_selected);
            tuesdayCoin.setTextColor(ContextCompat.getColor(mContext,R.color.color_fe7abb));
            tuesdayCoin.setText("已签到");
            rlWednesday.setBackgroundResource(R.drawable.bg_bouns_selected);
            wednesdayCoin.setTextColor(ContextCompat.getColor(mContext,R.color.color_fe7abb));
            wednesdayCoin.setText("已签到");
            rlThursday.setBackgroundResource(R.drawable.bg_bouns_selected);
            thursdayCoin.setTextColor(ContextCompat.getColor(mContext,R.color.color_fe7abb));
            thursdayCoin.setText("已签到");
            rlFriday.setBackgroundResource(R.drawable.bg_bouns_selected);
            fridayCoin.setTextColor(ContextCompat.getColor(mContext,R.color.color_fe7abb));
            fridayCoin.setText("已签到");
            rlSaturday.setBackgroundResource(R.drawable.bg_bouns_selected);
            saturdayCoin.setTextColor(ContextCompat.getColor(mContext,R.color.color_fe7abb));
        }else if (today==6){
            rlMonday.setBackgroundResource(R.drawable.bg_bouns_selected);
            mondayCoin.setTextColor(ContextCompat.getColor(mContext,R.color.color_fe7abb));
            mondayCoin.setText("已签到");
            rlTuesday.setBackgroundResource(R.drawable.bg_bouns_selected);
            tuesdayCoin.setTextColor(ContextCompat.getColor(mContext,R.color.color_fe7abb));
            tuesdayCoin.setText("已签到");
            rlWednesday.setBackgroundResource(R.drawable.bg_bouns_selected);
            wednesdayCoin.setTextColor(ContextCompat.getColor(mContext,R.color.color_fe7abb));
            wednesdayCoin.setText("已签到");
            rlThursday.setBackgroundResource(R.drawable.bg_bouns_selected);
            thursdayCoin.setTextColor(ContextCompat.getColor(mContext,R.color.color_fe7abb));
            thursdayCoin.setText("已签到");
            rlFriday.setBackgroundResource(R.drawable.bg_bouns_selected);
            fridayCoin.setTextColor(ContextCompat.getColor(mContext,R.color.color_fe7abb));
            fridayCoin.setText("已签到");
            rlSaturday.setBackgroundResource(R.drawable.bg_bouns_selected);
            saturdayCoin.setTextColor(ContextCompat.getColor(mContext,R.color.color_fe7abb));
            saturdayCoin.setText("已签到");
            rlSunday.setBackgroundResource(R.drawable.bg_bouns_selected);
            sundayCoin.setTextColor(ContextCompat.getColor(mContext,R.color.color_fe7abb));
        }else {
            mondayCoin.setTextColor(ContextCompat.getColor(mContext,R.color.color_fe7abb));
            tuesdayCoin.setTextColor(ContextCompat.getColor(mContext,R.color.color_fe7abb));
            wednesdayCoin.setTextColor(ContextCompat.getColor(mContext,R.color.color_fe7abb));
            thursdayCoin.setTextColor(ContextCompat.getColor(mContext,R.color.color_fe7abb));
            fridayCoin.setTextColor(ContextCompat.getColor(mContext,R.color.color_fe7abb));
            saturdayCoin.setTextColor(ContextCompat.getColor(mContext,R.color.color_fe7abb));
            sundayCoin.setTextColor(ContextCompat.getColor(mContext,R.color.color_fe7abb));
        }


    }

    public void show() {
        // Detaches the content view from any current parent first, so calling show twice does not
        // add a view that already has a parent.
        ViewParent viewGroup = mContentView.getParent();
        if (viewGroup != null) {
            ((ViewGroup) viewGroup).removeView(mContentView);
        }
        if (mParentView != null) {
            mParentView.addView(mContentView);
        }
        // Fades the background toward full opacity over 300 ms.
        mBg.animate().alpha(1).setDuration(300).start();
    }

    /**
     * Removes the content only when it hangs on mParentView; if it is attached elsewhere or not at
     * all, nothing changes.
     */
    private void dismiss() {
        ViewParent viewGroup = mContentView.getParent();
        if (viewGroup == null) {
            return;
        }
        if (viewGroup == mParentView) {
            mParentView.removeView(mContentView);
        }
    }

    @Override
    public void onClick(View v) {
        // Returns early when canClick() is false, so no branch below runs for that tap.
        if (!canClick()) {
            return;
        }
        int id = v.getId();
        // Close detaches the panel, then finishes mContext, which must be a SignActivity or the
        // cast throws.
        if (id == R.id.iv_close) {
            dismiss();
            ((SignActivity) mContext).finish();
        } else if (id == R.id.btn_sign) {
            // Signing needs a non-empty list from setData, because the success path reads
            // mList.get(mDay); otherwise a failure toast is shown and the panel closes.
            if (mList != null && !mList.isEmpty()) {
                getBonus();
            } else {

                ToastUtil.show("签到失败，请稍候重试！");
                dismiss();
                ((SignActivity)mContext).finish();
            }

        }else if (id == R.id.result){
            dismiss();
            ((SignActivity)mContext).finish();
        }
    }

    /**
     * 签到领取钻石
     */
    private void getBonus() {
        // Disabled before the request so repeated taps cannot send duplicate claims; a refused or
        // failed claim turns it back on for a retry.
        mBtnSign.setClickable(false);
        MainHttpUtil.getBonus(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Code 0 means the claim succeeded; any other code shows the server's message,
                // and the panel stays open with the button usable again.
                if (code == 0) {
                    playSuccessAnim();

                } else {
                    ToastUtil.show(msg);
                    mBtnSign.setClickable(true);
                }
            }

            @Override
            public void onError() {
                mBtnSign.setClickable(true);
            }
        });
    }

    private void playSuccessAnim() {
        mDialog.setVisibility(View.GONE);
        rl_sign.setVisibility(View.GONE);
        // Picks the result background from the day just signed, mDay + 1: 1→diamond1, 2–3→diamond2,
        // 4–5→diamond3, 6→diamond4, 7→diamond5. Anything else keeps the current background.
        switch (mDay + 1) {
            case 1:
                mFlCenter.setBackgroundResource(R.mipmap.bg_diamond1);
                break;
            case 2:
            case 3:
                mFlCenter.setBackgroundResource(R.mipmap.bg_diamond2);
                break;
            case 4:
            case 5:
                mFlCenter.setBackgroundResource(R.mipmap.bg_diamond3);
                break;
            case 6:
                mFlCenter.setBackgroundResource(R.mipmap.bg_diamond4);
                break;
            case 7:
                mFlCenter.setBackgroundResource(R.mipmap.bg_diamond5);
                break;
        }
        mResult.setVisibility(View.VISIBLE);
        // Reads the reward at index mDay, so mDay must be below the list size. With a seven-item
        // list, mDay=7 throws IndexOutOfBoundsException.
        mCoin.setText("签到成功 钻石+" + mList.get(mDay).getCoin());

    }

    /**
     * 显示成功信息动画
     */
    private void showCoin() {
        mCoin.setVisibility(View.VISIBLE);
        mCoin.setText("+" + mList.get(mDay).getCoin());
        // Scale goes 0.5 → 1.5 → 1 over 500 ms with accelerate-decelerate easing, so the amount
        // overshoots before settling at normal size.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.5f, 1.5f, 1f);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float val = (float) valueAnimator.getAnimatedValue();
                mCoin.setScaleX(val);
                mCoin.setScaleY(val);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Null check before posting, since the callback fires after the animation ends.
                if (mCoin != null) {
                    mCoin.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 500);
                }
            }
        });
        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.start();
    }

    /**
     * 隐藏动画
     */
    private void playHideAnim() {
        // Shrinks the coin text from scale 1 to 0.2 over 500 ms while fading the background out,
        // then detaches the panel.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f, 0.2f);
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float val = (float) animator.getAnimatedValue();
                // Alpha follows the fraction while scale follows the animated value. At fraction
                // 0.5, alpha is 0.5 and scale is 1 + (0.2 − 1) × 0.5 = 0.6.
                mBg.setAlpha(1f - animator.getAnimatedFraction());
                mCoin.setScaleX(val);
                mCoin.setScaleY(val);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Detaching only after the animation finishes lets the fade and shrink be seen.
                dismiss();

            }
        });
        valueAnimator.start();
    }

    public boolean isDecimalLessThanOrEqualToZero(String input) {
        // Matches plain digits with an optional dot and fractional part that hold at least one
        // 1–9 digit; the result is the negation. For example, "5", "1.5" and "0.50" match and
        // return false, while "0", "0.0" and "-1" do not match and return true. Null input throws
        // NullPointerException.
        String pattern = "^(?=.*[1-9])\\d+(\\.\\d+)?$";
        return !input.matches(pattern);
    }
}
