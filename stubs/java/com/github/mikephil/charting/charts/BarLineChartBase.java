/*
 * Stand-in for MPAndroidChart's BarLineChartBase (not served): a chart with an x axis and a left and a right
 * value axis. It works out the ranges (from the data, or the axes' fixed minimum and maximum), draws the grid,
 * the axis lines and the labels (x labels by the x axis' formatter, at each whole x of the data), then the
 * values (drawValues, per kind of chart). Horizontal charts put x upwards on the left and the values across.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;
import java.util.Locale;

public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    /** The ranges and the data area of the last drawing. */
    protected float xMin, xMax, yMin, yMax;
    protected RectF plot = new RectF();

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    protected boolean isHorizontal() {
        return false;
    }

    /** The x range when the axis does not fix it: data bounds {min x, max x} widened as the chart needs. */
    protected float[] xRange(float[] bounds) {
        return new float[]{bounds[0], bounds[1]};
    }

    /** Draws the values of the data sets, with map() giving their places. */
    protected abstract void drawValues(Canvas canvas);

    /** The place of a value (x, y) on the view. */
    protected PointF map(float x, float y) {
        float fx = xMax == xMin ? 0.5f : (x - xMin) / (xMax - xMin);
        float fy = (y - yMin) / (yMax - yMin);
        return isHorizontal()
                ? new PointF(plot.left + fy * plot.width(), plot.bottom - fx * plot.height())
                : new PointF(plot.left + fx * plot.width(), plot.bottom - fy * plot.height());
    }

    private static String number(float v) {
        return v == (long) v ? String.valueOf((long) v) : String.format(Locale.US, "%.1f", v);
    }

    private String xLabel(float x) {
        return xAxis.getValueFormatter() != null ? xAxis.getValueFormatter().getFormattedValue(x, xAxis) : number(x);
    }

    private static float orElse(float value, float otherwise) {
        return Float.isNaN(value) ? otherwise : value;
    }

    @Override
    protected void drawData(Canvas canvas, RectF area) {
        float[] bounds = mData.getBounds();
        if (bounds == null) return;
        float[] xr = xRange(bounds);
        xMin = orElse(xAxis.getAxisMinimum(), xr[0]);
        xMax = orElse(xAxis.getAxisMaximum(), xr[1]);
        YAxis yAxis = axisLeft.isEnabled() || !axisRight.isEnabled() ? axisLeft : axisRight;
        yMin = orElse(yAxis.getAxisMinimum(), Math.min(0, bounds[2]));
        yMax = orElse(yAxis.getAxisMaximum(), Math.max(bounds[3], yMin + 1));
        float step = niceStep((yMax - yMin) / Math.max(1, yAxis.getLabelCount() - 1));
        if (yAxis.isGranularityEnabled()) step = Math.max(step, yAxis.getGranularity());
        if (Float.isNaN(yAxis.getAxisMaximum())) yMax = yMin + (float) Math.ceil((yMax - yMin) / step) * step;

        // room for the labels
        int firstX = (int) Math.ceil(bounds[0]), lastX = (int) Math.floor(bounds[1]);
        int xStep = Math.max(1, (int) Math.ceil(xAxis.isGranularityEnabled() ? xAxis.getGranularity() : 1));
        paint.setTextSize(dp(xAxis.getTextSize()));
        float xLabelRoom = 0;
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            for (int x = firstX; x <= lastX; x += xStep) {
                xLabelRoom = Math.max(xLabelRoom, isHorizontal() ? paint.measureText(xLabel(x)) : paint.getFontSpacing());
            }
        }
        float leftRoom = labelRoom(axisLeft, yMax), rightRoom = labelRoom(axisRight, yMax);
        plot = new RectF(area);
        if (isHorizontal()) {
            plot.left += xLabelRoom + dp(4);
            plot.top += leftRoom;
            plot.bottom -= rightRoom;
        } else {
            plot.left += leftRoom;
            plot.right -= rightRoom;
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) plot.bottom -= xLabelRoom + dp(4);
            else plot.top += xLabelRoom + dp(4);
        }
        paint.setTextSize(dp(yAxis.getTextSize())); // room for the half of the end labels that passes the data
        if (isHorizontal()) {
            plot.right -= paint.measureText(number(yMax)) / 2 + dp(2);
        } else {
            plot.right -= dp(4);
            plot.top += paint.getFontSpacing() / 2;
        }

        // value grid and labels
        for (float v = yMin; v <= yMax + step / 1000; v += step) {
            if (yAxis.isEnabled() && yAxis.isDrawGridLinesEnabled()) line(canvas, map(xMin, v), map(xMax, v), yAxis.getGridColor(), yAxis.getGridLineWidth());
            drawValueLabel(canvas, axisLeft, v, true);
            drawValueLabel(canvas, axisRight, v, false);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            float at = isHorizontal() ? xMax : xMin;
            line(canvas, map(at, yMin), map(at, yMax), axisLeft.getAxisLineColor(), 1);
        }
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) {
            float at = isHorizontal() ? xMin : xMax;
            line(canvas, map(at, yMin), map(at, yMax), axisRight.getAxisLineColor(), 1);
        }

        // x grid, axis line and labels
        if (xAxis.isEnabled()) {
            if (xAxis.isDrawAxisLineEnabled()) line(canvas, map(xMin, yMin), map(xMax, yMin), xAxis.getAxisLineColor(), 1);
            paint.setTextSize(dp(xAxis.getTextSize()));
            for (int x = firstX; x <= lastX; x += xStep) {
                if (xAxis.isDrawGridLinesEnabled()) line(canvas, map(x, yMin), map(x, yMax), xAxis.getGridColor(), xAxis.getGridLineWidth());
                if (!xAxis.isDrawLabelsEnabled()) continue;
                paint.setColor(xAxis.getTextColor());
                PointF p = map(x, yMin);
                String label = xLabel(x);
                if (isHorizontal()) {
                    paint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(label, plot.left - dp(4), p.y - (paint.ascent() + paint.descent()) / 2, paint);
                } else {
                    paint.setTextAlign(Paint.Align.CENTER);
                    boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
                    canvas.drawText(label, p.x, bottom ? plot.bottom + dp(4) - paint.ascent() : plot.top - dp(4) - paint.descent(), paint);
                }
            }
            paint.setTextAlign(Paint.Align.LEFT);
        }
        drawValues(canvas);
    }

    private float labelRoom(YAxis axis, float widest) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) return 0;
        paint.setTextSize(dp(axis.getTextSize()));
        return (isHorizontal() ? paint.getFontSpacing() : paint.measureText(number(widest))) + dp(4);
    }

    private void drawValueLabel(Canvas canvas, YAxis axis, float v, boolean left) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) return;
        paint.setTextSize(dp(axis.getTextSize()));
        paint.setColor(axis.getTextColor());
        PointF p = map(xMin, v);
        String text = number(v);
        if (isHorizontal()) {
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text, p.x, left ? plot.top - dp(2) - paint.descent() : plot.bottom + dp(2) - paint.ascent(), paint);
        } else {
            paint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            canvas.drawText(text, left ? plot.left - dp(2) : plot.right + dp(6), p.y - (paint.ascent() + paint.descent()) / 2, paint);
        }
        paint.setTextAlign(Paint.Align.LEFT);
    }

    private void line(Canvas canvas, PointF a, PointF b, int color, float widthDp) {
        paint.setColor(color);
        paint.setStrokeWidth(dp(widthDp));
        canvas.drawLine(a.x, a.y, b.x, b.y, paint);
    }

    /** 1, 2 or 5 times a power of ten, not below the raw step. */
    private static float niceStep(float raw) {
        if (raw <= 0) return 1;
        double power = Math.pow(10, Math.floor(Math.log10(raw)));
        double f = raw / power;
        return (float) ((f <= 1 ? 1 : f <= 2 ? 2 : f <= 5 ? 5 : 10) * power);
    }

    /** The entry whose x is nearest the tap, in the data set that has it. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        List<? extends DataSet<? extends Entry>> sets = mData.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            for (Entry e : sets.get(s).getValues()) {
                PointF p = map(e.getX(), e.getY() * phaseY);
                float d = isHorizontal() ? Math.abs(p.y - y) : Math.abs(p.x - x);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = new Highlight(e.getX(), s);
                }
            }
        }
        return best;
    }

    @Override
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            labels.add(set.getLabel());
            colors.add(set.getColor());
        }
    }

    /** Writes an entry's value at a point, when its data set shows values. */
    protected void drawValueText(Canvas canvas, DataSet<? extends Entry> set, int setIndex, int entryIndex, PointF at) {
        if (!set.isDrawValues() || set.getValueTextSize() <= 0) return;
        Entry e = set.getValues().get(entryIndex);
        paint.setTextSize(dp(set.getValueTextSize()));
        paint.setColor(set.getValueTextColor(entryIndex));
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(set.formatValue(e.getY(), e, setIndex), at.x, at.y, paint);
        paint.setTextAlign(Paint.Align.LEFT);
    }
}
