// Stand-in for the one-tap sign-in SDK: the result of the login page (1000 = a token in result).
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {

    void getOneKeyLoginStatus(int code, String result);
}
