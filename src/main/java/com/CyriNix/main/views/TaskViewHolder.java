/*
 * Fetches the tasks of the type given at construction and rebuilds a list of rows, each with the
 * task name, its diamond reward and a completed or uncompleted badge.
 */
package com.CyriNix.main.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.CyriNix.common.http.HttpCallback;
import com.CyriNix.common.utils.ToastUtil;
import com.CyriNix.main.R;
import com.CyriNix.main.http.MainHttpUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/** A task page: the server's tasks of one type (1 = 新手任务, 2 = 每日任务), with reward and state. */
public class TaskViewHolder extends AbsMainViewHolder {

    private int mType;
    private LinearLayout mList;

    public TaskViewHolder(Context context, ViewGroup parentView, int type) {
        super(context, parentView, type);
    }

    @Override
    protected void processArguments(Object... args) {
        // The type arrives as the constructor's only extra argument and is auto-unboxed from
        // Integer.
        mType = (int) args[0];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_task;
    }

    @Override
    public void init() {
        mList = findViewById(R.id.task_list);
    }

    @Override
    public void loadData() {
        MainHttpUtil.getTaskList(mType, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code != 0) {
                    ToastUtil.show(msg);
                    return;
                }
                // Old rows are removed first, so a repeated loadData replaces the list instead of
                // appending to it.
                mList.removeAllViews();
                for (String s : info) {
                    JSONObject obj = JSON.parseObject(s);
                    // Inflating with attachToRoot false gives the row mList's layout params
                    // without adding it; addView below adds it.
                    View item = LayoutInflater.from(mContext).inflate(R.layout.item_task, mList, false);
                    ((TextView) item.findViewById(R.id.name)).setText(obj.getString("name"));
                    ((TextView) item.findViewById(R.id.coin)).setText("钻石+" + obj.getString("coin"));
                    TextView state = item.findViewById(R.id.state);
                    // Only the string "1" marks a task done, which disables the badge and shows
                    // 已完成; any other value, a missing one included, leaves it enabled as 未完成.
                    state.setEnabled(!"1".equals(obj.getString("state")));
                    state.setText(state.isEnabled() ? "未完成" : "已完成");
                    mList.addView(item);
                }
            }
        });
    }
}
