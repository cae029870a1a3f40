// Stand-in for the XXPermissions runtime-permission library: the permissions the app asks for.
package com.hjq.permissions.permission;

import com.hjq.permissions.permission.base.IPermission;

/**
 * Each permission here is only its name, without the library's fallback to older permissions on
 * earlier Android versions.
 */
public final class PermissionLists {

    private static IPermission of(String name) {
        return () -> name;
    }

    public static IPermission getCameraPermission() {
        return of("android.permission.CAMERA");
    }

    public static IPermission getRecordAudioPermission() {
        return of("android.permission.RECORD_AUDIO");
    }

    public static IPermission getReadMediaImagesPermission() {
        return of("android.permission.READ_MEDIA_IMAGES");
    }

    public static IPermission getReadMediaVideoPermission() {
        return of("android.permission.READ_MEDIA_VIDEO");
    }

    public static IPermission getReadMediaAudioPermission() {
        return of("android.permission.READ_MEDIA_AUDIO");
    }

    public static IPermission getReadMediaVisualUserSelectedPermission() {
        return of("android.permission.READ_MEDIA_VISUAL_USER_SELECTED");
    }

    public static IPermission getWriteExternalStoragePermission() {
        return of("android.permission.WRITE_EXTERNAL_STORAGE");
    }
}
