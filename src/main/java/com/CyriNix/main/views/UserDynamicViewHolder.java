/*
 * Fetches one user's posts and rebuilds a vertical list, with one inflated row per post holding
 * its text, its time and a row of square thumbnails. The target uid and the bottom inset come in
 * through the constructor arguments and processArguments, and init pads the list so the last post
 * clears the bottom bar.
 */
package com.CyriNix.main.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.CyriNix.common.glide.ImgLoader;
import com.CyriNix.common.http.HttpCallback;
import com.CyriNix.common.utils.DpUtil;
import com.CyriNix.common.utils.ToastUtil;
import com.CyriNix.main.R;
import com.CyriNix.main.http.MainHttpUtil;
import com.CyriNix.one.views.AbsUserHomeViewHolder;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** A user's posts, newest first: the text, the pictures and the time of each. */
public class UserDynamicViewHolder extends AbsUserHomeViewHolder {

    private String mToUid;
    private int mBottom;
    private LinearLayout mList;

    /** top: the collapsed header's height, which the app bar already keeps clear here; bottom: the bottom bar's. */
    public UserDynamicViewHolder(Context context, ViewGroup parentView, String toUid, int top, int bottom) {
        // Only toUid and bottom are forwarded, so processArguments sees them as args[0] and
        // args[1]; top is not stored.
        super(context, parentView, toUid, bottom);
    }

    @Override
    protected void processArguments(Object... args) {
        mToUid = (String) args[0];
        mBottom = (int) args[1];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_user_dynamic;
    }

    @Override
    public void init() {
        mList = findViewById(R.id.list);
        // Top padding is forced to 0 and bottom padding is set to the bar height, while the left
        // and right padding from the layout are kept.
        mList.setPadding(mList.getPaddingLeft(), 0, mList.getPaddingRight(), mBottom);
    }

    @Override
    public void loadData() {
        MainHttpUtil.getUserDynamic(mToUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code != 0) {
                    ToastUtil.show(msg);
                    return;
                }
                // Clearing first makes a repeated loadData replace the posts instead of
                // duplicating them.
                mList.removeAllViews();
                for (String s : info) {
                    JSONObject obj = JSON.parseObject(s);
                    View item = LayoutInflater.from(mContext).inflate(R.layout.item_user_dynamic, mList, false);
                    ((TextView) item.findViewById(R.id.content)).setText(obj.getString("content"));
                    ((TextView) item.findViewById(R.id.time)).setText(obj.getString("addtime"));
                    LinearLayout pics = item.findViewById(R.id.pics);
                    JSONArray urls = obj.getJSONArray("pics");
                    // A post without a pics array gets no thumbnails; the null check runs on every
                    // iteration.
                    for (int i = 0; urls != null && i < urls.size(); i++) {
                        ImageView pic = new ImageView(mContext);
                        pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // Each thumbnail is 80 dp square with a 6 dp gap, so three pictures take 3
                        // × 86 = 258 dp.
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DpUtil.dp2px(80), DpUtil.dp2px(80));
                        lp.rightMargin = DpUtil.dp2px(6);
                        pics.addView(pic, lp);
                        ImgLoader.display(mContext, urls.getString(i), pic);
                    }
                    mList.addView(item);
                }
            }
        });
    }
}
