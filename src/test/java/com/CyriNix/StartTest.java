/*
 * Checks a cold start end to end against the stub server. Without a saved login, MainActivity
 * opens LoginActivity; tapping its first plain button logs in as the server's user 1001, and the
 * app config then holds that user's uid, token and nickname.
 */
package com.CyriNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import com.CyriNix.common.CommonAppConfig;
import com.CyriNix.main.activity.LoginActivity;
import com.CyriNix.main.activity.MainActivity;
import com.CyriNix.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void withoutLoginTheLauncherOpensLoginAndOneTapLoginSavesTheServersUser() {
        ApiServer server = TestApp.server();
        // Resetting restores the seed data that the assertions below read.
        server.reset();
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        Button oneTap = findButton(login.getWindow().getDecorView());
        oneTap.performClick();
        // Idles the main looper until the login screen starts another activity, and fails after 10
        // s.
        TestApp.waitFor(() -> shadowOf(login).getNextStartedActivity() != null);

        // The expected token is read from the server's own data, so the assertion holds whatever
        // token the seed contains.
        String token = server.data().getJSONObject("users").getJSONObject("1001").getString("token");
        assertEquals("1001", CommonAppConfig.getInstance().getUid());
        assertEquals(token, CommonAppConfig.getInstance().getToken());
        assertEquals("小明", CommonAppConfig.getInstance().getUserBean().getUserNiceName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // A second MainActivity built after login must set its mRedPoint field during setup.
        assertNotNull(main.get().mRedPoint);
    }

    private static Button findButton(android.view.View v) {
        // Returns the first non-compound Button in depth-first order, or null when there is none.
        if (v instanceof Button && !(v instanceof android.widget.CompoundButton)) {
            return (Button) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                Button b = findButton(g.getChildAt(i));
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
