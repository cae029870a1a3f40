/*
 * Robolectric tests for the message tab of MainActivity. Each test resets the IM service, logs in
 * user 1001 against the test server and builds the activity. It then pushes messages through
 * V2TIMService, taps views and popup menus, and checks badges, conversation rows, toasts, dialogs
 * and the server's JSON. The helpers share the activity field. click waits out a tap throttle and
 * drains the main looper, so effects of a tap can be asserted as soon as it returns. started()
 * empties the queue of started-activity intents, so tests call it once to drop old starts before
 * the tap whose start they check.
 */
package com.CyriNix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.CyriNix.TestApp;
import com.CyriNix.common.CommonAppConfig;
import com.CyriNix.common.utils.SpUtil;
import com.CyriNix.im.activity.ChatRoomActivity;
import com.CyriNix.im.utils.ImMessageUtil;
import com.CyriNix.main.activity.FollowMsgActivity;
import com.CyriNix.main.activity.MainActivity;
import com.CyriNix.server.ApiServer;
import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.v2.V2TIMService;
import com.tencent.qcloud.tuikit.tuiconversation.classicui.widget.ConversationLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainMessageTest {

    private ApiServer server;
    private MainActivity activity;

    @Before
    public void setUp() {
        // Called before login and before the activity is built, so the activity reads IM state as
        // reset here and not messages pushed by another test.
        V2TIMService.reset();
        // The returned server's data() JSON is what tests later change, for example the ban flag
        // or token, to steer its answers.
        server = TestApp.login("1001");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Taps past the holder's 500 ms tap throttle. */
    private static void click(View v) throws InterruptedException {
        // 510 ms is just past the 500 ms throttle; performClick alone does not run work the click
        // posts, so idle() runs it before the caller asserts.
        Thread.sleep(510);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView list() {
        RecyclerView list = ((ConversationLayout) view(R.id.conversation_layout)).getConversationList();
        // An unlaid-out RecyclerView binds no holders and findViewHolderForAdapterPosition gives
        // null; re-laying out on every call lets rows follow adapter changes.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /** The row's first text: the peer's name. */
    private static String title(RecyclerView list, int position) {
        // Child 0 of the row's item view is read as the peer's name.
        return ((TextView) ((ViewGroup) list.findViewHolderForAdapterPosition(position).itemView).getChildAt(0)).getText().toString();
    }

    private static List<String> started() {
        List<String> names = new ArrayList<>();
        // Each getNextStartedActivity call removes one intent; the loop stops at null, so the list
        // holds every start since the last drain and leaves the queue empty.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            names.add(i.getComponent().getClassName());
        }
        return names;
    }

    private void moreMenu(int item) throws InterruptedException {
        click(view(R.id.btn_msg_more));
        // The item is looked up in the latest popup window, so the first click must have opened
        // the menu.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item));
    }

    @Test
    public void headerRowsShowTheLatestNoticesAndTheFollowRowOpensItsList() throws Exception {
        // Header rows fill in asynchronously, so the test waits until all three time fields are
        // non-empty before reading texts taken from the server data.
        TestApp.waitFor(() -> !text(R.id.praise_time).isEmpty() && !text(R.id.follow_time).isEmpty() && !text(R.id.comment_time).isEmpty());
        assertEquals("小红 关注了你", text(R.id.follow_msg));
        assertEquals("2024-06-02 09:30", text(R.id.follow_time));
        assertEquals("照片真好看", text(R.id.comment_msg));
        assertEquals("阿杰赞了你", text(R.id.praise_msg));
        assertEquals("2024-06-04 07:45", text(R.id.praise_time));
        assertEquals(View.GONE, view(R.id.follow_point).getVisibility());

        // An admin custom message of type follow turns the follow dot from GONE to VISIBLE.
        V2TIMService.pushC2CCustomMessage(V2TIMService.ADMIN, "{\"type\":\"follow\"}".getBytes(), true);
        TestApp.waitFor(() -> view(R.id.follow_point).getVisibility() == View.VISIBLE);
        // Drops earlier starts so the check below sees only what the follow row's tap starts.
        started();
        click(view(R.id.btn_follow));
        // The tap hides the dot as INVISIBLE rather than GONE and clears the "followMsg"
        // preference.
        assertEquals(View.INVISIBLE, view(R.id.follow_point).getVisibility());
        assertFalse(SpUtil.getInstance().getBooleanValue("followMsg"));
        assertTrue(started().contains(FollowMsgActivity.class.getName()));
    }

    @Test
    public void anIncomingMessageIsListedAlsoUnderUnreadAndOpensTheChatRoom() throws Exception {
        ImMessageUtil im = ImMessageUtil.getInstance();
        // Sending to 1003 makes a conversation with no unread count; only the message received
        // from 1002 counts, hence the badge "1".
        im.sendMessage("1003", im.createTextMessage("1003", "在吗"), ok -> { });
        V2TIMService.pushC2CMessage("1002", "你好");
        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals("小红", title(list(), 0));
        assertEquals("阿杰", title(list(), 1));
        assertEquals("1", text(R.id.da_shan_point));

        // The unread filter leaves one row, the 1002 conversation.
        click(view(R.id.tv_unread));
        RecyclerView list = list();
        assertEquals(1, list.getAdapter().getItemCount());
        JSONObject peer = server.data().getJSONObject("users").getJSONObject("1002");
        // With ban set to 1 the tap gives a ban toast and starts no chat; it is set back to 0
        // before the second tap.
        peer.put("ban", 1);
        click(list.findViewHolderForAdapterPosition(0).itemView);
        TestApp.waitFor(() -> "该用户已被封禁".equals(ShadowToast.getTextOfLatestToast()));
        peer.put("ban", 0);
        started();
        click(list.findViewHolderForAdapterPosition(0).itemView);
        TestApp.waitFor(() -> started().contains(ChatRoomActivity.class.getName()));
        // After the chat opens, that conversation has no unread left, so the unread filter shows
        // nothing.
        assertEquals(0, list().getAdapter().getItemCount());
    }

    @Test
    public void markAllReadClearsTheBadges() throws Exception {
        V2TIMService.pushC2CMessage("1002", "你好");
        V2TIMService.pushC2CMessage(V2TIMService.ADMIN, "欢迎使用");
        assertEquals(View.VISIBLE, view(R.id.sys_point).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.da_shan_point).getVisibility());
        // One peer and one admin message give a total of 2 on the main red point.
        assertEquals("2", activity.mRedPoint.getText().toString());

        moreMenu(R.id.mark_all_as_read);
        assertEquals(View.GONE, view(R.id.sys_point).getVisibility());
        assertEquals(View.GONE, view(R.id.da_shan_point).getVisibility());
        assertEquals(View.GONE, activity.mRedPoint.getVisibility());
        assertEquals("(0)", text(R.id.tv_all_msg_number));
        assertEquals("已忽略未读消息", ShadowToast.getTextOfLatestToast());

        // With nothing left unread, the same menu item shows a dialog instead of a toast.
        moreMenu(R.id.mark_all_as_read);
        TextView tip = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("暂无未读消息", tip.getText().toString());
    }

    @Test
    public void aNewestSystemMessageThatIsNoTextStillShowsTheSystemBadge() {
        // A non-text admin message still sets the system dot; idle() runs the posted update.
        V2TIMService.pushC2CCustomMessage(V2TIMService.ADMIN, "{\"type\":\"card\"}".getBytes(), false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, view(R.id.sys_point).getVisibility());
    }

    @Test
    public void deleteThenClearEmptyTheListAndTheRedPointFollows() throws Exception {
        V2TIMService.pushC2CMessage("1003", "在吗");
        V2TIMService.pushC2CMessage("1002", "你好");
        assertEquals("2", activity.mRedPoint.getText().toString());
        // Long-pressing row 0, the newer 1002 conversation, opens the conversation popup menu;
        // item 1 deletes it and its unread count, so the red point drops to 1.
        list().findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(
                com.tencent.qcloud.tuikit.tuiconversation.R.id.pop_menu_list);
        menu.performItemClick(null, 1, 1); // 删除聊天
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("1", activity.mRedPoint.getText().toString());

        moreMenu(R.id.clear_chat_history);
        assertEquals("已清空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list().getAdapter().getItemCount());
        assertEquals(View.GONE, activity.mRedPoint.getVisibility());
    }

    @Test
    public void theDisturbSwitchIsSavedOnlyWhenTheServerAccepts() {
        SwitchCompat disturb = (SwitchCompat) view(R.id.switch_disturb);
        assertFalse(disturb.isChecked());
        disturb.setChecked(true);
        // The first change is accepted: the local setting turns on and the server stores isdisturb
        // 1.
        TestApp.waitFor(() -> CommonAppConfig.getInstance().getUserSwitchDisturb());
        assertEquals(1, server.data().getJSONObject("users").getJSONObject("1001").getIntValue("isdisturb"));

        // An expired token makes the server refuse the next change.
        server.data().getJSONObject("users").getJSONObject("1001").put("token", "expired");
        disturb.setChecked(false);
        // A refusal gives no signal to wait on, so the test waits a fixed 500 ms and then checks
        // the local setting is still on.
        long end = System.currentTimeMillis() + 500;
        TestApp.waitFor(() -> System.currentTimeMillis() > end);
        assertTrue(CommonAppConfig.getInstance().getUserSwitchDisturb());
    }
}
