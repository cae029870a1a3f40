/*
 * Builds and drives the "me" tab: profile header, VIP block, banner, ban-notice marquee and a
 * four-column menu grid. init binds the views, wires the clicks and paints the cached user from
 * CommonAppConfig at once. loadData then asks MainHttpUtil.getBaseInfo, whose mCallback feeds
 * showData, and separately fills the marquee. showData sets the shared state that the click
 * handlers read later: uid, mIsAuth, mIsAnchorAuth and mFamilyUrl. Fixed buttons go through
 * onClick and grid items through onItemClick, and both first check mobile binding and the
 * ClickUtil throttle.
 */
package com.CyriNix.main.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.CyriNix.common.CommonAppConfig;
import com.CyriNix.common.activity.WebViewActivity;
import com.CyriNix.common.bean.UserBean;
import com.CyriNix.common.bean.UserItemBean;
import com.CyriNix.common.custom.ItemDecoration;
import com.CyriNix.common.custom.UPMarqueeView;
import com.CyriNix.common.glide.ImgLoader;
import com.CyriNix.common.http.CommonHttpUtil;
import com.CyriNix.common.http.HttpCallback;
import com.CyriNix.common.interfaces.CommonCallback;
import com.CyriNix.common.utils.ClickUtil;
import com.CyriNix.common.utils.DialogUitl;
import com.CyriNix.common.utils.ProcessResultUtil;
import com.CyriNix.common.utils.RouteUtil;
import com.CyriNix.common.utils.ScreenDimenUtil;
import com.CyriNix.common.utils.StringUtil;
import com.CyriNix.common.utils.ToastUtil;
import com.CyriNix.im.activity.ChatRoomActivity;
import com.CyriNix.main.R;
import com.CyriNix.main.activity.ActScoreActivity;
import com.CyriNix.main.activity.AuthActivity;
import com.CyriNix.main.activity.BanListActivity;
import com.CyriNix.main.activity.BeautyPreviewActivity;
import com.CyriNix.main.activity.BlackListActivity;
import com.CyriNix.main.activity.EditProfileActivity;
import com.CyriNix.main.activity.FamilyActivity;
import com.CyriNix.main.activity.FansActivity;
import com.CyriNix.main.activity.FeedbackActivity;
import com.CyriNix.main.activity.FollowActivity;
import com.CyriNix.main.activity.InviteNewActivity;
import com.CyriNix.main.activity.InviteWebViewActivity;
import com.CyriNix.main.activity.MineInviteWebActivity;
import com.CyriNix.main.activity.MyProfitActivity;
import com.CyriNix.main.activity.SettingActivity;
import com.CyriNix.main.activity.TaskNewActivity;
import com.CyriNix.main.activity.VipOpenActivity;
import com.CyriNix.main.adapter.BannerImageAdapter;
import com.CyriNix.main.adapter.MainMeAdapter;
import com.CyriNix.main.bean.BanBean;
import com.CyriNix.main.bean.BannerBean;
import com.CyriNix.main.http.MainHttpUtil;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 首页 我的
 */

public class MainMeViewHolder extends AbsMainViewHolder implements View.OnClickListener, MainMeAdapter.ActionListener {

