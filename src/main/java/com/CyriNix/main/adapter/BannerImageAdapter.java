package com.CyriNix.main.adapter;

import android.content.Context;

import com.CyriNix.common.glide.ImgLoader;
import com.CyriNix.main.bean.BannerBean;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/** The banner's slides; the list is shown as given, so changes to it show after notifyDataSetChanged. */
public class BannerImageAdapter extends com.youth.banner.adapter.BannerImageAdapter<BannerBean> {

    private final Context mContext;

    public BannerImageAdapter(Context context, List<BannerBean> list) {
        super(list);
        mDatas = list; // the library copies the list; the caller changes this one in place
        mContext = context;
    }

    @Override
    public void onBindView(BannerImageHolder holder, BannerBean data, int position, int size) {
        ImgLoader.display(mContext, data.getImage(), holder.imageView);
    }
}
