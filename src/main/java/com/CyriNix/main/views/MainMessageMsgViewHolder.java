/*
 * Drives the message tab of the main screen: header rows for follows, comments, likes, system
 * notices and accost messages, plus a Tencent IM conversation list. init wires the views and
 * registers with EventBus. It then reads the administrator conversation's unread count and fetches
 * the first follow, comment and like entries. loadData builds a new presenter every time it runs,
 * and onResume calls it only after a pause. Red dots follow SharedPreferences flags, which the
 * forward methods clear before they navigate. A long press opens a pin/delete menu, and the
 * top-right menu marks everything read or deletes all conversations.
 */
package com.CyriNix.main.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.CyriNix.common.CommonAppConfig;
import com.CyriNix.common.CommonAppContext;
import com.CyriNix.common.bean.UserBean;
import com.CyriNix.common.event.FollowEvent;
import com.CyriNix.common.http.CommonHttpUtil;
import com.CyriNix.common.http.HttpCallback;
import com.CyriNix.common.interfaces.CommonCallback;
import com.CyriNix.common.utils.ClickUtil;
import com.CyriNix.common.utils.DialogUitl;
import com.CyriNix.common.utils.RouteUtil;
import com.CyriNix.common.utils.SpUtil;
import com.CyriNix.common.utils.ToastUtil;
import com.CyriNix.common.utils.WordUtil;
import com.CyriNix.im.activity.ChatRoomActivity;
import com.CyriNix.im.bean.ImMessageBean;
import com.CyriNix.im.bean.ImUserBean;
import com.CyriNix.im.event.CommendMsgEvent;
import com.CyriNix.im.event.FollowMsgEvent;
import com.CyriNix.im.event.ImUserMsgEvent;
import com.CyriNix.im.event.StartMsgEvent;
import com.CyriNix.im.event.SystemMsgEvent;
import com.CyriNix.im.http.ImHttpUtil;
import com.CyriNix.im.interfaces.AllUnReadMsgCountCallback;
import com.CyriNix.im.utils.ImMessageUtil;
import com.CyriNix.main.R;
import com.CyriNix.main.activity.AccostHelperActivity;
import com.CyriNix.main.activity.ChumActivity;
import com.CyriNix.main.activity.DaShanMsgActivity;
import com.CyriNix.main.activity.Follow1v1Activity;
import com.CyriNix.main.activity.MainActivity;
import com.CyriNix.main.activity.SubcribeAncActivity;
import com.CyriNix.main.activity.SubcribeAudActivity;
import com.CyriNix.main.bean.BannerBean;
import com.CyriNix.main.bean.CommendBean;
import com.CyriNix.main.bean.FollowBean;
import com.CyriNix.main.http.MainHttpUtil;
import com.CyriNix.one.http.OneHttpUtil;
import com.alibaba.fastjson.JSON;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationOperationResult;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.component.action.PopActionClickListener;
import com.tencent.qcloud.tuicore.component.action.PopDialogAdapter;
import com.tencent.qcloud.tuicore.component.action.PopMenuAction;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuicore.util.ScreenUtil;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversation.classicui.interfaces.OnConversationAdapterListener;
import com.tencent.qcloud.tuikit.tuiconversation.classicui.page.TUIFoldedConversationActivity;
import com.tencent.qcloud.tuikit.tuiconversation.classicui.setting.ConversationLayoutSetting;
import com.tencent.qcloud.tuikit.tuiconversation.classicui.widget.ConversationLayout;
import com.tencent.qcloud.tuikit.tuiconversation.commonutil.ConversationUtils;
import com.tencent.qcloud.tuikit.tuiconversation.config.TUIConversationConfig;
import com.tencent.qcloud.tuikit.tuiconversation.presenter.ConversationPresenter;
import com.youth.banner.Banner;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The holder is itself the click listener for the header buttons and the all/unread tabs, so the
 * phone-binding check and the tap throttle at the top of onClick apply to every one of them.
 */
public class MainMessageMsgViewHolder extends AbsMainViewHolder implements View.OnClickListener {

    private TextView mFollowMsg;//关注信息
    private TextView mCommentMsg;//留言信息
    private TextView mPraiseMsg;//赞信息
    private TextView mFollowTime;//关注时间
    private TextView mCommentTime;//留言时间
    private TextView mPraiseTime;//赞时间
    private TextView mFollowPoint;//关注红点
    private TextView mCommentPoint;//留言红点
    private TextView mPraisePoint;//赞 红点
    private View mBtnSystemMsg;//系统通知按钮
    private TextView mSystemMsgRedPoint;//系统通知上面的红点
    private ArrayList<ImUserBean> mMsgData;
    /**
     * Set in onPause and read in onResume, so the conversation list is rebuilt only when the
     * screen comes back from a pause, not on the first resume after construction.
     */
    private boolean mPaused;
    private Banner mBanner;
    private List<BannerBean> mBannerList;
    private TextView mSubcribMsg;//约定
    private LinearLayout mLlEmptyData;//空白数据提示
    /**
     * Badge driven by the presenter's ordinary unread count; its text is set to the count even
     * when the count is zero and the badge is hidden.
     */
    private TextView mDaShanPoint;
    private int mDaShanPointNum;

