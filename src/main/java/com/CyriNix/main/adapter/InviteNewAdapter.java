/*
 * Binds invitees from the list RefreshAdapter holds into rows inflated from item_invite_new,
 * writing each one's nickname and join time.
 */
package com.CyriNix.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.CyriNix.common.adapter.RefreshAdapter;
import com.CyriNix.main.R;
import com.CyriNix.main.bean.InviteOneBean;

/** The invitees: name and the time they joined. */
public class InviteNewAdapter extends RefreshAdapter<InviteOneBean> {

    public InviteNewAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // attaches rows itself.
        return new Vh(mInflater.inflate(R.layout.item_invite_new, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InviteOneBean bean = mList.get(position);
        ((Vh) holder).mName.setText(bean.getUser_nickname());
        ((Vh) holder).mTime.setText(bean.getAddtime());
    }

    /**
     * Caches the two text views once per row so each bind skips findViewById.
     */
    static class Vh extends RecyclerView.ViewHolder {
        final TextView mName;
        final TextView mTime;

        Vh(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.name);
            mTime = itemView.findViewById(R.id.time);
        }
    }
}
