/*
 * Robolectric tests for ImMessageUtil, the app's singleton over the IM SDK's V2TIMService,
 * covering sending, reading back, unread counts, revoking and removing, follow notices and the
 * chat room screen built on it. Before each test the service is reset and user 1001 logs in, so
 * every test starts from an empty message store. Small helpers turn the callback API into return
 * values; they assume the callback has fired by the time the call returns and keep a sentinel
 * (null, -1, false) when it has not.
 */
package com.CyriNix.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.CyriNix.common.R;
import com.CyriNix.common.bean.UserBean;
import com.CyriNix.common.interfaces.CommonCallback;
import com.CyriNix.common.utils.SpUtil;
import com.CyriNix.im.activity.ChatRoomActivity;
import com.CyriNix.im.bean.ImMessageBean;
import com.CyriNix.im.event.FollowMsgEvent;
import com.CyriNix.im.utils.ImMessageUtil;
import com.tencent.imsdk.v2.V2TIMService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class ImMessageUtilTest {

    /**
     * One shared instance serves all tests; stored messages are cleared through
     * V2TIMService.reset.
     */
    private final ImMessageUtil im = ImMessageUtil.getInstance();

    @Before
    public void login() {
        // Resetting before login drops messages and unread counts left behind by an earlier test.
        V2TIMService.reset();
        im.loginImClient("1001");
    }

    /** The stand-in answers at once: what a CommonCallback got. */
    @SuppressWarnings("unchecked")
    private static <T> T get(Consumer<CommonCallback<T>> call) {
        // A one-element array lets the anonymous callback hand its value out; if the callback
        // never fires, the helper returns null.
        Object[] got = new Object[1];
        call.accept(new CommonCallback<T>() {
            @Override
            public void callback(T bean) {
                got[0] = bean;
            }
        });
        return (T) got[0];
    }

    private List<String> texts(String uid) {
        List<String> texts = new ArrayList<>();
        // The type witness fixes T as List<ImMessageBean> so the loop can iterate the result
        // directly.
        for (ImMessageBean bean : this.<List<ImMessageBean>>get(cb -> im.getChatMessageList(uid, cb))) {
            texts.add(im.getMessageText(bean));
        }
        return texts;
    }

    private void send(ImMessageBean bean) {
        boolean[] sent = {false};
        // The peer is 1002 in every send; the assertion fails unless the callback reported true
        // before sendMessage returned.
        im.sendMessage("1002", bean, ok -> sent[0] = ok);
        assertTrue(sent[0]);
    }

    private int unread(String uid) {
        // -1 stays if no count was delivered, so a missing callback shows up as a wrong count
        // rather than as zero.
        int[] n = {-1};
        im.getUnReadMsgCount(uid, count -> n[0] = count);
        return n[0];
    }

    private String allUnread() {
        // The total unread count arrives as a string, which is why the tests compare it with "2",
        // "1" and "0".
        String[] n = {null};
        im.getAllUnReadMsgCount(count -> n[0] = count);
        return n[0];
    }

    @Test
    public void sentTextAndImageReadBackOldestFirst() {
        send(im.createTextMessage("1002", "你好"));
        send(im.createImageMessage("1002", "/sdcard/a.png"));
        // Index 0 is the first message sent, so history reads back oldest first.
        List<ImMessageBean> list = get(cb -> im.getChatMessageList("1002", cb));
        assertEquals(2, list.size());
        assertEquals("你好", im.getMessageText(list.get(0)));
        // The image file resolves to the path given when the message was created.
        File image = get(cb -> im.displayImageFile(null, list.get(1), cb));
        assertEquals("/sdcard/a.png", image.getPath());
    }

    @Test
    public void incomingMessageCountsUnreadUntilMarkedRead() {
        // Two incoming messages from different peers give one unread in each conversation and two
        // overall.
        V2TIMService.pushC2CMessage("1002", "在吗");
        V2TIMService.pushC2CMessage("1003", "hi");
        assertEquals(1, unread("1002"));
        assertEquals("2", allUnread());
        // Marking 1002 read clears only that conversation, taking the total from 2 to 1;
        // markAllConversationAsRead then clears the rest.
        im.markAllMessagesAsRead("1002", true);
        assertEquals(0, unread("1002"));
        assertEquals("1", allUnread());
        im.markAllConversationAsRead();
        assertEquals("0", allUnread());
    }

    @Test
    public void revokeDropsOnBothSidesRemoveOnOwnSideOnly() {
        ImMessageBean a = im.createTextMessage("1002", "a");
        ImMessageBean b = im.createTextMessage("1002", "b");
        send(a);
        send(b);
        send(im.createTextMessage("1002", "c"));
        // Revoking a takes it away on both sides, while removing b drops it only from 1001's own
        // history, so 1001 sees just c.
        im.revokeMessage("1002", a);
        im.removeMessage("1002", b);
        assertEquals(List.of("c"), texts("1002"));
        // Logging in as 1002 and reading the conversation with 1001 shows b still there and a
        // gone.
        im.loginImClient("1002");
        assertEquals(List.of("b", "c"), texts("1001"));
    }

    public static class FollowCatcher {
        FollowMsgEvent got;

        @Subscribe
        public void on(FollowMsgEvent e) {
            got = e;
        }
    }

    @Test
    public void followNoticeSetsFlagAndPostsEvent() {
        FollowCatcher catcher = new FollowCatcher();
        EventBus.getDefault().register(catcher);
        // The event must be delivered during this call, since the catcher is unregistered on the
        // next line before anything is checked.
        V2TIMService.pushC2CCustomMessage("administrator", "{\"type\":\"follow\"}".getBytes(), true);
        EventBus.getDefault().unregister(catcher);
        // A follow notice must both set the followMsg flag in SpUtil and post a FollowMsgEvent.
        assertTrue(SpUtil.getInstance().getBooleanValue("followMsg"));
        assertNotNull(catcher.got);
    }

    @Test
    public void chatRoomShowsHistoryAndSendsALine() {
        V2TIMService.pushC2CMessage("1002", "在吗");
        UserBean user = new UserBean();
        user.setId("1002");
        user.setUserNiceName("小红");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // forward only starts an intent on the host; the room is then built from that intent so
        // its extras reach ChatRoomActivity.
        ChatRoomActivity.forward(host, user, false, false, false, true);
        ActivityController<ChatRoomActivity> room = Robolectric.buildActivity(ChatRoomActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        ChatRoomActivity a = room.get();
        assertEquals("小红", ((TextView) a.findViewById(R.id.titleView)).getText().toString());
        LinearLayout lines = a.findViewById(R.id.msg_list);
        // The pushed message is drawn as one line, prefixed with the sender's nickname.
        assertEquals("小红: 在吗", ((TextView) lines.getChildAt(0)).getText().toString());
        // Opening the room marks the conversation with 1002 as read.
        assertEquals(0, unread("1002"));
        ((TextView) a.findViewById(R.id.input)).setText("好的");
        a.findViewById(R.id.btn_send).performClick();
        // The room is paused, stopped and destroyed before the stored history is read, so the sent
        // line must already be recorded; the line list still holds its two children.
        room.pause().stop().destroy();
        assertEquals(2, lines.getChildCount());
        assertEquals(List.of("在吗", "好的"), texts("1002"));
    }
}
