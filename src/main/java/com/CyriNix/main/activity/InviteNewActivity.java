/*
 * Builds the invite-friends screen, which shows the user's invite code, recharge and profit
 * totals, invitee count and a paged invitee list, plus a QR-code dialog and a rules dialog. main
 * wires the views and hands paging to CommonRefreshView through a DataHelper that loads pages with
 * MainHttpUtil.getInviteList. It then calls getInvite, which fills mInviteCode and mRegUrl, and at
 * once shows the rules dialog, whose decline button closes the whole screen. The copy button and
 * the QR dialog both read the values that getInvite stores. Both dialogs size themselves to the
 * screen width less 40dp on each side.
 */
package com.CyriNix.main.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.CyriNix.common.HtmlConfig;
import com.CyriNix.common.activity.AbsActivity;
import com.CyriNix.common.adapter.RefreshAdapter;
import com.CyriNix.common.custom.CommonRefreshView;
import com.CyriNix.common.http.HttpCallback;
import com.CyriNix.common.utils.BitmapUtil;
import com.CyriNix.common.utils.DpUtil;
import com.CyriNix.common.utils.QRCodeUtil;
import com.CyriNix.common.utils.ToastUtil;
import com.CyriNix.main.R;
import com.CyriNix.main.adapter.InviteNewAdapter;
import com.CyriNix.main.bean.InviteOneBean;
import com.CyriNix.main.http.MainHttpUtil;
import com.CyriNix.main.utils.CustomOtpView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @Description 邀请好友
 */
public class InviteNewActivity extends AbsActivity implements View.OnClickListener {

