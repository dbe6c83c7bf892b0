/*
 * Stand-in for MPAndroidChart's LineChart (not served): each data set a line of its colour and width through
 * its entries, a circle at each entry and the values above them; the lines through a highlighted entry are
 * drawn in the data set's highlight colour.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * Draws each data set's path, then its circles, highlight lines and value texts in one pass per
 * entry. Circles are filled solid, where the library by default cuts a hole in each, and highlight
 * lines are 1dp wide, against the library's 0.5dp default.
 */
public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawValues(Canvas canvas) {
        for (int s = 0; s < mData.getDataSets().size(); s++) {
            LineDataSet set = mData.getDataSets().get(s);
            Path path = new Path();
            for (int i = 0; i < set.getValues().size(); i++) {
                Entry e = set.getValues().get(i);
                PointF p = map(e.getX(), e.getY() * phaseY);
                if (i == 0) path.moveTo(p.x, p.y);
                else path.lineTo(p.x, p.y);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getLineWidth()));
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < set.getValues().size(); i++) {
                Entry e = set.getValues().get(i);
                PointF p = map(e.getX(), e.getY() * phaseY);
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(p.x, p.y, dp(set.getCircleRadius()), paint);
                if (highlight != null && highlight.getDataSetIndex() == s && highlight.getX() == e.getX()) {
                    paint.setColor(set.getHighLightColor());
                    paint.setStrokeWidth(dp(1));
                    if (set.isVerticalHighlightIndicatorEnabled()) canvas.drawLine(p.x, plot.top, p.x, plot.bottom, paint);
                    if (set.isHorizontalHighlightIndicatorEnabled()) canvas.drawLine(plot.left, p.y, plot.right, p.y, paint);
                }
                drawValueText(canvas, set, s, i, new PointF(p.x, p.y - dp(set.getCircleRadius()) - dp(3)));
            }
        }
    }
}
