/*
 * Stand-in for com.aigestudio.wheelpicker.WheelPicker (AigeStudio's WheelPicker), which no registry serves.
 * A vertical wheel of texts (its data): dragging scrolls it, releasing snaps to the nearest item, which becomes
 * the current item and is reported to the OnItemSelectedListener (picker, item, position). It shows
 * visibleItemCount rows, the current one in selectedItemTextColor; indicator draws lines around the current row,
 * curtain shades it, atmospheric fades far rows and curved shrinks them as on a drum.
 * The callers read the flags both as indicator/isIndicator and curtain, hence both getter forms.
 */
package com.aigestudio.wheelpicker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {
    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private List data = new ArrayList();
    private OnItemSelectedListener onItemSelectedListener;
    private int currentItemPosition;
    private int itemTextColor = Color.GRAY;
    private int selectedItemTextColor = Color.BLACK;
    private int visibleItemCount = 7;
    private boolean indicator, curtain, atmospheric, curved;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textSize;
    private final float itemHeight;
    /** How far the wheel is turned, in pixels: item i is centred when scrollY == i * itemHeight. */
    private float scrollY;
    private float lastY;
    private VelocityTracker velocityTracker;
    private ValueAnimator animator;

    public WheelPicker(Context context) {
        this(context, null);
    }

    /**
     * The AttributeSet only reaches View: no wheel_ XML attribute is read, unlike the library, and
     * the text size is fixed at 18sp.
     */
    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = 18 * context.getResources().getDisplayMetrics().scaledDensity;
        itemHeight = textSize * 2.2f;
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public List getData() {
        return data;
    }

    public void setData(List data) {
        // A null list becomes an empty one here, where the library throws a NullPointerException.
        this.data = data == null ? new ArrayList() : data;
        currentItemPosition = Math.max(0, Math.min(currentItemPosition, this.data.size() - 1));
        stopAnimation();
        scrollY = currentItemPosition * itemHeight;
        requestLayout();
        invalidate();
    }

    public int getCurrentItemPosition() {
        return currentItemPosition;
    }

    public void setSelectedItemPosition(int position, boolean animated) {
        currentItemPosition = Math.max(0, Math.min(position, data.size() - 1));
        if (animated) {
            animateTo(currentItemPosition * itemHeight);
        } else {
            stopAnimation();
            scrollY = currentItemPosition * itemHeight;
            invalidate();
        }
    }

    public OnItemSelectedListener getOnItemSelectedListener() {
        return onItemSelectedListener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public int getItemTextColor() {
        return itemTextColor;
    }

    public void setItemTextColor(int color) {
        itemTextColor = color;
        invalidate();
    }

    public int getSelectedItemTextColor() {
        return selectedItemTextColor;
    }

    public void setSelectedItemTextColor(int color) {
        selectedItemTextColor = color;
        invalidate();
    }

    public int getVisibleItemCount() {
        return visibleItemCount;
    }

    public void setVisibleItemCount(int count) {
        // Counts below 1 become 1 and even counts stay even, whereas the library rejects counts
        // below 2 and raises an even count to the next odd one.
        visibleItemCount = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public boolean isIndicator() {
        return indicator;
    }

    public boolean getIndicator() {
        return indicator;
    }

    public void setIndicator(boolean indicator) {
        this.indicator = indicator;
        invalidate();
    }

    public boolean getCurtain() {
        return curtain;
    }

    public void setCurtain(boolean curtain) {
        this.curtain = curtain;
        invalidate();
    }

    public boolean isAtmospheric() {
        return atmospheric;
    }

    public void setAtmospheric(boolean atmospheric) {
        this.atmospheric = atmospheric;
        invalidate();
    }

    public boolean isCurved() {
        return curved;
    }

    public void setCurved(boolean curved) {
        this.curved = curved;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = 0;
        for (Object item : data) width = Math.max(width, paint.measureText(String.valueOf(item)));
        setMeasuredDimension(
                resolveSize((int) width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) (itemHeight * visibleItemCount) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = (getPaddingLeft() + getWidth() - getPaddingRight()) / 2f;
        float centerY = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
        float half = visibleItemCount / 2f;
        if (curtain) {
            paint.setColor(0x22000000);
            canvas.drawRect(0, centerY - itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
        }
        if (indicator) {
            // Indicator lines take the selected text colour and the default stroke width, unlike
            // the library, which has its own indicator colour and size.
            paint.setColor(selectedItemTextColor);
            canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
            canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
        }
        for (int i = 0; i < data.size(); i++) {
            float distance = (i * itemHeight - scrollY) / itemHeight;
            if (Math.abs(distance) > half) continue;
            float y = centerY + distance * itemHeight;
            float scale = 1f;
            if (curved) {
                scale = (float) Math.cos(Math.min(Math.abs(distance) / (half + 1), 1) * Math.PI / 2) * 0.5f + 0.5f;
                y = centerY + (float) Math.sin(distance / (half + 1) * Math.PI / 2) * (half + 1) * itemHeight * 2 / (float) Math.PI;
            }
            paint.setColor(Math.abs(distance) < 0.5f ? selectedItemTextColor : itemTextColor);
            if (atmospheric) paint.setAlpha((int) (255 * Math.max(0.2f, 1 - Math.abs(distance) / (half + 1))));
            paint.setTextSize(textSize * scale);
            canvas.drawText(String.valueOf(data.get(i)), centerX, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
        paint.setTextSize(textSize);
        paint.setAlpha(255);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) return super.onTouchEvent(event);
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopAnimation();
                lastY = event.getY();
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollY = clamp(scrollY - (event.getY() - lastY));
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                // There is no coasting: the release velocity only shifts the snap target, then a
                // 200 ms animation settles there, where the library flings the wheel on with a
                // scroller.
                float fling = event.getActionMasked() == MotionEvent.ACTION_UP ? velocityTracker.getYVelocity() * 0.2f : 0;
                velocityTracker.recycle();
                velocityTracker = null;
                select(Math.round(clamp(scrollY - fling) / itemHeight));
                return true;
        }
        return super.onTouchEvent(event);
    }

    private float clamp(float y) {
        // The wheel stops at the first and last item; this stub has no cyclic mode such as the
        // library's setCyclic.
        return Math.max(0, Math.min(y, (data.size() - 1) * itemHeight));
    }

    private void select(int position) {
        boolean changed = position != currentItemPosition;
        currentItemPosition = position;
        animateTo(position * itemHeight);
        if (changed && onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(this, data.get(position), position);
        }
    }

    private void animateTo(float target) {
        stopAnimation();
        animator = ValueAnimator.ofFloat(scrollY, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private void stopAnimation() {
        if (animator != null) animator.cancel();
        animator = null;
    }
}
