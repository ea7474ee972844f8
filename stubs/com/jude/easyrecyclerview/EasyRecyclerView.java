// Stands in for EasyRecyclerView (com.jude.easyrecyclerview), which no registry here serves: a
// RecyclerView inside a SwipeRefreshLayout, with a progress view and an empty view. It shows the
// empty view whenever the adapter's data is empty after a change, and the list otherwise; a
// change also ends a pull-to-refresh. Pulling is possible once a refresh listener is set.
package com.jude.easyrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * Shows exactly one layer at a time through show(): the swipe-wrapped list, the progress bar or
 * the empty box. setAdapter moves the observer to each new adapter. On a full change, an insert or
 * a removal, the observer stops the refresh spinner and picks the empty box only when the count is
 * zero and an empty view has been set. Item updates and moves leave the display unchanged.
 */
public class EasyRecyclerView extends FrameLayout {
    private final SwipeRefreshLayout swipe;
    private final RecyclerView recycler;
    private final ProgressBar progress;
    private final FrameLayout emptyBox;
    private RecyclerView.Adapter<?> adapter;

    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            update();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            update();
        }
    };

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    /**
     * No layout attributes are read here, so the progress and empty views come only from code,
     * whereas EasyRecyclerView can also take them from XML layout attributes.
     */
    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipe = new SwipeRefreshLayout(context);
        swipe.setEnabled(false);
        recycler = new RecyclerView(context);
        swipe.addView(recycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipe, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        emptyBox = new FrameLayout(context);
        emptyBox.setVisibility(GONE);
        addView(emptyBox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void update() {
        swipe.setRefreshing(false);
        int count = adapter instanceof RecyclerArrayAdapter ? ((RecyclerArrayAdapter<?>) adapter).getCount()
                : adapter.getItemCount();
        if (count == 0 && emptyBox.getChildCount() > 0) showEmpty();
        else showRecycler();
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recycler.getLayoutManager();
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recycler.setLayoutManager(manager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recycler.addItemDecoration(decoration);
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return adapter;
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        if (this.adapter != null) this.adapter.unregisterAdapterDataObserver(observer);
        this.adapter = adapter;
        recycler.setAdapter(adapter);
        if (adapter != null) adapter.registerAdapterDataObserver(observer);
        showRecycler();
    }

    /** Shown in place of the list while the adapter has no data. */
    public void setEmptyView(View view) {
        emptyBox.removeAllViews();
        emptyBox.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipe.setEnabled(listener != null);
        swipe.setOnRefreshListener(listener);
    }

    public void showProgress() {
        show(progress);
    }

    private void showEmpty() {
        show(emptyBox);
    }

    private void showRecycler() {
        show(swipe);
    }

    private void show(View view) {
        swipe.setVisibility(view == swipe ? VISIBLE : INVISIBLE);
        progress.setVisibility(view == progress ? VISIBLE : GONE);
        emptyBox.setVisibility(view == emptyBox ? VISIBLE : GONE);
    }
}
