// Stand-in for the chat SDK's user profile (com.tencent.imsdk.v2).
package com.tencent.imsdk.v2;

import java.util.HashMap;
import java.util.Map;

/** A profile, or a change to one: setSelfInfo takes over the fields that were set. */
public class V2TIMUserFullInfo {
    private String mNickName;
    private String mFaceUrl;
    private String mSelfSignature;
    private Integer mGender;
    private final Map<String, byte[]> mCustomInfo = new HashMap<>();

    public void setNickname(String nickName) {
        mNickName = nickName;
    }

    public void setFaceUrl(String faceUrl) {
        mFaceUrl = faceUrl;
    }

    public void setSelfSignature(String selfSignature) {
        mSelfSignature = selfSignature;
    }

    public void setGender(int gender) {
        mGender = gender;
    }

    public void setCustomInfo(Map<String, byte[]> customInfo) {
        mCustomInfo.putAll(customInfo);
    }

    public String getNickName() {
        return mNickName;
    }

    public String getFaceUrl() {
        return mFaceUrl;
    }

    void update(V2TIMUserFullInfo c) {
        mNickName = c.mNickName != null ? c.mNickName : mNickName;
        mFaceUrl = c.mFaceUrl != null ? c.mFaceUrl : mFaceUrl;
        mSelfSignature = c.mSelfSignature != null ? c.mSelfSignature : mSelfSignature;
        mGender = c.mGender != null ? c.mGender : mGender;
        mCustomInfo.putAll(c.mCustomInfo);
    }
}
