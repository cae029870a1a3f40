/*
 * Robolectric tests for the greeting settings screen, GreetingActivity, reached as
 * AccostHelperActivity from the main screen: voice, photo and text switches stored per user under
 * the server's greet data. Most tests log 1001 into TestApp, seed the switches, open the screen
 * from the message tab and wait for the photo switch to show as on. A switch reads as on when its
 * ImageView's drawable shares a constant state with icon_btn_radio_1, and server state is read
 * back from greet.1001. Taps go through ClickUtils first so its shared debounce does not drop
 * them.
 */
package com.CyriNix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.CyriNix.TestApp;
import com.CyriNix.common.utils.ClickUtils;
import com.CyriNix.main.activity.AccostHelperActivity;
import com.CyriNix.main.activity.GreetingActivity;
import com.CyriNix.main.activity.MainActivity;
import com.CyriNix.main.activity.MyVoiceActivity;
import com.CyriNix.server.ApiServer;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GreetingActivityTest {

    /**
     * Set by each login and read afterwards by voice().
     */
    private ApiServer server;

    /** Taps 搭讪助手 on the message tab, with the photo switch on at the server; waits for the load. */
    private GreetingActivity open() {
        server = TestApp.login("1001");
        JSONObject st = new JSONObject();
        // Only the photo switch starts on, so the finished load can be told by its image changing.
        st.put("voice_state", "0");
        st.put("photo_state", "1");
        st.put("text_state", "0");
        server.data().getJSONObject("greet").put("1001", st);
        // Without the bonus panel nothing covers the button on the main screen.
        server.data().getJSONObject("bonus").put("switch", "0"); // no sign-in panel from the start
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View accost = main.findViewById(R.id.btn_accost_helper);
        // Primes the shared ClickUtils debounce with this view and a zero interval, as tap does,
        // so the click that follows is let through.
        ClickUtils.isClickable(accost, 0);
        accost.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AccostHelperActivity.class.getName(), next.getComponent().getClassName());
        // The built AccostHelperActivity is assignable to GreetingActivity, so the same screen
        // logic is under test.
        GreetingActivity a = Robolectric.buildActivity(AccostHelperActivity.class, next).setup().get();
        // The photo switch turning on shows the server's settings have been applied.
        TestApp.waitFor(() -> on(a, R.id.img_xiangce));
        return a;
    }

    private static boolean on(GreetingActivity a, int id) {
        ImageView img = a.findViewById(id);
        // Comparing constant states works as an image check because drawables loaded from the same
        // resource share one.
        return img.getDrawable().getConstantState()
                == ContextCompat.getDrawable(a, R.drawable.icon_btn_radio_1).getConstantState();
    }

    /** A tap that the shared debounce lets through: the last click it saw was on another view. */
    private static void tap(GreetingActivity a, int id) {
        ClickUtils.isClickable(a.findViewById(id), 0);
        a.findViewById(id).performClick();
    }

    private String voice() {
        return server.data().getJSONObject("greet").getJSONObject("1001").getString("voice_state");
    }

    @Test
    public void tappingTheVoiceSwitchTurnsItOnAtTheServerAndChecksTheImage() {
        GreetingActivity a = open();
        assertEquals("打招呼设置", ((TextView) a.findViewById(R.id.titleView)).getText().toString());
        assertFalse(on(a, R.id.img_yuyin));
        tap(a, R.id.img_yuyin);
        // The save is asynchronous; its toast marks completion before the server and the image are
        // checked.
        TestApp.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", voice());
        assertTrue(on(a, R.id.img_yuyin));
    }

    @Test
    public void aRefusedSetShowsTheMessageAndKeepsTheServersState() {
        GreetingActivity a = open();
        JSONObject me = server.data().getJSONObject("users").getJSONObject("1001");
        // Changing the token at the server makes the next request come back with the expired-login
        // message.
        me.put("token", "expired");
        tap(a, R.id.img_yuyin);
        TestApp.waitFor(() -> "登录信息已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // A refused set leaves the server at 0 and the image off.
        assertEquals("0", voice());
        assertFalse(on(a, R.id.img_yuyin));

        // the field went back to "0", so the next tap sends "1" again
        me.put("token", "seedtoken1001");
        tap(a, R.id.img_yuyin);
        TestApp.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", voice());
    }

    @Test
    public void aRefusedLoadLeavesTheSwitchesAsDrawn() {
        server = TestApp.login("1001");
        server.data().getJSONObject("users").getJSONObject("1001").put("token", "expired");
        // Built directly, with no intent, after the token was expired, so the load is refused.
        GreetingActivity a = Robolectric.buildActivity(GreetingActivity.class).setup().get();
        // No event marks a refused load, so the test waits half a second of real time before
        // checking.
        long end = System.currentTimeMillis() + 500;
        TestApp.waitFor(() -> System.currentTimeMillis() > end);
        assertFalse(on(a, R.id.img_yuyin));
        assertFalse(a.isFinishing());
    }

    @Test
    public void theVoiceEditorOpensOnlyWhenTheAudioPermissionsAreGranted() {
        GreetingActivity a = open();
        tap(a, R.id.bianji1);
        TestApp.waitFor(() -> shadowOf(a).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        // Drains the started-activity queue so the later null check sees only what started after
        // the denial.
        shadowOf(a).getNextStartedActivity(); // the permission dialog
        // Denies every permission asked for, whatever their number.
        int[] denied = new int[r.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, denied);
        shadowOf(Looper.getMainLooper()).idle();
        // With the permissions denied, no editor is started.
        assertNull(shadowOf(a).getNextStartedActivity());

        // Granting both at the application level lets the next tap open MyVoiceActivity without
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(a, R.id.bianji1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MyVoiceActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
