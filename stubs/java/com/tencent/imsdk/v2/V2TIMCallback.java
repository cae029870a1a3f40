// Stand-in for the chat SDK's result callback without a value (com.tencent.imsdk.v2).
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
