// Stand-in for the conversation-list UI kit's list loader (TUIConversation).
package com.tencent.qcloud.tuikit.tuiconversation.presenter;

import static com.tencent.imsdk.v2.V2TIMConversation.V2TIM_CONVERSATION_MARK_TYPE_FOLD;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversation.classicui.widget.ConversationListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the logged-in user's conversations into the adapter, again on every change. List type 1 is
 * the main list: the system notices (administrator) left out, the folded conversations shown as one
 * item; FOLDED_LIST is the folded conversations alone. Show type 1 lists all, 2 only those with
 * unread messages.
 */
public class ConversationPresenter {

    public static final int FOLDED_LIST = 2;
    /** The account that sends the system notices. */
    private static final String SYSTEM = "administrator";
    /** One presenter listens at a time: the one whose list is on screen. */
    private static V2TIMConversationListener sListener;

    private final int listType;
    private int showType = 1;
    private UnreadListener unreadListener;
    private ConversationListAdapter adapter;

    public interface UnreadListener {
        /** Unread messages of the conversations other than the system notices. */
        void onUnreadCountChanged(int count);

        void onSysUnreadCountChanged(int unreadCount);
    }

    public ConversationPresenter(int listType) {
        this.listType = listType;
    }

    public void setConversationListener() {
        if (sListener != null) {
            V2TIMManager.getConversationManager().removeConversationListener(sListener);
        }
        sListener = new V2TIMConversationListener() {
            @Override
            public void onConversationChanged(List<V2TIMConversation> conversationList) {
                loadConversation();
            }

            @Override
            public void onConversationDeleted(List<String> conversationIDList) {
                loadConversation();
            }
        };
        V2TIMManager.getConversationManager().addConversationListener(sListener);
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setUnreadListener(UnreadListener unreadListener) {
        this.unreadListener = unreadListener;
    }

    public void setAdapter(ConversationListAdapter adapter) {
        this.adapter = adapter;
    }

    public void loadConversation() {
        if (adapter == null) {
            return;
        }
        V2TIMManager.getConversationManager().getConversationList(0, Integer.MAX_VALUE, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                show(result.getConversationList());
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    private void show(List<V2TIMConversation> conversations) {
        List<ConversationInfo> list = new ArrayList<>();
        int unread = 0;
        int sysUnread = 0;
        int foldIndex = -1;
        int foldUnread = 0;
        for (V2TIMConversation c : conversations) {
            if (SYSTEM.equals(c.getUserID())) {
                sysUnread = c.getUnreadCount();
                continue;
            }
            unread += c.getUnreadCount();
            boolean folded = c.getMarkList().contains(V2TIM_CONVERSATION_MARK_TYPE_FOLD);
            if (listType != FOLDED_LIST && folded) {
                foldIndex = foldIndex < 0 ? list.size() : foldIndex;
                foldUnread += c.getUnreadCount();
            } else if (listType != FOLDED_LIST || folded) {
                V2TIMMessage last = c.getLastMessage();
                String text = last == null ? "" : last.getTextElem() != null ? last.getTextElem().getText() : "[消息]";
                list.add(new ConversationInfo(c.getUserID(), c.getShowName(), text, c.getUnreadCount(), c.isPinned(), false));
            }
        }
        if (foldIndex >= 0) {
            list.add(foldIndex, new ConversationInfo("", "折叠的会话", "", foldUnread, false, true));
        }
        if (showType == 2) {
            list.removeIf(info -> info.getUnreadCount() == 0);
        }
        adapter.setDataSource(list);
        if (unreadListener != null) {
            unreadListener.onUnreadCountChanged(unread);
            unreadListener.onSysUnreadCountChanged(sysUnread);
        }
    }
}
