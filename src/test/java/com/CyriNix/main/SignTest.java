/*
 * Robolectric tests for daily sign-in: the SignActivity panel that MainActivity starts on launch,
 * and the sign grid in TaskNewActivity. Each test logs in user 1001 and may seed that user's bonus
 * record on the server through record(). It then opens a screen and checks texts, colours,
 * visibility and the server's coin balance. openPanel builds MainActivity, waits until it starts
 * SignActivity, and builds that activity from the captured intent, so the panel gets the extras
 * the app passes.
 */
package com.CyriNix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.CyriNix.TestApp;
import com.CyriNix.common.http.HttpCallback;
import com.CyriNix.main.activity.MainActivity;
import com.CyriNix.main.activity.SignActivity;
import com.CyriNix.main.activity.TaskNewActivity;
import com.CyriNix.main.http.MainHttpUtil;
import com.CyriNix.server.ApiServer;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class SignTest {

    /**
     * Ordered Monday to Sunday, so index i is day i + 1 of the seven-day cycle.
     */
    private static final int[] COINS = {R.id.monday_coin, R.id.tuesday_coin, R.id.wednesday_coin,
            R.id.thursday_coin, R.id.friday_coin, R.id.saturday_coin, R.id.sunday_coin};

    @Test
    public void startOpensThePanelAndSigningShowsTheRewardAndRecordsTheClaim() throws Exception {
        ApiServer server = TestApp.login("1001");
        SignActivity sign = openPanel();
        assertEquals("已连续签到0天", text(sign, R.id.tv_count_day));
        tap(sign.findViewById(R.id.btn_sign));
        TestApp.waitFor(() -> sign.findViewById(R.id.result).getVisibility() == View.VISIBLE);
        assertEquals("签到成功 钻石+10", text(sign, R.id.coin));
        // One claim adds 10 coins at the server, the same as the "+10" shown.
        assertEquals(10, server.data().getJSONObject("users").getJSONObject("1001").getIntValue("coin"));
        tap(sign.findViewById(R.id.result));
        assertTrue(sign.isFinishing());
    }

    @Test
    public void panelOnDaySixMarksMondayToSaturdaySignedAndHighlightsSunday() {
        // Count 6 with the last claim yesterday makes today day 7: Monday to Saturday show signed
        // and Sunday shows its 100 reward in color_fe7abb.
        record(TestApp.login("1001"), 6, LocalDate.now().minusDays(1));
        SignActivity sign = openPanel();
        for (int i = 0; i < 6; i++) {
            assertEquals("已签到", text(sign, COINS[i]));
        }
        TextView sunday = sign.findViewById(R.id.sunday_coin);
        assertEquals("100钻石", sunday.getText().toString());
        assertEquals(ContextCompat.getColor(sign, R.color.color_fe7abb), sunday.getCurrentTextColor());
    }

    @Test
    public void aSecondClaimTheSameDayIsRefusedAndThePanelStays() throws Exception {
        ApiServer server = TestApp.login("1001");
        SignActivity sign = openPanel();
        boolean[] first = new boolean[1];
        // Claiming straight through MainHttpUtil first makes the panel's tap the second claim of
        // the day, so the coins stay at 10 and the result view stays hidden.
        MainHttpUtil.getBonus(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                first[0] = code == 0;
            }
        });
        TestApp.waitFor(() -> first[0]);
        tap(sign.findViewById(R.id.btn_sign));
        TestApp.waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, sign.findViewById(R.id.result).getVisibility());
        assertFalse(sign.isFinishing());
        assertEquals(10, server.data().getJSONObject("users").getJSONObject("1001").getIntValue("coin"));
    }

    @Test
    public void taskCenterSignButtonTurnsSignedAfterAClaim() {
        TestApp.login("1001");
        TaskNewActivity task = Robolectric.buildActivity(TaskNewActivity.class).setup().get();
        // Before any claim, Monday shows 10; after one claim Monday reads signed, the button is
        // disabled and Tuesday shows 20.
        TestApp.waitFor(() -> "钻石×10".equals(text(task, R.id.monday_coin)));
        assertEquals("立即签到", text(task, R.id.btn_sign));
        task.findViewById(R.id.btn_sign).performClick();
        TestApp.waitFor(() -> "已签到".equals(text(task, R.id.btn_sign)));
        assertFalse(task.findViewById(R.id.btn_sign).isEnabled());
        assertEquals(View.VISIBLE, task.findViewById(R.id.btn_sign_over).getVisibility());
        assertEquals("已签到", text(task, R.id.monday_coin));
        assertEquals("钻石×20", text(task, R.id.tuesday_coin));
    }

    @Test
    public void taskCenterGridMarksAFullWeek() {
        // Count 7 with the last claim today marks all seven days and the button as signed.
        record(TestApp.login("1001"), 7, LocalDate.now());
        TaskNewActivity task = Robolectric.buildActivity(TaskNewActivity.class).setup().get();
        TestApp.waitFor(() -> "已签到".equals(text(task, R.id.btn_sign)));
        for (int id : COINS) {
            assertEquals("已签到", text(task, id));
        }
    }

    @Test
    public void switchingToDailyTasksLoadsThatPage() {
        TestApp.login("1001");
        TaskNewActivity task = Robolectric.buildActivity(TaskNewActivity.class).setup().get();
        task.findViewById(R.id.btn_everyday).performClick();
        // Page 1 of the pager is the daily-task page selected by btn_everyday; its list is polled
        // until both rows are added.
        ViewGroup page = ((ViewGroup) task.findViewById(R.id.task_viewPager)).getChildAt(1).findViewById(R.id.task_list);
        TestApp.waitFor(() -> page.getChildCount() == 2);
        assertEquals("每日签到", text(page.getChildAt(0), R.id.name));
        assertEquals("未完成", text(page.getChildAt(0), R.id.state));
        assertEquals("和三位好友聊天", text(page.getChildAt(1), R.id.name));
        assertTrue(task.findViewById(R.id.btn_everyday).getBackground() != null);
    }

    private static SignActivity openPanel() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so starts that are not
        // SignActivity are dropped while polling, and the match is kept in next[0] for building
        // the panel.
        TestApp.waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null
                && SignActivity.class.getName().equals(next[0].getComponent().getClassName()));
        return Robolectric.buildActivity(SignActivity.class, next[0]).setup().get();
    }

    private static void record(ApiServer server, int count, LocalDate last) {
        // Records are keyed by uid; LocalDate.toString gives the ISO form yyyy-MM-dd for "last".
        server.data().getJSONObject("bonus").getJSONObject("records")
                .put("1001", new JSONObject().fluentPut("count", count).fluentPut("last", last.toString()));
    }

    /** The panel takes no second tap within 500 ms. */
    private static void tap(View v) throws InterruptedException {
        // 600 ms clears the 500 ms guard; unlike a looper-draining tap, this one leaves posted
        // work running, so callers follow it with waitFor.
        Thread.sleep(600);
        v.performClick();
    }

    private static String text(Activity a, int id) {
        // Looking up through the decor view lets one helper serve both activities and views.
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
