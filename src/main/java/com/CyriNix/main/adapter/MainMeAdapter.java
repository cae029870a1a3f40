/*
 * Turns the me tab's item list into grid cells that show each item's name. setList swaps in a new
 * list and redraws all cells. Each bind sets a click handler that passes that cell's bean to the
 * ActionListener, when one is set.
 */
package com.CyriNix.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.CyriNix.common.bean.UserItemBean;
import com.CyriNix.main.R;

import java.util.ArrayList;
import java.util.List;

/** The me tab's menu grid: one cell per item, a tap goes to the listener. */
public class MainMeAdapter extends RecyclerView.Adapter<MainMeAdapter.Vh> {

    public interface ActionListener {
        void onItemClick(UserItemBean bean);

        void onRadioBtnChanged(UserItemBean bean);
    }

    private final LayoutInflater mInflater;
    private List<UserItemBean> mList = new ArrayList<>();
    private ActionListener mActionListener;

    public MainMeAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    /**
     * Held by reference; the whole grid is redrawn rather than diffed.
     */
    public void setList(List<UserItemBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public Vh onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of item_main_me must be a TextView, as onBindViewHolder casts itemView to one.
        return new Vh(mInflater.inflate(R.layout.item_main_me, parent, false));
    }

    @Override
    public void onBindViewHolder(Vh holder, int position) {
        UserItemBean bean = mList.get(position);
        ((TextView) holder.itemView).setText(bean.getName());
        // The handler captures the bean bound here, so a recycled cell reports whichever item it
        // last showed.
        holder.itemView.setOnClickListener(v -> {
            if (mActionListener != null) {
                mActionListener.onItemClick(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Vh extends RecyclerView.ViewHolder {
        Vh(View itemView) {
            super(itemView);
        }
    }
}
