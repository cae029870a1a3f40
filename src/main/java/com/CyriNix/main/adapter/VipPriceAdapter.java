/*
 * Shows the VIP plans as centered rows of name and price in 元, each drawn selected when its bean's
 * checked flag is set. The adapter never changes a checked flag itself. A tap only reports the
 * adapter, view and position to the listener, and setting the flags and redrawing are left to it.
 * getVipPlan returns the checked plan, and getItem returns null for a position outside the list.
 */
package com.CyriNix.main.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.CyriNix.main.R;
import com.CyriNix.main.bean.VipBuyBean;

import java.util.ArrayList;
import java.util.List;

/** The VIP plans: name and price, the checked one marked. */
public class VipPriceAdapter extends RecyclerView.Adapter<VipPriceAdapter.Vh> {

    public interface OnItemClickListener {
        void onItemClick(VipPriceAdapter adapter, View view, int position);
    }

    private final Context mContext;
    private List<VipBuyBean> mList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public VipPriceAdapter(Context context, int type) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setNewData(List<VipBuyBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public VipBuyBean getItem(int position) {
        // Guards out-of-range positions, such as the -1 that getAdapterPosition gives for a row no
        // longer in the adapter.
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    /** The checked plan, or null. */
    public VipBuyBean getVipPlan() {
        // The first checked bean in list order wins; if none is checked the result is null.
        for (VipBuyBean bean : mList) {
            if (bean.isChecked()) {
                return bean;
            }
        }
        return null;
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
        tv.setPadding(0, 30, 0, 30);
        tv.setBackgroundResource(R.drawable.bg_vip_item);
        return new Vh(tv);
    }

    @Override
    public void onBindViewHolder(final Vh holder, int position) {
        VipBuyBean bean = mList.get(position);
        TextView tv = (TextView) holder.itemView;
        // For example, name "Monthly" with coinMoney "30" shows as two lines: Monthly, then 30元.
        tv.setText(bean.getName() + "\n" + bean.getCoinMoney() + "元");
        tv.setSelected(bean.isChecked());
        tv.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // The position is read at tap time and can be -1 for a row just removed, which
                // getItem turns into null.
                mOnItemClickListener.onItemClick(this, v, holder.getAdapterPosition());
            }
        });
    }

    static class Vh extends RecyclerView.ViewHolder {
        Vh(View v) {
            super(v);
        }
    }
}
