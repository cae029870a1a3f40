/*
 * Lists the pay types as centered text rows and tracks one chosen row by its index. setList
 * replaces the data and clears the choice. A tap records that row as chosen, redraws every row so
 * only it shows selected, and reports the bean and index to the listener. getPayType turns the
 * chosen index back into the pay type's id.
 */
package com.CyriNix.main.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.CyriNix.common.bean.CoinPayBean;
import com.CyriNix.main.R;

import java.util.ArrayList;
import java.util.List;

/** The pay types; none is chosen until the user taps one. */
public class CoinPayAdapter extends RecyclerView.Adapter<CoinPayAdapter.Vh> {

    public interface OnItemClickListener {
        void onItemClick(CoinPayBean bean, int position);
    }

    private final Context mContext;
    private List<CoinPayBean> mList = new ArrayList<>();
    /**
     * -1 means none chosen; setList resets to it so an index left from an old list never points
     * into a new one.
     */
    private int mChecked = -1;
    private OnItemClickListener mOnItemClickListener;

    public CoinPayAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setList(List<CoinPayBean> list) {
        // The list is held as given rather than copied.
        mList = list;
        mChecked = -1;
        notifyDataSetChanged();
    }

    /** The chosen pay type's id, or null. */
    public String getPayType() {
        // For example, after the second row is tapped mChecked is 1 and this returns
        // mList.get(1).getId().
        return mChecked >= 0 ? mList.get(mChecked).getId() : null;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public Vh onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(mContext);
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 24, 0, 24);
        tv.setBackgroundResource(R.drawable.bg_vip_item);
        return new Vh(tv);
    }

    @Override
    public void onBindViewHolder(final Vh holder, int position) {
        CoinPayBean bean = mList.get(position);
        TextView tv = (TextView) holder.itemView;
        tv.setText(bean.getName());
        tv.setSelected(position == mChecked);
        tv.setOnClickListener(v -> {
            // Read from the holder at tap time rather than the bound position, which can be stale
            // once rows have moved.
            mChecked = holder.getAdapterPosition();
            // Redraws every row so the previously chosen one loses its selected state.
            notifyDataSetChanged();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(bean, mChecked);
            }
        });
    }

    static class Vh extends RecyclerView.ViewHolder {
        Vh(View v) {
            super(v);
        }
    }
}