    private TextView mTvAllMsgNumber;
    private int num = 1;
    private ConversationLayout mConversationLayout;
    /**
     * Replaced by a fresh ConversationPresenter on every initData call; the layout is re-attached
     * to the new one, so the old instance is no longer referenced here.
     */
    private ConversationPresenter presenter;
    /**
     * Mirrors the do-not-disturb setting; its initial state comes from CommonAppConfig and a
     * toggle is sent to the server before it is stored locally.
     */
    private SwitchCompat switchDisturb;

    private long mNextSeq = 0;
    private int mPageNum = 1;
    private ListView mConversationPopList;
    private PopDialogAdapter mConversationPopAdapter;
    private PopupWindow mConversationPopWindow;
    /**
     * Rebuilt on every long press by showItemPopMenu. The pop list's item click indexes this list
     * by adapter position, so the adapter must show exactly this list in this order.
     */
    private List<PopMenuAction> mConversationPopActions = new ArrayList<>();
    /**
     * Id of the conversation whose pop menu is open. It is set when the menu is shown and reset to
     * an empty string on dismiss. onConversationChanged compares it with the first list item to
     * close a stale menu.
     */
    private String popWindowConversationId;
    /**
     * Size of the last list reported by onConversationChanged, zero when that list is null. It is
     * decremented as soon as a delete action fires.
     */
    private int itemCount = 0;
    /**
     * Sender bean of the administrator conversation. init builds it only when there are unread
     * messages, and forwardSystemMessage always rebuilds it; ignoreUnReadCount zeroes its unread
     * count if it exists.
     */
    private ImUserBean mSystemBean;
    private TextView mTvUnRead;
    /**
     * Set by the all/unread tab clicks just before the list is reloaded.
     */
    private boolean isUnRead;
    private TextView mTvAll;

