// Stand-in for the conversation-list UI kit's conversation list (TUIConversation).
package com.tencent.qcloud.tuikit.tuiconversation.classicui.widget;

import static com.tencent.imsdk.v2.V2TIMConversation.V2TIM_CONVERSATION_MARK_TYPE_FOLD;
import static com.tencent.imsdk.v2.V2TIMConversation.V2TIM_CONVERSATION_MARK_TYPE_HIDE;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationManager;
import com.tencent.imsdk.v2.V2TIMConversationOperationResult;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversation.presenter.ConversationPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The list of the presenter's conversations, and the pin, hide and delete actions on them. */
public class ConversationLayout extends FrameLayout {

    private final ConversationListLayout list;
    private ConversationPresenter presenter;

    public ConversationLayout(Context context) {
        this(context, null);
    }

    public ConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new ConversationListLayout(context);
        addView(list, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setPresenter(ConversationPresenter presenter) {
        this.presenter = presenter;
    }

    /** Shows the presenter's list, which then follows every change. */
    public void initDefault() {
        presenter.setAdapter(list.getAdapter());
        presenter.loadConversation();
    }

    public ConversationListLayout getConversationList() {
        return list;
    }

    public void clearUnreadStatusOfFoldItem() {
        list.getAdapter().clearUnreadStatusOfFoldItem();
    }

    /** Hides (or shows again) every folded conversation. */
    public void hideFoldedItem(boolean hide) {
        manager().getConversationList(0, Integer.MAX_VALUE, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                List<String> ids = new ArrayList<>();
                for (V2TIMConversation c : result.getConversationList()) {
                    if (c.getMarkList().contains(V2TIM_CONVERSATION_MARK_TYPE_FOLD)) {
                        ids.add(c.getConversationID());
                    }
                }
                manager().markConversation(ids, V2TIM_CONVERSATION_MARK_TYPE_HIDE, hide, ignore());
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /** Left out of the list until its next message. */
    public void markConversationHidden(ConversationInfo info) {
        manager().markConversation(Collections.singletonList(info.getConversationId()), V2TIM_CONVERSATION_MARK_TYPE_HIDE, true, ignore());
    }

    /** Pins an unpinned conversation and unpins a pinned one. */
    public void setConversationTop(ConversationInfo info, IUIKitCallback callback) {
        manager().pinConversation(info.getConversationId(), !info.isTop(), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess(null);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError("TUIConversation", code, desc);
            }
        });
    }

    /** The conversation and its messages. */
    public void deleteConversation(ConversationInfo info) {
        manager().deleteConversationList(Collections.singletonList(info.getConversationId()), true, ignore());
    }

    private static V2TIMConversationManager manager() {
        return V2TIMManager.getConversationManager();
    }

    /** The list follows the change through the presenter; the result itself is not needed. */
    private static V2TIMValueCallback<List<V2TIMConversationOperationResult>> ignore() {
        return new V2TIMValueCallback<List<V2TIMConversationOperationResult>>() {
            @Override
            public void onSuccess(List<V2TIMConversationOperationResult> results) {
            }

            @Override
            public void onError(int code, String desc) {
            }
        };
    }
}
