/*
 * Runs the screen for buying a VIP plan. It loads the user's membership status, the payment
 * methods and the plans from the server, shows the chosen plan's privileges, and starts a payment
 * with the chosen method. loadData calls getMyVip and listVip. getMyVip fills the status views,
 * the pay-type list and the PayPresenter credentials, while listVip fills the price grid and the
 * privilege list. The recharge button goes through pay(), which needs the protocol checkbox, a
 * plan and a pay type before onCharge picks a route by the pay-type string. Several lines cast
 * mContext to VipOpenActivity, so any other host context throws ClassCastException there.
 */
package com.CyriNix.main.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.CyriNix.common.CommonAppConfig;
import com.CyriNix.common.HtmlConfig;
import com.CyriNix.common.activity.WebViewActivity;
import com.CyriNix.common.bean.CoinPayBean;
import com.CyriNix.common.custom.ItemDecoration;
import com.CyriNix.common.glide.ImgLoader;
import com.CyriNix.common.http.CommonHttpUtil;
import com.CyriNix.common.http.HttpCallback;
import com.CyriNix.common.pay.PayCallback;
import com.CyriNix.common.pay.PayPresenter;
import com.CyriNix.common.utils.StringUtil;
import com.CyriNix.common.utils.ToastUtil;
import com.CyriNix.common.utils.WordUtil;
import com.CyriNix.main.R;
import com.CyriNix.main.activity.VipActivity;
import com.CyriNix.main.activity.VipOpenActivity;
import com.CyriNix.main.adapter.CoinPayAdapter;
import com.CyriNix.main.adapter.VipPriceAdapter;
import com.CyriNix.main.adapter.VipPrivilegeAdapter;
import com.CyriNix.main.bean.VipBuyBean;
import com.CyriNix.main.bean.VipItemBean;
import com.CyriNix.main.dialog.AgreementTipDialogFragment;
import com.CyriNix.main.http.MainHttpUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VipOpenViewHolder extends AbsMainViewHolder implements View.OnClickListener {

    private ImageView iv_vip;
    private TextView tvVipTip;
    private TextView tvUserName;
    private ImageView ivAvatar;
    private RecyclerView rvVipPrivilege;
    private RecyclerView rvVipPrice;
    private RecyclerView rvPayType;
    private CheckBox ckbProtocol;
    private TextView tvRecharge;
    private VipPrivilegeAdapter mVipPrivilegeAdapter;
    private VipPriceAdapter vipPriceAdapter;

    /*支付*/
    private CoinPayAdapter coinPayAdapter;

    /**
     * Plans parsed from the "list" field of the getMyVip response; its first entry is marked
     * checked on arrival.
     */
    private List<VipBuyBean> mBuyList;
    /**
     * The plan currently treated as selected. The grid click, getMyVip, listVip and onCharge all
     * overwrite it, so the last writer wins.
     */
    private VipBuyBean mCheckedBuyBean;
    private List<CoinPayBean> mPayList;
    private String mCoinName;
    /**
     * Order id reported through PayPresenter's setOrderId callback and sent by checkOrder; it
     * stays null until such an order is created.
     */
    private String mOrderId;

    /**
     * Taken from the first constructor argument and passed to VipPriceAdapter when init builds the
     * grid.
     */
    private int mType;

    //支付工具类
    private PayPresenter mPayPresenter;

    /**
     * Raw "isvip" string from the last getMyVip response; it is null until the first successful
     * response, and setUserInfo does nothing while it is null.
     */
    private String isVip;

    public VipOpenViewHolder(Context context, ViewGroup parentView, Object... args) {
        super(context, parentView, args);
    }

    @Override
    protected void processArguments(Object... args) {
        super.processArguments(args);
        // Unboxes args[0], so calling without arguments, or with a first argument that is not an
        // Integer, throws at this line.
        mType = (int) args[0];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_vip_open;
    }

    @Override
    public void init() {
        iv_vip = findViewById(R.id.iv_vip);
        tvVipTip = findViewById(R.id.tv_vip_tip);
        tvUserName = findViewById(R.id.tv_user_name);
        ivAvatar = findViewById(R.id.iv_avatar);
        rvVipPrivilege = findViewById(R.id.rv_vip_privilege);
        rvVipPrice = findViewById(R.id.rv_vip_price);
        rvPayType = findViewById(R.id.rv_pay_type);
        ckbProtocol = findViewById(R.id.ckb_protocol);
        tvRecharge = findViewById(R.id.tv_recharge);
        tvRecharge.setOnClickListener(this);

        findViewById(R.id.btn_tip).setOnClickListener(this);

        // Vertical single-column list of privilege rows, rebuilt by setQuayYiData whenever the
        // selected plan changes.
        rvVipPrivilege.setLayoutManager(new LinearLayoutManager(mContext));
        rvVipPrivilege.addItemDecoration(new ItemDecoration(mContext, 0, 0, 0));
        mVipPrivilegeAdapter = new VipPrivilegeAdapter();
        rvVipPrivilege.setAdapter(mVipPrivilegeAdapter);

        // Plans are laid out three per row.
        rvVipPrice.setLayoutManager(new GridLayoutManager(mContext, 3));
        vipPriceAdapter = new VipPriceAdapter(mContext, mType);
        rvVipPrice.addItemDecoration(new ItemDecoration(mContext, 0, 10, 10));
        rvVipPrice.setAdapter(vipPriceAdapter);
        // Single selection: every row is unchecked except the tapped one, and each row is redrawn.
        // For example, tapping position 1 of three plans leaves items 0 and 2 unchecked, checks
        // item 1 and makes three notifyItemChanged calls, then rebuilds the privilege list for
        // that plan.
        vipPriceAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < vipPriceAdapter.getItemCount(); i++) {
                VipBuyBean item = vipPriceAdapter.getItem(i);
                if (item != null) {
                    item.setChecked(i == position);
                }

                vipPriceAdapter.notifyItemChanged(i);
            }
            mCheckedBuyBean = vipPriceAdapter.getItem(position);
            setQuayYiData(mCheckedBuyBean);
        });

        // Pay methods are shown two per row, scrolling vertically.
        rvPayType.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false));
        rvPayType.addItemDecoration(new ItemDecoration(mContext, 0, 10, 10));
        coinPayAdapter = new CoinPayAdapter(mContext);
        rvPayType.setAdapter(coinPayAdapter);
        // The click handler is empty; pay() later reads the chosen method from the adapter through
        // getPayType.
        coinPayAdapter.setOnItemClickListener((bean, position) -> {

        });

        // PayPresenter gets the activity, so the host must be VipOpenActivity or this cast throws
        // during init.
        mPayPresenter = new PayPresenter((VipOpenActivity) mContext);
        // Each pay channel gets its own server service name, and the channel's order is requested
        // from that name.
        mPayPresenter.setServiceNameAli("Vip.GetAliOrder");
        mPayPresenter.setServiceNameWx("Vip.GetWxOrder");
        mPayPresenter.setServiceNameNd("Vip.GetNiudunOrder");
        mPayPresenter.setServiceNameLakala("Vip.getLakalaOrder");
        mPayPresenter.setServiceNameSand("Vip.GetSandeOrder");
        mPayPresenter.setAliCallbackUrl(HtmlConfig.ALI_PAY_VIP_URL);
        // A successful payment refreshes the membership status through getMyVip, while a failure
        // leaves the screen unchanged.
        mPayPresenter.setPayCallback(new PayCallback() {
            @Override
            public void onSuccess() {
                getMyVip();
            }

            @Override
            public void onFailed() {

            }

            @Override
            public void setOrderId(String orderid) {
                // Keeps the order id for checkOrder and sets the inherited mFirstLoadData flag
                // back to true.
                mOrderId = orderid;
                mFirstLoadData = true;
            }
        });

        // Name and avatar come from the locally cached user bean, not from the VIP responses.
        tvUserName.setText(CommonAppConfig.getInstance().getUserBean().getUserNiceName());
        ImgLoader.display(mContext, CommonAppConfig.getInstance().getUserBean().getAvatar(), ivAvatar);
    }

    /**
     * Builds the privilege rows for one plan. A general row is always first, then one row for each
     * count field that is non-empty and not exactly "0". For example, textFreeCount "10",
     * voiceCount "0", videoCount "" and rate "8" give three rows: general, text chat 10 and the
     * rate-8 row. A value such as "0.0" still adds a row.
     */
    private void setQuayYiData(VipBuyBean bean) {
        List<VipItemBean> dataList = new ArrayList<>();
        dataList.add(new VipItemBean(WordUtil.getString(R.string.vip_tip), WordUtil.getString(R.string.vip_tips_sub)));
        if (!TextUtils.isEmpty(bean.getTextFreeCount()) && !bean.getTextFreeCount().equals("0")) {
            dataList.add(new VipItemBean(WordUtil.getString(R.string.vip_tip1), "赠送文字聊天" + bean.getTextFreeCount() + "条/天"));
        }
        if (!TextUtils.isEmpty(bean.getVoiceCount()) && !bean.getVoiceCount().equals("0")) {
            dataList.add(new VipItemBean(WordUtil.getString(R.string.vip_tip2), "赠送" + bean.getVoiceCount() + "分钟语音通话/天"));
        }
        if (!TextUtils.isEmpty(bean.getVideoCount()) && !bean.getVideoCount().equals("0")) {
            dataList.add(new VipItemBean(WordUtil.getString(R.string.vip_tip3), "赠送" + bean.getVideoCount() + "分钟视频通话/天"));
        }

        if (!TextUtils.isEmpty(bean.getRate()) && !bean.getRate().equals("0")) {
            dataList.add(new VipItemBean(WordUtil.getString(R.string.vip_tip4), "文字,语音,视频聊天" + bean.getRate() + "折"));
        }

        mVipPrivilegeAdapter.setNewData(dataList);
    }

    /**
     * 初始化数据
     */
    @Override
    public void loadData() {
        // Requests are only sent when isFirstLoadData() is true, so a plain revisit does not
        // reload.
        super.loadData();

        // 如果需要首次自动加载数据，则请求接口
        if (isFirstLoadData()) {
            // 这里请求接口
            getMyVip();
            listVip();
        }
    }

    @Override
    public void onClick(View v) {
        // The recharge button starts the purchase checks, and the tip button opens the membership
        // protocol page.
        int id = v.getId();
        if (id == R.id.tv_recharge) {
            pay();
        } else if (id == R.id.btn_tip) { //会员协议
            WebViewActivity.forward(mContext, HtmlConfig.VIP_PROTOCOL);
        }
    }

    /**
     * Runs three checks in order, and the first one that fails shows a dialog or toast and stops.
     * When the protocol is unchecked, the dialog's confirm button ticks the box and calls pay()
     * again, so the second pass gets past the first check.
     */
    private void pay() {
        if (!ckbProtocol.isChecked()) {
            showAgreement();
            return;
        }

        // The plan is read from the adapter's getVipPlan rather than from mCheckedBuyBean.
        VipBuyBean vipPlan = vipPriceAdapter.getVipPlan();
        if (vipPlan == null) {
            ToastUtil.show(R.string.wallet_tip_7);
            return;
        }

        // A null pay type means no method has been chosen.
        String payType = coinPayAdapter.getPayType();
        if (payType == null) {
            ToastUtil.show(R.string.wallet_tip_5);
            return;
        }

        onCharge(payType);
    }

    private void showAgreement() {
        // Confirming in the dialog both accepts the protocol and continues the purchase in one
        // tap.
        AgreementTipDialogFragment dialogFragment = new AgreementTipDialogFragment();
        dialogFragment.setContent("为了更好地保护您的权益，请您阅读并同意《会员服务协议》", "《会员服务协议》", HtmlConfig.VIP_PROTOCOL);
        dialogFragment.setConfirmText("确认并开通");
        dialogFragment.setOnConfirmClickListener(v -> {
            ckbProtocol.setChecked(true);
            pay();
        });
        dialogFragment.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "AgreementTipDialogFragment");
    }

    /**
     * 按支付方式发起支付
     */
    public void onCharge(String payType) {
        // Every route below dereferences this plan, so callers other than pay() must make sure the
        // adapter has a selected plan.
        mCheckedBuyBean = vipPriceAdapter.getVipPlan();
        // Coin purchases run only while the host is VipOpenActivity; otherwise nothing happens.
        if ("coin".equals(payType)) {
            if (mContext != null && mContext instanceof VipOpenActivity) {
                buyVipWithCoin(mCheckedBuyBean.getId());
            }
        } else if ("paypal".equals(payType)) {
            ((VipActivity) mContext).buyVipWithPaypal(mCheckedBuyBean.getId(), mCheckedBuyBean.getCoinMoney());
        } else if ("alih5".equals(payType)) {
            // The query string starts with "&" because StringUtil.contact appends it directly
            // after the service name. The first info element must be JSON with an "href", which is
            // opened with an ACTION_VIEW intent. Any launch exception, such as having no app to
            // handle the link, is caught and printed.
            String coin = mCheckedBuyBean.getCoinMoney();
            StringBuilder builder = new StringBuilder();
            builder.append("&uid=")
                    .append(CommonAppConfig.getInstance().getUid())
                    .append("&token=")
                    .append(CommonAppConfig.getInstance().getToken())
                    .append("&money=")
                    .append(coin)
                    .append("&vipid=")
                    .append(mCheckedBuyBean.getId());
            CommonHttpUtil.getAliOrderH5(StringUtil.contact("Vip.getAliOrderh5", builder.toString())
                    , new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, String[] info) {
                            if (code == 0 && info.length > 0) {
                                String href = JSON.parseObject(info[0]).getString("href");
                                try {
                                    // 创建Intent对象
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    Uri uri = Uri.parse(href);
                                    intent.setData(uri);
                                    mContext.startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        } else if ("wxnd".equals(payType)) {
            // Same parameters as the route above plus type=5. The returned "orderid" goes into the
            // mini program path, for example orderid 123 gives
            // "pages/index/index?orderid=123&type=2".
            String coin = mCheckedBuyBean.getCoinMoney();
            StringBuilder builder = new StringBuilder();
            builder.append("&uid=")
                    .append(CommonAppConfig.getInstance().getUid())
                    .append("&token=")
                    .append(CommonAppConfig.getInstance().getToken())
                    .append("&money=")
                    .append(coin)
                    .append("&type=5")
                    .append("&vipid=")
                    .append(mCheckedBuyBean.getId());
            CommonHttpUtil.getWxOrder(StringUtil.contact("Vip.GetNiudunOrder", builder.toString())
                    , new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, String[] info) {
                            if (code == 0 && info.length > 0) {
                                String orderid = JSON.parseObject(info[0]).getString("orderid");
                                try {
                                    String params = "orderid=" + orderid + "&type=2";
                                    String path = "pages/index/index?" + params;
                                    // 跳转到小程序
                                    jumpToMiniProgram(path);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        } else {
            // Any other pay type is handed to PayPresenter with the money, a display name made of
            // the plan name followed by the VIP label, and the same query string. If no presenter
            // exists, the method returns without feedback.
            if (mPayPresenter == null) {
                return;
            }
            String coin = mCheckedBuyBean.getCoinMoney();
            String name = StringUtil.contact(mCheckedBuyBean.getName(), WordUtil.getString(R.string.vip));
            StringBuilder builder = new StringBuilder();
            builder.append("&uid=")
                    .append(CommonAppConfig.getInstance().getUid())
                    .append("&token=")
                    .append(CommonAppConfig.getInstance().getToken())
                    .append("&money=")
                    .append(coin)
                    .append("&vipid=")
                    .append(mCheckedBuyBean.getId());
            mPayPresenter.pay(payType, coin, name, builder.toString());
        }

    }

    /**
     * Builds a launch request for the release build of the mini program at the given path and
     * passes it to the WeChat SDK.
     */
    private void jumpToMiniProgram(String path) {
        //用应用的appid创建微信接口
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";//要拉起的小程序的username
        req.path = path;//拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    public void buyVipWithCoin(String vipID) {
        // The server message is toasted on every response; the status is refreshed only when the
        // code is 0 and info is non-empty.
        MainHttpUtil.buyVipWithCoin(vipID, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    getMyVip();
                }
                ToastUtil.show(msg);
            }
        });
    }


    private void getMyVip() {
        // Only code 0 with a non-empty info array is handled; the first element holds every field
        // read below.
        MainHttpUtil.getMyVip(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    isVip = obj.getString("isvip");
                    String isSvip = obj.getString("is_svip");
                    String endTime = obj.getString("endtime");
                    setInfo(isVip, isSvip, endTime);
                    // The button label depends on isVip alone, while setInfo also checks is_svip.
                    if (TextUtils.equals("1", isVip)) {
                        tvRecharge.setText("立即续费");
                    } else {
                        tvRecharge.setText("立即开通");
                    }
                    setUserInfo();
                    // The first plan becomes mCheckedBuyBean, replacing any choice made in the
                    // grid, though the grid's checked item is not changed.
                    mBuyList = JSON.parseArray(obj.getString("list"), VipBuyBean.class);
                    mBuyList.get(0).setChecked(true);
                    mCheckedBuyBean = mBuyList.get(0);
                    mPayList = JSON.parseArray(obj.getString("paylist"), CoinPayBean.class);
                    // The payment credentials from this response are stored in PayPresenter.
                    mPayPresenter.setAliPartner(obj.getString("aliapp_partner"));
                    mPayPresenter.setAliSellerId(obj.getString("aliapp_seller_id"));
                    mPayPresenter.setAliPrivateKey(obj.getString("aliapp_key"));
                    mPayPresenter.setWxAppID(obj.getString("wx_appid"));
                    // The null check protects against a response that arrives before init has
                    // created the adapter.
                    if (coinPayAdapter != null) {
                        coinPayAdapter.setList(mPayList);
                    }
                }
            }
        });
    }

    /**
     * Writes the isVip string, encoded with the platform default charset, into the user's custom
     * IM profile field. The result is only logged.
     */
    private void setUserInfo() {
        if (isVip == null) return;
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        Map<String, byte[]> map = new HashMap<>();
        map.put("Tag_Profile_Custom_isVip", isVip.getBytes());
        info.setCustomInfo(map);

        V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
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
     * Only the exact string "1" counts. isVip takes priority over isSvip, so isVip "0" with isSvip
     * "1" shows the super-member label with endTime, and isVip "1" wins whatever isSvip is.
     */
    public void setInfo(String isVip, String isSvip, String endTime) {
        if (TextUtils.equals("1", isVip)) {
            iv_vip.setImageResource(R.mipmap.icon_vip);
            tvVipTip.setText("会员期限：" + endTime);
            ((VipOpenActivity) mContext).setTitle("立即续费");
        } else if (TextUtils.equals("1", isSvip)) {
            iv_vip.setImageResource(R.mipmap.icon_vip);
            tvVipTip.setText("超级会员期限：" + endTime);
            ((VipOpenActivity) mContext).setTitle("立即续费");
        } else {
            iv_vip.setImageResource(R.mipmap.icon_un_vip);
            tvVipTip.setText("暂未开通");
            ((VipOpenActivity) mContext).setTitle("开通会员");
        }
    }

    /**
     * 获取会员套餐列表
     */
    private void listVip() {
        // Reads the "vip" array. A non-empty list gets its first plan checked and made current,
        // replaces the grid data and rebuilds the privileges. A null or empty list leaves the grid
        // as it was.
        MainHttpUtil.listVip(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    JSONObject obj = JSONObject.parseObject(info[0]);
                    List<VipBuyBean> list = JSONArray.parseArray(obj.getString("vip"), VipBuyBean.class);
                    if (list != null && list.size() > 0) {
                        list.get(0).setChecked(true);
                        mCheckedBuyBean = list.get(0);
                        vipPriceAdapter.setNewData(list);
                        setQuayYiData(list.get(0));
                    }
                }
            }
        });
    }


    /**
     * 返回界面时检查订单状态
     */
    public void onNewIntent(Intent intent) {
        // The incoming intent is ignored; returning to the screen only triggers the order check.
        checkOrder();
    }

    private void checkOrder() {
        // Sends mOrderId, which is null if no order has been created yet. A code 0 reply calls
        // loadData, which reloads only when isFirstLoadData() allows it.
        CommonHttpUtil.checkChargeOrder(mOrderId, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    loadData();
                }
            }
        });
    }


}