    private MainMeAdapter mAdapter;
    /**
     * Set by onPause and cleared by onResume, so a reload happens only when the tab comes back
     * from a pause.
     */
    private boolean mPaused;
    private ImageView mAvatar;
    private TextView mName;
    private TextView mLookNum;
    private TextView mID;
    private TextView mFans;
    private TextView mFollow;
    private TextView mFriends;
    private TextView tvVipTitle;
    private TextView tvVipTip;
    private View btnVip;
    private RecyclerView mRecyclerView;
    private ScrollView mScrollView;
    /**
     * Relative family page path chosen in showData from family_status; it stays null until a
     * base-info response with a JSON object arrives, so grid item 32 does nothing before then.
     */
    private String mFamilyUrl;
    private Drawable mRadioCheckDrawable;
    private Drawable mRadioUnCheckDrawable;
    private FrameLayout mFlBanner;
    private View mBtnFamily;
    /**
     * Sent to SettingActivity as the "auth" extra; it starts from the cached user and is
     * overwritten by the "isauth" field of each base-info response.
     */
    private boolean mIsAnchorAuth;
    /**
     * Gates the invite button and grid item 3; refreshed on every showData call.
     */
    private boolean mIsAuth;
    private Banner mBanner;
    private BannerImageAdapter mBannerMeAdapter;
    /**
     * The same list instance is handed to BannerImageAdapter, and showData clears and refills it
     * in place, so reassigning it would detach the adapter from the data.
     */
    private List<BannerBean> mBannerList;
    private UPMarqueeView mGonggao;
    private String mBaseInfoJson;
    /**
     * User id from the last showData call; the avatar click uses it to fetch the user home, so it
     * is null if no user data was shown yet.
     */
    private String uid;
    private String isvoice;
    private String isvideo;


