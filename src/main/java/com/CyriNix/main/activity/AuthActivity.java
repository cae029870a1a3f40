/*
 * Hosts the account verification screen: a ViewPager of one or two pages, each an empty
 * FrameLayout filled by a view holder the first time that page is selected. The MagicIndicator
 * title strip and a pair of text buttons both drive the pager, and every page selection flows
 * through onPageSelected into loadPageData. The result of a launched activity and the outcome of a
 * permission request are routed to the second page's holder. mViewList and mViewHolders are built
 * in main with the same length as the titles, and the other methods rely on that.
 */
package com.CyriNix.main.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.CyriNix.common.CommonAppConfig;
import com.CyriNix.common.activity.AbsActivity;
import com.CyriNix.common.adapter.ViewPagerAdapter;
import com.CyriNix.common.utils.DpUtil;
import com.CyriNix.common.utils.ToastUtil;
import com.CyriNix.main.R;
import com.CyriNix.main.views.AbsMainViewHolder;
import com.CyriNix.main.views.RealNameAuthInfoViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class AuthActivity extends AbsActivity implements View.OnClickListener {

    MagicIndicator mIndicator;
    ViewPager mViewPager;
    private List<FrameLayout> mViewList;
    /**
     * Same length as the title array; a slot stays null until loadPageData first builds that
     * page's holder.
     */
    private AbsMainViewHolder[] mViewHolders;
    private TextView btn_auth, btn_real;
    private View auth;

    public static void forward(Context context) {
        Intent intent = new Intent(context, AuthActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_auth;

    }

    @Override
    protected void main() {

        setTitle("账号认证");

        btn_auth = findViewById(R.id.btn_auth);
        btn_real = findViewById(R.id.btn_real);
        auth = findViewById(R.id.auth);
        btn_auth.setOnClickListener(this);
        btn_real.setOnClickListener(this);

        mIndicator = findViewById(R.id.indicator_auth);
        mViewPager = findViewById(R.id.viewpager_auth);

        // A sex value of 1 drops the second title and hides the view with id auth, leaving a
        // single page; every list and array below is sized from titles, so this check decides how
        // many pages exist.
        int sex = CommonAppConfig.getInstance().getUserBean().getSex();
        String[] titles = {"实名认证", "真人认证"};
        if (sex == 1) {
            auth.setVisibility(View.GONE);
            titles = new String[]{"实名认证"};
        }

        mViewList = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            FrameLayout vp = new FrameLayout(mContext);
            vp.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mViewList.add(vp);
        }
        // Keeps every other page alive so a built holder's view is not torn down while swiping;
        // with two titles the limit is 1. Skipped for a single title, where there is no other
        // page.
        if (titles.length > 1) {
            mViewPager.setOffscreenPageLimit(titles.length - 1);
        }
        mViewPager.setAdapter(new ViewPagerAdapter(mViewList));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs for swipes, title taps and checkTab alike, building the page's holder if
                // needed and reloading its data each time.
                loadPageData(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Must be set before loadPageData runs, because that method returns early while this array
        // is null.
        mViewHolders = new AbsMainViewHolder[titles.length];
        CommonNavigator commonNavigator = getCommonNavigator(titles);
        mIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // A ColorDrawable with no color set draws nothing but reports a 70 dp width, so it only
        // spaces the titles apart.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return DpUtil.dp2px(70);
            }
        });
        ViewPagerHelper.bind(mIndicator, mViewPager);
        // The pager does not fire onPageSelected for its starting page, so the first page is
        // loaded directly.
        loadPageData(0);
    }


    private CommonNavigator getCommonNavigator(String[] finalTitles) {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return finalTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(mContext, R.color.font_adb1c1));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.font_333));
                simplePagerTitleView.setText(finalTitles[index]);
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.getPaint().setFakeBoldText(true);
                // Each title captures its own final index, so a tap jumps the pager to that page,
                // which then loads through onPageSelected.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mViewPager != null) {
                            mViewPager.setCurrentItem(index);
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY makes the underline use the fixed 40 dp width set below rather than
                // the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                //设置线的宽度
                indicator.setLineWidth(DpUtil.dp2px(40));
                //设置线的高度
                indicator.setLineHeight(DpUtil.dp2px(3));
                //设置线距离底部的距离
                indicator.setYOffset(DpUtil.dp2px(5));
                indicator.setRoundRadius(DpUtil.dp2px(2));
                indicator.setColors(ContextCompat.getColor(mContext, R.color.color_ff686f));
                return indicator;
            }
        });
        return commonNavigator;
    }

    /**
     * Builds a page's holder on first use: position 0 gets RealNameAuthInfoViewHolder, 1 gets
     * AuthPersonViewHolder, and any other position builds nothing and returns. A new holder is
     * stored, attached to its FrameLayout and subscribed to the activity lifecycle before its data
     * loads; an existing holder goes straight to loadData, so data reloads on every visit.
     */
    private void loadPageData(int position) {
        if (mViewHolders == null) {
            return;
        }
        // Syncs the button row first; when called from onPageSelected, checkTab's setCurrentItem
        // targets the page already shown.
        checkTab(position);
        AbsMainViewHolder vh = mViewHolders[position];
        if (vh == null) {
            if (mViewList == null || position >= mViewList.size()) {
                return;
            }
            FrameLayout fl = mViewList.get(position);
            if (fl == null) {
                return;
            }
            if (position == 0) {
                vh = new RealNameAuthInfoViewHolder(mContext, fl);
            } else if (position == 1) {
                vh = new AuthPersonViewHolder(mContext, fl);
            }
            if (vh == null) {
                return;
            }
            mViewHolders[position] = vh;
            vh.addToParent();
            vh.subscribeActivityLifeCycle();
        }
        if (vh != null) {
            vh.loadData();
        }
    }

    /**
     * Only an AuthPersonViewHolder receives the data; a null slot or any other holder type fails
     * the instanceof test, and nothing happens.
     */
    public void updateViewHolderData(int position, String data) {
        if (mViewHolders != null && position < mViewHolders.length) {
            AbsMainViewHolder vh = mViewHolders[position];
            if (vh instanceof AuthPersonViewHolder) {
                ((AuthPersonViewHolder) vh).updateData(data);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the only result handled: RESULT_OK passes the returned token extra to
        // the page 1 holder, RESULT_CANCELED shows a cancellation toast, and other codes are
        // ignored.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                //认证成功
                updateViewHolderData(1, data.getStringExtra("token"));
            } else if (resultCode == RESULT_CANCELED) {
                ToastUtil.show("认证被取消");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 100, a granted first permission calls getAuthStatus2 on the page 1
        // holder when that page exists and is built; a denial shows a toast saying the camera
        // permission was refused.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (mViewHolders.length > 1 && mViewHolders[1] instanceof AuthPersonViewHolder) {
                    ((AuthPersonViewHolder) mViewHolders[1]).getAuthStatus2();
                }
            } else {
                ToastUtil.show("摄像头权限被拒绝，无法进行认证");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The buttons change pages only through checkTab; loading then follows from the pager's
        // page change.
        if (v.getId() == R.id.btn_auth) {
            checkTab(0);
        } else if (v.getId() == R.id.btn_real) {
            checkTab(1);
        }
    }

    /**
     * Index 0 selects page 0 and marks btn_auth as chosen; any other index selects page 1 and
     * marks btn_real, swapping the text color and rounded background between the two buttons.
     */
    private void checkTab(int index) {
        if (index == 0){
            mViewPager.setCurrentItem(0);
            btn_auth.setTextColor(Color.parseColor("#262628"));
            btn_auth.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_fafafa_radius_30));
            btn_real.setBackground(null);
            btn_real.setTextColor(Color.parseColor("#ADB1C1"));
        }else {
            mViewPager.setCurrentItem(1);
            btn_real.setTextColor(Color.parseColor("#262628"));
            btn_real.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_fafafa_radius_30));
            btn_auth.setBackground(null);
            btn_auth.setTextColor(Color.parseColor("#ADB1C1"));
        }
    }
}
