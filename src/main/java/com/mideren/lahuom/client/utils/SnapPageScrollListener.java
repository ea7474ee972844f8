/*
 * Turns RecyclerView scroll events into pager-style page callbacks, using the SnapHelper attached
 * as the view's fling listener. onScrolled finds the view that the snap helper would snap to and
 * calls onPageSelected when its position changes. It then derives onPageScrolled from the
 * remaining snap distance. When scrolling goes idle, onScrollStateChanged reports the current page
 * with zero offset. onScrolled is final, and overrides of onScrollStateChanged must call super.
 */
package com.mideren.lahuom.client.utils;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * 用于监听 Recyclerview 滚动到的位置
 */
public abstract class SnapPageScrollListener extends RecyclerView.OnScrollListener {

    @Nullable
    protected SnapHelper snapHelper;

    public int currentPosition = RecyclerView.NO_POSITION;

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();

        // The snap helper is looked up lazily from the fling listener, which is where
        // SnapHelper.attachToRecyclerView installs itself.
        if (snapHelper == null) {
            RecyclerView.OnFlingListener flingListener = recyclerView.getOnFlingListener();
            if (flingListener instanceof SnapHelper) {
                snapHelper = (SnapHelper) flingListener;
            }
        }

        View snapView = null;
        int position = RecyclerView.NO_POSITION;
        if (manager != null && (snapView = snapHelper.findSnapView(manager)) != null) {
            position = manager.getPosition(snapView);
        }

        // With no snap view, for example when there is no layout manager, nothing is reported.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        if (currentPosition != position) {
            currentPosition = position;
            onPageSelected(position);
        }

        int[] distances = snapHelper.calculateDistanceToFinalSnap(manager, snapView);

        int distance = 0;
        float offset = 0;
        if (distances != null) {
            if (manager.canScrollHorizontally()) {
                distance = distances[0];
                // The offset is the remaining snap distance divided by the page size; for example,
                // 270 px left on a 1080 px wide page gives 0.25.
                offset = (float) distances[0] / snapView.getWidth();
            } else {
                distance = distances[1];
                offset = (float) distances[1] / snapView.getHeight();
            }
        }

        // A non-positive offset is reported against the snap view's own position. A positive one
        // means the snap view is still short of its snap point, so the previous page is treated as
        // the first visible page and measured instead.
        if (offset <= 0f) {
            onPageScrolled(position, Math.abs(offset), Math.abs(distance));
        } else {
            position--;
            View view = manager.findViewByPosition(position);

            // If the previous view is not laid out, the zero-filled array leaves both distance and
            // offset at zero.
            distances = new int[2];
            if (view != null) {
                distances = snapHelper.calculateDistanceToFinalSnap(manager, view);
            }

            distance = 0;
            offset = 0;
            if (distances != null) {
                if (manager.canScrollHorizontally()) {
                    distance = distances[0];
                    offset = (float) distances[0] / snapView.getWidth();
                } else {
                    distance = distances[1];
                    offset = (float) distances[1] / snapView.getHeight();
                }
            }
            onPageScrolled(position, Math.abs(offset), Math.abs(distance));
        }
    }

    /**
     * This callback will invoke when new page selected.
     *
     * @param position Position index of new selected page.
     */
    public void onPageSelected(int position) {

    }

    /**
     * This callback will invoke when page scrolling offset change.
     *
     * @param position             Position index of first page currently being displayed.
     *                             Page position+1 will be visible if positionOffset is nonzero.
     * @param positionOffset       Value from [0, 1) indicating the offset from the page at position.
     * @param positionOffsetPixels Value in pixels indicating the offset from position.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @CallSuper
    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (currentPosition == RecyclerView.NO_POSITION) {
            return;
        }

        // When scrolling goes idle, the settled page is reported with zero offset and zero pixels,
        // as a pager does when a scroll finishes.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            onPageScrolled(currentPosition, 0, 0);
        }
    }
}
