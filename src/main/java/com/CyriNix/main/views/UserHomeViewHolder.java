/*
 * Shows one user's profile page, with a header, a collapsing app bar and a tabbed pager
 * underneath. init must run before loadData: it finds the views, builds the header video holder,
 * fills the pager with placeholder frames, wires the tab indicator and registers with EventBus.
 * loadData then copies the UserBean fields into the header views and triggers a lazy load of the
 * current pager page. Scrolling the app bar fades in the top title and pauses or resumes the
 * header video. EventBus events update the follow icon, open the header dialog and mute or unmute
 * that video. onDestroy must run to unregister from EventBus.
 */
package com.CyriNix.main.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.CyriNix.common.CommonAppConfig;
import com.CyriNix.common.activity.AbsActivity;
import com.CyriNix.common.adapter.ViewPagerAdapter;
import com.CyriNix.common.bean.UserBean;
import com.CyriNix.common.custom.BackgroundPagerTitleView;
import com.CyriNix.common.custom.DrawableTextView;
import com.CyriNix.common.custom.RatioRoundImageView;
import com.CyriNix.common.event.FollowEvent;
import com.CyriNix.common.event.HomeHeadClickEvent;
import com.CyriNix.common.event.VideoEvent;
import com.CyriNix.common.event.VoiceEvent;
import com.CyriNix.common.glide.ImgLoader;
import com.CyriNix.common.utils.CommonIconUtil;
import com.CyriNix.common.utils.DpUtil;
import com.CyriNix.common.utils.StringUtil;
import com.CyriNix.common.utils.WordUtil;
import com.CyriNix.main.R;
import com.CyriNix.main.activity.UserHomeActivity;
import com.CyriNix.main.dialog.ShowHomeDialogFragment;
import com.CyriNix.main.utils.MainIconUtil;
import com.CyriNix.one.views.AbsUserHomeViewHolder;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserHomeViewHolder extends AbsMainViewHolder implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Sets the length of both mViewHolders and mViewList, one page for each indicator title.
     */
    private static final int PAGE_COUNT = 2;
    private RatioRoundImageView cover, onlineStatus;
    private ImageView iv_follow;
    private ImageView iv_auth;
    private View iv_real_auth_group;
    private ImageView iv_real_auth;
    private TextView tv_sign;
    private DrawableTextView tv_sex;
    private DrawableTextView tv_work;
    private DrawableTextView tv_city;
    private DrawableTextView tv_height;
    private DrawableTextView tv_weight;
    private DrawableTextView tv_constellation;

    private MagicIndicator mIndicator;
    private MyViewPager mViewPager;
    private AppBarLayout mAppBarLayout;
    private FrameLayout mUserHead;
    private View mTopTitle;
    private ImageView mSex, mVip, mBtn_more;
    private TextView mName;
    private TextView mID;
    private TextView tvAge;
    private TextView mMtvFollow;
    private ImageView mAuth;
    private LinearLayout mBtnChat;
    private TextView mTitleView;
    private String mToUid;
    private UserBean mUserBean;
    private UserHomeFirstViewHolder homeFirstViewHolder;
    private AbsUserHomeViewHolder[] mViewHolders;
    private List<FrameLayout> mViewList;
    private UserDynamicViewHolder mDynamicViewHolder;
    /**
     * Set after the dialog is shown and cleared in its dismiss listener, so repeated head-click
     * events cannot stack dialogs.
     */
    private boolean isShowDialog;
    /**
     * Last alpha applied to the top title, always in the range 0 to 1; onOffsetChanged compares
     * against it to skip redundant setAlpha calls.
     */
    private float mRate;
    /**
     * isStop and isPlay work as a latch pair, so the header video is paused or resumed once per
     * crossing rather than on every offset callback.
     */
    private boolean isStop;
    private boolean isPlay;


    /**
     * processArguments reads these back as args[0] and args[1], so their order here must match.
     */
    public UserHomeViewHolder(Context context, ViewGroup parentView, String toUid, UserBean userBean) {
        super(context, parentView, toUid, userBean);
    }

    @Override
    protected void processArguments(Object... args) {
        super.processArguments(args);
        // Casts depend on the constructor passing toUid first and userBean second.
        mToUid = (String) args[0];
        mUserBean = (UserBean) args[1];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_user_home;
    }

    @Override
    public void init() {
        setStatusHeight2();
        // The bottom bar is hidden when the viewer and the profile owner have the same sex value.
        // mUserBean must already be non-null here, whereas loadData checks it first.
        findViewById(R.id.ll_bottom).setVisibility(CommonAppConfig.getInstance().getUserBean().getSex() == mUserBean.getSex() ? View.GONE : View.VISIBLE);
        iv_follow = findViewById(R.id.iv_follow);
        tv_sign = findViewById(R.id.tv_sign);
        iv_auth = findViewById(R.id.iv_auth);
        iv_real_auth = findViewById(R.id.iv_real_auth);
        iv_real_auth_group = findViewById(R.id.iv_real_auth_group);
        tv_sex = findViewById(R.id.tv_sex);
        tv_city = findViewById(R.id.tv_city);
        tv_constellation = findViewById(R.id.tv_constellation);
        tv_height = findViewById(R.id.tv_height);
        tv_weight = findViewById(R.id.tv_weight);
        tv_work = findViewById(R.id.tv_work);
        tvAge = findViewById(R.id.tv_age);
        mName = findViewById(R.id.name);
        mID = findViewById(R.id.id_val);
        mMtvFollow = findViewById(R.id.tv_follow);
        mSex = findViewById(R.id.sex);

        cover = findViewById(R.id.cover);
        onlineStatus = findViewById(R.id.iv_online_status);
        mBtn_more = findViewById(R.id.btn_more);
        mAuth = findViewById(R.id.auth);
        mVip = findViewById(R.id.vip);
        mBtnChat = findViewById(R.id.btn_chat);
        mAppBarLayout = findViewById(R.id.appBarLayout);
        // Registers this class for scroll callbacks, which drive title fading and video pausing in
        // onOffsetChanged.
        mAppBarLayout.addOnOffsetChangedListener(this);
        mViewPager = findViewById(R.id.viewPager);
        mUserHead = findViewById(R.id.fl_head);
        mTitleView = findViewById(R.id.titleView);
        mTopTitle = findViewById(R.id.fl_top);
        // Posting defers the read until after layout, when getHeight returns the measured value.
        // The app bar child's minimum height is then set to the title bar's height, so the
        // collapsed bar keeps at least that much. A height of 0 leaves it unchanged.
        mTopTitle.post(new Runnable() {
            @Override
            public void run() {
                if (mTopTitle != null) {
                    int height = mTopTitle.getHeight();
                    if (height > 0) {
                        View view = findViewById(R.id.app_bar_child_view);
                        if (view != null) {
                            view.setMinimumHeight(height);
                        }
                    }
                }
            }
        });

        // The null guard keeps a repeated init from adding a second header holder. The header's
        // data starts loading immediately, independent of loadData.
        if (homeFirstViewHolder == null) {
            homeFirstViewHolder = new UserHomeFirstViewHolder(mContext, mUserHead, mToUid);
            homeFirstViewHolder.addToParent();
            homeFirstViewHolder.subscribeActivityLifeCycle();
            homeFirstViewHolder.loadData();
        }
        // 一个页面的具体对象 都用一个View代替
        // 他们在通用的ViewPager中 被加载进来时 需要从viewHolder中获取到View 加载到通用的ViewPager中
        mViewHolders = new AbsUserHomeViewHolder[PAGE_COUNT];
        // Each page starts as an empty FrameLayout; loadPageData attaches the real holder into it
        // the first time that position loads.
        mViewList = new ArrayList<>();
        for (int i = 0; i < PAGE_COUNT; i++) {
            FrameLayout frameLayout = new FrameLayout(mContext);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mViewList.add(frameLayout);
        }
        mViewPager.setAdapter(new ViewPagerAdapter(mViewList));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A page is only created when it is selected; the page shown first is loaded from
                // loadData via getCurrentItem instead.
                loadPageData(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mIndicator = findViewById(R.id.indicator);
        final String[] titles = {WordUtil.getString(R.string.user_detail), WordUtil.getString(R.string.active)};
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BackgroundPagerTitleView pagerTitleView = new BackgroundPagerTitleView(context);
                pagerTitleView.setNormalColor(ContextCompat.getColor(mContext, R.color.font_999));
                pagerTitleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.font_333));
                pagerTitleView.setGravity(Gravity.CENTER);
                pagerTitleView.setText(titles[index]);
                pagerTitleView.setTextSize(14);
                pagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mViewPager != null) {
                            // Tapping a title moves the pager. The reverse direction, pager to
                            // indicator, comes from ViewPagerHelper.bind below.
                            mViewPager.setCurrentItem(index);
                        }
                    }
                });
                return pagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 16dp width rather than stretching
                // it to the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(DpUtil.dp2px(16));
                indicator.setLineHeight(DpUtil.dp2px(4));
                indicator.setRoundRadius(DpUtil.dp2px(2));
                indicator.setVisibility(View.VISIBLE);
                indicator.setColors(ContextCompat.getColor(mContext, R.color.global));
                return indicator;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A ColorDrawable with no color draws nothing. Only its 20dp intrinsic width is used,
        // which becomes the gap between adjacent titles under SHOW_DIVIDER_MIDDLE.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return DpUtil.dp2px(20);
            }
        });
        ViewPagerHelper.bind(mIndicator, mViewPager);

        // Paired with the unregister in onDestroy; without it the @Subscribe methods below never
        // receive events.
        EventBus.getDefault().register(this);
        // The viewer's own profile shows an edit icon and other profiles show a more icon. mToUid
        // must be non-null here.
        if (mToUid.equals(CommonAppConfig.getInstance().getUid())) {
            mBtn_more.setImageResource(R.mipmap.icon_bianji);
        } else {
            mBtn_more.setImageResource(R.mipmap.icon_video_more);
        }
    }

    /**
     * Builds the holder for a position on first use, caches it in mViewHolders, attaches it to
     * that position's placeholder frame and subscribes it to the lifecycle. Every call, including
     * later ones that hit the cache, then calls loadData. For example, the first selection of page
     * 0 creates a UserDynamicViewHolder inside mViewList.get(0); selecting page 0 again only
     * reloads it.
     */
    private void loadPageData(int position) {
        if (mViewHolders == null) {
            return;
        }
        AbsUserHomeViewHolder h = mViewHolders[position];
        if (h == null) {
            // Guards against positions with no placeholder frame, such as a call arriving before
            // init has filled mViewList.
            if (mViewList == null || position >= mViewList.size()) {
                return;
            }
            FrameLayout frameView = mViewList.get(position);
            if (frameView == null) {
                return;
            }
            if (position == 0) {
                mDynamicViewHolder = new UserDynamicViewHolder(mContext, frameView, mToUid, DpUtil.dp2px(106), DpUtil.dp2px(50));
                h = mDynamicViewHolder;
            } else if (position == 1) {

                mDynamicViewHolder = new UserDynamicViewHolder(mContext, frameView, mToUid, DpUtil.dp2px(106), DpUtil.dp2px(50));
                h = mDynamicViewHolder;
            }
            // A position other than 0 or 1 leaves h null, so nothing is cached or attached for it.
            if (h == null) {
                return;
            }
            mViewHolders[position] = h;
            h.addToParent();
            h.subscribeActivityLifeCycle();
        }
        if (h != null) {
            h.loadData();
        }
    }

    @Override
    public void loadData() {
        // Two preconditions apply: mContext must be a UserHomeActivity or the cast throws, and
        // nothing loads until that activity has its user object and a non-empty uid.
        if (((UserHomeActivity) mContext).getUserObj() == null) {
            return;
        }
        if (TextUtils.isEmpty(mToUid)) {
            return;
        }
        if (mViewPager != null) {
            loadPageData(mViewPager.getCurrentItem());
        }

        if (mUserBean != null) {
            if (mName != null) {
                mName.setText(mUserBean.getUserNiceName());
            }
            // The isAlAuth flag drives two views at once: the badge is shown or hidden, and
            // iv_auth switches between its two icons.
            mAuth.setVisibility(mUserBean.isAlAuth() ? View.VISIBLE : View.GONE);
            iv_auth.setImageResource(mUserBean.isAlAuth() ? R.mipmap.icon_auth_1 : R.mipmap.icon_auth_0);
            // The real-auth group only appears when sex is 2. For other values INVISIBLE still
            // keeps its space in the layout, unlike the GONE used for other fields.
            if (mUserBean.getSex() == 2) {
                iv_real_auth.setImageResource(mUserBean.isAuthorAuth() ? R.mipmap.icon_real_auth_1 : R.mipmap.icon_real_auth_0);
                iv_real_auth_group.setVisibility(View.VISIBLE);
            } else {
                iv_real_auth_group.setVisibility(View.INVISIBLE);
            }
            // Any sex value other than 1 gets the second label.
            tv_sex.setText(mUserBean.getSex() == 1 ? "男" : "女");
            tv_city.setText(mUserBean.getCity());
            if (TextUtils.isEmpty(mUserBean.getCity())) {
                tv_city.setVisibility(View.GONE);
            } else {
                tv_city.setVisibility(View.VISIBLE);
            }
            tv_constellation.setText(mUserBean.getConstellation());
            if (TextUtils.isEmpty(mUserBean.getConstellation())) {
                tv_constellation.setVisibility(View.GONE);
            } else {
                tv_constellation.setVisibility(View.VISIBLE);
            }
            // The text is set with its unit before the visibility check. A height of "0" becomes
            // "0cm" but the view is hidden, and an empty value is hidden too.
            tv_height.setText(mUserBean.getHeight() + "cm");
            if (TextUtils.isEmpty(mUserBean.getHeight()) || "0".equals(mUserBean.getHeight())) {
                tv_height.setVisibility(View.GONE);
            } else {
                tv_height.setVisibility(View.VISIBLE);
            }
            tv_weight.setText(mUserBean.getWeight() + "kg");
            if (TextUtils.isEmpty(mUserBean.getWeight()) || "0".equals(mUserBean.getWeight())) {
                tv_weight.setVisibility(View.GONE);
            } else {
                tv_weight.setVisibility(View.VISIBLE);
            }
            tv_work.setText(mUserBean.getWork());
            if (TextUtils.isEmpty(mUserBean.getWork())) {
                tv_work.setVisibility(View.GONE);
            } else {
                tv_work.setVisibility(View.VISIBLE);
            }
            mVip.setVisibility(mUserBean.isVip() ? View.VISIBLE : View.GONE);
            // An empty signature falls back to a fixed placeholder line, so tv_sign is never
            // blank.
            if (TextUtils.isEmpty(mUserBean.getSignature())) {
                tv_sign.setText("这个人很懒，什么都没写~");
            } else {
                tv_sign.setText(mUserBean.getSignature());
            }

            if (tvAge != null) {
                // If getAge returns a number, concatenating with an empty string turns it into
                // text, so setText cannot treat it as a string resource id.
                tvAge.setText("" + mUserBean.getAge());
            }
            if (mTitleView != null) {
                mTitleView.setText(mUserBean.getUserNiceName());
            }
            if (mID != null) {
                // StringUtil.contact with an empty prefix is used only to produce the id as a
                // displayable string.
                mID.setText(StringUtil.contact("", mUserBean.getId()));
            }
            if (mSex != null) {
                mSex.setImageResource(CommonIconUtil.getSexIcon(mUserBean.getSex()));
            }
            if (cover != null && mUserBean != null) {
                ImgLoader.display(mContext, mUserBean.getAvatar(), cover);
            }
            if (onlineStatus != null && mUserBean != null) {
                Drawable drawable = MainIconUtil.getOnLineColor(mUserBean.getOnLineStatus());
                onlineStatus.setBackgroundDrawable(drawable);
            }
            // The follow icon starts from getAttent2; after that, onFollowEvent keeps it current.
            setFollow(mUserBean.getAttent2() == 1);
        }
    }

    /**
     * Only replaces the uid; nothing reloads until loadData is called again.
     */
    public void setToUid(String toUid) {
        mToUid = toUid;
    }

    @Override
    public void onDestroy() {
        // Unregisters first, so no event handler can reach the header holder while release is
        // detaching it.
        EventBus.getDefault().unregister(this);
        release();
        super.onDestroy();
    }

    @Override
    public void release() {
        if (homeFirstViewHolder != null) {
            homeFirstViewHolder.removeFromParent();
        }
        this.homeFirstViewHolder = null;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is 0 when expanded and negative while collapsing, so the rate starts at
        // 0. It reaches 1 at half the total scroll range. For example, with a range of 400, an
        // offset of -100 gives 0.5, -200 gives 1, and -300 would give 1.5 before the clamp.
        float rate = (float) (verticalOffset * -1) / appBarLayout.getTotalScrollRange() * 2;
        if (rate >= 1) {
            rate = 1;
        }
        if (mRate != rate) {
            mRate = rate;
            mTopTitle.setAlpha(mRate);
        }
        // The video pauses once the title is fully opaque. It resumes only after scrolling fully
        // back to 0, and then only while the header's current position is 0. The flags make each
        // branch run once until the opposite state is reached.
        if (mRate == 1 && !isStop) {
            if (homeFirstViewHolder != null) {
                homeFirstViewHolder.setVideoPause(true);
            }
            isPlay = false;
            isStop = true;
        } else if (mRate == 0 && !isPlay) {
            if (homeFirstViewHolder != null
                    && homeFirstViewHolder.mCurrentPos == 0) {
                homeFirstViewHolder.setVideoPause(false);
            }
            isPlay = true;
            isStop = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(FollowEvent e) {
        // Updates both the icon and the bean, so a later loadData shows the same follow state.
        setFollow(e.getIsAttention() == 1);
        if (mUserBean != null) {
            mUserBean.setAttent2(e.getIsAttention());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeHeadClickEvent(HomeHeadClickEvent e) {
        // The header video pauses before the dialog opens. The dialog receives the uid and, when
        // the header holder exists, its current position.
        if (!isShowDialog) {
            if (homeFirstViewHolder != null) {
                homeFirstViewHolder.setVideoPause(true);
            }
            ShowHomeDialogFragment fragment = new ShowHomeDialogFragment();
            fragment.setOnDialogDismissListener(new ShowHomeDialogFragment.IOnDialogDismissListener() {
                @Override
                public void onDismiss() {
                    if (homeFirstViewHolder != null) {
                        // On dismiss the video resumes only when the header's current position is
                        // 0 and is kept paused otherwise. It is also unmuted.
                        homeFirstViewHolder.setVideoPause(homeFirstViewHolder.mCurrentPos != 0);
                    }
                    isShowDialog = false;
                    if (homeFirstViewHolder != null) {
                        homeFirstViewHolder.setVideoMute(false);
                    }
                }
            });

            Bundle bundle = new Bundle();
            bundle.putString("toUid", mToUid);
            if (homeFirstViewHolder != null) {
                // If the header holder is gone, the bundle has no position entry.
                bundle.putInt("position", homeFirstViewHolder.mCurrentPos);
            }
            fragment.setArguments(bundle);
            fragment.show(((AbsActivity) mContext).getSupportFragmentManager(), "ShowHomeDialogFragment");
            isShowDialog = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoiceEvent(VoiceEvent e) {
        // The header video is muted while a voice clip plays and unmuted when it stops.
        if (e.isPlaying()) {
            if (homeFirstViewHolder != null) {
                homeFirstViewHolder.setVideoMute(true);
            }
        } else {
            if (homeFirstViewHolder != null) {
                homeFirstViewHolder.setVideoMute(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoEvent(VideoEvent e) {
        // Only a playing event unmutes the header video; an event that is not playing changes
        // nothing.
        if (e.isPlaying()) {
            homeFirstViewHolder.setVideoMute(false);
        }
    }

    public void setFollow(boolean follow) {
        // The null check lets event handlers call this before init has found the view.
        if (iv_follow != null) {
            iv_follow.setImageResource(follow ? R.mipmap.icon_user_heart : R.mipmap.icon_user_heart1);
        }
    }
}
