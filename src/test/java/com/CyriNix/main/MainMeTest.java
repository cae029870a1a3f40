/*
 * Robolectric tests for the me tab of MainActivity: the user header, VIP block, menu grid, banner,
 * ban-notice marquee and the invite button's real-name gate. Each test logs user 1001 into TestApp
 * with the sign-in panel off, edits that user's JSON in the server data, starts MainActivity, taps
 * the me tab and waits for the menu grid to fill. The user object is live server data, so later
 * edits followed by a pause and resume show how the tab refreshes. Taps sleep past the click
 * debounce and idle the main looper, and started() pops the next started activity to check
 * navigation.
 */
package com.CyriNix.main;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.CyriNix.TestApp;
import com.CyriNix.common.CommonAppConfig;
import com.CyriNix.common.activity.WebViewActivity;
import com.CyriNix.main.activity.BanListActivity;
import com.CyriNix.main.activity.InviteNewActivity;
import com.CyriNix.main.activity.MainActivity;
import com.CyriNix.main.activity.TaskNewActivity;
import com.CyriNix.server.ApiServer;
import com.alibaba.fastjson.JSONObject;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainMeTest {

    private ApiServer mServer;
    private ActivityController<MainActivity> mController;
    /**
     * The me tab's container; every view lookup goes through it.
     */
    private View mMe;

    /** Logs 1001 in (sign-in panel off); returns the server's user. */
    private JSONObject login() {
        mServer = TestApp.login("1001");
        // Switching the bonus off keeps the sign-in panel from covering the tab.
        mServer.data().getJSONObject("bonus").put("switch", "0");
        return mServer.data().getJSONObject("users").getJSONObject("1001");
    }

    /** Starts the app, opens the me tab and waits for the server's menu. */
    private void show() {
        mController = Robolectric.buildActivity(MainActivity.class).setup();
        mMe = mController.get().findViewById(R.id.container_me);
        mController.get().findViewById(R.id.tab_me).performClick();
        // The grid having children means the server's menu arrived and was laid out.
        TestApp.waitFor(() -> ((RecyclerView) mMe.findViewById(R.id.recyclerView)).getChildCount() > 0);
    }

    private void reload() {
        // Pausing and resuming makes the tab load again from the server.
        mController.pause().resume();
    }

    private String text(int id) {
        return ((TextView) mMe.findViewById(id)).getText().toString();
    }

    private View item(String name) {
        RecyclerView grid = mMe.findViewById(R.id.recyclerView);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Each grid child is itself the TextView holding the item's name.
            if (name.equals(((TextView) grid.getChildAt(i)).getText().toString())) {
                return grid.getChildAt(i);
            }
        }
        // Throwing rather than returning null names the missing item in the failure.
        throw new AssertionError("no item " + name);
    }

    /** ClickUtil drops a tap within 500 ms of the last one. */
    private void tap(View v) throws InterruptedException {
        // 510 ms of real time clears the 500 ms window with a small margin.
        Thread.sleep(510);
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private String started() {
        Intent i = shadowOf(mController.get()).getNextStartedActivity();
        // Null when nothing was started, which tests use to show a tap was refused.
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void headerShowsTheSavedUserAtOnceThenTheServersAndReloadsAfterAPause() {
        JSONObject u = login();
        // Numbers and strings are mixed, so the header must show both kinds.
        u.putAll(JSONObject.parseObject("{follows:12345, fans:3, friend_num:'2', look_me_num:'7', isvip:1, vip_endtime:'2030-01-01'}"));
        mController = Robolectric.buildActivity(MainActivity.class).setup();
        mMe = mController.get().findViewById(R.id.container_me);
        // Before the tab is opened the header already shows the saved user, with follows still 0
        // rather than the server's 12345.
        assertEquals("小明", text(R.id.name));
        assertEquals("0", text(R.id.follow));

        show();
        assertEquals("1001", text(R.id.id_val));
        // 12345 is shown in units of ten thousand as 1.2万; 20000 later shows as 2万 with no
        // trailing .0.
        assertEquals("1.2万", text(R.id.follow));
        assertEquals("3", text(R.id.fans));
        assertEquals("2", text(R.id.friends));
        assertEquals("7", text(R.id.look_num));
        assertEquals("您已开通会员", text(R.id.tv_vip_title));
        assertEquals("会员到期日：2030-01-01", text(R.id.tv_vip_tip));
        // The server's menu has eleven entries.
        assertEquals(11, ((RecyclerView) mMe.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        item("我的任务");

        u.put("isvip", 0);
        u.put("fans", 20000);
        // After the reload the fans count and the VIP title reflect the edited fields.
        reload();
        TestApp.waitFor(() -> text(R.id.fans).equals("2万"));
        assertEquals("成为会员", text(R.id.tv_vip_title));
    }

    @Test
    public void aBannerSlideOpensItsLink() throws InterruptedException {
        login();
        show();
        Banner banner = mMe.findViewById(R.id.banner);
        // The first page of the banner's ViewPager2 holds the slide view, whose tap opens its
        // link.
        tap(((ViewGroup) banner.getViewPager2().getChildAt(0)).getChildAt(0));
        Intent i = shadowOf(mController.get()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), i.getComponent().getClassName());
        // The link is the host plus the slide's path, passed in the url extra.
        assertEquals(CommonAppConfig.HOST + "/page/activity", i.getStringExtra("url"));
    }

    @Test
    public void inviteAsksForRealNameVerificationUntilTheUserHasIt() throws InterruptedException {
        JSONObject u = login();
        show();
        tap(mMe.findViewById(R.id.btn_invite));
        // Without real-name verification the invite tap only shows a toast.
        assertEquals("请先进行实名认证", ShadowToast.getTextOfLatestToast());
        assertNull(started());

        u.put("isUserAuth", 1);
        reload();
        // The cached user bean must pick up the new flag before the second tap, or the gate would
        // still refuse.
        TestApp.waitFor(() -> CommonAppConfig.getInstance().getUserBean().getIsUserAuth() == 1);
        tap(mMe.findViewById(R.id.btn_invite));
        assertEquals(InviteNewActivity.class.getName(), started());
    }

    @Test
    public void taskItemOpensTheTaskCenter() throws InterruptedException {
        login();
        show();
        tap(item("我的任务"));
        assertEquals(TaskNewActivity.class.getName(), started());
    }

    @Test
    public void withoutABoundMobileATapShowsTheBindingDialogInstead() throws InterruptedException {
        // An empty mobile number makes the task item open the binding dialog instead of
        // navigating.
        login().put("mobile", "");
        show();
        tap(item("我的任务"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(started());
    }

    @Test
    public void marqueeShowsTheBanNoticesNewestFirstAndOpensTheBanList() throws InterruptedException {
        login();
        // The added ban is the newest, so the marquee shows it ahead of the seeded ones.
        mServer.data().getJSONObject("me").getJSONArray("bans").add(JSONObject.parseObject("{user_nickname:'小刚', reason:'诈骗'}"));
        show();
        ViewFlipper marquee = mMe.findViewById(R.id.gonggao);
        TestApp.waitFor(() -> marquee.getVisibility() == View.VISIBLE);
        // Three children: the added notice followed by the seeded ones.
        assertEquals(3, marquee.getChildCount());
        assertEquals("小刚 因 诈骗 被封禁", ((TextView) marquee.getChildAt(0)).getText().toString());
        assertEquals("老王 因 辱骂他人 被封禁", ((TextView) marquee.getChildAt(1)).getText().toString());
        // Tapping anywhere on the marquee opens the ban list.
        tap(marquee);
        assertEquals(BanListActivity.class.getName(), started());
    }
}
