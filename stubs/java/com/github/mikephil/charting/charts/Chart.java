/*
 * Stand-in for MPAndroidChart's Chart (com.github.mikephil.charting, not served): the base of the pie, bar and
 * line charts. A View that draws its data (drawData, per kind of chart) inside its padding and extra offsets,
 * with the legend above or below it and the description in the lower right corner; a tap highlights the value
 * under it (when highlighting per tap is on), animateY grows the values from nothing.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out each frame in onDraw (legend first, then description, then drawData in what is left)
 * and sends taps through getHighlightByTouchPoint into highlightValue. No listener is told of a
 * selection here, whereas the library passes tapped values to an OnChartValueSelectedListener when
 * one is set.
 */
public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {
    protected T mData;
    private Description description = new Description();
    private final Legend legend = new Legend();
    private boolean highlightPerTapEnabled = true;
    protected Highlight highlight;
    /** How far the values have grown (animateY), 0 to 1. */
    protected float phaseY = 1f;
    private final float[] extraOffsets = new float[4];
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector tapDetector;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (!highlightPerTapEnabled || mData == null) return false;
                Highlight h = getHighlightByTouchPoint(e.getX(), e.getY());
                boolean same = h != null && highlight != null && h.getX() == highlight.getX()
                        && h.getDataSetIndex() == highlight.getDataSetIndex();
                highlightValue(same ? null : h);
                return true;
            }
        });
    }

    public T getData() {
        return mData;
    }

    /**
     * Redraws by itself through notifyDataSetChanged. With the library, setData alone does not
     * redraw, and callers follow it with invalidate().
     */
    public void setData(T data) {
        mData = data;
        highlight = null;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public boolean isHighlightPerTapEnabled() {
        return highlightPerTapEnabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    /** Highlights the value given, or none with null. */
    public void highlightValue(Highlight highlight) {
        this.highlight = highlight;
        invalidate();
    }

    /** Extra space around the chart, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
        invalidate();
    }

    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** The value under a point, or null. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** Draws the data in the area left for it. */
    protected abstract void drawData(Canvas canvas, RectF area);

    /** Adds the legend's labels and their colours. */
    protected abstract void collectLegend(List<String> labels, List<Integer> colors);

    /**
     * Only taps are handled, and they only highlight. The library's bar and line charts also drag,
     * pinch-zoom and double-tap-zoom by default.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return tapDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF area = new RectF(getPaddingLeft() + dp(extraOffsets[0]), getPaddingTop() + dp(extraOffsets[1]),
                getWidth() - getPaddingRight() - dp(extraOffsets[2]), getHeight() - getPaddingBottom() - dp(extraOffsets[3]));
        if (mData == null) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", area.centerX(), area.centerY(), paint);
            return;
        }
        drawLegend(canvas, area);
        if (description.isEnabled() && !description.getText().isEmpty()) {
            paint.setColor(description.getTextColor());
            paint.setTextSize(dp(description.getTextSize()));
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - getPaddingRight() - dp(description.getXOffset()),
                    getHeight() - getPaddingBottom() - dp(description.getYOffset()), paint);
        }
        paint.setTextAlign(Paint.Align.LEFT);
        drawData(canvas, area);
    }

    /** Draws the legend at the top or bottom of the area and, unless drawn inside, takes its room from it. */
    private void drawLegend(Canvas canvas, RectF area) {
        if (!legend.isEnabled()) return;
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        collectLegend(labels, colors);
        paint.setTextSize(dp(legend.getTextSize()));
        float lineHeight = Math.max(paint.getFontSpacing(), dp(legend.getFormSize()));
        boolean vertical = legend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        boolean hasForm = legend.getForm() != Legend.LegendForm.NONE;
        float formWidth = hasForm ? dp(legend.getFormSize()) + dp(4) : 0;
        float maxWidth = area.width() - dp(Math.max(0, legend.getXOffset()));
        // lay the entries out in lines: each line is a list of entry indexes
        List<List<Integer>> lines = new ArrayList<>();
        List<Float> lineWidths = new ArrayList<>();
        float x = 0;
        for (int i = 0; i < labels.size(); i++) {
            if (labels.get(i) == null || labels.get(i).isEmpty()) continue;
            float w = formWidth + paint.measureText(labels.get(i));
            if (lines.isEmpty() || vertical || x + w > maxWidth) {
                lines.add(new ArrayList<Integer>());
                lineWidths.add(0f);
                x = 0;
            }
            x += (x > 0 ? dp(legend.getXEntrySpace()) : 0) + w;
            lines.get(lines.size() - 1).add(i);
            lineWidths.set(lines.size() - 1, x);
        }
        if (lines.isEmpty()) return;
        float blockHeight = lines.size() * lineHeight + (lines.size() - 1) * dp(legend.getYEntrySpace());
        boolean top = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;
        float y = top ? area.top + dp(legend.getYOffset()) : area.bottom - dp(legend.getYOffset()) - blockHeight;
        for (int l = 0; l < lines.size(); l++) {
            x = legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.CENTER
                    ? area.centerX() - lineWidths.get(l) / 2 + dp(legend.getXOffset())
                    : area.left + dp(legend.getXOffset());
            float cy = y + lineHeight / 2;
            for (int i : lines.get(l)) {
                paint.setColor(colors.get(i));
                float fs = dp(legend.getFormSize());
                if (legend.getForm() == Legend.LegendForm.CIRCLE) canvas.drawCircle(x + fs / 2, cy, fs / 2, paint);
                else if (legend.getForm() == Legend.LegendForm.SQUARE) canvas.drawRect(x, cy - fs / 2, x + fs, cy + fs / 2, paint);
                x += formWidth;
                paint.setColor(legend.getTextColor());
                canvas.drawText(labels.get(i), x, cy - (paint.ascent() + paint.descent()) / 2, paint);
                x += paint.measureText(labels.get(i)) + dp(legend.getXEntrySpace());
            }
            y += lineHeight + dp(legend.getYEntrySpace());
        }
        if (!legend.isDrawInsideEnabled()) {
            float room = blockHeight + dp(legend.getYOffset()) + dp(4);
            if (top) area.top += room;
            else area.bottom -= room;
        }
    }
}
