/*
 * Shows the three greeting switches (voice, photo and custom text) and links to each one's editor
 * screen. main caches the checked and unchecked radio drawables and the three switch images, then
 * getAuthStatus loads the server state into the three status strings and paints each image checked
 * when its string is "1". authClick is bound from the layout; it flips a status string before
 * sending it through MainHttpUtil, and on a nonzero reply code flips it back so the field again
 * matches the server. The image changes only after a code 0 reply, and the status fields are
 * shared by the load, the toggles and their callbacks.
 */
package com.CyriNix.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.CyriNix.common.activity.AbsActivity;
import com.CyriNix.common.http.HttpCallback;
import com.CyriNix.common.interfaces.CommonCallback;
import com.CyriNix.common.utils.ClickUtil;
import com.CyriNix.common.utils.ProcessResultUtil;
import com.CyriNix.common.utils.ToastUtil;
import com.CyriNix.main.R;
import com.CyriNix.main.bean.GreetingBean;
import com.CyriNix.main.http.MainHttpUtil;
import com.google.gson.Gson;

public class GreetingActivity extends AbsActivity {

    /**
     * Starts the screen from any Context; the Intent carries no extras because all state is
     * fetched from the server.
     */
    public static void forward(Context context) {
        context.startActivity(new Intent(context, GreetingActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_greeting;
    }

    private Drawable mRadioCheckDrawable;
    private Drawable mRadioUnCheckDrawable;

    private ImageView img_yuyin;
    private ImageView img_xiangce;
    private ImageView img_zidingyi;

    /**
     * Switch states as the server reports them: "1" means on, and anything else, including null
     * before the load returns, counts as off.
     */
    private String yuyin_status;
    private String xiangce_status;
    private String zidingyi_status;

    @Override
    protected void main() {
        setTitle("打招呼设置");
        mRadioCheckDrawable = ContextCompat.getDrawable(mContext, R.drawable.icon_btn_radio_1);
        mRadioUnCheckDrawable = ContextCompat.getDrawable(mContext, R.drawable.icon_btn_radio_0);

        img_yuyin = findViewById(R.id.img_yuyin);
        img_xiangce = findViewById(R.id.img_xiangce);
        img_zidingyi = findViewById(R.id.img_zidingyi);

        // The images stay as the layout draws them until this asynchronous load returns and picks
        // a drawable for each.
        getAuthStatus();
    }

    /**
     * 切换打招呼开关，或进入对应的编辑页
     */
    public void authClick(View view) {
        // Drops rapid repeat taps, so one tap sends one toggle request.
        if (!ClickUtil.canClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.img_yuyin) {
            // Toggles before the request so that the new value is the one sent; e.g. null or "0"
            // becomes "1", and "1" becomes "0".
            if (!"1".equals(yuyin_status)) {
                yuyin_status = "1";
            } else {
                yuyin_status = "0";
            }
            MainHttpUtil.setHelloVoice(yuyin_status, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    // Only a code 0 reply repaints the image, using the value already stored, so
                    // the image shows only confirmed state.
                    if (code == 0) {
                        if("1".equals(yuyin_status)){
                            img_yuyin.setImageDrawable(mRadioCheckDrawable);
                        }else{
                            img_yuyin.setImageDrawable(mRadioUnCheckDrawable);
                        }
                        ToastUtil.show("保存成功");
                    } else {
                        // Reverses the earlier toggle so the field matches the server again; e.g.
                        // a rejected switch-on goes from "1" back to "0", and the image was never
                        // changed.
                        if (!"1".equals(yuyin_status)) {
                            yuyin_status = "1";
                        } else {
                            yuyin_status = "0";
                        }
                        ToastUtil.show(msg);
                    }
                }
            });

        } else if (id == R.id.img_xiangce) {
            // Same toggle, send and revert-on-rejection sequence as the voice switch, here for the
            // photo setting.
            if (!"1".equals(xiangce_status)) {
                xiangce_status = "1";
            } else {
                xiangce_status = "0";
            }

            MainHttpUtil.setHelloPhoto(xiangce_status, new HttpCallback() {

                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    if (code == 0) {
                        if("1".equals(xiangce_status)){
                            img_xiangce.setImageDrawable(mRadioCheckDrawable);
                        }else{
                            img_xiangce.setImageDrawable(mRadioUnCheckDrawable);
                        }
                        ToastUtil.show("保存成功");
                    } else {
                        if (!"1".equals(xiangce_status)) {
                            xiangce_status = "1";
                        } else {
                            xiangce_status = "0";
                        }
                        ToastUtil.show(msg);
                    }
                }
            });

        } else if (id == R.id.img_zidingyi) {
            // Same sequence again, for the custom text setting.
            if (!"1".equals(zidingyi_status)) {
                zidingyi_status = "1";
            } else {
                zidingyi_status = "0";
            }
            MainHttpUtil.setHelloText(zidingyi_status, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    if (code == 0) {
                        if("1".equals(zidingyi_status)){
                            img_zidingyi.setImageDrawable(mRadioCheckDrawable);
                        }else{
                            img_zidingyi.setImageDrawable(mRadioUnCheckDrawable);
                        }
                        ToastUtil.show("保存成功");
                    } else {
                        if (!"1".equals(zidingyi_status)) {
                            zidingyi_status = "1";
                        } else {
                            zidingyi_status = "0";
                        }
                        ToastUtil.show(msg);
                    }
                }
            });


        } else if (id == R.id.bianji1) {
            // The voice editor opens only after the audio permission request reports true; on a
            // denial the user stays on this screen.
            ProcessResultUtil.requestAudio(GreetingActivity.this, new CommonCallback<Boolean>() {
                @Override
                public void callback(Boolean result) {
                    if (result) {
                        MyVoiceActivity.forward(GreetingActivity.this);
                    }
                }
            });

        } else if (id == R.id.bianji2) {
           // The photo and text editors open directly, with no permission request.
           PotoGreetingActivity.forward(this);
        } else if (id == R.id.bianji3) {
            ZDYGreetingListActivity.forward(this);
        }
    }

    /**
     * 获取当前打招呼设置状态
     */
    private void getAuthStatus() {

        MainHttpUtil.getHellostate(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A refused load, or one with no state object, leaves the switches as drawn.
                if (code != 0 || info.length == 0) {
                    return;
                }
                // Reads the first info element as the state object, then copies its three fields
                // into the status strings used by the toggles.
                GreetingBean bean = new Gson().fromJson(info[0], GreetingBean.class);
                yuyin_status = bean.getVoice_state();
                xiangce_status = bean.getPhoto_state();
                zidingyi_status = bean.getText_state();

                // Any value other than "1" shows the unchecked drawable.
                if ("1".equals(yuyin_status)) {
                    img_yuyin.setImageDrawable(mRadioCheckDrawable);
                } else {
                    img_yuyin.setImageDrawable(mRadioUnCheckDrawable);
                }
                if ("1".equals(xiangce_status)) {
                    img_xiangce.setImageDrawable(mRadioCheckDrawable);
                } else {
                    img_xiangce.setImageDrawable(mRadioUnCheckDrawable);
                }
                if ("1".equals(zidingyi_status)) {
                    img_zidingyi.setImageDrawable(mRadioCheckDrawable);
                } else {
                    img_zidingyi.setImageDrawable(mRadioUnCheckDrawable);
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainHttpUtil.cancel("getAuthStatus");
    }
}
