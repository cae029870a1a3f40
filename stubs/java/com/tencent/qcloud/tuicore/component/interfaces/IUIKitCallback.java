// Stand-in for the UI kit core's result callback (TUICore).
package com.tencent.qcloud.tuicore.component.interfaces;

/** Both outcomes do nothing unless a subclass says otherwise. */
public abstract class IUIKitCallback<T> {

    public void onSuccess(T data) {
    }

    public void onError(String module, int errCode, String errMsg) {
    }
}
