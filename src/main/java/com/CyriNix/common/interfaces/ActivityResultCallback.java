/*
 * Reports an activity's outcome: the result Intent on success, nothing on failure.
 */
package com.CyriNix.common.interfaces;

import android.content.Intent;

public interface ActivityResultCallback {

    void onSuccess(Intent intent);

    void onFailure();
}
