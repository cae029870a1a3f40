// Stand-in for the one-tap sign-in SDK's page style: the builder keeps each setting by name for
// the stand-in's login page.
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

public class ShanYanUIConfig {

    public final Map<String, Object> values;

    private ShanYanUIConfig(Map<String, Object> values) {
        this.values = values;
    }

    public static class Builder {

        private final Map<String, Object> values = new HashMap<>();

        private Builder put(String key, Object value) {
            values.put(key, value);
            return this;
        }

        public Builder setAuthBGImgPath(Drawable v) { return put("AuthBGImgPath", v); }
        public Builder setLogBtnImgPath(Drawable v) { return put("LogBtnImgPath", v); }
        public Builder setCheckedImgPath(Drawable v) { return put("CheckedImgPath", v); }
        public Builder setUncheckedImgPath(Drawable v) { return put("UncheckedImgPath", v); }
        public Builder setStatusBarHidden(boolean v) { return put("StatusBarHidden", v); }
        public Builder setAuthNavHidden(boolean v) { return put("AuthNavHidden", v); }
        public Builder setLogoHidden(boolean v) { return put("LogoHidden", v); }
        public Builder setNumberBold(boolean v) { return put("NumberBold", v); }
        public Builder setCheckBoxHidden(boolean v) { return put("CheckBoxHidden", v); }
        public Builder setPrivacyOffsetGravityLeft(boolean v) { return put("PrivacyOffsetGravityLeft", v); }
        public Builder setOperatorPrivacyAtLast(boolean v) { return put("OperatorPrivacyAtLast", v); }
        public Builder setPrivacySmhHidden(boolean v) { return put("PrivacySmhHidden", v); }
        public Builder setPrivacyState(boolean v) { return put("PrivacyState", v); }
        public Builder setNumFieldOffsetBottomY(int v) { return put("NumFieldOffsetBottomY", v); }
        public Builder setNavTextSize(int v) { return put("NavTextSize", v); }
        public Builder setLogBtnOffsetBottomY(int v) { return put("LogBtnOffsetBottomY", v); }
        public Builder setLogBtnWidth(int v) { return put("LogBtnWidth", v); }
        public Builder setSloganOffsetBottomY(int v) { return put("SloganOffsetBottomY", v); }
        public Builder setSloganTextSize(int v) { return put("SloganTextSize", v); }
        public Builder setPrivacyOffsetBottomY(int v) { return put("PrivacyOffsetBottomY", v); }
        public Builder setPrivacyTextSize(int v) { return put("PrivacyTextSize", v); }
        public Builder setNumberColor(int v) { return put("NumberColor", v); }
        public Builder setSloganTextColor(int v) { return put("SloganTextColor", v); }
        public Builder setAppPrivacyColor(int base, int link) { put("PrivacyColor", base); return put("PrivacyLinkColor", link); }
        public Builder setAppPrivacyOne(String name, String url) { return put("PrivacyOne", new String[]{name, url}); }
        public Builder setAppPrivacyTwo(String name, String url) { return put("PrivacyTwo", new String[]{name, url}); }
        public Builder setPrivacyText(String a, String b, String c, String d, String e) { return put("PrivacyText", new String[]{a, b, c, d, e}); }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(values);
        }
    }
}
