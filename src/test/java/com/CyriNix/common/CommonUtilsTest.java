/*
 * Robolectric tests for two shared helpers: ProcessResultUtil.requestAudio, which reports through
 * a CommonCallback whether the audio and storage permissions are held, and ClickUtils.isClickable,
 * a debounce kept per view. Callback answers are collected in order in one list, so a test can
 * check how many answers came and what each was.
 */
package com.CyriNix.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import org.robolectric.RuntimeEnvironment;

import com.CyriNix.common.interfaces.CommonCallback;
import com.CyriNix.common.utils.ClickUtils;
import com.CyriNix.common.utils.ProcessResultUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    /**
     * Each answer the callback receives is appended here, so index 0 holds the first requestAudio
     * result and index 1 the second.
     */
    private final List<Boolean> results = new ArrayList<>();
    private final CommonCallback<Boolean> callback = new CommonCallback<Boolean>() {
        @Override
        public void callback(Boolean bean) {
            results.add(bean);
        }
    };

    @Test
    public void requestAudioIsTrueOnlyWhenBothPermissionsAreGranted() {
        Application app = RuntimeEnvironment.getApplication();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // With both permissions granted beforehand, the test expects the answer to arrive before
        // requestAudio returns, so the size is checked at once with no permission dialog to
        // answer.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ProcessResultUtil.requestAudio(activity, callback);
        assertEquals(1, results.size());
        assertTrue(results.get(0));

        // Denying only storage leaves audio granted, so the request that follows should ask for
        // WRITE_EXTERNAL_STORAGE first, as requestedPermissions[0] checks.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ProcessResultUtil.requestAudio(activity, callback);
        // Idling the main looper lets any posted permission request run before it is read from the
        // shadow activity.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // Feeding the denial back with the recorded request code is what produces the second
        // callback, which must be false.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(2, results.size());
        assertFalse(results.get(1));
    }

    @Test
    public void clickUtilsAcceptsASecondClickOnTheSameViewOnlyAfterTheInterval() {
        View v = new View(RuntimeEnvironment.getApplication());
        // SystemClock.sleep moves Robolectric's paused clock forward one millisecond before the
        // first check.
        SystemClock.sleep(1);
        assertTrue(ClickUtils.isClickable(v, 200));
        // A second call on the same view inside the 200 ms interval is refused.
        assertFalse(ClickUtils.isClickable(v, 200));
        // Thread.sleep waits 250 ms of real time, past the 200 ms interval, so the test relies on
        // isClickable reading a clock that real sleeping advances.
        try {
            Thread.sleep(250);
        } catch (InterruptedException ignored) {
        }
        assertTrue(ClickUtils.isClickable(v, 200));
    }
}
