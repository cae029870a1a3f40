// Stand-in for the conversation-list UI kit's helpers (TUIConversation).
package com.tencent.qcloud.tuikit.tuiconversation.commonutil;

import android.view.View;
import android.widget.ListView;

import com.tencent.qcloud.tuicore.component.action.PopDialogAdapter;

public class ConversationUtils {

    /** The width of the widest row, each measured without a limit. */
    public static int getListUnspecifiedWidth(PopDialogAdapter adapter, ListView listView) {
        int width = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            width = Math.max(width, item.getMeasuredWidth());
        }
        return width;
    }
}
