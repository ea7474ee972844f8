/*
 * Adapter base that adds a shared load-more footer and a no-more footer to the list. Callers
 * register a listener to fetch the next page, then call canShowNomore(true) once the last page has
 * arrived.
 */
package com.loper7.base.adapter;

import android.content.Context;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.loper7.base.R;

/**
 * 列表适配器：在 RecyclerArrayAdapter 上加统一的“加载更多”和“没有更多了”页脚
 */
public abstract class EasyRecyclerAdapter<T> extends RecyclerArrayAdapter<T> {

    public EasyRecyclerAdapter(Context context) {
        super(context);
    }

    /** 滑到底、“加载更多”页脚出现时回调，用于请求下一页 */
    public void setOnMoreShowListener(final OnMoreShowListener listener) {
        // The listener must be non-null, because it is called without a check when the footer
        // shows.
        setMore(R.layout.base_view_more, new OnMoreListener() {
            @Override
            public void onMoreShow() {
                listener.onMoreShow();
            }

            // Tapping the footer does nothing; loading starts only when the footer is shown.
            @Override
            public void onMoreClick() {
            }
        });
    }

    /** true：不再加载，列表末尾显示“没有更多了” */
    public void canShowNomore(boolean show) {
        // false passes 0 instead of a layout id; true also calls stopMore() so the load-more
        // footer stops.
        setNoMore(show ? R.layout.base_view_nomore : 0);
        if (show) stopMore();
    }

    public interface OnMoreShowListener {
        void onMoreShow();
    }
}
