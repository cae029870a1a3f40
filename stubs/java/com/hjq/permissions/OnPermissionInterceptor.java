// Stand-in for the XXPermissions runtime-permission library: may change how a result is delivered.
package com.hjq.permissions;

import android.app.Activity;

import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

public interface OnPermissionInterceptor {

    default void deliverResult(Activity activity, List<IPermission> granted, List<IPermission> denied, OnPermissionCallback callback) {
        callback.onResult(granted, denied);
    }
}
