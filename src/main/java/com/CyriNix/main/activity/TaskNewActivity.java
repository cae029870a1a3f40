/*
 * Builds a task screen that shows a weekly sign-in grid above a two-page task pager. main runs
 * initView, which binds every view, starts the asynchronous sign-in status request in checkSign,
 * wires the pager to its tab indicator and then loads page 0. The checkSign response feeds
 * setData, which fills the seven day cells, and also sets the sign button's look. Pressing that
 * button calls getBonus, which re-runs checkSign on success so the grid and button refresh.
 * Swiping, tapping a tab title or tapping either header button all end in loadPageData, which
 * restyles the header buttons and lazily creates and loads that page's TaskViewHolder.
 */
package com.CyriNix.main.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.CyriNix.common.activity.AbsActivity;
import com.CyriNix.common.adapter.ViewPagerAdapter;
import com.CyriNix.common.custom.MyFrameLayout2;
import com.CyriNix.common.http.HttpCallback;
import com.CyriNix.common.utils.DpUtil;
import com.CyriNix.common.utils.ScreenDimenUtil;
import com.CyriNix.common.utils.ToastUtil;
import com.CyriNix.common.utils.WordUtil;
import com.CyriNix.main.R;
import com.CyriNix.main.bean.BonusBean;
import com.CyriNix.main.bean.BonusInfoBean;
import com.CyriNix.main.http.MainHttpUtil;
import com.CyriNix.main.views.AbsMainViewHolder;
import com.CyriNix.main.views.TaskViewHolder;
import com.alibaba.fastjson.JSON;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * The activity is its own click listener for the sign button and both header buttons; onClick
 * tells them apart by view id.
 */
public class TaskNewActivity extends AbsActivity implements View.OnClickListener {
    private TextView btn_new;
    private TextView btn_everyday;
    private ImageView top;
    private AppBarLayout appBarLayout;
    private MagicIndicator taskIndicator;
    private ViewPager taskViewPager;

    /**
     * btnSign changes text and background with the sign-in state, and btnSignOver is made visible
     * only when checkSign reports bonusDay 0.
     */
    private TextView btnSign;
    private TextView signDays;
    private ImageView btnSignOver;

    /**
     * One slot per pager page, indexed by position. A slot stays null until loadPageData first
     * shows that page, and it is filled only once.
     */
    private AbsMainViewHolder[] mViewHolders;
    /**
     * Empty FrameLayout containers handed to the ViewPagerAdapter; each TaskViewHolder attaches
     * its content into the container at the same index.
     */
    private List<FrameLayout> mViewList;
    /**
     * Its minimum height is switched by loadPageData: the status bar height on page 0 and zero on
     * page 1.
     */
    private LinearLayout appBarChildView;

