/*
 * Fragment that starts an activity for result with one fixed request code and sends RESULT_OK with
 * its data to onSuccess, and every other result, cancel included, to onFailure. Only one callback
 * is held: starting again before a result arrives replaces it, so the earlier caller hears
 * nothing. After release, results are ignored.
 */
package com.CyriNix.common.fragment;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.CyriNix.common.interfaces.ActivityResultCallback;

/** Starts activities for result and hands each result to its callback. */
public class ProcessFragment extends Fragment {

    private static final int REQUEST_CODE = 1000;
    private ActivityResultCallback mCallback;

    public void startActivityForResult(Intent intent, ActivityResultCallback callback) {
        mCallback = callback;
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are left to whatever started them.
        if (requestCode != REQUEST_CODE || mCallback == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            mCallback.onSuccess(data);
        } else {
            mCallback.onFailure();
        }
    }

    public void release() {
        mCallback = null;
    }
}