    private TextView mBtnInvite;
    /**
     * Set only from a code 0 invite reply, and null until then.
     */
    private String mInviteCode;
    /**
     * Registration link from the invite reply; the QR dialog encodes it into the image and its
     * copy button puts it on the clipboard.
     */
    private String mRegUrl;
    /**
     * Holds the invite code as OTP-style cells; the copy button reads it back with getOtp.
     */
    private CustomOtpView mTvInviteCode;
    private TextView mBtnCopy;
    private TextView mTvRechargeNumber;
    private TextView mTvSocialNumber;
    private TextView mTvInvitePersonNum;
    private CommonRefreshView mRecyclerInviteList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_new;
    }

    private void initView() {
        setTitle("邀请好友");
        ImageView btnBack = findViewById(R.id.btn_back);
        TextView btnRight = findViewById(R.id.btn_right);
        // The header's right button opens LeakedBindingActivity.
        btnRight.setText("漏绑绑定");
        btnRight.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        mTvInviteCode = findViewById(R.id.tv_invite_code);
        mBtnCopy = findViewById(R.id.btn_copy);
        mBtnCopy.setOnClickListener(this);
        mTvRechargeNumber = findViewById(R.id.tv_recharge_number);
        mTvSocialNumber = findViewById(R.id.tv_social_number);
        mTvInvitePersonNum = findViewById(R.id.tv_invite_person_num);
        mRecyclerInviteList = findViewById(R.id.recycler_invite_list);
        mBtnInvite = findViewById(R.id.btn_invite);
    }

    @Override
    protected void main() {
        super.main();
        initView();
        mBtnInvite.setOnClickListener(this);
        // The layout manager and empty layout are set before setDataHelper and initData, so they
        // are in place when the list loads.
        mRecyclerInviteList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerInviteList.setEmptyLayoutId(R.layout.view_no_data);
        mRecyclerInviteList.setDataHelper(new CommonRefreshView.DataHelper<InviteOneBean>() {

            // Created on the first getAdapter call and reused for every later refresh and
            // load-more.
            private InviteNewAdapter mInviteNewAdapter;
            @Override
            public RefreshAdapter<InviteOneBean> getAdapter() {
                if(mInviteNewAdapter == null){
                    mInviteNewAdapter = new InviteNewAdapter(InviteNewActivity.this);
                }
                return mInviteNewAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // p is the page number chosen by CommonRefreshView, and its callback is handed
                // straight to the request.
                MainHttpUtil.getInviteList(p,callback);
            }

            @Override
            public List<InviteOneBean> processData(String[] info) {
                // Arrays.toString joins the elements as "[A, B]", which is JSON array text when
                // each element is a JSON object; e.g. two object strings A and B parse to two
                // beans, and an empty info gives "[]" and an empty list.
                return JSON.parseArray(Arrays.toString(info),InviteOneBean.class);
            }

            @Override
            public void onRefreshSuccess(List<InviteOneBean> list, int listCount) {

            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<InviteOneBean> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });
        // Starts the first page load; the summary request and the rules dialog below do not wait
        // for it.
        mRecyclerInviteList.initData();
        getInvite();
        // The rules dialog appears every time this screen opens, and declining it closes the
        // screen.
        openRuleFragment();
    }

    @Override
    public void onClick(View view) {
        // Separate ifs rather than else-if; the ids are distinct, so at most one branch runs per
        // click.
        if (view.getId() == R.id.btn_right) {
            LeakedBindingActivity.forward(this);
        }
        if (view.getId() == R.id.btn_copy){
            // Copies whatever code the OTP view holds, which getInvite sets from the reply.
            copy(mTvInviteCode.getOtp());

        }
        if (view.getId() == R.id.btn_invite){
            openQRCodeFragment();
        }
        if (view.getId() == R.id.btn_back){
            finish();
        }
    }

    /**
     * 二维码的弹窗
     */
    private void openQRCodeFragment() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_qr_code_layout, null);
        Dialog dialog = new Dialog(this);
        TextView tvInviteName = contentView.findViewById(R.id.tv_invite_name);
        // An empty or missing code shows only the prefix rather than the text "null".
        tvInviteName.setText("邀请码:" + (TextUtils.isEmpty(mInviteCode) ? "" : mInviteCode));
        ImageView ivQrCode = contentView.findViewById(R.id.iv_qr_code);
        FrameLayout llRoot = contentView.findViewById(R.id.ll_root);
        // Encodes mRegUrl into a 150dp square, black-on-transparent QR bitmap; the remaining
        // arguments are passed unchanged to QRCodeUtil.
        Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(mRegUrl, DpUtil.dp2px(150), DpUtil.dp2px(150),
                "UTF-8", "H", "0",
                Color.BLACK, Color.TRANSPARENT);
        ivQrCode.setImageBitmap(bitmap);
        TextView btnDisagree = contentView.findViewById(R.id.btn_disagree);
        TextView btnAgree = contentView.findViewById(R.id.btn_agree);
        btnDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button saves the dialog's root view as an image, after asking for the media
                // read and external storage write permissions.
                XXPermissions.with(InviteNewActivity.this)
                        .permission(PermissionLists.getReadMediaImagesPermission())
                        .permission(PermissionLists.getReadMediaVideoPermission())
                        .permission(PermissionLists.getReadMediaAudioPermission())
                        .permission(PermissionLists.getReadMediaVisualUserSelectedPermission())
                        .permission(PermissionLists.getWriteExternalStoragePermission())
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onResult(List<IPermission> allGranted, List<IPermission> deniedList) {
                                // Saving needs the storage write and photo access, full or to
                                // selected photos only; without them it is skipped and the hint to
                                // enable access in settings shows. Audio and video don't matter.
                                List<String> denied = new ArrayList<>();
                                for (IPermission p : deniedList) {
                                    denied.add(p.getPermissionName());
                                }
                                if (denied.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        || denied.contains(Manifest.permission.READ_MEDIA_IMAGES)
                                        && denied.contains(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)) {
                                    XXPermissions.isDoNotAskAgainPermissions(InviteNewActivity.this, deniedList);
                                    ToastUtil.show("请到设置中打开读写权限");
                                } else {
                                    // Renders llRoot into a bitmap and saves that bitmap to the
                                    // album.
                                    Bitmap bitmap = BitmapUtil.getInstance().getViewBitmap(llRoot);
                                    BitmapUtil.getInstance().saveBitmapToAlbum(InviteNewActivity.this, bitmap);
                                    ToastUtil.show("已保存");
                                }
                            }
                        });
                // The dialog is dismissed without waiting for the permission result.
                dialog.dismiss();
            }
        });
        // This button copies the registration link, not the invite code.
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("text", mRegUrl);
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                ToastUtil.show(getString(com.CyriNix.common.R.string.copy_success));
                dialog.dismiss();
            }
        });
        // A transparent window background lets the layout's own background show in place of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.setContentView(contentView);
        // 获取屏幕宽度
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        // 设置dialog的宽度为屏幕宽度减去左右间距
        int dialogWidth = screenWidth - (int) (40 * getResources().getDisplayMetrics().density) * 2;
        // 获取dialog的Window对象
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The width is screenWidth minus (int)(40 * density) taken twice; e.g. a 1080px screen
            // at density 3 gives 1080 - 120 * 2 = 840px, while the height follows the content.
            params.width = dialogWidth;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        // Outside taps close this dialog, unlike the rules dialog.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 邀请规则的弹窗
     */
    private void openRuleFragment() {
        Dialog dialog;
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_rule_layout, null);
        dialog = new Dialog(this);
        WebView wbRule = contentView.findViewById(R.id.wb_rule_content);
        // The rules page loads from HtmlConfig.INVITE_RULE inside the dialog's WebView.
        wbRule.loadUrl(HtmlConfig.INVITE_RULE);
        // Outside taps are ignored here.
        dialog.setCanceledOnTouchOutside(false);
        TextView btnDisagree = contentView.findViewById(R.id.btn_disagree);
        TextView btnAgree = contentView.findViewById(R.id.btn_agree);
        btnDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining the rules also finishes the activity, so the screen stays open only
                // once the rules are accepted.
                dialog.dismiss();
                finish();
            }
        });
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.setContentView(contentView);
        // 获取屏幕宽度
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        // 设置dialog的宽度为屏幕宽度减去左右间距
        int dialogWidth = screenWidth - (int) (40 * getResources().getDisplayMetrics().density) * 2;
        // 获取dialog的Window对象
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Same width rule as the QR dialog: the screen width less 40dp on each side.
            params.width = dialogWidth;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        // 拦截返回键，规则弹窗只能通过按钮关闭
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the key release is consumed; the key press is returned as unhandled.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        dialog.show();
    }
    private void getInvite(){
        MainHttpUtil.invite(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // On a nonzero code the fields keep their previous values and only the server
                // message is shown.
                if (code == 0){
                   // Only info[0] is read, as one JSON object with the keys code, regUrl,
                   // chargeTotal, profit and nums.
                   JSONObject object = JSONObject.parseObject(info[0]);
                   mInviteCode = object.getString("code");
                   mTvInviteCode.setOtpValue(mInviteCode);
                   mRegUrl = object.getString("regUrl");
                    mTvRechargeNumber.setText(object.getString("chargeTotal"));
                    mTvSocialNumber.setText(object.getString("profit"));
                    // A missing nums key makes getString return null, and the string concatenation
                    // then shows "null".
                    mTvInvitePersonNum.setText("我的邀请：" +object.getString("nums") + "人");
                }else {
                    ToastUtil.show(msg);
                }
            }
        });
    }

    /**
     * Used by the copy button; after setting the clipboard it shows the shared copy-success toast.
     */
    private void copy(String s){
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("text", s);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        ToastUtil.show(getString(com.CyriNix.common.R.string.copy_success));
    }

}
