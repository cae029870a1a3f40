/*
 * Base activity: onCreate inflates getLayoutId, wires a back button if the layout has one, then
 * calls main for the subclass's setup. View holders registered with addLifeCycleListener get the
 * activity's resume, pause and destroy forwarded to them, and the list is emptied on destroy.
 */
package com.CyriNix.common.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.CyriNix.common.R;
import com.CyriNix.common.views.AbsViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsActivity extends AppCompatActivity {

    protected Context mContext;
    private final List<AbsViewHolder> mLifeCycleListeners = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById here or in main, or those lookups return
        // null.
        setContentView(getLayoutId());
        mContext = this;
        // Layouts without btn_back simply get no back handler.
        if (findViewById(R.id.btn_back) != null) {
            findViewById(R.id.btn_back).setOnClickListener(v -> onBackPressed());
        }
        main();
    }

    protected abstract int getLayoutId();

    /**
     * Runs once per onCreate, after the layout and back button are ready; the default does
     * nothing.
     */
    protected void main() {
    }

    /** Fills the title bar where the layout has one. */
    public void setTitle(String title) {
        super.setTitle(title);
        TextView titleView = findViewById(R.id.titleView);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void addLifeCycleListener(AbsViewHolder holder) {
        // No duplicate check: a holder added twice receives each event twice.
        mLifeCycleListeners.add(holder);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Iterating a copy lets a holder register another listener during its callback without a
        // ConcurrentModificationException.
        for (AbsViewHolder holder : new ArrayList<>(mLifeCycleListeners)) {
            holder.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (AbsViewHolder holder : new ArrayList<>(mLifeCycleListeners)) {
            holder.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Holders are destroyed before super.onDestroy, while the activity's views still exist.
        for (AbsViewHolder holder : new ArrayList<>(mLifeCycleListeners)) {
            holder.onDestroy();
        }
        mLifeCycleListeners.clear();
        super.onDestroy();
    }
}
