// Stand-in for the XXPermissions runtime-permission library: one Android permission.
package com.hjq.permissions.permission.base;

public interface IPermission {

    String getPermissionName();
}
