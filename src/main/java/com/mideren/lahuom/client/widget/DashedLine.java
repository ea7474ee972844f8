/*
 * Draws a dashed line centred along the view's longer side, with the stroke as thick as the
 * shorter side. In a tall, thin view the line therefore fills its strip from top to bottom.
 */
package com.mideren.lahuom.client.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.mideren.lahuom.client.R;

/**
 * A dashed line along the view's longer side, joining the stop dots of a route.
 */
public class DashedLine extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DashedLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ContextCompat.getColor(context, R.color.colorTextGray));
        // Each dash and each gap is 3 dp long, scaled by the screen density.
        paint.setPathEffect(new DashPathEffect(new float[]{3 * density, 3 * density}, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A square view counts as vertical.
        boolean vertical = getHeight() >= getWidth();
        paint.setStrokeWidth(vertical ? getWidth() : getHeight());
        if (vertical) {
            canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, getHeight(), paint);
        } else {
            canvas.drawLine(0, getHeight() / 2f, getWidth(), getHeight() / 2f, paint);
        }
    }
}
