/*
 * Draws a circular gauge: a 270° grey track with an accent-coloured arc over it that grows with
 * progress. The setters store the values and invalidate, and onDraw recomputes the arc geometry on
 * every frame from the current view size.
 */
package com.mideren.lahuom.client.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.mideren.lahuom.client.R;

/**
 * A dial: a grey 270° track with an arc over it for progress out of the maximum. The waiting
 * screen sets a maximum of 600 and the seconds as progress.
 */
public class DashboardView extends View {
    /**
     * Canvas angles run clockwise from three o'clock, so a track from 135° through 270° leaves its
     * 90° gap centred at the bottom.
     */
    private static final float START = 135f, SWEEP = 270f;
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bar = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;

    public DashboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 8 * getResources().getDisplayMetrics().density;
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(stroke);
        track.setColor(ContextCompat.getColor(context, R.color.colorBorder));
        bar.setStyle(Paint.Style.STROKE);
        bar.setStrokeWidth(stroke);
        bar.setStrokeCap(Paint.Cap.ROUND);
        bar.setColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    public void setDashProMax(int max) {
        // Holding max at 1 or more keeps the division in onDraw away from zero.
        this.max = Math.max(1, max);
        invalidate();
    }

    /** Clamped to 0..max. */
    public void setDashProgress(int progress) {
        // For example, with max 600, a call with 700 stores 600 and a call with -5 stores 0.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by half the stroke width, so the thick stroke stays inside the view
        // bounds.
        float half = track.getStrokeWidth() / 2;
        // The dial is a centred square on the shorter side, so a non-square view still gets a
        // round dial.
        float size = Math.min(getWidth(), getHeight());
        oval.set((getWidth() - size) / 2 + half, (getHeight() - size) / 2 + half,
                (getWidth() + size) / 2 - half, (getHeight() + size) / 2 - half);
        canvas.drawArc(oval, START, SWEEP, false, track);
        // Worked example: max 600 and progress 150 give 270 × 150 / 600 = 67.5°. SWEEP is a float,
        // so the integer fraction is not truncated.
        canvas.drawArc(oval, START, SWEEP * progress / max, false, bar);
    }
}
