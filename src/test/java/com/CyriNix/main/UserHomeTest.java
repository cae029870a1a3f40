/*
 * Robolectric tests for UserHomeActivity: reaching it from the me tab, profile fields filled from
 * the server's home JSON, the follow heart, the header video with its media dialog, and the
 * dynamics pages. open() fetches the home JSON through CommonHttpUtil and starts the activity with
 * it as "userBean" beside "toUid". Video checks go through playingVideo, which waits until the
 * header pager's first child plays. dialogs() picks ShowHomeDialogFragment instances out of the
 * support fragment manager, and resId() compares icons by the resource they were made from.
 */
package com.CyriNix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.CyriNix.TestApp;
import com.CyriNix.common.http.CommonHttpUtil;
import com.CyriNix.common.http.HttpCallback;
import com.CyriNix.main.activity.MainActivity;
import com.CyriNix.main.activity.UserHomeActivity;
import com.CyriNix.main.dialog.ShowHomeDialogFragment;
import com.CyriNix.server.ApiServer;
import com.google.android.material.appbar.AppBarLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserHomeTest {

    @Test
    public void theMeTabsAvatarOpensTheUserHomeWithTheServersProfile() throws Exception {
        // The bonus switch is set to "0" before MainActivity is built; the check below takes the
        // first started activity as the user home, so no other start may come before it.
        TestApp.login("1001").data().getJSONObject("bonus").put("switch", "0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_me).performClick();
        // Spaces the avatar tap 510 ms after the tab tap, as the other tests do for the 500 ms tap
        // throttle.
        Thread.sleep(510);
        main.findViewById(R.id.container_me).findViewById(R.id.avatar).performClick();
        Intent[] started = new Intent[1];
        TestApp.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(UserHomeActivity.class.getName(), started[0].getComponent().getClassName());
        UserHomeActivity home = Robolectric.buildActivity(UserHomeActivity.class, started[0]).setup().get();
        assertEquals("小明", text(home, R.id.name));
        assertEquals("小明", text(home, R.id.titleView));
        assertEquals("175cm", text(home, R.id.tv_height));
        assertEquals("杭州", text(home, R.id.tv_city));
        // Weight and work are hidden, and the signature shows the fixed placeholder text.
        assertEquals(View.GONE, home.findViewById(R.id.tv_weight).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.tv_work).getVisibility());
        assertEquals("这个人很懒，什么都没写~", text(home, R.id.tv_sign));
        // On one's own home the bottom bar is hidden and the more button carries the edit icon.
        assertEquals(View.GONE, home.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(R.mipmap.icon_bianji, resId(home.findViewById(R.id.btn_more)));
    }

    @Test
    public void tappingTheHeartFollowsAtTheServerAndFlipsTheHeart() {
        ApiServer server = TestApp.login("1001");
        UserHomeActivity home = open("1002");
        ImageView heart = home.findViewById(R.id.iv_follow);
        // icon_user_heart1 is the not-followed heart; a follow swaps it to icon_user_heart, adds
        // 1002 to 1001's follow list on the server and sets getAttent2 to 1; a second tap undoes
        // both.
        assertEquals(R.mipmap.icon_user_heart1, resId(heart));
        heart.performClick();
        TestApp.waitFor(() -> resId(heart) == R.mipmap.icon_user_heart);
        assertTrue(server.data().getJSONObject("home").getJSONObject("follows").getJSONArray("1001").contains("1002"));
        assertEquals(1, home.getUserObj().getAttent2());
        heart.performClick();
        TestApp.waitFor(() -> resId(heart) == R.mipmap.icon_user_heart1);
        assertEquals(0, home.getUserObj().getAttent2());
    }

    @Test
    public void aHeaderTapOpensOneMediaDialogThatPausesTheVideoUntilDismissed() {
        TestApp.login("1001");
        UserHomeActivity home = open("1002");
        VideoView video = playingVideo(home);
        // Two quick taps still open one dialog; the video pauses while it shows and plays again
        // after dismiss.
        video.performClick();
        video.performClick();
        TestApp.waitFor(() -> !dialogs(home).isEmpty());
        assertEquals(1, dialogs(home).size());
        assertFalse(video.isPlaying());
        ((DialogFragment) dialogs(home).get(0)).dismiss();
        TestApp.waitFor(video::isPlaying);
    }

    @Test
    public void collapsingTheAppBarPausesTheHeaderVideoAndExpandingResumesIt() {
        TestApp.login("1001");
        UserHomeActivity home = open("1002");
        VideoView video = playingVideo(home);
        AppBarLayout bar = home.findViewById(R.id.appBarLayout);
        // Passing false for animate makes the change take effect at once; collapsed, the video
        // pauses and fl_top is fully opaque, and expanding resumes playback.
        bar.setExpanded(false, false);
        TestApp.waitFor(() -> !video.isPlaying());
        assertEquals(1f, home.findViewById(R.id.fl_top).getAlpha(), 0f);
        bar.setExpanded(true, false);
        TestApp.waitFor(video::isPlaying);
    }

    @Test
    public void theDynamicsPageListsTheUsersPostsNewestFirst() {
        TestApp.login("1001");
        UserHomeActivity home = open("1002");
        LinearLayout list = home.findViewById(R.id.list);
        // Three posts come newest first; the middle one carries two pictures in its pics row.
        TestApp.waitFor(() -> list.getChildCount() == 3);
        assertEquals("新的一周，加油", text(list.getChildAt(0), R.id.content));
        assertEquals("周末去海边看日落", text(list.getChildAt(1), R.id.content));
        assertEquals(2, ((LinearLayout) list.getChildAt(1).findViewById(R.id.pics)).getChildCount());
        assertEquals("第一条动态", text(list.getChildAt(2), R.id.content));

        MagicIndicator tabs = home.findViewById(R.id.indicator);
        ((CommonNavigator) tabs.getChildAt(0)).getTitleContainer().getChildAt(1).performClick();
        ViewPager pager = home.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        LinearLayout second = pager.getChildAt(1).findViewById(R.id.list);
        TestApp.waitFor(() -> second.getChildCount() == 3);
    }

    /** The home of uid opened as the app opens it: the server's home JSON in "userBean". */
    private static UserHomeActivity open(String uid) {
        String[] home = new String[1];
        CommonHttpUtil.getUserHome(uid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // info[0] holds the home JSON string later passed as the "userBean" extra.
                home[0] = info[0];
            }
        });
        TestApp.waitFor(() -> home[0] != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserHomeActivity.class)
                .putExtra("toUid", uid).putExtra("userBean", home[0]);
        return Robolectric.buildActivity(UserHomeActivity.class, intent).setup().get();
    }

    private static VideoView playingVideo(UserHomeActivity home) {
        ViewPager head = home.findViewById(R.id.head_pager);
        TestApp.waitFor(() -> head.getChildCount() > 0 && ((VideoView) head.getChildAt(0)).isPlaying());
        return (VideoView) head.getChildAt(0);
    }

    private static List<Fragment> dialogs(UserHomeActivity home) {
        List<Fragment> out = new ArrayList<>();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShowHomeDialogFragment) {
                out.add(f);
            }
        }
        return out;
    }

    private static int resId(ImageView v) {
        // The drawable's shadow reports the resource id it was created from, so icon checks
        // compare ids rather than bitmaps.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    private static String text(Object parent, int id) {
        // parent must be a View or an Activity; anything else fails the cast.
        View v = parent instanceof View ? ((View) parent).findViewById(id) : ((android.app.Activity) parent).findViewById(id);
        return ((TextView) v).getText().toString();
    }
}
