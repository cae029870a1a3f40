// Stand-in for the conversation-list UI kit's list adapter (TUIConversation).
package com.tencent.qcloud.tuikit.tuiconversation.classicui.widget;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuicore.util.ScreenUtil;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversation.classicui.interfaces.OnConversationAdapterListener;

import java.util.ArrayList;
import java.util.List;

/** A row per conversation: name, last message, unread count; the long-pressed row stays grey while its menu is open. */
public class ConversationListAdapter extends RecyclerView.Adapter<ConversationListAdapter.Holder> {

    private List<ConversationInfo> dataSource = new ArrayList<>();
    private OnConversationAdapterListener listener;
    private boolean click;
    private int currentPosition = -1;

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView message;
        final TextView unread;

        Holder(LinearLayout row) {
            super(row);
            title = (TextView) row.getChildAt(0);
            message = (TextView) row.getChildAt(1);
            unread = (TextView) row.getChildAt(2);
        }
    }

    void setOnConversationAdapterListener(OnConversationAdapterListener listener) {
        this.listener = listener;
    }

    /** Called by the presenter with each list it loads. */
    public void setDataSource(List<ConversationInfo> list) {
        dataSource = list;
        notifyDataSetChanged();
        if (listener != null) {
            listener.onConversationChanged(list);
        }
    }

    /** The folded group's row shows no unread count until the list is loaded again. */
    void clearUnreadStatusOfFoldItem() {
        for (int i = 0; i < dataSource.size(); i++) {
            ConversationInfo info = dataSource.get(i);
            if (info.isMarkFold()) {
                dataSource.set(i, new ConversationInfo(info.getId(), info.getTitle(), info.getLastMessage(), 0, info.isTop(), true));
                notifyItemChanged(i);
            }
        }
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public int getItemCount() {
        return dataSource.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(56)));
        int padding = ScreenUtil.dip2px(12);
        row.setPadding(padding, 0, padding, 0);
        row.setGravity(android.view.Gravity.CENTER_VERTICAL);
        for (int i = 0; i < 3; i++) {
            TextView text = new TextView(parent.getContext());
            text.setSingleLine();
            row.addView(text, new LinearLayout.LayoutParams(i == 1 ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, i == 1 ? 1 : 0));
        }
        ((TextView) row.getChildAt(1)).setPadding(padding, 0, padding, 0);
        ((TextView) row.getChildAt(2)).setTextColor(Color.RED);
        return new Holder(row);
    }

    /**
     * Each row here shows only the title, the last message and the unread count. TUIConversation's
     * own rows also show an avatar and the time of the last message.
     */
    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ConversationInfo info = dataSource.get(position);
        holder.title.setText(info.getTitle());
        holder.message.setText(info.getLastMessage());
        holder.unread.setText(String.valueOf(info.getUnreadCount()));
        holder.unread.setVisibility(info.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
        holder.itemView.setBackgroundColor(click && position == currentPosition ? Color.LTGRAY : info.isTop() ? 0xFFF5F5F5 : Color.WHITE);
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (listener != null && pos != RecyclerView.NO_POSITION) {
                currentPosition = pos;
                listener.onItemClick(v, pos, dataSource.get(pos));
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (listener != null && pos != RecyclerView.NO_POSITION) {
                click = true;
                currentPosition = pos;
                notifyItemChanged(pos);
                listener.OnItemLongClick(v, dataSource.get(pos));
            }
            return true;
        });
    }
}
