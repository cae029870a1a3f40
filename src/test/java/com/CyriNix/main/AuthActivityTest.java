/*
 * Robolectric tests for AuthActivity, the verification screen with a real-name form and, for some
 * users, a real-person face check. Each test logs a user into TestApp, which returns the ApiServer
 * whose JSON data the page reads and writes, opens the page through AuthActivity.forward and
 * drives it by clicks and permission answers. Assertions compare the page's text with the user's
 * isUserAuth and isAuthorAuth flags in that data. The face-check path needs the camera request,
 * code 100, answered first, and then the result for request code 1 coming back from
 * FaceCheckActivity.
 */
package com.CyriNix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.CyriNix.TestApp;
import com.CyriNix.main.activity.AuthActivity;
import com.CyriNix.server.ApiServer;
import com.alibaba.fastjson.JSONObject;
import com.facecheck.FaceCheckActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {

    private static AuthActivity open() {
        // forward needs a started host; the intent it records is used to build the page, so its
        // extras carry over.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AuthActivity.forward(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(AuthActivity.class, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Fills both fields and taps submit; the reply arrives asynchronously, so callers wait on a
     * toast or a label.
     */
    private static void submit(AuthActivity a, String name, String idNo) {
        ((EditText) a.findViewById(R.id.et_name)).setText(name);
        ((EditText) a.findViewById(R.id.et_id_no)).setText(idNo);
        a.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void realNameSubmissionIsRecordedAndAMalformedIdIsRefused() {
        ApiServer server = TestApp.login("1002");
        AuthActivity a = open();
        // waitFor polls until the state label shows what was loaded from the server for this user.
        TestApp.waitFor(() -> text(a, R.id.tv_auth_state).equals("未实名认证"));

        // A ten-digit number is refused with a toast and the server flag stays 0.
        submit(a, "李华", "1101011990");
        TestApp.waitFor(() -> "请输入正确的身份证号".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.data().getJSONObject("users").getJSONObject("1002").getIntValue("isUserAuth"));

        // An eighteen-character number ending in X is accepted; the label then shows the name and
        // the form is hidden.
        submit(a, "李华", "11010119900101123X");
        TestApp.waitFor(() -> text(a, R.id.tv_auth_state).equals("已实名认证：李华"));
        assertEquals(1, server.data().getJSONObject("users").getJSONObject("1002").getIntValue("isUserAuth"));
        assertEquals(View.GONE, a.findViewById(R.id.ll_form).getVisibility());
    }

    /** Grants or denies the camera the start button asked for. */
    private static void answerCamera(AuthActivity a, int grant) {
        a.findViewById(R.id.btn_start).performClick();
        // The start button asks for the camera with request code 100; the answer is then fed back
        // by hand.
        assertEquals(100, shadowOf(a).getLastRequestedPermission().requestCode);
        a.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA}, new int[]{grant});
    }

    /** Runs the face check the page started: passed, or backed out of. */
    private static void faceCheck(AuthActivity a, boolean pass) {
        answerCamera(a, PackageManager.PERMISSION_GRANTED);
        // Array holder so the polling lambda can keep the match, since
        // getNextStartedActivityForResult removes each entry it returns.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        TestApp.waitFor(() -> {
            ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
            // Entries with other request codes are passed over; only the face check's code 1 ends
            // the wait.
            if (r != null && r.requestCode == 1) {
                started[0] = r;
            }
            return started[0] != null;
        });
        Intent check = started[0].intent;
        // The started activity must be FaceCheckActivity; it is built from the same intent so it
        // sees the page's extras.
        assertEquals(FaceCheckActivity.class.getName(), check.getComponent().getClassName());
        FaceCheckActivity face = Robolectric.buildActivity(FaceCheckActivity.class, check).setup().get();
        // Passing means tapping the first child of the face check's content view; backing out goes
        // through onBackPressed.
        if (pass) {
            ((android.view.ViewGroup) face.findViewById(android.R.id.content)).getChildAt(0).performClick();
        } else {
            face.onBackPressed();
        }
        // The face check's result code and intent are handed back to the page as if the system
        // returned them.
        shadowOf(a).receiveResult(check, shadowOf(face).getResultCode(), shadowOf(face).getResultIntent());
    }

    @Test
    public void passedFaceCheckMarksTheUserRealPersonVerified() {
        ApiServer server = TestApp.login("1002");
        AuthActivity a = open();
        // The real-person tab is reached through this button.
        a.findViewById(R.id.btn_real).performClick();
        TestApp.waitFor(() -> text(a, R.id.tv_person_state).equals("未进行真人认证"));

        // With the camera denied, the page only shows a toast.
        answerCamera(a, PackageManager.PERMISSION_DENIED);
        assertEquals("摄像头权限被拒绝，无法进行认证", ShadowToast.getTextOfLatestToast());

        // Backing out shows the cancel toast and leaves isAuthorAuth at 0; user is a live
        // reference into the server data, so the later check sees the update.
        faceCheck(a, false);
        assertEquals("认证被取消", ShadowToast.getTextOfLatestToast());
        JSONObject user = server.data().getJSONObject("users").getJSONObject("1002");
        assertEquals(0, user.getIntValue("isAuthorAuth"));

        faceCheck(a, true);
        TestApp.waitFor(() -> text(a, R.id.tv_person_state).equals("已完成真人认证"));
        assertEquals(1, user.getIntValue("isAuthorAuth"));
    }

    @Test
    public void sexOneSeesOnlyTheRealNamePage() {
        // For user 1001 the auth header is hidden and the pager holds a single page.
        TestApp.login("1001");
        AuthActivity a = open();
        assertEquals(View.GONE, a.findViewById(R.id.auth).getVisibility());
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewpager_auth)).getAdapter().getCount());
        // a camera grant with no real-person page starts nothing
        a.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        // A camera grant the page never asked for must not finish it.
        assertFalse(a.isFinishing());
    }
}
