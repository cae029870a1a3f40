/*
 * Lists a plan's privileges as plain padded text views, one per VipItemBean. Each line reads the
 * title, a full-width colon, then the content. setNewData replaces the list and redraws every row.
 */
package com.CyriNix.main.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.CyriNix.main.bean.VipItemBean;

import java.util.ArrayList;
import java.util.List;

/** A VIP plan's privileges, one line each: title and text. */
public class VipPrivilegeAdapter extends RecyclerView.Adapter<VipPrivilegeAdapter.Vh> {

    private List<VipItemBean> mList = new ArrayList<>();

    public void setNewData(List<VipItemBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public Vh onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(parent.getContext());
        tv.setPadding(0, 12, 0, 12);
        return new Vh(tv);
    }

    @Override
    public void onBindViewHolder(Vh holder, int position) {
        // For example, title "Voice" with content "10" shows as Voice：10.
        VipItemBean bean = mList.get(position);
        ((TextView) holder.itemView).setText(bean.getTitle() + "：" + bean.getContent());
    }

    static class Vh extends RecyclerView.ViewHolder {
        Vh(View v) {
            super(v);
        }
    }
}
