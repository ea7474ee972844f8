// Stands in for BGABanner (cn.bingoogolapple.bgabanner): the served 2.1.7 is built on the old
// support library and lacks setData(size, scaleType, ids...). A ViewPager of ImageViews with
// page dots and an optional caption: setData(models, tips) makes one ImageView per model for the
// Adapter to fill as its page is made; setData(size, scaleType, drawable ids) shows the
// drawables. setAutoPlayAble(true) moves to the next page every 3 s (after the last, the first)
// while it is on screen and not touched. As a guide, setEnterSkipViewIdAndDelegate shows the
// enter view on the last page only and the skip view on the others; a tap on either calls the
// delegate.
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class BGABanner extends FrameLayout {
    private static final long INTERVAL = 3000;

    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    public interface GuideDelegate {
        void onClickEnterOrSkip();
    }

    private final ViewPager pager;
    private final LinearLayout dots;
    private final TextView tip;
    private final List<ImageView> views = new ArrayList<>();
    private List<?> models = new ArrayList<>();
    private List<String> tips;
    private Adapter<?, ?> adapter;
    private boolean autoPlay;
    private int enterId, skipId;
    private View enterView, skipView;
    private GuideDelegate guideDelegate;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            int count = views.size();
            if (count > 1) {
                // When the last page is reached, the next page is 0, and the jump back to it is
                // made without animation. The BGABanner library differs here: while auto-play is
                // on, it keeps paging forward over an adapter count of Integer.MAX_VALUE, so its
                // carousel never runs backwards.
                int page = (pager.getCurrentItem() + 1) % count;
                pager.setCurrentItem(page, page != 0);
            }
            schedule();
        }
    };

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int pad = dp(8);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad, pad, pad);
        tip = new TextView(context);
        tip.setTextColor(Color.WHITE);
        tip.setSingleLine();
        bar.addView(tip, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        dots = new LinearLayout(context);
        bar.addView(dots);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public void setAdapter(Adapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    /** One page per model; tips (may be null) are the pages' captions. */
    public void setData(List<?> models, List<String> tips) {
        List<ImageView> pages = new ArrayList<>();
        for (int i = 0; models != null && i < models.size(); i++) {
            ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            pages.add(view);
        }
        setPages(pages, models, tips);
    }

    /** One page per drawable; size (may be null) limits the decoded size. */
    public void setData(BGALocalImageSize size, ImageView.ScaleType scaleType, int... resIds) {
        List<ImageView> pages = new ArrayList<>();
        List<Integer> ids = new ArrayList<>();
        for (int resId : resIds) {
            ImageView view = new ImageView(getContext());
            view.setScaleType(scaleType);
            if (size == null) {
                view.setImageResource(resId);
            } else {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(getResources(), resId, bounds);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                while (bounds.outWidth / (options.inSampleSize * 2) >= size.maxWidth
                        && bounds.outHeight / (options.inSampleSize * 2) >= size.maxHeight) {
                    options.inSampleSize *= 2;
                }
                view.setImageBitmap(BitmapFactory.decodeResource(getResources(), resId, options));
            }
            pages.add(view);
            ids.add(resId);
        }
        setPages(pages, ids, null);
    }

    private void setPages(List<ImageView> pages, List<?> models, List<String> tips) {
        views.clear();
        views.addAll(pages);
        this.models = models == null ? new ArrayList<>() : models;
        this.tips = tips;
        dots.removeAllViews();
        for (int i = 0; i < views.size() && views.size() > 1; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = dp(4);
            dots.addView(dot, params);
        }
        pager.setAdapter(new Pages());
        showPage(0);
        schedule();
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        autoPlay = autoPlayAble;
        schedule();
    }

    public void setEnterSkipViewIdAndDelegate(int enterResId, int skipResId, GuideDelegate delegate) {
        enterId = enterResId;
        skipId = skipResId;
        guideDelegate = delegate;
        enterView = null;
        skipView = null;
        showPage(pager.getCurrentItem());
    }

    private void showPage(int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
            dots.getChildAt(i).setBackground(shape);
        }
        tip.setText(tips != null && position < tips.size() ? tips.get(position) : null);
        // The enter and skip views may be added to the screen after this banner, so they are
        // looked up until found.
        if (enterView == null && enterId != 0) enterView = hook(enterId);
        if (skipView == null && skipId != 0) skipView = hook(skipId);
        boolean last = position >= views.size() - 1;
        if (enterView != null) enterView.setVisibility(last ? VISIBLE : GONE);
        if (skipView != null) skipView.setVisibility(last ? GONE : VISIBLE);
    }

    private View hook(int id) {
        View view = getRootView().findViewById(id);
        if (view != null) view.setOnClickListener(v -> {
            if (guideDelegate != null) guideDelegate.onClickEnterOrSkip();
        });
        return view;
    }

    private void schedule() {
        removeCallbacks(next);
        if (autoPlay && views.size() > 1 && isAttachedToWindow()) postDelayed(next, INTERVAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        showPage(pager.getCurrentItem());
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) removeCallbacks(next);
        else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) schedule();
        return super.dispatchTouchEvent(event);
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            // The count is exactly the number of pages, so swiping stops at the first and last
            // page. The BGABanner library instead reports Integer.MAX_VALUE while auto-play is on,
            // so swiping there wraps round without end.
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = views.get(position);
            container.addView(view);
            if (adapter != null) ((Adapter) adapter).fillBannerItem(BGABanner.this, view, models.get(position), position);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
