/*
 * Custom View that draws five stars in a row, each painted grey first and then gold inside a clip
 * rectangle as wide as the part of the score that covers that star. starMark is assigned only in
 * setStarMark, which clamps it to 0..5 and redraws, and both code and touch go through it.
 * onMeasure sizes the view from the fixed star size and gap plus padding; touch maps the x
 * position to a score when canChange is set.
 */
package com.loper7.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.loper7.base.utils.DisplayUtil;

/**
 * 五角星评分条：显示分数（可以是小数，按比例填色），可改时触摸选分，整数模式下选整颗星
 */
public class StarBar extends View {
    private static final int STAR_COUNT = 5;
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private final int starSize;
    private final int starDistance;
    private double starMark;
    private boolean canChange = true;
    private boolean integerMark;

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are fixed at 18dp stars with 4dp gaps; no attributes from attrs are read for them.
        starSize = DisplayUtil.dip2px(context, 18);
        starDistance = DisplayUtil.dip2px(context, 4);
        emptyPaint.setColor(0xFFE5E5E5);
        fillPaint.setColor(0xFFFFB400);
    }

    public void setCanChange(boolean canChange) {
        this.canChange = canChange;
    }

    public boolean getCanChange() {
        return canChange;
    }

    /** 整数模式：触摸只选整颗星 */
    public void setIntegerMark(boolean integerMark) {
        this.integerMark = integerMark;
    }

    public void setStarMark(double mark) {
        starMark = Math.max(0, Math.min(STAR_COUNT, mark));
        invalidate();
    }

    public double getStarMark() {
        return starMark;
    }

    /** 分数向上取整，如 3.2 颗星为 4 */
    public int getIntStarMark() {
        // Because of ceil, a score of 0 gives 0 and 5 stays 5.
        return (int) Math.ceil(starMark);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 54 px stars and 12 px gaps the wanted width is 5*54 + 4*12 = 318 px plus left and
        // right padding.
        int width = STAR_COUNT * starSize + (STAR_COUNT - 1) * starDistance + getPaddingLeft() + getPaddingRight();
        int height = starSize + getPaddingTop() + getPaddingBottom();
        // resolveSize follows an exact or at-most size from the parent instead of the wanted size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when read-only lets the touch pass on to the parents.
        if (!canChange) return false;
        float x = event.getX() - getPaddingLeft();
        // Each star-plus-gap slot counts as one point: with 54 px stars and 12 px gaps, a touch at
        // x = 150 gives 150/66, about 2.27.
        double mark = x / (starSize + starDistance);
        // Integer mode rounds 2.27 up to 3; otherwise it rounds to one decimal, 2.3.
        mark = integerMark ? Math.ceil(mark) : Math.round(mark * 10) / 10.0;
        // Integer mode never goes below 1, so a touch left of the first star still picks one star;
        // setStarMark caps the top at 5.
        setStarMark(Math.max(integerMark ? 1 : 0, mark));
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (starSize + starDistance);
            buildStar(left, getPaddingTop());
            canvas.drawPath(star, emptyPaint);
            // fill is the covered share of star i: with a score of 3.4, stars 0 to 2 get 1, star 3
            // gets 0.4, and star 4 gets a negative value and is skipped.
            double fill = Math.min(1, starMark - i);
            if (fill > 0) {
                canvas.save();
                // Clipping to the left part of the star's square paints a partial star; save and
                // restore keep the clip from reaching the next star.
                canvas.clipRect(left, getPaddingTop(), (float) (left + starSize * fill), getPaddingTop() + starSize);
                canvas.drawPath(star, fillPaint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float left, float top) {
        star.reset();
        // The star is centred in a starSize square, with outer radius r and inner radius 0.4r.
        float r = starSize / 2f, cx = left + r, cy = top + r;
        for (int k = 0; k < 10; k++) {
            // Ten points alternate outer and inner at 36 degree steps, starting straight up at 90
            // degrees; sin is subtracted because screen y grows downward.
            double angle = Math.PI / 2 + k * Math.PI / 5;
            float radius = k % 2 == 0 ? r : r * 0.4f;
            float px = (float) (cx + radius * Math.cos(angle));
            float py = (float) (cy - radius * Math.sin(angle));
            if (k == 0) star.moveTo(px, py);
            else star.lineTo(px, py);
        }
        star.close();
    }
}
