/*
 * Stand-in for com.guyj.BidirectionalSeekBar (a two-thumb range seek bar), which no registry serves.
 * A bar from 0 to 100 with a start thumb and an end thumb (at 0 and 100 at first): dragging the thumb nearer
 * the touch moves it, never past the other one, and reports the range to
 * OnSeekBarChangeListener.onProgressChanged(start, end).
 */
package com.guyj;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class BidirectionalSeekBar extends View {
    public interface OnSeekBarChangeListener {
        void onProgressChanged(int start, int end);
    }

    private static final int MAX = 100;
    private int start = 0;
    private int end = MAX;
    private boolean draggingStart;
    private OnSeekBarChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;

    public BidirectionalSeekBar(Context context) {
        this(context, null);
    }

    public BidirectionalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = 10 * context.getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(thumbRadius / 3);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    private float left() {
        return getPaddingLeft() + thumbRadius;
    }

    private float barWidth() {
        return Math.max(1, getWidth() - getPaddingRight() - thumbRadius - left());
    }

    private float xOf(int progress) {
        return left() + barWidth() * progress / MAX;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (thumbRadius * 20), widthMeasureSpec),
                resolveSize((int) (thumbRadius * 3) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(left(), cy, left() + barWidth(), cy, paint);
        paint.setColor(Color.parseColor("#40A9FF"));
        canvas.drawLine(xOf(start), cy, xOf(end), cy, paint);
        canvas.drawCircle(xOf(start), cy, thumbRadius, paint);
        canvas.drawCircle(xOf(end), cy, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int progress = Math.round((event.getX() - left()) / barWidth() * MAX);
        progress = Math.max(0, Math.min(progress, MAX));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggingStart = Math.abs(progress - start) < Math.abs(progress - end)
                        || (progress == start && progress == end && progress > 0);
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the nearer thumb jumps to the touch
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (draggingStart) progress = Math.min(progress, end);
                else progress = Math.max(progress, start);
                if (progress != (draggingStart ? start : end)) {
                    if (draggingStart) start = progress;
                    else end = progress;
                    invalidate();
                    if (listener != null) listener.onProgressChanged(start, end);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