    public MainMeViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_me;
    }

    @Override
    public void init() {
        mScrollView = findViewById(R.id.scroll_view);
        // Top padding equal to the status bar height keeps the scroll content from drawing under
        // the status bar.
        mScrollView.setPadding(0, ScreenDimenUtil.getInstance().getStatusBarHeight(), 0, 0);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        // Only item offsets of 20 are applied, because drawing is switched off on the next line.
        ItemDecoration decoration = new ItemDecoration(mContext, 0, 0, 20);
        decoration.setOnlySetItemOffsetsButNoDraw(true);
        mRecyclerView.addItemDecoration(decoration);
        mAdapter = new MainMeAdapter(mContext);
        mAdapter.setActionListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mAvatar = findViewById(R.id.avatar);
        mName = findViewById(R.id.name);
        mFlBanner = findViewById(R.id.fl_banner);
        mBanner = findViewById(R.id.banner);

        mID = findViewById(R.id.id_val);
        mFollow = findViewById(R.id.follow);
        mFans = findViewById(R.id.fans);
        mFriends = findViewById(R.id.friends);
        tvVipTitle = findViewById(R.id.tv_vip_title);
        tvVipTip = findViewById(R.id.tv_vip_tip);
        btnVip = findViewById(R.id.btn_vip);
        btnVip.setOnClickListener(this);
        mGonggao = findViewById(R.id.gonggao);
        mGonggao.setOnClickListener(this);
        mLookNum = findViewById(R.id.look_num);
        findViewById(R.id.avatar).setOnClickListener(this);
        findViewById(R.id.btn_edit).setOnClickListener(this);
        findViewById(R.id.btn_friends).setOnClickListener(this);
        findViewById(R.id.btn_follow).setOnClickListener(this);
        findViewById(R.id.btn_setting).setOnClickListener(this);
        mBtnFamily = findViewById(R.id.btn_family);
        mBtnFamily.setOnClickListener(this);
        findViewById(R.id.btn_invite).setOnClickListener(this);
        findViewById(R.id.btn_profit).setOnClickListener(this);
        findViewById(R.id.btn_fans).setOnClickListener(this);
        findViewById(R.id.btn_wallet).setOnClickListener(this);
        CommonAppConfig appConfig = CommonAppConfig.getInstance();
        UserBean u = appConfig.getUserBean();
        List<UserItemBean> itemList = appConfig.getUserItemList();
        // The cached user is shown with a null JSON object, so only the header, VIP block and menu
        // are painted here; banner and family data wait for loadData.
        if (u != null) {
            mIsAnchorAuth = u.getIsAuthorAuth() == 1;
            mIsAuth = u.getIsUserAuth() == 1;
            showData(u, null, itemList);
        }
        // Created after the cached showData call; this order works only because showData leaves
        // mBannerList alone when obj is null.
        mBannerList = new ArrayList<>();
        mBannerMeAdapter = new BannerImageAdapter(mContext, mBannerList);
        mBanner.setAdapter(mBannerMeAdapter);
        // The bounds and null checks make a click on a stale position, or on a slide without a
        // link, do nothing; a link is opened in WebViewActivity with the false flag.
        mBanner.setOnBannerListener((data, position) -> {
            if (mBannerList != null && position >= 0 && position < mBannerList.size()) {
                BannerBean bean = mBannerList.get(position);
                if (bean != null) {
                    String href = bean.getLink();
                    if (!TextUtils.isEmpty(href)) {
                        WebViewActivity.forward(mContext, href, false);
                    }
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        mPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A reload needs both the tab to be visible and a prior pause; the pause flag is cleared
        // afterwards either way, so a hidden tab that resumes won't reload later.
        if (isShowed() && mPaused) {
            loadData();
        }
        mPaused = false;
    }

    @Override
    public void loadData() {
        // The two requests run independently, and each one updates its own views when its response
        // arrives.
        MainHttpUtil.getBaseInfo(mCallback);
        requestGetNotice();
    }

    /**
     * Expects data[0] to be a UserBean and data[1] a JSONObject; the menu item list is re-read
     * from CommonAppConfig on every response instead of being kept here.
     */
    private CommonCallback<Object[]> mCallback = new CommonCallback<Object[]>() {
        @Override
        public void callback(Object[] data) {
            List<UserItemBean> list = CommonAppConfig.getInstance().getUserItemList();
            if (data != null) {
                showData((UserBean) data[0], (JSONObject) data[1], list);
                // Keeps the raw response object as JSON text in mBaseInfoJson.
                mBaseInfoJson = ((JSONObject) data[1]).toJSONString();
            }
        }
    };

    /**
     * u must be non-null, and obj may be null for the cached paint; follow and fan counts are
     * formatted by StringUtil.toWan, while friend and visitor counts are set as returned.
     */
    private void showData(UserBean u, JSONObject obj, List<UserItemBean> list) {
        uid = u.getId();
        mIsAuth = u.getIsUserAuth() == 1;
        ImgLoader.displayAvatar(mContext, u.getAvatarThumb(), mAvatar);
        mName.setText(u.getUserNiceName());
        mID.setText(StringUtil.contact("", uid));
        mFollow.setText(StringUtil.toWan(u.getFollows()));
        mFans.setText(StringUtil.toWan(u.getFans()));
        mFriends.setText(u.getFriend_num());
        mLookNum.setText(u.getLook_me_num());
        initVipInfo(u.getIsvip(), u.getIs_svip(), u.getEndtime());
        // Pushes the isvip flag to the IM profile as text, e.g. 1 becomes "1".
        setUserInfo(u.getIsvip() + "");
        if (obj != null) {
            // The "slide" array becomes BannerBean objects, which replace the banner list in place
            // before the adapter is notified.
            List<BannerBean> slideList = JSON.parseArray(obj.getString("slide"), BannerBean.class);
            mBannerList.clear();
            mBannerList.addAll(slideList);
            mBannerMeAdapter.notifyDataSetChanged();
            int familyStatus = obj.getIntValue("family_status");
            // For example, family_status 1 gives "/Appapi/Family/home", and any other value,
            // including a missing key read as 0, gives "/Appapi/Family/index"; item 32 later
            // prefixes this path with CommonAppConfig.HOST.
            mFamilyUrl = familyStatus == 1 ? "/Appapi/Family/home" : "/Appapi/Family/index";
            mIsAnchorAuth = (obj.getIntValue("isauth") == 1);
            isvoice = obj.getString("isvoice");
            isvideo = obj.getString("isvideo");
        }
        // An empty or null menu list keeps the items already shown instead of clearing the grid.
        if (mAdapter != null && list != null && list.size() > 0) {
            mAdapter.setList(list);
        }
    }

    @Override
    public void onItemClick(UserItemBean bean) {
        // While getMobile() is true, every grid item shows the binding dialog instead of
        // navigating; onClick uses the same gate.
        if (CommonAppConfig.getInstance().getMobile()) {
            DialogUitl.showBindingDialog(mContext);
        } else {
            // ClickUtil.canClick throttles repeated taps, so a rejected tap is dropped silently.
            if (!ClickUtil.canClick()) {
                return;
            }

            String href = bean.getHref();
            if (!TextUtils.isEmpty(href)) {
                // An href without a query gets a trailing "?", e.g. "a/b" becomes "a/b?"; an href
                // that already has "?" is left unchanged.
                if (!href.contains("?")) {
                    href += "?";
                }
                // Order matters: id 14 is tested before any name, so an id-14 item with an href
                // opens InviteWebViewActivity, while an id-14 item without an href goes to beauty
                // setting below.
                if(bean.getId() == 14){
                    InviteWebViewActivity.forward(mContext, href);
                }else if ("家族中心".equals(bean.getName())){
                    FamilyActivity.forward(mContext, href);
                }else if ("我的邀请".equals(bean.getName())){
                    MineInviteWebActivity.forward(mContext, href);
                }else if ("联系客服".equals(bean.getName())){
                    // Copied into a final local because href was reassigned and the anonymous
                    // callback can only capture effectively final values.
                    String finalUrl = href;
                    // mContext must be a FragmentActivity for this cast; the page opens whatever
                    // Boolean the permission request reports.
                    ProcessResultUtil.requestAll((FragmentActivity) mContext, new CommonCallback<Boolean>() {
                        @Override
                        public void callback(Boolean result) {
                            WebViewActivity.forward(mContext, finalUrl);
                        }
                    });
                }else {
                    WebViewActivity.forward(mContext, href);
                }
            } else {
                // Without an href, the item is dispatched by id, and ids not listed here do
                // nothing.
                switch (bean.getId()) {
                    case 2:
                        forwardAuth();
                        break;
                    case 3:
                        // Same real-name check as the invite button in onClick: a toast is shown
                        // instead of opening InviteNewActivity.
                        if(!mIsAuth){
                            ToastUtil.show("请先进行实名认证");
                            return;
                        }
                        mContext.startActivity(new Intent(mContext, InviteNewActivity.class));
                        break;
                    case 14:
                        forwardBeautySetting();
                        break;
                    case 16:
                        forwardFeekBack();
                        break;
                    case 18:
                        // The chat target is the kefu uid from the app config, loaded through
                        // kefu().
                        kefu(CommonAppConfig.getInstance().getConfig().getKefu_uid());
                        break;
                    //我的任务
                    case 33:
                        mContext.startActivity(new Intent(mContext, TaskNewActivity.class));
                        break;
                    //我的积分
                    case 34:
                        mContext.startActivity(new Intent(mContext, ActScoreActivity.class));
                        break;
                    //黑名单
                    case 35:
                        BlackListActivity.forward(mContext);
                        break;
                    case 32:
                        // Does nothing until a base-info response has set mFamilyUrl.
                        if (!TextUtils.isEmpty(mFamilyUrl)) {
                            FamilyActivity.forward(mContext, StringUtil.contact(CommonAppConfig.HOST, mFamilyUrl));
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (CommonAppConfig.getInstance().getMobile()) {
            DialogUitl.showBindingDialog(mContext);
        } else {
            if (!ClickUtil.canClick()) {
                return;
            }
            // Buttons are told apart by view id, and an unmatched id falls through without action.
            int id = v.getId();
            if (id == R.id.btn_edit) {
                forwardEditProfile();

            } else if (id == R.id.btn_follow) {
                forwardFollow();

            } else if (id == R.id.avatar) {
                // Fetches the user's home data first; on code 0 the first info string is passed
                // with uid to "/main/UserHomeActivity" through ARouter, an empty info array does
                // nothing, and any other code shows msg.
                CommonHttpUtil.getUserHome(uid, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (code == 0) {
                            if (info.length > 0) {
                                ARouter.getInstance().build("/main/UserHomeActivity")
                                        .withString("toUid", uid)
                                        .withString("userBean", info[0])
                                        .navigation();
                            }
                        } else {
                            ToastUtil.show(msg);
                        }
                    }
                });

            } else if (id == R.id.btn_fans) {
                forwardFans();

            } else if (id == R.id.btn_profit) {
                RouteUtil.forwardLookMe();

            } else if (id == R.id.btn_setting) {
                forwardSetting();

            } else if (id == R.id.btn_vip) {
                // Opens VipOpenActivity whatever the current VIP state.
                mContext.startActivity(new Intent(mContext, VipOpenActivity.class));

            } else if (id == R.id.btn_invite) {
                // Without real-name auth, a toast is shown and no activity is started.
                if(!mIsAuth){
                    ToastUtil.show("请先进行实名认证");
                    return;
                }
                mContext.startActivity(new Intent(mContext, InviteNewActivity.class));

            } else if (id == R.id.btn_wallet) {
                RouteUtil.forwardMyCoin();

            } else if (id == R.id.btn_family) {
                MyProfitActivity.forward(mContext);

            } else if (id == R.id.gonggao) {
                mContext.startActivity(new Intent(mContext, BanListActivity.class));

            }
        }
    }

    /**
     * Loads page 1 of the ban list and turns each entry into one marquee line of nickname plus
     * reason; the marquee is filled, started and made visible only when at least one entry parses,
     * so an empty result leaves it unchanged.
     */
    private void requestGetNotice() {
        MainHttpUtil.getUserBanList(1, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // Each info element is one JSON object, and Arrays.toString joins them into
                    // array text, e.g. {"{..}","{..}"} becomes "[{..}, {..}]", which fastjson
                    // parses as a list.
                    List<BanBean> banList = JSON.parseArray(Arrays.toString(info), BanBean.class);
                    if (banList != null && banList.size() > 0) {
                        List<View> views = new ArrayList<>();

                        for (int i = 0; i < banList.size(); i++) {
                            LayoutInflater inflater = LayoutInflater.from(mContext);
                            // Each line is inflated without a parent and the inner TextView is
                            // taken out so UPMarqueeView can host it directly.
                            TextView v = inflater.inflate(R.layout.view_home_marquee_textview, null).findViewById(R.id.tv_gonggao);
                            String notice = banList.get(i).getUser_nickname() + " " + "因 " + banList.get(i).getReason() + " 被封禁";
                            v.setText(new SpannableString(notice));
                            views.add(v);
                        }
                        mGonggao.setViews(views);
                        mGonggao.startFlipping();
                        mGonggao.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 联系客服私信
     */
    private void kefu(String uid) {
        // Loads the target user's profile and opens ChatRoomActivity with that user's follow and
        // block flags plus two fixed true flags; an empty info array does nothing and an error
        // code shows msg.
        CommonHttpUtil.getUserHome(uid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    if (info.length > 0) {
                        UserBean userBean = JSONObject.parseObject(info[0], UserBean.class);
                        ChatRoomActivity.forward(
                                mContext,
                                userBean,
                                userBean.isFollowing(),
                                userBean.isBlacking(),
                                true,
                                true);
                    }
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }
    private void forwardEditProfile() {
        // Reads the cached UserBean, so it needs a logged-in user; sex 0 is forwarded as 2 and any
        // other value as is, e.g. 1 stays 1.
        UserBean u = CommonAppConfig.getInstance().getUserBean();
        if (u.getSex() == 0) {
            EditProfileActivity.forward(mContext, 2);
        } else {
            EditProfileActivity.forward(mContext, u.getSex());
        }
    }

    @Override
    public void onRadioBtnChanged(UserItemBean bean) {

    }

    private void forwardFollow() {
        FollowActivity.forward(mContext, CommonAppConfig.getInstance().getUid());
    }

    private void forwardKeFu(String url) {
        WebViewActivity.forward(mContext, url);
    }

    private void forwardFans() {
        FansActivity.forward(mContext, CommonAppConfig.getInstance().getUid());
    }

    private void forwardAuth() {
        AuthActivity.forward(mContext);
    }

    private void forwardSetting() {
        Intent intent = new Intent(mContext, SettingActivity.class);
        // SettingActivity reads whether the user is an authenticated anchor from this extra.
        intent.putExtra("auth", mIsAnchorAuth);
        mContext.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending requests by their tag names so their callbacks don't touch views after
        // destruction.
        MainHttpUtil.cancel("getBaseInfo");
        MainHttpUtil.cancel("setDisturbSwitch");
        MainHttpUtil.cancel("setVideoSwitch");
        MainHttpUtil.cancel("setVoiceSwitch");
        MainHttpUtil.cancel("setVideoPrice");
        MainHttpUtil.cancel("setVoicePrice");
    }

    /**
     * 获取会员信息
     */
    private void getMyVip() {
        // Parses isvip, is_svip and endtime from the first info object and paints them through
        // initVipInfo, the same path that showData uses.
        MainHttpUtil.getMyVip(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    if (info.length > 0) {
                        JSONObject jsonObj = JSON.parseObject(info[0]);
                        int isvip = jsonObj.getIntValue("isvip");
                        int isSvip = jsonObj.getIntValue("is_svip");
                        String endTime = jsonObj.getString("endtime");
                        initVipInfo(isvip, isSvip, endTime);
                    }
                }
            }
        });
    }

    /**
     * isVip is tested first, so a user with both flags at 1 sees the regular-member text; the
     * super-member branch sets only the two texts and leaves the button background as it was.
     */
    private void initVipInfo(int isVip, int isSvip, String endTime) {
        if (1 == isVip) {
            tvVipTip.setText("会员到期日：" + endTime);
            tvVipTitle.setText("您已开通会员");
            btnVip.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_me_vip_open));
        } else if (1 == isSvip) {
            tvVipTip.setText("超级会员到期日：" + endTime);
            tvVipTitle.setText("您已开通超级会员");
        } else {
            tvVipTitle.setText("成为会员");
            tvVipTip.setText("开通会员可获得更多权限和福利哦 ~ ~");
            btnVip.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_me_vip_close));
        }
    }

    private void setUserInfo(String val) {
        // Writes the flag into the IM user's custom profile under "Tag_Profile_Custom_isVip" as
        // the string's bytes; success and failure are only logged.
        V2TIMUserFullInfo v2TIMUserFullInfo = new V2TIMUserFullInfo();
        HashMap<String, byte[]> map = new HashMap<>();
        map.put("Tag_Profile_Custom_isVip", val.getBytes());
        v2TIMUserFullInfo.setCustomInfo(map);
        V2TIMManager.getInstance().setSelfInfo(v2TIMUserFullInfo, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Log.e("TAG", "onSuccess");
            }

            @Override
            public void onError(int code, String desc) {
                Log.e("TAG", "onError");
            }
        });
    }

    /**
     * 美颜
     */
    private void forwardBeautySetting() {
        // Unlike the customer-service item, the preview opens only when the permission request
        // reports true.
        ProcessResultUtil.requestAll(mContext, new CommonCallback<Boolean>() {
            @Override
            public void callback(Boolean result) {
                if (result)
                    mContext.startActivity(new Intent(mContext, BeautyPreviewActivity.class));
            }
        });
    }

    /**
     * 意见反馈
     */
    private void forwardFeekBack(){
        FeedbackActivity.forward(mContext);
    }


}
