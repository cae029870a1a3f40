package com.CyriNix.main.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.CyriNix.common.http.HttpCallback;
import com.CyriNix.common.utils.ToastUtil;
import com.CyriNix.main.R;
import com.CyriNix.main.http.MainHttpUtil;
import com.CyriNix.main.views.AbsMainViewHolder;
import com.alibaba.fastjson.JSON;
import com.facecheck.FaceCheckActivity;

/**
 * The real-person page: the user's state from the server; its button asks for the camera (request
 * code 100), then AuthActivity calls getAuthStatus2, which starts the face check (request code 1),
 * and hands its token to updateData.
 */
public class AuthPersonViewHolder extends AbsMainViewHolder {

    private TextView mState;
    private View mBtnStart;

    public AuthPersonViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_auth_person;
    }

    @Override
    public void init() {
        mState = findViewById(R.id.tv_person_state);
        mBtnStart = findViewById(R.id.btn_start);
        mBtnStart.setOnClickListener(v -> ActivityCompat.requestPermissions((Activity) mContext,
                new String[]{Manifest.permission.CAMERA}, 100));
    }

    @Override
    public void loadData() {
        MainHttpUtil.getAuthorAuth(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    boolean done = JSON.parseObject(info[0]).getIntValue("isAuthorAuth") == 1;
                    mState.setText(done ? "已完成真人认证" : "未进行真人认证");
                    mBtnStart.setVisibility(done ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    /** Gets a verification token from the server and starts the face check with it. */
    public void getAuthStatus2() {
        MainHttpUtil.getFaceToken(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    Intent intent = new Intent(mContext, FaceCheckActivity.class);
                    intent.putExtra("token", JSON.parseObject(info[0]).getString("token"));
                    ((Activity) mContext).startActivityForResult(intent, 1);
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }

    /** Sends the passed check's token to the server, then shows the new state. */
    public void updateData(String token) {
        MainHttpUtil.setAuthorAuth(token, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    loadData();
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }
}