    /**
     * Read once in initView from ScreenDimenUtil and reused on every page change.
     */
    private int mStatusBarHeight;
    /**
     * Each weekday has a triple: a MyFrameLayout2 cell whose background marks a signed day, a
     * label TextView, and a coin TextView that shows the reward or the signed text. setData fills
     * them in Monday-to-Sunday order.
     */
    private TextView mondayCoin;
    private MyFrameLayout2 rlMonday;
    private TextView textMonday;
    private TextView tuesdayCoin;
    private MyFrameLayout2 rlTuesday;
    private TextView textTuesday;
    private TextView wednesdayCoin;
    private MyFrameLayout2 rlWednesday;
    private TextView textWednesday;
    private TextView thursdayCoin;
    private MyFrameLayout2 rlThursday;
    private TextView textThursday;
    private TextView fridayCoin;
    private MyFrameLayout2 rlFriday;
    private TextView textFriday;
    private TextView saturdayCoin;
    private MyFrameLayout2 rlSaturday;
    private TextView textSaturday;
    private TextView sundayCoin;
    private MyFrameLayout2 rlSunday;
    private TextView textSunday;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_new;
    }

    @Override
    protected void main() {
        initView();
    }

    /**
     * Order matters here: views are bound before checkSign, whose callback writes into them;
     * mViewHolders is created before the first loadPageData call; and the navigator is set before
     * ViewPagerHelper.bind links it to the pager.
     */
    private void initView() {
        setTitle("任务中心");
        btn_new = findViewById(R.id.btn_new);
        btn_everyday = findViewById(R.id.btn_everyday);
        top = findViewById(R.id.top);
        appBarLayout = findViewById(R.id.appBarLayout);
        appBarChildView = findViewById(R.id.app_bar_child_view);


        signDays = findViewById(R.id.sign_days);
        btnSign = findViewById(R.id.btn_sign);
        btnSignOver = findViewById(R.id.btn_sign_over);
        rlMonday = findViewById(R.id.rl_monday);
        textMonday = findViewById(R.id.text_monday);
        mondayCoin = findViewById(R.id.monday_coin);
        rlTuesday = findViewById(R.id.rl_tuesday);
        textTuesday = findViewById(R.id.text_tuesday);
        tuesdayCoin = findViewById(R.id.tuesday_coin);
        rlWednesday = findViewById(R.id.rl_wednesday);
        textWednesday = findViewById(R.id.text_wednesday);
        wednesdayCoin = findViewById(R.id.wednesday_coin);
        rlThursday = findViewById(R.id.rl_thursday);
        textThursday = findViewById(R.id.text_thursday);
        thursdayCoin = findViewById(R.id.thursday_coin);
        rlFriday = findViewById(R.id.rl_friday);
        textFriday = findViewById(R.id.text_friday);
        fridayCoin = findViewById(R.id.friday_coin);
        rlSaturday = findViewById(R.id.rl_saturday);
        textSaturday = findViewById(R.id.text_saturday);
        saturdayCoin = findViewById(R.id.saturday_coin);
        rlSunday = findViewById(R.id.rl_sunday);
        textSunday = findViewById(R.id.text_sunday);
        sundayCoin = findViewById(R.id.sunday_coin);


        taskIndicator = findViewById(R.id.task_indicator);
        taskViewPager = findViewById(R.id.task_viewPager);
        btnSign.setOnClickListener(this);
        btn_new.setOnClickListener(this);
        btn_everyday.setOnClickListener(this);

        mStatusBarHeight = ScreenDimenUtil.getInstance().getStatusBarHeight();

        // The request returns later through its callback, so the grid is filled after the pager
        // has been built.
        checkSign();

        final String[] titles = new String[]{"新手任务", "每日任务"};
        mViewList = new ArrayList<>();
        // One container per title, matching the slots of mViewHolders.
        for (int i = 0; i < titles.length; i++) {
            FrameLayout frameLayout = new FrameLayout(mContext);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mViewList.add(frameLayout);
        }
        // With only two pages, a limit of 1 keeps both containers attached while the user switches
        // between them.
        taskViewPager.setOffscreenPageLimit(1);
        taskViewPager.setAdapter(new ViewPagerAdapter(mViewList));
        // Only onPageSelected is used. It fires for swipes, tab-title taps and the setCurrentItem
        // calls in onClick, so every way of changing pages passes through loadPageData.
        taskViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                loadPageData(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Assigned after the listener is registered; loadPageData returns early while this is
        // still null, so a page event before this point does no harm.
        mViewHolders = new AbsMainViewHolder[titles.length];
        CommonNavigator commonNavigator = getCommonNavigator(titles);
        taskIndicator.setNavigator(commonNavigator);
        // SHOW_DIVIDER_MIDDLE draws dividers only between titles, so with two titles there is a
        // single gap. Its width comes from the overridden getIntrinsicWidth, 70dp, and the
        // ColorDrawable has no color set, which keeps the gap blank.
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return DpUtil.dp2px(70);
            }
        });
        // Forwards the pager's scroll and selection events to the indicator so the highlight
        // follows swipes.
        ViewPagerHelper.bind(taskIndicator, taskViewPager);
        // ViewPager does not fire onPageSelected for the page it starts on, so page 0 is loaded by
        // hand here.
        loadPageData(0);
    }

    /**
     * Takes a page index of 0 or 1. It highlights the matching header button, then makes sure that
     * page has a view holder and refreshes its data. Example: position 1 greys btn_new, gives
     * btn_everyday the rounded background, and on the first visit builds TaskViewHolder(mContext,
     * container 1, 2).
     */
    private void loadPageData(int position) {
        if (position == 0) {
            btn_new.setTextColor(ContextCompat.getColor(this, R.color.font_262628));
            btn_everyday.setTextColor(ContextCompat.getColor(this, R.color.font_adb1c1));
            btn_new.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_fafafa_radius_30));
            btn_everyday.setBackground(null);
        } else {
            btn_new.setTextColor(ContextCompat.getColor(this, R.color.font_adb1c1));
            btn_everyday.setTextColor(ContextCompat.getColor(this, R.color.font_262628));
            btn_new.setBackground(null);
            btn_everyday.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_fafafa_radius_30));
        }
        if (appBarChildView != null) {
            appBarChildView.setMinimumHeight(position == 0 ? mStatusBarHeight : 0);
        }
        if (mViewHolders == null) {
            return;
        }
        // mViewHolders has length 2, so a position outside 0 or 1 would throw here before the
        // bounds check on mViewList is reached.
        AbsMainViewHolder vh = mViewHolders[position];
        if (vh == null) {
            if (mViewList != null && position < mViewList.size()) {
                FrameLayout frameLayout = mViewList.get(position);
                if (frameLayout == null) {
                    return;
                }
                // Page 0 passes 1 to TaskViewHolder and page 1 passes 2; no other value is ever
                // used.
                if (position == 0) {
                    vh = new TaskViewHolder(mContext, frameLayout, 1);
                } else if (position == 1) {
                    vh = new TaskViewHolder(mContext, frameLayout, 2);
                }
                if (vh == null) {
                    return;
                }
                mViewHolders[position] = vh;
                // Attaching and lifecycle subscription happen only when the holder is first
                // created, so returning to a page does not attach it twice.
                vh.addToParent();
                vh.subscribeActivityLifeCycle();
            }
        }
        if (vh != null) {
            // Runs on every selection, not just the first, so each visit to a page reloads its
            // data.
            vh.loadData();
        }
    }


    /**
     * Builds the tab strip. It has one title per entry in finalTitles, and tapping a title moves
     * the pager; the pager's page-change listener then does the rest.
     */
    private CommonNavigator getCommonNavigator(final String[] finalTitles) {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return finalTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // ColorTransitionPagerTitleView blends between the normal and selected colors in
                // step with the scroll offset, so the title colors shift during a swipe rather
                // than jumping.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(mContext, R.color.font_adb1c1));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.font_333));
                simplePagerTitleView.setText(finalTitles[index]);
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.getPaint().setFakeBoldText(true);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (taskViewPager != null) {
                            // Changing the current item fires onPageSelected, which calls
                            // loadPageData, so the tap handler needs to do nothing else.
                            taskViewPager.setCurrentItem(index);
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // WrapPagerIndicator draws a filled shape behind the selected title, widened by
                // 40dp on each side.
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                indicator.setHorizontalPadding(DpUtil.dp2px(40));
                indicator.setFillColor(Color.parseColor("#FAFAFA"));
                return indicator;
            }
        });
        return commonNavigator;
    }


    /**
     * Asks the server for sign-in data and draws it. The first parsed entry supplies bonus_list,
     * count_day, bonus_day and bonus_switch. The grid is always filled when the list is non-empty;
     * the button is restyled only when bonus_switch is non-zero. Results whose code is not 0 are
     * ignored without a message.
     */
    private void checkSign() {
        MainHttpUtil.requestBonus(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // info arrives as separate strings. Arrays.toString joins them as "[a, b]",
                    // which fastjson can parse as one JSON array when each element is an object.
                    List<BonusInfoBean> data = JSON.parseArray(Arrays.toString(info), BonusInfoBean.class);
                    if (data != null && data.size() > 0) {
                        List<BonusBean> bonusList = data.get(0).getBonus_list();
                        if (bonusList.size() > 0) {
                            // Integer.parseInt throws NumberFormatException if any of these three
                            // fields is not a plain integer string.
                            int countDay = Integer.parseInt(data.get(0).getCount_day());
                            int bonusDay = Integer.parseInt(data.get(0).getBonus_day());
                            int bonusSwitch = Integer.parseInt(data.get(0).getBonus_switch());
                            // The grid is drawn before the switch check, so the days still show
                            // even when signing is turned off.
                            setData(bonusList, countDay, bonusDay);
                            if (bonusSwitch == 0) {
                                return;
                            }
                            // Example: bonus_day "0" shows btnSignOver, disables the button and
                            // swaps in the signed background; any other value keeps the button
                            // with its sign-now text and normal background.
                            if (bonusDay == 0) {
                                btnSignOver.setVisibility(View.VISIBLE);
                                btnSign.setText("已签到");
                                btnSign.setEnabled(false);
                                btnSign.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.bg_un_sign));
                            } else {
                                btnSign.setText("立即签到");
                                btnSign.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.bg_login_btn));
                            }
                        }
                    } else {
                        ToastUtil.show("签到数据错误");
                    }
                }
            }
        });
    }

    /**
     * Only the sign button does network work. The two header buttons just change the pager page,
     * and the styling follows through onPageSelected.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_sign) {
            getBonus();
        } else if (id == R.id.btn_new) {
            taskViewPager.setCurrentItem(0);
        } else if (id == R.id.btn_everyday) {
            taskViewPager.setCurrentItem(1);
        }
    }

    /**
     * Sends the claim request. On code 0 it calls checkSign again, so the day count and button
     * state come back fresh from the server. On any other code it shows the server's msg in a
     * toast.
     */
    private void getBonus() {
        MainHttpUtil.getBonus(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    checkSign();
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }

    /**
     * Fills the grid in two passes. First it writes each day's coin reward, then it overwrites the
     * first count days as signed. The passes must stay in this order, or the reward text would
     * replace the signed text.
     */
    public void setData(List<BonusBean> list, int count, int bonusDay) {
        // Builds HTML markup so that only the count is drawn in yellow; Html.fromHtml turns the
        // font tag into a styled span.
        String data = WordUtil.getString(R.string.bonus_sign_1) + "<font color='#ffdd00'>" + count + "</font>" + WordUtil.getString(R.string.bonus_day);
        signDays.setText(Html.fromHtml(data));

        // Entry i goes to weekday i (0 is Monday). Entries past the seventh are ignored, and with
        // fewer than seven entries the remaining cells keep their earlier text.
        for (int i = 0; i < list.size(); i++) {
            String coin = list.get(i).getCoin();
            if (i == 0) {
                mondayCoin.setText("钻石×" + coin);
            } else if (i == 1) {
                tuesdayCoin.setText("钻石×" + coin);
            } else if (i == 2) {
                wednesdayCoin.setText("钻石×" + coin);
            } else if (i == 3) {
                thursdayCoin.setText("钻石×" + coin);
            } else if (i == 4) {
                fridayCoin.setText("钻石×" + coin);
            } else if (i == 5) {
                saturdayCoin.setText("钻石×" + coin);
            } else if (i == 6) {
                sundayCoin.setText("钻石×" + coin);
            }
        }

        // count 1 through 6 marks that many cells from Monday onward with the selected background,
        // white text and the signed label. For example, count 3 marks Monday to Wednesday and
        // leaves Thursday to Sunday showing their coins. A count of 7 or more marks all seven. A count
        // of 0 changes nothing.
        if (count == 1) {
            rlMonday.setBackgroundResource(R.drawable.bg_bouns_selected);
            mondayCoin.setTextColor(Color.WHITE);
            textMonday.setTextColor(Color.WHITE);
            mondayCoin.setText("已签到");
        } else if (count == 2) {
            rlMonday.setBackgroundResource(R.drawable.bg_bouns_selected);
            mondayCoin.setTextColor(Color.WHITE);
            textMonday.setTextColor(Color.WHITE);
            mondayCoin.setText("已签到");
            rlTuesday.setBackgroundResource(R.drawable.bg_bouns_selected);
            tuesdayCoin.setTextColor(Color.WHITE);
            textTuesday.setTextColor(Color.WHITE);
            tuesdayCoin.setText("已签到");
        } else if (count == 3) {
            rlMonday.setBackgroundResource(R.drawable.bg_bouns_selected);
            mondayCoin.setTextColor(Color.WHITE);
            textMonday.setTextColor(Color.WHITE);
            mondayCoin.setText("已签到");
            rlTuesday.setBackgroundResource(R.drawable.bg_bouns_selected);
            tuesdayCoin.setTextColor(Color.WHITE);
            textTuesday.setTextColor(Color.WHITE);
            tuesdayCoin.setText("已签到");
            rlWednesday.setBackgroundResource(R.drawable.bg_bouns_selected);
            wednesdayCoin.setTextColor(Color.WHITE);
            textWednesday.setTextColor(Color.WHITE);
            wednesdayCoin.setText("已签到");
        } else if (count == 4) {
            rlMonday.setBackgroundResource(R.drawable.bg_bouns_selected);
            mondayCoin.setTextColor(Color.WHITE);
            textMonday.setTextColor(Color.WHITE);
            mondayCoin.setText("已签到");
            rlTuesday.setBackgroundResource(R.drawable.bg_bouns_selected);
            tuesdayCoin.setTextColor(Color.WHITE);
            textTuesday.setTextColor(Color.WHITE);
            tuesdayCoin.setText("已签到");
            rlWednesday.setBackgroundResource(R.drawable.bg_bouns_selected);
            wednesdayCoin.setTextColor(Color.WHITE);
            textWednesday.setTextColor(Color.WHITE);
            wednesdayCoin.setText("已签到");
            rlThursday.setBackgroundResource(R.drawable.bg_bouns_selected);
            thursdayCoin.setTextColor(Color.WHITE);
            textThursday.setTextColor(Color.WHITE);
            thursdayCoin.setText("已签到");
        } else if (count == 5) {
            rlMonday.setBackgroundResource(R.drawable.bg_bouns_selected);
            mondayCoin.setTextColor(Color.WHITE);
            textMonday.setTextColor(Color.WHITE);
            mondayCoin.setText("已签到");
            rlTuesday.setBackgroundResource(R.drawable.bg_bouns_selected);
            tuesdayCoin.setTextColor(Color.WHITE);
            textTuesday.setTextColor(Color.WHITE);
            tuesdayCoin.setText("已签到");
            rlWednesday.setBackgroundResource(R.drawable.bg_bouns_selected);
            wednesdayCoin.setTextColor(Color.WHITE);
            textWednesday.setTextColor(Color.WHITE);
            wednesdayCoin.setText("已签到");
            rlThursday.setBackgroundResource(R.drawable.bg_bouns_selected);
            thursdayCoin.setTextColor(Color.WHITE);
            textThursday.setTextColor(Color.WHITE);
            thursdayCoin.setText("已签到");
            rlFriday.setBackgroundResource(R.drawable.bg_bouns_selected);
            fridayCoin.setTextColor(Color.WHITE);
            textFriday.setTextColor(Color.WHITE);
            fridayCoin.setText("已签到");
        } else if (count == 6) {
            rlMonday.setBackgroundResource(R.drawable.bg_bouns_selected);
            mondayCoin.setTextColor(Color.WHITE);
            textMonday.setTextColor(Color.WHITE);
            mondayCoin.setText("已签到");
            rlTuesday.setBackgroundResource(R.drawable.bg_bouns_selected);
            tuesdayCoin.setTextColor(Color.WHITE);
            textTuesday.setTextColor(Color.WHITE);
            tuesdayCoin.setText("已签到");
            rlWednesday.setBackgroundResource(R.drawable.bg_bouns_selected);
            wednesdayCoin.setTextColor(Color.WHITE);
            textWednesday.setTextColor(Color.WHITE);
            wednesdayCoin.setText("已签到");
            rlThursday.setBackgroundResource(R.drawable.bg_bouns_selected);
            thursdayCoin.setTextColor(Color.WHITE);
            textThursday.setTextColor(Color.WHITE);
            thursdayCoin.setText("已签到");
            rlFriday.setBackgroundResource(R.drawable.bg_bouns_selected);
            fridayCoin.setTextColor(Color.WHITE);
            textFriday.setTextColor(Color.WHITE);
            fridayCoin.setText("已签到");
            rlSaturday.setBackgroundResource(R.drawable.bg_bouns_selected);
            saturdayCoin.setTextColor(Color.WHITE);
            textSaturday.setTextColor(Color.WHITE);
            saturdayCoin.setText("已签到");
        } else if (count != 0) {
            rlMonday.setBackgroundResource(R.drawable.bg_bouns_selected);
            mondayCoin.setTextColor(Color.WHITE);
            textMonday.setTextColor(Color.WHITE);
            mondayCoin.setText("已签到");
            rlTuesday.setBackgroundResource(R.drawable.bg_bouns_selected);
            tuesdayCoin.setTextColor(Color.WHITE);
            textTuesday.setTextColor(Color.WHITE);
            tuesdayCoin.setText("已签到");
            rlWednesday.setBackgroundResource(R.drawable.bg_bouns_selected);
            wednesdayCoin.setTextColor(Color.WHITE);
            textWednesday.setTextColor(Color.WHITE);
            wednesdayCoin.setText("已签到");
            rlThursday.setBackgroundResource(R.drawable.bg_bouns_selected);
            thursdayCoin.setTextColor(Color.WHITE);
            textThursday.setTextColor(Color.WHITE);
            thursdayCoin.setText("已签到");
            rlFriday.setBackgroundResource(R.drawable.bg_bouns_selected);
            fridayCoin.setTextColor(Color.WHITE);
            textFriday.setTextColor(Color.WHITE);
            fridayCoin.setText("已签到");
            rlSaturday.setBackgroundResource(R.drawable.bg_bouns_selected);
            saturdayCoin.setTextColor(Color.WHITE);
            textSaturday.setTextColor(Color.WHITE);
            saturdayCoin.setText("已签到");
            rlSunday.setBackgroundResource(R.drawable.bg_bouns_selected);
            sundayCoin.setTextColor(Color.WHITE);
            textSunday.setTextColor(Color.WHITE);
            sundayCoin.setText("已签到");
        }
    }

}
