/*
 * Draws 28 index entries stacked one above another and turns touches into entry changes.
 * onTouchEvent maps the touch y position to an entry, highlights it through choose and redraws,
 * and tells the listener only when the entry changes.
 */
package com.mideren.lahuom.client.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.mideren.lahuom.client.R;

/**
 * Letter index at the side of the city list: the entries stand one above the other, and touching or
 * sliding over one reports it to the listener.
 */
public class WaveSideBar extends View {

    private static final String[] LETTERS = {"历史", "热门", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchLetterChangeListener listener;
    /**
     * Holds the index of the highlighted entry, or -1 while the bar is not being touched.
     */
    private int choose = -1;

    public WaveSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 11);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each entry gets an equal slice of the height.
        float item = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(ContextCompat.getColor(getContext(), i == choose ? R.color.colorPrimary : R.color.colorTextGray));
            // Subtracting half of ascent plus descent centres the text vertically in its slice,
            // because drawText takes a baseline.
            canvas.drawText(LETTERS[i], getWidth() / 2f, item * i + item / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Lifting or cancelling clears the highlight without calling the listener.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            invalidate();
            return true;
        }
        // Worked example: with a height of 560, a touch at y = 50 gives 50 / 560 × 28 = 2.5, which
        // truncates to 2, the entry "A".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // Touches above or below the view stay clamped to the first or last entry while the finger
        // slides.
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        // While the finger stays inside one slice, MOVE events do not call the listener again.
        if (index != choose) {
            choose = index;
            invalidate();
            if (listener != null) {
                listener.onLetterChange(LETTERS[index]);
            }
        }
        return true;
    }

    public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener listener) {
        this.listener = listener;
    }

    public interface OnTouchLetterChangeListener {
        void onLetterChange(String letter);
    }
}
