// Stands in for BadgeView (q.rorbin.badgeview), which no registry here serves: a round badge
// that shows a count at the top-right corner of a target view. bindTarget puts the target and
// the badge together in a frame that takes the target's place in its parent. A count of 0 (or
// hide) hides the badge; counts above 99 show as "99+".
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class QBadgeView extends View {
    private final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int number;
    private int offsetX, offsetY;

    public QBadgeView(Context context) {
        super(context);
        background.setColor(Color.RED);
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(DisplayUtil.dp2px(context, 10));
        setVisibility(GONE);
    }

    public QBadgeView bindTarget(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        parent.removeViewAt(index);
        FrameLayout frame = new FrameLayout(getContext());
        frame.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        ViewGroup.LayoutParams own = getLayoutParams();
        frame.addView(this, new FrameLayout.LayoutParams(
                own == null ? FrameLayout.LayoutParams.WRAP_CONTENT : own.width,
                own == null ? FrameLayout.LayoutParams.WRAP_CONTENT : own.height));
        parent.addView(frame, index, targetParams);
        place();
        return this;
    }

    /** Moves the badge in from the target's top-right corner, in dp when isDpValue. */
    public QBadgeView setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? DisplayUtil.dp2px(getContext(), offsetX) : (int) offsetX;
        this.offsetY = isDpValue ? DisplayUtil.dp2px(getContext(), offsetY) : (int) offsetY;
        place();
        return this;
    }

    private void place() {
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) return;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.gravity = Gravity.END | Gravity.TOP;
        params.rightMargin = offsetX;
        params.topMargin = offsetY;
        setLayoutParams(params);
    }

    public int getBadgeBackgroundColor() {
        return background.getColor();
    }

    public void setBadgeBackgroundColor(int color) {
        background.setColor(color);
        invalidate();
    }

    public QBadgeView setBadgeTextSize(float size, boolean isSpValue) {
        text.setTextSize(isSpValue ? size * getResources().getDisplayMetrics().scaledDensity : size);
        requestLayout();
        invalidate();
        return this;
    }

    public QBadgeView setShowShadow(boolean showShadow) {
        if (showShadow) background.setShadowLayer(2f, 0f, 1f, 0x55000000);
        else background.clearShadowLayer();
        invalidate();
        return this;
    }

    public int getBadgeNumber() {
        return number;
    }

    public void setBadgeNumber(int number) {
        this.number = number;
        // A negative number hides the badge in this stub, unlike BadgeView, which shows a plain
        // dot without a number for values below zero.
        setVisibility(number > 0 ? VISIBLE : GONE);
        requestLayout();
        invalidate();
    }

    /** Hides the badge (animate is not drawn here: it hides at once). */
    public void hide(boolean animate) {
        setBadgeNumber(0);
    }

    private String label() {
        return number > 99 ? "99+" : String.valueOf(number);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (text.descent() - text.ascent()) + DisplayUtil.dp2px(getContext(), 4);
        int width = Math.max(height, (int) text.measureText(label()) + DisplayUtil.dp2px(getContext(), 6));
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, background);
        float baseline = getHeight() / 2f - (text.descent() + text.ascent()) / 2f;
        canvas.drawText(label(), getWidth() / 2f, baseline, text);
    }
}
