/*
 * Frame around a RecyclerView that a DataHelper feeds page by page. setDataHelper attaches the
 * helper's adapter, initData asks for page 1, and the scroll listener asks for page mPage + 1
 * whenever the list cannot scroll further down. Each answer goes through processData and then
 * replaces (page 1) or extends the adapter's list before the helper's success or failure callback
 * runs. mLoading keeps requests from overlapping and mNoMore stops paging after an empty page
 * until initData resets it; setDataHelper must come before initData, or load does nothing.
 */
package com.CyriNix.common.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.CyriNix.common.adapter.RefreshAdapter;
import com.CyriNix.common.http.HttpCallback;
import com.CyriNix.common.utils.ToastUtil;

import java.util.List;

/**
 * A list loaded page by page: initData loads page 1, reaching the end of the list loads the next
 * page until one comes back empty; an empty first page shows the empty layout.
 */
public class CommonRefreshView extends FrameLayout {

    /**
     * loadData must send the request for page p and report through the callback it is given;
     * processData turns the answer's info rows into items.
     */
    public interface DataHelper<T> {
        RefreshAdapter<T> getAdapter();

        void loadData(int p, HttpCallback callback);

        /**
         * Must not return null: its result is checked with isEmpty right away.
         */
        List<T> processData(String[] info);

        void onRefreshSuccess(List<T> list, int listCount);

        void onRefreshFailure();

        void onLoadMoreSuccess(List<T> loadItemList, int loadItemCount);

        void onLoadMoreFailure();
    }

    private final RecyclerView mRecyclerView;
    private int mEmptyLayoutId;
    private View mEmptyView;
    private DataHelper mDataHelper;
    /**
     * The last page that loaded; a failure leaves it unchanged, so the next scroll to the end asks
     * for the same page again.
     */
    private int mPage;
    private boolean mLoading;
    private boolean mNoMore;

    public CommonRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        addView(mRecyclerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires on every scroll event at the end, and mLoading drops the repeats; after
                // page 3 has loaded, hitting the end asks for page 4. An empty list never triggers
                // it.
                if (!recyclerView.canScrollVertically(1) && recyclerView.getAdapter() != null
                        && recyclerView.getAdapter().getItemCount() > 0) {
                    load(mPage + 1);
                }
            }
        });
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setEmptyLayoutId(int layoutRes) {
        mEmptyLayoutId = layoutRes;
    }

    public <T> void setDataHelper(DataHelper<T> dataHelper) {
        mDataHelper = dataHelper;
        // load calls getAdapter again for every answer, so the helper must return this same
        // adapter each time.
        mRecyclerView.setAdapter(dataHelper.getAdapter());
    }

    public void initData() {
        // Clearing mLoading lets a refresh start even while an earlier request is still out;
        // whichever answer arrives last decides the list.
        mNoMore = false;
        mLoading = false;
        load(1);
    }

    @SuppressWarnings("unchecked")
    private void load(final int p) {
        // Calls made too early, during a request or after the last page are dropped without
        // notice.
        if (mDataHelper == null || mLoading || mNoMore) {
            return;
        }
        mLoading = true;
        mDataHelper.loadData(p, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                mLoading = false;
                // A non-zero code shows the server's message and then goes down the failure path
                // of the same page.
                if (code != 0) {
                    ToastUtil.show(msg);
                    onError();
                    return;
                }
                List list = mDataHelper.processData(info);
                // Updated even for an empty page, so mPage is always the last page that answered.
                mPage = p;
                // Any empty page ends paging, page 1 included; a short page does not.
                mNoMore = list.isEmpty();
                if (p == 1) {
                    mDataHelper.getAdapter().refreshData(list);
                    // Only page 1 decides whether the empty layout shows.
                    showEmpty(list.isEmpty());
                    mDataHelper.onRefreshSuccess(list, list.size());
                } else {
                    mDataHelper.getAdapter().insertList(list);
                    mDataHelper.onLoadMoreSuccess(list, list.size());
                }
            }

            @Override
            public void onError() {
                mLoading = false;
                // The page number picks which failure callback the helper gets.
                if (p == 1) {
                    mDataHelper.onRefreshFailure();
                } else {
                    mDataHelper.onLoadMoreFailure();
                }
            }
        });
    }

    private void showEmpty(boolean empty) {
        // Inflated once, only when first needed and only if a layout id was given; added after the
        // RecyclerView, it draws over it.
        if (empty && mEmptyView == null && mEmptyLayoutId != 0) {
            mEmptyView = LayoutInflater.from(getContext()).inflate(mEmptyLayoutId, this, false);
            addView(mEmptyView);
        }
        if (mEmptyView != null) {
            mEmptyView.setVisibility(empty ? VISIBLE : GONE);
        }
    }
}