    public MainMessageMsgViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_msg_msg;
    }

    /**
     * Order matters here. EventBus is registered before the header fetches start, so later refresh
     * events are delivered. mConversationLayout is looked up here and initData dereferences it, so
     * loadData must not run before init has finished.
     */
    @Override
    public void init() {
        mMsgData = new ArrayList<>();
        // Paired with the unregister in onDestroy; every @Subscribe method below is delivered on
        // the main thread.
        EventBus.getDefault().register(this);
        findViewById(R.id.btn_msg_more).setOnClickListener(this);
        switchDisturb = findViewById(R.id.switch_disturb);
        mLlEmptyData = findViewById(R.id.ll_empty_data);

        mTvAllMsgNumber = findViewById(R.id.tv_all_msg_number);


        mTvUnRead = findViewById(R.id.tv_unread);

        mTvAll = findViewById(R.id.tv_title);
        mTvAll.setTypeface(Typeface.DEFAULT_BOLD);//第一个选择为全部，所以加粗
        mTvUnRead.setOnClickListener(this);
        mTvAll.setOnClickListener(this);
        mBanner = findViewById(R.id.banner);
        mFollowMsg = findViewById(R.id.follow_msg);
        mCommentMsg = findViewById(R.id.comment_msg);
        mPraiseMsg = findViewById(R.id.praise_msg);
        mFollowTime = findViewById(R.id.follow_time);
        mCommentTime = findViewById(R.id.comment_time);
        mPraiseTime = findViewById(R.id.praise_time);
        mFollowPoint = findViewById(R.id.follow_point);
        mCommentPoint = findViewById(R.id.comment_point);
        mPraisePoint = findViewById(R.id.praise_point);
        mBtnSystemMsg = findViewById(R.id.btn_system_msg);
        mBtnSystemMsg.setOnClickListener(this);
        mSubcribMsg = findViewById(R.id.msg_appointment);
        mSystemMsgRedPoint = findViewById(R.id.sys_point);
        mDaShanPoint = findViewById(R.id.da_shan_point);
        findViewById(R.id.btn_follow_friend).setOnClickListener(this);
        findViewById(R.id.btn_mi_friend).setOnClickListener(this);
        findViewById(R.id.btn_da_shan_msg).setOnClickListener(this);
        findViewById(R.id.btn_comment).setOnClickListener(this);
        findViewById(R.id.btn_follow).setOnClickListener(this);
        findViewById(R.id.btn_praise).setOnClickListener(this);
        findViewById(R.id.btn_appointment).setOnClickListener(this);
        findViewById(R.id.btn_accost_helper).setOnClickListener(this);
        // The switch starts from the locally stored flag, so the first toggle sends the inverse of
        // the last value the server accepted.
        switchDisturb.setChecked(CommonAppConfig.getInstance().getUserSwitchDisturb());
        switchDisturb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                // The local flag changes only when the server answers with code 0. On any other
                // code the switch stays toggled while the stored value keeps the old state, so the
                // next init shows the stored value again.
                MainHttpUtil.setDisturbSwitch(isChecked, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (code == 0) {
                            CommonAppConfig.getInstance().setUserSwitchDisturb(isChecked);
                        }
                    }
                });
            }
        });
        TUIConversationConfig.getInstance().setShowUserStatus(true);//显示用户在线状态

        // Looks up the administrator conversation once at startup. With unread messages it caches
        // the sender as mSystemBean and puts the count on the system badge (3 unread gives the
        // text "3"). It also checks the newest message for the avatar notice. With none it hides
        // the badge; errors are ignored and leave the badge as laid out.
        V2TIMManager.getConversationManager().getConversation("c2c_administrator", new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation v2TIMConversation) {
                if (v2TIMConversation.getUnreadCount() > 0) {
                    mSystemBean = new ImUserBean();
                    mSystemBean.setId(v2TIMConversation.getUserID());
                    mSystemBean.setUserNiceName(v2TIMConversation.getShowName());
                    mSystemBean.setAvatar(v2TIMConversation.getFaceUrl());
                    mSystemBean.setAvatarThumb(v2TIMConversation.getFaceUrl());
                    mSystemMsgRedPoint.setText(v2TIMConversation.getUnreadCount() + "");
                    mSystemMsgRedPoint.setVisibility(View.VISIBLE);
                    refreshMsgList();
                } else {
                    mSystemMsgRedPoint.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int code, String desc) {

            }
        });

        // Only looked up here; the presenter, the adapter listener and the custom styling are
        // attached later, when loadData runs initData.
        mConversationLayout = findViewById(R.id.conversation_layout);


        // Each header fetch is asynchronous and fills its row only when the server returns at
        // least one entry; rows keep their layout text otherwise.
        getFollowList();
        getCommentList();
        getLikeList();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPaused) {
            loadData();
        }
        mPaused = false;
    }

    @Override
    public void loadData() {
        initData();
    }

    private void initData() {
        // A new presenter per call for the main list (1), listing all (1) or, on the unread tab, only
        // unread conversations (2); its conversation listener is set up before the layout gets it.
        presenter = new ConversationPresenter(1);
        presenter.setConversationListener();
        presenter.setShowType(isUnRead ? 2 : 1);
        // The presenter reports two totals. Ordinary conversations drive the accost badge, and the
        // system conversation drives the system badge. Each badge is shown for a positive count
        // and hidden otherwise.
        presenter.setUnreadListener(new ConversationPresenter.UnreadListener() {
            @Override
            public void onUnreadCountChanged(int count) {
                if (count > 0) {
                    mDaShanPoint.setVisibility(View.VISIBLE);
                } else {
                    mDaShanPoint.setVisibility(View.GONE);
                }
                mDaShanPoint.setText(count + "");
            }

            @Override
            public void onSysUnreadCountChanged(int unreadCount) {
                if (unreadCount > 0) {
                    mSystemMsgRedPoint.setVisibility(View.VISIBLE);
                    // A positive system count also re-reads the newest administrator message. An
                    // avatar approval that arrives while the screen is open therefore pushes the
                    // refreshed profile to IM.
                    refreshMsgList();
                } else {
                    mSystemMsgRedPoint.setVisibility(View.GONE);
                }
                mSystemMsgRedPoint.setText(unreadCount + "");
            }
        });
        // setPresenter has to come before initDefault so the default setup binds to this
        // presenter. The customisation call runs after it so its styling overrides the defaults.
        mConversationLayout.setPresenter(presenter);
        mConversationLayout.initDefault();
        //使用自定义的会话界面样式
        ConversationLayoutSetting.customizeConversation(mConversationLayout);

        mConversationLayout.getConversationList().setOnConversationAdapterListener(new OnConversationAdapterListener() {
            @Override
            public void onItemClick(View view, int position, ConversationInfo conversationInfo) {
                // Tapping the folded group opens the folded-conversation screen instead of a chat,
                // after clearing the group's unread marker.
                if (conversationInfo.isMarkFold()) {
                    mConversationLayout.clearUnreadStatusOfFoldItem();
                    startFoldedConversationActivity();
                } else {
                    // Opening a chat takes two sequential requests: the ban-status check must
                    // return code 0 before the user's home profile is fetched. A non-zero code at
                    // either step shows the server message as a toast and stops there.
                    CommonHttpUtil.getUserBanStatus(conversationInfo.getId(), new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, String[] info) {
                            if (code == 0) {
                                CommonHttpUtil.getUserHome(conversationInfo.getId(), new HttpCallback() {
                                    @Override
                                    public void onSuccess(int code, String msg, String[] info) {
                                        if (code == 0) {

                                            // info[0] holds the profile JSON. It is mapped to
                                            // UserBean, whose follow and block flags and an
                                            // author-auth value equal to 1 are passed to the chat
                                            // screen together with true.
                                            UserBean userBean = JSON.toJavaObject(JSON.parseObject(info[0]), UserBean.class);
                                            // All of this user's messages are marked read before
                                            // the chat opens, so the list shows no unread badge
                                            // for them on return.
                                            ImMessageUtil.getInstance().markAllMessagesAsRead(userBean.getId(), true);
                                            ChatRoomActivity.forward(mContext,
                                                    userBean,
                                                    userBean.isFollowing(),
                                                    userBean.isBlacking(),
                                                    userBean.getIsAuthorAuth() == 1,
                                                    true
                                            );
                                        } else {
                                            ToastUtil.show(msg);
                                        }

                                    }
                                });
                            } else {
                                ToastUtil.show(msg);
                            }

                        }
                    });


                }
            }

            @Override
            public void OnItemLongClick(View view, ConversationInfo conversationInfo) {
                showItemPopMenu(view, conversationInfo);
            }

            @Override
            public void onConversationChanged(List<ConversationInfo> conversationInfoList) {
                // A null list resets itemCount to zero. An empty list or a null first entry ends
                // the check without touching the pop menu.
                if (conversationInfoList == null) {
                    itemCount = 0;
                    return;
                }
                itemCount = conversationInfoList.size();
                if (conversationInfoList.isEmpty()) {
                    return;
                }
                ConversationInfo firstConversationInfo = conversationInfoList.get(0);
                if (firstConversationInfo == null) {
                    return;
                }
                // If the conversation whose menu is open is now first in the list, for example
                // right after pinning it, the menu is dismissed because its row has moved away
                // from the anchor.
                if (!TextUtils.isEmpty(popWindowConversationId) && popWindowConversationId.equals(firstConversationInfo.getConversationId()) && mConversationPopWindow != null) {
                    mConversationPopWindow.dismiss();
                }
            }
        });
    }

    private void startFoldedConversationActivity() {
        Intent intent = new Intent(mContext, TUIFoldedConversationActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Builds a fresh menu on every long press. A pin-toggle action is inserted at index 0 and a
     * delete action is appended, both only for non-folded items, so a folded item gets an empty
     * menu.
     */
    private void showItemPopMenu(View view, ConversationInfo conversationInfo) {
        mConversationPopActions.clear();
        if (!conversationInfo.isMarkFold()) {
            // The label picked here is the opposite of the one finally shown: the renaming loop
            // below swaps it. A pinned item ends up showing the unpin text and an unpinned item
            // the pin text.
            if (!conversationInfo.isTop()) {
                addTopPopMenuAction(false);
            } else {
                addTopPopMenuAction(true);
            }
            addDeletePopMenuAction();
        }

        // Inflated with a null parent, so the root's layout params are ignored; the popup gets its
        // size from WRAP_CONTENT and then from the measured adapter width.
        View conversationPopView = LayoutInflater.from(mContext).inflate(com.tencent.qcloud.tuikit.tuiconversation.R.layout.conversation_pop_menu_layout, null);
        mConversationPopList = conversationPopView.findViewById(com.tencent.qcloud.tuikit.tuiconversation.R.id.pop_menu_list);

        mConversationPopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mConversationPopActions directly, which holds because that
                // same list is the adapter's data source.
                PopMenuAction action = mConversationPopActions.get(position);
                if (action.getActionClickListener() != null) {
                    action.getActionClickListener().onActionClick(position, conversationInfo);
                }
                // Dismissing also fires the dismiss listener, which restores the row background a
                // second time. That is harmless because the restore only acts while the adapter's
                // click flag is set.
                mConversationPopWindow.dismiss();
                restoreConversationItemBackground();
            }
        });

        // Swaps each pin/unpin label to the one matching the item's current pin state; any other
        // action name is left unchanged.
        for (int i = 0; i < mConversationPopActions.size(); i++) {
            PopMenuAction action = mConversationPopActions.get(i);
            if (conversationInfo.isTop()) {
                if (action.getActionName().equals(mContext.getString(com.tencent.qcloud.tuikit.tuiconversation.R.string.chat_top))) {
                    action.setActionName(mContext.getString(com.tencent.qcloud.tuikit.tuiconversation.R.string.quit_chat_top));
                }
            } else {
                if (action.getActionName().equals(mContext.getString(com.tencent.qcloud.tuikit.tuiconversation.R.string.quit_chat_top))) {
                    action.setActionName(mContext.getString(com.tencent.qcloud.tuikit.tuiconversation.R.string.chat_top));
                }
            }
        }

        mConversationPopAdapter = new PopDialogAdapter();
        mConversationPopList.setAdapter(mConversationPopAdapter);
        mConversationPopAdapter.setDataSource(mConversationPopActions);

        mConversationPopWindow = new PopupWindow(conversationPopView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside-touchable lets a tap outside the menu close
        // it.
        mConversationPopWindow.setBackgroundDrawable(new ColorDrawable());
        mConversationPopWindow.setOutsideTouchable(true);

        // The width comes from measuring the adapter's items unconstrained, so the menu is as wide
        // as its longest label.
        int menuWidth = ConversationUtils.getListUnspecifiedWidth(mConversationPopAdapter, mConversationPopList);
        mConversationPopWindow.setWidth(menuWidth);
        // Recorded before the menu is shown so onConversationChanged can match it; the dismiss
        // listener resets it to an empty string.
        popWindowConversationId = conversationInfo.getConversationId();
        mConversationPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                restoreConversationItemBackground();
                popWindowConversationId = "";
            }
        });

        // showAsDropDown offsets are measured from the row's bottom-left corner. X moves the menu
        // to mid-row, and the negative Y lifts it by a third of the row height. The menu height is
        // taken as three 45dp items.
        int offsetX = view.getWidth() / 2;
        int offsetY = -(view.getHeight() / 3);
        int popViewHeight = ScreenUtil.dip2px(45) * 3;
        // 菜单超出列表底部时改为向上弹出
        if (offsetY + popViewHeight + view.getY() + view.getHeight() > mConversationLayout.getBottom()) {
            // Example: a 300px row gives offsetY -100. If -100 plus the menu height plus the row's
            // top and height passes the layout's bottom, offsetY becomes -100 minus the menu
            // height, so the menu opens above the row.
            offsetY = offsetY - popViewHeight;
        }
        mConversationPopWindow.showAsDropDown(view, offsetX, offsetY, Gravity.TOP | Gravity.START);
    }

    /**
     * Clears the adapter's pressed state and redraws only its current position. It does nothing
     * without an adapter or while no item is flagged as clicked, so repeated calls are harmless.
     */
    public void restoreConversationItemBackground() {
        if (mConversationLayout.getConversationList().getAdapter() == null) {
            return;
        }
        if (mConversationLayout.getConversationList().getAdapter().isClick()) {
            mConversationLayout.getConversationList().getAdapter().setClick(false);
            int currentPos = mConversationLayout.getConversationList().getAdapter().getCurrentPosition();
            mConversationLayout.getConversationList().getAdapter().notifyItemChanged(currentPos);
        }
    }

    /**
     * Replaces the whole action list with a single hide action. A folded item hides the entire
     * folded group, and any other item is marked hidden on its own.
     */
    private void initPopMenuAction() {
        List<PopMenuAction> conversationPopActionList = new ArrayList<>();
        //不显示会话
        PopMenuAction action = new PopMenuAction();
        action.setActionName(mContext.getString(com.tencent.qcloud.tuikit.tuiconversation.R.string.not_display));
        action.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                ConversationInfo conversationInfo = (ConversationInfo) data;
                if (conversationInfo.isMarkFold()) {
                    mConversationLayout.hideFoldedItem(true);
                } else {
                    mConversationLayout.markConversationHidden(conversationInfo);
                }
            }
        });
        conversationPopActionList.add(action);
        mConversationPopActions.clear();
        mConversationPopActions.addAll(conversationPopActionList);
    }


    /**
     * The click toggles pinning through the layout. Both callbacks only defer to the default
     * IUIKitCallback behaviour, so nothing is shown to the user on success or error.
     */
    private void addTopPopMenuAction(boolean isTop) {
        PopMenuAction action = new PopMenuAction();
        action.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                ConversationInfo conversationInfo = (ConversationInfo) data;
                mConversationLayout.setConversationTop(conversationInfo, new IUIKitCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        super.onSuccess(data);
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        super.onError(module, errCode, errMsg);

                    }
                });
            }
        });
        if (isTop) {
            action.setActionName(mContext.getString(com.tencent.qcloud.tuikit.tuiconversation.R.string.chat_top));
        } else {
            action.setActionName(mContext.getString(com.tencent.qcloud.tuikit.tuiconversation.R.string.quit_chat_top));
        }
        // Inserted at the front so it sits above the delete action whatever order the two adders
        // are called in.
        mConversationPopActions.add(0, action);
    }

    private void addDeletePopMenuAction() {
        PopMenuAction action = new PopMenuAction();
        action.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                ConversationInfo conversationInfo = (ConversationInfo) data;
                mConversationLayout.deleteConversation(conversationInfo);
                // itemCount drops right away without waiting for the delete to complete; the next
                // onConversationChanged sets it back to the real size.
                itemCount--;
            }
        });
        action.setActionName(mContext.getString(com.tencent.qcloud.tuikit.tuiconversation.R.string.chat_delete));
        mConversationPopActions.add(action);
    }

    //取评论数据
    private void getCommentList() {
        // info is an array of JSON object strings. Arrays.toString joins them as "[a, b]", which
        // fastjson parses as a JSON array; for one entry {"content":"hi"} the result is a
        // one-element list. Only entry 0 fills the row.
        CommonHttpUtil.getCommentList(1, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                List<CommendBean> commentList = JSON.parseArray(Arrays.toString(info), CommendBean.class);
                if (commentList.size() > 0) {
                    if (mCommentMsg != null) {
                        mCommentMsg.setText(commentList.get(0).getContent());
                    }
                    if (mCommentTime != null) {
                        mCommentTime.setText(commentList.get(0).getAddtime());
                    }
                    // The dot appears only while the "commendMsg" flag is true and is never hidden
                    // here; forwardCommentMessage clears both the flag and the dot.
                    if (SpUtil.getInstance().getBooleanValue("commendMsg")) {
                        if (mCommentPoint != null && mCommentPoint.getVisibility() != View.VISIBLE) {
                            mCommentPoint.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    //取关注数据
    private void getFollowList() {
        CommonHttpUtil.getFollowList(1, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Same parsing as the comment row. The first entry's nickname fills the {0}
                // pattern, so a nickname Amy gives "Amy 关注了你".
                List<FollowBean> followList = JSON.parseArray(Arrays.toString(info), FollowBean.class);
                if (followList.size() > 0) {
                    if (mFollowMsg != null) {
                        mFollowMsg.setText(MessageFormat.format("{0} 关注了你", followList.get(0).getUser_nickname()));
                    }
                    if (mFollowTime != null) {
                        mFollowTime.setText(followList.get(0).getAddtime());
                    }
                    // The dot is shown only while the "followMsg" flag is set;
                    // forwardFollowMessage clears the flag and the dot.
                    if (SpUtil.getInstance().getBooleanValue("followMsg")) {
                        if (mFollowPoint != null && mFollowPoint.getVisibility() != View.VISIBLE) {
                            mFollowPoint.setVisibility(View.VISIBLE);
                        }
                    }

                }
            }
        });
    }

    //取点赞数据
    private void getLikeList() {
        CommonHttpUtil.getLikeList(1, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Entries are mapped to FollowBean, and entry 0's nickname and time fill the
                // praise row, e.g. nickname Amy gives "Amy赞了你".
                List<FollowBean> likeList = JSON.parseArray(Arrays.toString(info), FollowBean.class);
                if (likeList.size() > 0) {
                    if (mPraiseMsg != null) {
                        mPraiseMsg.setText(MessageFormat.format("{0}赞了你", likeList.get(0).getUser_nickname()));
                    }
                    if (mPraiseTime != null) {
                        mPraiseTime.setText(likeList.get(0).getAddtime());
                    }

                    // The praise dot follows the "startMsg" flag, which forwardPraiseMessage
                    // clears before routing.
                    if (SpUtil.getInstance().getBooleanValue("startMsg")) {
                        if (mPraisePoint != null && mPraisePoint.getVisibility() != View.VISIBLE) {
                            mPraisePoint.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Two guards run before any button. When CommonAppConfig.getMobile() returns true the
        // binding dialog is shown instead, and ClickUtil.canClick drops taps that arrive too
        // quickly.
        if (CommonAppConfig.getInstance().getMobile()) {
            DialogUitl.showBindingDialog(mContext);
            return;
        }
        if (!ClickUtil.canClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_msg_more) {
            showMorePopup(findViewById(R.id.btn_msg_more));
        } else if (id == R.id.btn_system_msg) {
            forwardSystemMessage();
        } else if (id == R.id.btn_comment) {
            forwardCommentMessage();
        } else if (id == R.id.btn_follow) {
            forwardFollowMessage();
        } else if (id == R.id.btn_praise) {
            forwardPraiseMessage();
        } else if (id == R.id.btn_appointment) {
            forwardSubcribe();
        } else if (id == R.id.btn_accost_helper) {
            forwardAccostHelper();
        } else if (id == R.id.btn_follow_friend) {
            mContext.startActivity(new Intent(mContext, Follow1v1Activity.class));
        } else if (id == R.id.btn_mi_friend) {
            mContext.startActivity(new Intent(mContext, ChumActivity.class));
        } else if (id == R.id.btn_da_shan_msg) {
            mContext.startActivity(new Intent(mContext, DaShanMsgActivity.class));
        }else if (id == R.id.tv_unread) {
            // Tab switch: the chosen tab becomes bold, 16sp and the darker colour, and the other
            // becomes plain, 14sp and lighter. The list is then rebuilt through loadData.
            isUnRead = true;
            mTvUnRead.setTypeface(Typeface.DEFAULT_BOLD);
            mTvAll.setTypeface(Typeface.DEFAULT);
            mTvUnRead.setTextSize(16);
            mTvAll.setTextColor(CommonAppContext.getInstance().getColor(R.color.font_666));
            mTvUnRead.setTextColor(CommonAppContext.getInstance().getColor(R.color.font_333));
            mTvAll.setTextSize(14);
            loadData();
        }else if (id == R.id.tv_title) {
            isUnRead = false;
            mTvUnRead.setTypeface(Typeface.DEFAULT);
            mTvAll.setTypeface(Typeface.DEFAULT_BOLD);
            mTvUnRead.setTextSize(14);
            mTvAll.setTextSize(16);
            mTvUnRead.setTextColor(CommonAppContext.getInstance().getColor(R.color.font_666));
            mTvAll.setTextColor(CommonAppContext.getInstance().getColor(R.color.font_333));
            loadData();
        }

    }

    private void forwardAccostHelper() {
        mContext.startActivity(new Intent(mContext, AccostHelperActivity.class));//搭讪小助手
    }

    private void forwardSubcribe() {
        // Nothing opens without a cached user bean. An auth value of 1 opens SubcribeAncActivity,
        // and any other value opens SubcribeAudActivity.
        UserBean userBean = CommonAppConfig.getInstance().getUserBean();
        if (userBean == null) {
            return;
        }
        if (userBean.getAuth() == 1) {
            mContext.startActivity(new Intent(mContext, SubcribeAncActivity.class));
        } else {
            mContext.startActivity(new Intent(mContext, SubcribeAudActivity.class));
        }
    }


    /**
     * 转发系统通知
     */
    private void forwardSystemMessage() {
        // The stored flag and the badge are cleared before the lookup, so the dot disappears even
        // if the conversation query then fails.
        SpUtil.getInstance().setBooleanValue("hasSystemMsg", false);
        if (mSystemMsgRedPoint != null && mSystemMsgRedPoint.getVisibility() == View.VISIBLE) {
            mSystemMsgRedPoint.setVisibility(View.INVISIBLE);
        }
        // The sender bean is rebuilt from the conversation every time instead of reusing the one
        // cached by init. The chat opens with all four flags false, and its messages are marked
        // read afterwards.
        V2TIMManager.getConversationManager().getConversation("c2c_administrator", new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation v2TIMConversation) {
                mSystemBean = new ImUserBean();
                mSystemBean.setId(v2TIMConversation.getUserID());
                mSystemBean.setUserNiceName(v2TIMConversation.getShowName());
                mSystemBean.setAvatar(v2TIMConversation.getFaceUrl());
                mSystemBean.setAvatarThumb(v2TIMConversation.getFaceUrl());
                if (mSystemBean != null) {
                    ChatRoomActivity.forward(mContext, mSystemBean, false, false, false, false);
                    ImMessageUtil.getInstance().markAllMessagesAsRead(mSystemBean.getId(), true);
                }
            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    /**
     * 最新系统消息为头像审核通过时,更新IM个人资料
     */
    public void refreshMsgList() {
        // Reads the administrator chat history and treats the last element as the newest message.
        // It must be a text containing both keywords for the profile refresh to start.
        ImMessageUtil.getInstance().getChatMessageList("administrator", new CommonCallback<List<ImMessageBean>>() {
            @Override
            public void callback(List<ImMessageBean> list) {
                ImMessageBean imMessageBean = list.get(list.size() - 1);
                V2TIMMessage v2TIMMessage = imMessageBean.getTimRawMessage();
                if (v2TIMMessage.getTextElem() != null && v2TIMMessage.getTextElem().getText().contains("头像") && v2TIMMessage.getTextElem().getText().contains("通过")) {
                    //头像
                    getBaseInfo();
                }
            }
        });

    }

    /**
     * 搭讪头像昵称-》IM个人信息
     */
    private void getBaseInfo() {
        // The returned bean is only tested for null; setUserInfo reads the profile from the
        // "userInfo" SharedPreferences entry instead.
        ImHttpUtil.getBaseInfo(new CommonCallback<UserBean>() {
            @Override
            public void callback(UserBean userBean) {
                if (userBean != null) {
                    setUserInfo();
                }
            }
        });
    }


    /**
     * 设置用户昵称头像
     */
    private void setUserInfo() {
        // Builds the IM self profile from the cached "userInfo" JSON: nickname, avatar, signature
        // and gender, plus custom fields stored as byte arrays.
        UserBean userBean = JSON.toJavaObject(JSON.parseObject(SpUtil.getInstance().getStringValue("userInfo")), UserBean.class);
        V2TIMUserFullInfo v2TIMUserFullInfo = new V2TIMUserFullInfo();
        v2TIMUserFullInfo.setNickname(userBean.getUserNiceName());
        v2TIMUserFullInfo.setFaceUrl(userBean.getAvatar());
        v2TIMUserFullInfo.setSelfSignature(userBean.getSignature());
        v2TIMUserFullInfo.setGender(userBean.getSex());
        HashMap<String, byte[]> map = new HashMap<>();
        map.put("Tag_Profile_Custom_isVip", String.valueOf(userBean.getIsvip()).getBytes());
        // For sex 1 the real-person field is always "0"; otherwise it carries the author-auth
        // value, so 1 is stored as the bytes of "1".
        if (userBean.getSex() == 1) {
            map.put("Tag_Profile_Custom_real", "0".getBytes());
        } else {
            map.put("Tag_Profile_Custom_real", String.valueOf(userBean.getIsAuthorAuth()).getBytes());
        }
        map.put("Tag_Profile_Custom_userType", String.valueOf(userBean.getLabel()).getBytes());
        v2TIMUserFullInfo.setCustomInfo(map);
        // Both outcomes are only logged; a failed update leaves the IM profile as it was, and
        // nothing retries.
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
     * 转发关注消息
     */
    private void forwardFollowMessage() {
        //关注
        SpUtil.getInstance().setBooleanValue("followMsg", false);
        // The flag and the dot are cleared before routing, so the dot stays off until
        // getFollowList sees the flag set again.
        if (mFollowPoint != null && mFollowPoint.getVisibility() == View.VISIBLE) {
            mFollowPoint.setVisibility(View.INVISIBLE);
        }
        RouteUtil.forwardFollow();
    }

    /**
     * 转发留言消息
     */
    private void forwardCommentMessage() {
        // Same pattern for comments: the "commendMsg" flag and the dot are cleared, then RouteUtil
        // opens the comment list.
        SpUtil.getInstance().setBooleanValue("commendMsg", false);
        if (mCommentPoint != null && mCommentPoint.getVisibility() == View.VISIBLE) {
            mCommentPoint.setVisibility(View.INVISIBLE);
        }
        RouteUtil.forwardCommend();
    }

    /**
     * 转发赞
     */
    private void forwardPraiseMessage() {
        // Clears the "startMsg" flag that getLikeList checks, then hides the praise dot before
        // routing.
        SpUtil.getInstance().setBooleanValue("startMsg", false);
        if (mPraisePoint != null && mPraisePoint.getVisibility() == View.VISIBLE) {
            mPraisePoint.setVisibility(View.INVISIBLE);
        }
        RouteUtil.forwardPraise();//赞
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(FollowEvent e) {

    }

    /**
     * Each message-type event re-runs only its own header fetch, on the main thread, so only that
     * row's text, time and dot are refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowMsgEvent(FollowMsgEvent e) {
        getFollowList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommendMsgEvent(CommendMsgEvent e) {
        getCommentList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartMsgEvent(StartMsgEvent e) {
        getLikeList();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSystemMsgEvent(SystemMsgEvent e) {

    }

    @Override
    public void onDestroy() {
        // Unregistered first, so no event handler runs while the view is being torn down; the
        // cancel calls use the string tags of those named requests.
        EventBus.getDefault().unregister(this);
        ImHttpUtil.cancel("getSystemMessageList");
        ImHttpUtil.cancel("getImUserInfo");
        OneHttpUtil.cancel("getSubscribeNums");

        super.onDestroy();
    }

    private void getSystemMessageList() {

    }


    /**
     * 忽略未读消息
     */
    public void ignoreUnReadCount() {
        // The total arrives as a string. When it is "0" and no system-message flag is stored, only
        // a tip dialog is shown. Otherwise the flag and system badge are cleared, mSystemBean's
        // count is zeroed, every conversation is marked read and a toast confirms it.
        ImMessageUtil.getInstance().getAllUnReadMsgCount(new AllUnReadMsgCountCallback() {
            @Override
            public void onCallback(String allUnReadCount) {
                boolean hasSystemMsg = SpUtil.getInstance().getBooleanValue("hasSystemMsg");
                if ("0".equals(allUnReadCount) && !hasSystemMsg) {
                    DialogUitl.showSimpleTipDialogDark(mContext, null, WordUtil.getString(R.string.im_msg_ignore_unread_3));
                    return;
                }
                SpUtil.getInstance().setBooleanValue("hasSystemMsg", false);
                if (mSystemMsgRedPoint != null && mSystemMsgRedPoint.getVisibility() == View.VISIBLE) {
                    if (mSystemBean != null) {
                        mSystemBean.setUnReadCount(0);
                    }
                    mSystemMsgRedPoint.setVisibility(View.GONE);
                }
                ImMessageUtil.getInstance().markAllConversationAsRead();
                ToastUtil.show(R.string.im_msg_ignore_unread_2);
            }
        });
    }

    private void showMorePopup(View anchorView) {
        // The cast needs the holder's context to be a MainActivity; any other context throws
        // ClassCastException here and again in the mark-all handler.
        View popupLayoutView = ((MainActivity) mContext).getLayoutInflater().inflate(R.layout.popup_layout, null);
        PopupWindow popupWindow = getPopupWindow(popupLayoutView);
        TextView markAllAsRead = popupLayoutView.findViewById(R.id.mark_all_as_read);
        TextView clearChatHistory = popupLayoutView.findViewById(R.id.clear_chat_history);

        // 全部已读事件
        markAllAsRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Besides marking everything read in IM, this sets the local total to "(0)" and
                // posts an ImUserMsgEvent for other subscribers. It also resets and hides
                // MainActivity's red point at once, without waiting for the asynchronous unread
                // callback.
                ignoreUnReadCount();
                if (mTvAllMsgNumber != null) {
                    mTvAllMsgNumber.setText("(0)");
                }
                EventBus.getDefault().post(new ImUserMsgEvent());
                ((MainActivity) mContext).mRedPoint.setText("0");
                ((MainActivity) mContext).mRedPoint.setVisibility(View.GONE);
                // 关闭弹窗
                popupWindow.dismiss();
            }
        });

        // 清除记录事件
        clearChatHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches conversations from sequence 0 with Integer.MAX_VALUE as the page size,
                // so one call returns them all. The collected ids are deleted in one batch, and
                // success rebuilds the list via loadData. Delete errors are ignored and fetch
                // errors are only logged.
                V2TIMManager.getConversationManager().getConversationList(0, Integer.MAX_VALUE, new V2TIMValueCallback<V2TIMConversationResult>() {
                    @Override
                    public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {

                        List<String> conversationIds = new ArrayList<>();
                        for (V2TIMConversation conversation : v2TIMConversationResult.getConversationList()) {
                            Log.i("imsdk", "success showName:" + conversation.getShowName());

                            conversationIds.add(conversation.getConversationID());
                        }
                        V2TIMManager.getConversationManager().deleteConversationList(conversationIds, true, new V2TIMValueCallback<List<V2TIMConversationOperationResult>>() {
                            @Override
                            public void onSuccess(List<V2TIMConversationOperationResult> v2TIMConversationOperationResults) {
                                ToastUtil.show("已清空");
                                loadData();
                            }

                            @Override
                            public void onError(int code, String desc) {

                            }
                        });
                    }

                    @Override
                    public void onError(int code, String desc) {
                        Log.i("imsdk", "failure, code:" + code + ", desc:" + desc);

                    }
                });

                // The popup closes immediately; the fetch and the delete complete afterwards in
                // their callbacks.
                popupWindow.dismiss();
            }
        });

// 获取锚点视图在屏幕上的位置
        int[] location = new int[2];
        // Places the popup just below the anchor with its right edge on the anchor's right edge,
        // 5px lower. Example: anchor x 900, width 60, popup width 285 gives x 675.
        anchorView.getLocationOnScreen(location);
// 显示弹窗
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY,
                location[0] + anchorView.getWidth() - popupWindow.getWidth(),
                location[1] + anchorView.getHeight() + 5);
    }

    // 获取弹窗对象
    private PopupWindow getPopupWindow(View popupLayout) {
        // A fixed 95 by 80 dp size converted to pixels: at density 3.0 the window is 285 by 240
        // px. The int cast truncates any fraction.
        float density = mContext.getResources().getDisplayMetrics().density;
        int width = (int) (95 * density); // 宽度
        int height = (int) (80 * density); // 高度

        PopupWindow popupWindow = new PopupWindow(popupLayout, width, height);
        popupWindow.setElevation(10); // 设置阴影效果
        popupWindow.setBackgroundDrawable(new ColorDrawable()); // 点击外部可以关闭
        popupWindow.setOutsideTouchable(true);//点击空白处消失
        // Focusable, so the popup takes input focus and the back key or an outside tap dismisses
        // it before the screen underneath gets the event.
        popupWindow.setFocusable(true);
        // 弹窗动画效果
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        return popupWindow;
    }

}
