/*
 * Stand-in for MPAndroidChart's BarChart (not served): a bar for each entry, centred on its x, as wide as the
 * data's bar width, in its data set's colour for that entry; data sets at the same x are drawn over each other
 * in order. Optional grey shadows behind the bars, values above the bars (or just inside their tops); a
 * highlighted bar is darkened. With fitBars the x range ends half a bar beyond the outer bars.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private boolean fitBars;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
        invalidate();
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
        invalidate();
    }

    public void setFitBars(boolean enabled) {
        fitBars = enabled;
        invalidate();
    }

    @Override
    protected float[] xRange(float[] bounds) {
        float half = fitBars ? mData.getBarWidth() / 2 : 0.5f;
        return new float[]{bounds[0] - half, bounds[1] + half};
    }

    @Override
    protected void drawValues(Canvas canvas) {
        float half = mData.getBarWidth() / 2;
        for (int s = 0; s < mData.getDataSets().size(); s++) {
            BarDataSet set = mData.getDataSets().get(s);
            for (int i = 0; i < set.getValues().size(); i++) {
                BarEntry e = set.getValues().get(i);
                if (drawBarShadow) {
                    paint.setColor(Color.argb(40, 0, 0, 0));
                    canvas.drawRect(rect(map(e.getX() - half, yMin), map(e.getX() + half, yMax)), paint);
                }
                float base = Math.max(yMin, Math.min(0, yMax));
                PointF top = map(e.getX() + half, base + (e.getY() - base) * phaseY);
                RectF bar = rect(map(e.getX() - half, base), top);
                paint.setColor(set.getColor(i));
                canvas.drawRect(bar, paint);
                if (highlight != null && highlight.getDataSetIndex() == s && highlight.getX() == e.getX()) {
                    paint.setColor(Color.argb(120, 0, 0, 0));
                    canvas.drawRect(bar, paint);
                }
                float gap = dp(4);
                PointF at = isHorizontal()
                        ? new PointF(drawValueAboveBar ? bar.right + gap * 3 : bar.right - gap * 3, bar.centerY())
                        : new PointF(bar.centerX(), drawValueAboveBar ? bar.top - gap : bar.top + gap * 3);
                drawValueText(canvas, set, s, i, at);
            }
        }
    }

    private static RectF rect(PointF a, PointF b) {
        return new RectF(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.max(a.x, b.x), Math.max(a.y, b.y));
    }
}
