/*
 * Gives an activity a fragment that starts other activities and passes their results to a
 * callback, plus static helpers that request runtime permission groups through XXPermissions. The
 * constructor adds the fragment at once, startActivityForResult forwards to it, and release hands
 * cleanup to it. All permission helpers share the same interceptor and description classes and
 * reduce the outcome to one boolean.
 */
package com.CyriNix.common.utils;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.CyriNix.common.fragment.PermissionDescription;
import com.CyriNix.common.fragment.PermissionInterceptor;
import com.CyriNix.common.fragment.ProcessFragment;
import com.CyriNix.common.interfaces.ActivityResultCallback;
import com.CyriNix.common.interfaces.CommonCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;

public class ProcessResultUtil {
    private FragmentActivity activity;
    protected ProcessFragment mFragment;

    public ProcessResultUtil(FragmentActivity activity) {
        this.activity = activity;

        // Each instance creates and owns its own fragment, so two instances in one activity add
        // two fragments under the same tag.
        mFragment = new ProcessFragment();

        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        // commit() schedules the add rather than running it at once, so the fragment is attached
        // only after the manager runs its pending transactions.
        fragmentManager.beginTransaction().add(mFragment, "ProcessFragment").commit();

    }

    public void startActivityForResult(Intent intent, ActivityResultCallback callback){

        // This class keeps no record of pending launches, so delivering the result to callback
        // rests wholly on the fragment.
        mFragment.startActivityForResult(intent,callback);

    }

    public void release(){

        // mFragment is protected and could be cleared by a subclass, hence the null check before
        // releasing.
        if(mFragment!=null){
            mFragment.release();
        }

    }

    // Each request reports true only when no permission was denied
    public static void requestCameraImage(Context context, CommonCallback<Boolean> callback) {

        XXPermissions.with(context)
                .permission(PermissionLists.getCameraPermission())
                .interceptor(new PermissionInterceptor())
                .description(new PermissionDescription())
                .request((permissions, denied) -> callback.callback(denied.isEmpty()));

    }


    public static void requestImage(Context context, CommonCallback<Boolean> callback) {


        // Both permissions go in one request, so granting image access but denying the storage
        // write still gives false.
        XXPermissions.with(context)
                .permission(PermissionLists.getReadMediaImagesPermission())
                .permission(PermissionLists.getWriteExternalStoragePermission())
                .interceptor(new PermissionInterceptor())
                .description(new PermissionDescription())
                .request((permissions, denied) -> callback.callback(denied.isEmpty()));

    }

    public static void requestVideo(Context context, CommonCallback<Boolean> callback) {


        // Same shape as requestImage, with video read in place of image read.
        XXPermissions.with(context)
                .permission(PermissionLists.getReadMediaVideoPermission())
                .permission(PermissionLists.getWriteExternalStoragePermission())
                .interceptor(new PermissionInterceptor())
                .description(new PermissionDescription())
                .request((permissions, denied) -> callback.callback(denied.isEmpty()));

    }

    public static void requestAudio(Context context, CommonCallback<Boolean> callback) {


        XXPermissions.with(context)
                .permission(PermissionLists.getRecordAudioPermission())
                .permission(PermissionLists.getWriteExternalStoragePermission())
                .interceptor(new PermissionInterceptor())
                .description(new PermissionDescription())
                .request((permissions, denied) -> callback.callback(denied.isEmpty()));
    }


    public static void requestAll(Context context, CommonCallback<Boolean> callback) {


        // Asks for the same three permissions as requestVideoRecord in a different order, and
        // unlike the single-media helpers adds no storage write permission.
        XXPermissions.with(context)
                .permission(PermissionLists.getRecordAudioPermission())
                .permission(PermissionLists.getCameraPermission())
                .permission(PermissionLists.getReadMediaVideoPermission())
                .interceptor(new PermissionInterceptor())
                .description(new PermissionDescription())
                .request((permissions, denied) -> callback.callback(denied.isEmpty()));
    }


    public static void requestVideoRecord(Context context, CommonCallback<Boolean> callback) {

        XXPermissions.with(context)
                .permission(PermissionLists.getCameraPermission())
                .permission(PermissionLists.getRecordAudioPermission())
                .permission(PermissionLists.getReadMediaVideoPermission())
                .interceptor(new PermissionInterceptor())
                .description(new PermissionDescription())
                .request((permissions, denied) -> callback.callback(denied.isEmpty()));
    }


}
