/*
 * Loads the user's real-name state from the server into a label and shows the form only while the
 * user is unverified. Submitting the form sends the trimmed name and ID number and, on success,
 * reloads the state so the form hides.
 */
package com.CyriNix.main.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.CyriNix.common.http.HttpCallback;
import com.CyriNix.common.utils.ToastUtil;
import com.CyriNix.main.R;
import com.CyriNix.main.http.MainHttpUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/** The real-name page: the user's state from the server, or the form that submits name and ID number. */
public class RealNameAuthInfoViewHolder extends AbsMainViewHolder {

    private TextView mState;
    private View mForm;
    private EditText mName;
    private EditText mIdNo;

    public RealNameAuthInfoViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_auth_real_name;
    }

    @Override
    public void init() {
        mState = findViewById(R.id.tv_auth_state);
        mForm = findViewById(R.id.ll_form);
        mName = findViewById(R.id.et_name);
        mIdNo = findViewById(R.id.et_id_no);
        // init must run before loadData or submit, since both use the views found here.
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    @Override
    public void loadData() {
        MainHttpUtil.getUserAuth(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Only the first info entry is read; a failed call or an empty info array leaves
                // the label and the form unchanged.
                if (code == 0 && info.length > 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    // fastjson's getIntValue yields 0 for a missing key, so only an explicit 1
                    // counts as verified.
                    boolean done = obj.getIntValue("isUserAuth") == 1;
                    mState.setText(done ? "已实名认证：" + obj.getString("real_name") : "未实名认证");
                    mForm.setVisibility(done ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    private void submit() {
        MainHttpUtil.setUserAuth(mName.getText().toString().trim(), mIdNo.getText().toString().trim(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // Success reloads the state instead of changing views here, so the label text
                    // always comes from the server.
                    loadData();
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }
}
