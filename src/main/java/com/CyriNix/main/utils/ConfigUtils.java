/*
 * Builds the look of the ShanYan one-tap login authorization page. It loads a background, a login
 * button and two checkbox drawables through the given context, then chains fixed offsets, colors
 * and text sizes into a ShanYanUIConfig. The two agreement URLs from the caller become the app's
 * first and second privacy entries. A separate static switch can make privacyLayout visible, but
 * it does nothing while that field is null.
 */
package com.CyriNix.main.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.CyriNix.main.R;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class ConfigUtils {
    /**
     * Shared by every caller of the class; setPrivacyLayoutVisible acts only after something has
     * stored a layout here.
     */
    private static RelativeLayout privacyLayout;
    public static void setPrivacyLayoutVisible(){
            if (privacyLayout != null) {
                privacyLayout.setVisibility(View.VISIBLE);
            }

    }
    /**
     * 自定义授权页面样式
     */
    public static ShanYanUIConfig getGConfig(Context context, String userAgreement, String privacyPolicy) {
        // All four drawables are resolved from the caller's context on every call, so each
        // returned config carries its own drawable instances.
        Drawable authBgDrawable = context.getResources().getDrawable(R.mipmap.bg_tx);
        Drawable drawable = context.getResources().getDrawable(R.drawable.bg_login_btn);
        Drawable checkedDrawable = context.getResources().getDrawable(R.mipmap.icon_login_agreement_checked);
        Drawable unCheckedDrawable = context.getResources().getDrawable(R.mipmap.icon_login_agreement_uncheck);

        return new ShanYanUIConfig.Builder()
                .setAuthBGImgPath(authBgDrawable)//背景图
                .setStatusBarHidden(false)//自定义开发者隐私协议界面状态栏是否隐藏 true则是隐藏 false为不隐藏
                .setAuthNavHidden(true)//授权页导航栏是否隐藏 true则是隐藏 false为不隐藏
                .setLogoHidden(true)//隐藏授权页logo
                .setNumFieldOffsetBottomY(200)
                .setNumberColor(Color.parseColor("#111111"))
                .setNavTextSize(21)
                .setNumberBold(true)
                .setLogBtnOffsetBottomY(130)
                .setLogBtnWidth(AbScreenUtils.getScreenWidth(context,true) - 60)
                .setLogBtnImgPath(drawable)
                .setSloganOffsetBottomY(100)
                .setSloganTextSize(13)
                .setSloganTextColor(Color.parseColor("#9A9A9A"))
                .setCheckBoxHidden(false)
                .setPrivacyOffsetGravityLeft(true)
                .setOperatorPrivacyAtLast(true)
                .setPrivacyOffsetBottomY(10)
                .setAppPrivacyColor(Color.parseColor("#111111"), Color.parseColor("#FF5A03"))
                .setPrivacySmhHidden(true)
                .setPrivacyState(true)
                .setCheckedImgPath(checkedDrawable)
                .setUncheckedImgPath(unCheckedDrawable)
                .setPrivacyTextSize(12)
                .setAppPrivacyOne("《用户协议》", userAgreement)
                .setAppPrivacyTwo("《隐私政策》", privacyPolicy)
                .setPrivacyText("请认真阅读并同意", "和", "以及", "", "")
                .build();

    }
}
