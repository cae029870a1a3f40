/*
 * Hooks for the permissions library's request flow: every request goes ahead without asking the
 * user first, a toast appears when the system request starts, and nothing happens when it ends.
 */
package com.CyriNix.common.fragment;

import android.app.Activity;

import com.CyriNix.common.utils.ToastUtil;
import com.hjq.permissions.OnPermissionDescription;
import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

/** Tells the user that the app is about to ask for permissions, then asks. */
public class PermissionDescription implements OnPermissionDescription {

    @Override
    public void askWhetherRequestPermission(Activity activity, List<IPermission> permissions, Runnable continueRequest, Runnable breakRequest) {
        // breakRequest is never called, so every request proceeds.
        continueRequest.run();
    }

    @Override
    public void onRequestPermissionStart(Activity activity, List<IPermission> permissions) {
        // The toast asks the user to allow the permissions the app needs.
        ToastUtil.show("请允许所需的权限");
    }

    @Override
    public void onRequestPermissionEnd(Activity activity, List<IPermission> permissions) {
    }
}
