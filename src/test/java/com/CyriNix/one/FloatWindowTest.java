/*
 * Robolectric tests for the floating chat window that FloatWindowServices adds through
 * WindowManager when a one-to-one chat is minimized. Tests either minimize a chat activity and
 * bind the service with the intent it started, or bind the service directly with play and push URL
 * extras. They then inspect the last window held by the shadow window manager. tick runs the main
 * looper forward in time for the timer, and reopening the chat shows up as the next
 * started-activity intent.
 */
package com.CyriNix.one;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.CyriNix.common.utils.ScreenDimenUtil;
import com.CyriNix.one.activity.ChatAnchorActivity;
import com.CyriNix.one.activity.ChatAudienceActivity;
import com.CyriNix.one.activity.ChatBaseActivity;
import com.CyriNix.im.utils.ImMessageUtil;
import com.CyriNix.one.floatManager.FloatWindowServices;
import com.tencent.imsdk.v2.V2TIMService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // oldTime is static, so it is zeroed before each test to keep a value left by an earlier
        // test from affecting this one.
        ChatBaseActivity.oldTime = 0;
    }

    private List<View> windows() {
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews();
    }

    /** The floating window: the last one added. */
    private View floatWindow() {
        // Other windows may sit before it in the list, so the float is taken as the last one.
        return windows().get(windows().size() - 1);
    }

    private static void tick(int seconds) {
        // idleFor moves the looper's clock forward, so delayed timer tasks run; three seconds give
        // "00:03".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private Intent reopened() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void minimizedChatWithoutVideoShowsTheTickingTimerAndATapReopensItOnce() {
        ActivityController<ChatAudienceActivity> chat = Robolectric.buildActivity(ChatAudienceActivity.class).setup();
        chat.get().findViewById(R.id.btn_minimize).performClick();
        Intent bind = shadowOf(app).getNextStartedService();
        assertEquals(FloatWindowServices.class.getName(), bind.getComponent().getClassName());
        // create() then bind() runs onCreate and onBind, after which the float window is in the
        // window manager.
        Robolectric.buildService(FloatWindowServices.class, bind).create().bind();

        View window = floatWindow();
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, ((WindowManager.LayoutParams) window.getLayoutParams()).type);
        // No play URL was given, so the play frame is hidden.
        assertEquals(View.GONE, window.findViewById(R.id.float_play).getVisibility());
        tick(3);
        assertEquals("00:03", ((TextView) window.findViewById(R.id.float_time)).getText().toString());

        window.findViewById(R.id.line1).performClick();
        Intent open = reopened();
        assertEquals(ChatAudienceActivity.class.getName(), open.getComponent().getClassName());
        // The start comes from the float window, not an activity, and Android needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity context.
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // A second tap starts nothing, so the chat is reopened once.
        window.findViewById(R.id.line1).performClick();
        assertNull(reopened());
        // Pausing and resuming the reopened chat unbinds one service connection.
        chat.pause().resume();
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void withAPlayUrlBothFramesPlayAndDestroyRemovesTheWindowAndStopsThem() {
        Intent bind = new Intent(app, FloatWindowServices.class)
                .putExtra(FloatWindowServices.FLOAT_PLAY_URL, "rtmp://live/peer")
                .putExtra(FloatWindowServices.FLOAT_PUSH_URL, "rtmp://live/me")
                .putExtra(FloatWindowServices.FLOAT_IS_ANCHOR, true);
        ServiceController<FloatWindowServices> service = Robolectric.buildService(FloatWindowServices.class, bind).create().bind();
        View window = floatWindow();
        ViewGroup play = window.findViewById(R.id.float_play);
        ViewGroup push = window.findViewById(R.id.float_push);
        // Each frame's video_view here is a TextView whose text is the stream URL it was given.
        TextView playVideo = play.findViewById(R.id.video_view);
        TextView pushVideo = push.findViewById(R.id.video_view);
        assertEquals("rtmp://live/peer", playVideo.getText().toString());
        assertEquals("rtmp://live/me", pushVideo.getText().toString());

        play.performClick();
        // FLOAT_IS_ANCHOR true makes a tap reopen ChatAnchorActivity.
        assertEquals(ChatAnchorActivity.class.getName(), reopened().getComponent().getClassName());

        // Destroying the service removes the window, empties the play frame and clears both URL
        // texts.
        service.destroy();
        assertTrue(windows().isEmpty());
        assertEquals(0, play.getChildCount());
        assertEquals("", playVideo.getText().toString());
        assertEquals("", pushVideo.getText().toString());
    }

    @Test
    public void thePeersHangUpStopsTheTimeAndTheWindowReopensTheChat() {
        V2TIMService.reset();
        ImMessageUtil.getInstance().loginImClient("1001");
        Intent start = new Intent(app, ChatAnchorActivity.class).putExtra("toUid", "1002");
        ChatAnchorActivity chat = Robolectric.buildActivity(ChatAnchorActivity.class, start).setup().get();
        chat.findViewById(R.id.btn_minimize).performClick();
        Robolectric.buildService(FloatWindowServices.class, shadowOf(app).getNextStartedService()).create().bind();
        TextView time = floatWindow().findViewById(R.id.float_time);
        tick(1);
        byte[] hangUp = "{\"type\":\"hangup\"}".getBytes(StandardCharsets.UTF_8);
        // A hang-up from 1003 is ignored because the chat is with 1002; only 1002's hang-up
        // reopens it.
        V2TIMService.pushC2CCustomMessage("1003", hangUp, true);
        assertNull(reopened());

        V2TIMService.pushC2CCustomMessage("1002", hangUp, true);
        assertEquals(ChatAnchorActivity.class.getName(), reopened().getComponent().getClassName());
        // The timer stopped at the hang-up, so three more seconds leave "00:01".
        tick(3);
        assertEquals("00:01", time.getText().toString());
    }

    @Test
    public void dragMovesTheWindowAndSnapsXWithoutReopeningTheChat() {
        Robolectric.buildService(FloatWindowServices.class, new Intent(app, FloatWindowServices.class)).create().bind();
        View window = floatWindow();
        View panel = window.findViewById(R.id.line1);
        int y = ((WindowManager.LayoutParams) window.getLayoutParams()).y;
        long t = SystemClock.uptimeMillis();
        // Down at (10, 10), then move and up at (40, 70): y grows by the 60-pixel drag, x snaps to
        // the screen width, and the drag is not taken as a tap.
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 40, 70, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 40, 70, 0));

        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) window.getLayoutParams();
        assertEquals(y + 60, lp.y);
        assertEquals(ScreenDimenUtil.getInstance().getScreenWdith(), lp.x);
        assertNull(reopened());
    }
}
