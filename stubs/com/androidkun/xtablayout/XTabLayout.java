// Stands in for XTabLayout (com.androidkun.xtablayout), which no registry here serves: a
// scrollable row of text tabs with an indicator under the selected one. Its only child is the
// tab strip, whose children are the tabs in order. The first tab added is selected; selecting
// calls the listener; setupWithViewPager makes one tab per page (the page titles) and keeps the
// selected tab and the pager's page in step both ways.
package com.androidkun.xtablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the tabs list, the strip's child views and each Tab.position in one order, and routes
 * every selection (a click, the first addTab, or a pager page change) through selectTab, which
 * recolours the text, redraws the indicator under selected.position and scrolls the tab toward the
 * centre. The pagerSync flag marks a selection that came from the pager, so that selectTab does
 * not set the pager's page back.
 */
public class XTabLayout extends HorizontalScrollView {
    private static final int TEXT_COLOR = 0xFF666666;
    private static final int SELECTED_COLOR = 0xFF222222;

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static class Tab {
        private final XTabLayout parent;
        final TextView view;
        int position = -1;

        Tab(XTabLayout parent) {
            this.parent = parent;
            view = new TextView(parent.getContext());
            view.setGravity(Gravity.CENTER);
            view.setSingleLine();
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            view.setTextColor(TEXT_COLOR);
            int pad = parent.dp(12);
            view.setPadding(pad, 0, pad, 0);
            view.setOnClickListener(v -> select());
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }

        public int getPosition() {
            return position;
        }

        public void select() {
            parent.selectTab(this);
        }
    }

    private final LinearLayout strip;
    private final Paint indicator = new Paint();
    private final List<Tab> tabs = new ArrayList<>();
    private Tab selected;
    private OnTabSelectedListener listener;
    private ViewPager pager;
    private boolean pagerSync;

    public XTabLayout(Context context) {
        this(context, null);
    }

    /**
     * The AttributeSet only goes on to HorizontalScrollView and no tab attributes are read, so
     * colours and sizes stay fixed, whereas XTabLayout takes its indicator and text colours from
     * layout attributes.
     */
    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        strip = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                int index = selected == null ? -1 : selected.position;
                if (index < 0 || index >= getChildCount()) return;
                View tab = getChildAt(index);
                canvas.drawRect(tab.getLeft(), getHeight() - dp(2), tab.getRight(), getHeight(), indicator);
            }
        };
        strip.setWillNotDraw(false);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator.setColor(Color.rgb(0xF5, 0x7C, 0x00));
    }

    int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public Tab newTab() {
        return new Tab(this);
    }

    public void addTab(Tab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        strip.addView(tab.view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        if (tabs.size() == 1) tab.select();
    }

    public void removeAllTabs() {
        for (Tab tab : tabs) tab.position = -1;
        tabs.clear();
        strip.removeAllViews();
        selected = null;
    }

    public Tab getTabAt(int index) {
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    public int getSelectedTabPosition() {
        return selected == null ? -1 : selected.position;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    void selectTab(Tab tab) {
        if (tab.position < 0) return;
        Tab old = selected;
        if (old == tab) {
            if (listener != null) listener.onTabReselected(tab);
            return;
        }
        selected = tab;
        if (old != null) old.view.setTextColor(TEXT_COLOR);
        tab.view.setTextColor(SELECTED_COLOR);
        strip.invalidate();
        View child = strip.getChildAt(tab.position);
        if (child != null) smoothScrollTo(Math.max(0, child.getLeft() - (getWidth() - child.getWidth()) / 2), 0);
        if (pager != null && !pagerSync && pager.getCurrentItem() != tab.position) pager.setCurrentItem(tab.position);
        if (old != null && listener != null) listener.onTabUnselected(old);
        if (listener != null) listener.onTabSelected(tab);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        pager = viewPager;
        removeAllTabs();
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) addTab(newTab().setText(adapter.getPageTitle(i)));
            Tab current = getTabAt(viewPager.getCurrentItem());
            if (current != null) current.select();
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Tab tab = getTabAt(position);
                if (tab == null || tab == selected || viewPager != pager) return;
                pagerSync = true;
                tab.select();
                pagerSync = false;
            }
        });
    }
}
