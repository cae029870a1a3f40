// Stand-in for the XXPermissions runtime-permission library: tells the user why permissions are asked.
package com.hjq.permissions;

import android.app.Activity;

import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

public interface OnPermissionDescription {

    void askWhetherRequestPermission(Activity activity, List<IPermission> permissions, Runnable continueRequest, Runnable breakRequest);

    void onRequestPermissionStart(Activity activity, List<IPermission> permissions);

    void onRequestPermissionEnd(Activity activity, List<IPermission> permissions);
}
