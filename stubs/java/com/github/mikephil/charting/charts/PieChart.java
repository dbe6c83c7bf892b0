/*
 * Stand-in for MPAndroidChart's PieChart (not served): a slice per entry, its angle its share of the total, in
 * its colour, clockwise from the top; the hole and the half-transparent ring around it (radii in percent of
 * the pie's), the entries' labels and values (as percentages of the total when percent values are on) inside
 * the slices or outside them on a line. A tapped slice is highlighted (pulled out); dragging turns the pie
 * when rotation is on.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/**
 * Places slices clockwise from rotationAngle. drawData stores the centre and radius that the touch
 * methods read back, so taps and drags only work after a first drawing.
 */
public class PieChart extends Chart<PieData> {
    private boolean drawEntryLabels = true;
    private int entryLabelColor = Color.WHITE;
    private boolean usePercentValues;
    private boolean drawSlicesUnderHole;
    private boolean drawHole = true;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private boolean rotationEnabled = true;
    private float rotationAngle = 270f;
    private float centerX, centerY, radius;
    private float lastAngle = Float.NaN;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
        invalidate();
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
        invalidate();
    }

    public boolean isUsePercentValues() {
        return usePercentValues;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
        invalidate();
    }

    public boolean isDrawSlicesUnderHole() {
        return drawSlicesUnderHole;
    }

    public void setDrawSlicesUnderHole(boolean enabled) {
        drawSlicesUnderHole = enabled;
        invalidate();
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
        invalidate();
    }

    /** In percent of the pie's radius. */
    public float getHoleRadius() {
        return holeRadius;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
        invalidate();
    }

    /** In percent of the pie's radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
        invalidate();
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    private float total(List<PieEntry> entries) {
        float total = 0;
        for (PieEntry e : entries) total += e.getValue();
        return total;
    }

    @Override
    protected void drawData(Canvas canvas, RectF area) {
        PieDataSet set = mData.getDataSet();
        List<PieEntry> entries = set.getValues();
        float total = total(entries);
        if (total <= 0) return;
        boolean outside = set.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE
                || set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        centerX = area.centerX();
        centerY = area.centerY();
        radius = Math.min(area.width(), area.height()) / 2 * (outside ? 0.6f : 0.9f);
        float pull = dp(6);
        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = entries.get(i).getValue() / total * 360f * phaseY;
            double mid = Math.toRadians(angle + sweep / 2);
            // A highlighted slice is moved 6dp outwards along its middle angle, whatever the data
            // set's selection shift. The library instead draws it with its outer radius grown by
            // that shift, 18dp by default.
            float off = highlight != null && (int) highlight.getX() == i ? pull : 0;
            float cx = centerX + (float) Math.cos(mid) * off, cy = centerY + (float) Math.sin(mid) * off;
            paint.setColor(set.getColor(i));
            canvas.drawArc(new RectF(cx - radius, cy - radius, cx + radius, cy + radius), angle, sweep, true, paint);
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(Color.argb(100, 255, 255, 255));
            canvas.drawCircle(centerX, centerY, radius * transparentCircleRadius / 100, paint);
            paint.setColor(drawSlicesUnderHole ? Color.argb(160, 255, 255, 255) : Color.WHITE);
            canvas.drawCircle(centerX, centerY, radius * holeRadius / 100, paint);
        }
        angle = rotationAngle;
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < entries.size(); i++) {
            PieEntry e = entries.get(i);
            float sweep = e.getValue() / total * 360f * phaseY;
            double mid = Math.toRadians(angle + sweep / 2);
            angle += sweep;
            if (drawEntryLabels && e.getLabel() != null && !e.getLabel().isEmpty()) {
                paint.setTextSize(dp(13));
                paint.setColor(entryLabelColor);
                text(canvas, set, e.getLabel(), mid, set.getXValuePosition(), 0);
            }
            if (set.isDrawValues() && set.getValueTextSize() > 0) {
                float value = usePercentValues ? e.getValue() / total * 100 : e.getValue();
                paint.setTextSize(dp(set.getValueTextSize()));
                paint.setColor(set.getValueTextColor(i));
                boolean below = drawEntryLabels && e.getLabel() != null && !e.getLabel().isEmpty();
                text(canvas, set, set.formatValue(value, e, 0), mid, set.getYValuePosition(), below ? paint.getFontSpacing() : 0);
            }
        }
        paint.setTextAlign(Paint.Align.LEFT);
    }

    /** Writes a text in the middle of a slice, or outside it at the end of the value line. */
    private void text(Canvas canvas, PieDataSet set, String text, double mid, PieDataSet.ValuePosition position, float dy) {
        float cos = (float) Math.cos(mid), sin = (float) Math.sin(mid);
        if (position == PieDataSet.ValuePosition.OUTSIDE_SLICE) {
            float r1 = radius * set.getValueLinePart1OffsetPercentage() / 100;
            float r2 = radius * (1 + 0.2f * set.getValueLinePart1Length());
            float x2 = centerX + cos * r2, y2 = centerY + sin * r2;
            float x3 = x2 + Math.signum(cos) * radius * 0.2f * set.getValueLinePart2Length();
            int color = paint.getColor();
            // The line takes the colour of the text it leads to, and when both labels and values
            // sit outside it is drawn once for each. The library draws it once per slice in the
            // data set's value-line colour, black by default.
            paint.setStrokeWidth(dp(1));
            canvas.drawLine(centerX + cos * r1, centerY + sin * r1, x2, y2, paint);
            canvas.drawLine(x2, y2, x3, y2, paint);
            paint.setColor(color);
            paint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
            canvas.drawText(text, x3 + Math.signum(cos) * dp(2), y2 + dy - (paint.ascent() + paint.descent()) / 2, paint);
            paint.setTextAlign(Paint.Align.CENTER);
        } else {
            float r = drawHole ? radius * (0.5f + holeRadius / 200) : radius * 0.6f;
            canvas.drawText(text, centerX + cos * r, centerY + sin * r + dy - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    /** The index of the slice under a point, as the highlight's x. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        float dx = x - centerX, dy = y - centerY;
        if (mData == null || Math.hypot(dx, dy) > radius) return null;
        List<PieEntry> entries = mData.getDataSet().getValues();
        float total = total(entries);
        float angle = (float) ((Math.toDegrees(Math.atan2(dy, dx)) - rotationAngle) % 360 + 720) % 360;
        for (int i = 0; i < entries.size(); i++) {
            angle -= entries.get(i).getValue() / total * 360f;
            if (angle < 0) return new Highlight(i, 0);
        }
        return null;
    }

    @Override
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        PieDataSet set = mData.getDataSet();
        for (int i = 0; i < set.getValues().size(); i++) {
            labels.add(set.getValues().get(i).getLabel());
            colors.add(set.getColor(i));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The pie turns only while the finger moves and stops when it lifts. The library by
        // default lets a flung pie keep turning and slow down.
        if (rotationEnabled && mData != null) {
            float angle = (float) Math.toDegrees(Math.atan2(event.getY() - centerY, event.getX() - centerX));
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !Float.isNaN(lastAngle)) {
                rotationAngle += angle - lastAngle;
                invalidate();
            }
            lastAngle = event.getActionMasked() == MotionEvent.ACTION_UP ? Float.NaN : angle;
        }
        return super.onTouchEvent(event);
    }
}
