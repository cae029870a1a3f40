package com.CyriNix.common.fragment;

import com.hjq.permissions.OnPermissionInterceptor;

/** Delivers permission results as the library does by default. */
public class PermissionInterceptor implements OnPermissionInterceptor {
}
