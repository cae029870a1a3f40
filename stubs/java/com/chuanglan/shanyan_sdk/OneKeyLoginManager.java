// Stand-in for the one-tap sign-in SDK (a sign-in service, not rebuilt): shows a login page styled by
// ShanYanUIConfig for this device's number (the setting "cyrinix.phone") and hands back a token for it.
package com.chuanglan.shanyan_sdk;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import java.util.Map;

/**
 * Builds the login page straight into the caller's activity from a few config entries (background,
 * button, number color, check images, privacy texts and privacy state); the offsets, sizes and
 * hidden flags set through the builder are ignored, unlike the SDK, which lays its page out by
 * them.
 */
public class OneKeyLoginManager {

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();
    private ShanYanUIConfig mConfig;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void setAuthThemeConfig(ShanYanUIConfig config) {
        mConfig = config;
    }

    public void openLoginAuth(Activity activity, OneKeyLoginListener listener) {
        Map<String, Object> v = mConfig.values;
        String phone = System.getProperty("cyrinix.phone", "13800000001");
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        page.setBackground((Drawable) v.get("AuthBGImgPath"));
        TextView number = new TextView(activity);
        number.setText(phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4));
        number.setTextColor((Integer) v.get("NumberColor"));
        number.setTextSize(24);
        page.addView(number);
        Button login = new Button(activity);
        login.setText("本机号码一键登录");
        login.setTextColor(Color.WHITE);
        login.setBackground((Drawable) v.get("LogBtnImgPath"));
        page.addView(login);
        CheckBox privacy = new CheckBox(activity);
        String[] text = (String[]) v.get("PrivacyText");
        privacy.setText(text[0] + ((String[]) v.get("PrivacyOne"))[0] + text[1] + ((String[]) v.get("PrivacyTwo"))[0]);
        privacy.setButtonDrawable(null);
        Drawable checked = (Drawable) v.get("CheckedImgPath");
        Drawable unchecked = (Drawable) v.get("UncheckedImgPath");
        privacy.setCompoundDrawablesWithIntrinsicBounds(unchecked, null, null, null);
        privacy.setOnCheckedChangeListener((b, on) -> b.setCompoundDrawablesWithIntrinsicBounds(on ? checked : unchecked, null, null, null));
        privacy.setChecked(Boolean.TRUE.equals(v.get("PrivacyState")));
        page.addView(privacy);
        login.setOnClickListener(b -> {
            if (!privacy.isChecked()) {
                Toast.makeText(activity, "请先阅读并同意协议", Toast.LENGTH_SHORT).show();
                return;
            }
            listener.getOneKeyLoginStatus(1000, "{\"token\":\"sy-" + phone + "\"}");
        });
        activity.setContentView(page);
    }
}
