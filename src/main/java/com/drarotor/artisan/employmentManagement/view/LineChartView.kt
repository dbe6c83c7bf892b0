/*
 * Draws a line chart of daily values on a custom View. A caller passes a list and a width; update
 * stores them, onMeasure applies the width, and onDraw scales each value against the largest one
 * and joins consecutive points.
 */
package com.drarotor.artisan.employmentManagement.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.drarotor.artisan.employmentManagement.bean.StatisticsKaoQinBean

/**
 * 统计折线图：横轴为日期(groupTime)，纵轴为first，两条线时再画second
 */
class LineChartView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var list: List<StatisticsKaoQinBean.DataBean.ListBean> = ArrayList()
        private set
    var twoLine = false
        private set
    /**
     * A value of 0 means no fixed width, so onMeasure keeps whatever width the parent allowed.
     */
    private var chartWidth = 0
    private val firstPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#56D7BE"); strokeWidth = 4f }
    private val secondPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF7A45"); strokeWidth = 4f }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#333333"); textSize = 24f }

    /** 一条线：first */
    fun updateData(list: List<StatisticsKaoQinBean.DataBean.ListBean>?, width: Int) = update(list, width, false)

    /** 两条线：first与second */
    fun updateDatatwoLine(list: List<StatisticsKaoQinBean.DataBean.ListBean>?, width: Int) = update(list, width, true)

    private fun update(list: List<StatisticsKaoQinBean.DataBean.ListBean>?, width: Int, twoLine: Boolean) {
        // A null list becomes empty, which makes onDraw return before drawing anything.
        this.list = list ?: ArrayList()
        this.twoLine = twoLine
        chartWidth = width
        // requestLayout is needed because the width may change; invalidate alone would redraw at
        // the old size.
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Only the width is forced here; the height stays whatever super measured.
        if (chartWidth > 0) setMeasuredDimension(chartWidth, measuredHeight)
    }

    /**
     * Null or non-numeric text becomes 0, so a bad entry is drawn on the baseline instead of
     * throwing.
     */
    private fun value(text: String?) = text?.toFloatOrNull() ?: 0f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (list.isEmpty()) return
        val left = 40f
        val bottom = height - 30f
        // Floored at 1 so that y never divides by zero. For example, values 3, 8 and 5 give a max
        // of 8, while all zeros give 1 and draw a flat line on the axis.
        val max = list.maxOf { maxOf(value(it.first), if (twoLine) value(it.second) else 0f) }.coerceAtLeast(1f)
        // Example: a width of 840 with 5 points gives (840 - 80) / 4 = 190, so x runs 40, 230,
        // 420, 610, 800. A single point gets a step of 0 and sits at the left margin.
        val step = if (list.size > 1) (width - left * 2) / (list.size - 1) else 0f
        canvas.drawLine(left, bottom, width - left, bottom, textPaint)
        // The label is truncated, so a max of 7.5 reads 7. Its baseline is y 30, the same height
        // at which a value equal to max is drawn.
        canvas.drawText(max.toInt().toString(), 0f, 30f, textPaint)
        // Maps 0 to bottom and max to 30. With a height of 330, bottom is 300, and a value of 4
        // against a max of 8 gives 300 - 0.5 * 270 = 165.
        fun y(v: Float) = bottom - v / max * (bottom - 30f)
        for (i in list.indices) {
            val x = left + step * i
            if (i > 0) {
                canvas.drawLine(x - step, y(value(list[i - 1].first)), x, y(value(list[i].first)), firstPaint)
                if (twoLine) canvas.drawLine(x - step, y(value(list[i - 1].second)), x, y(value(list[i].second)), secondPaint)
            }
            // Only the first series gets point markers; second is drawn as a bare line.
            canvas.drawCircle(x, y(value(list[i].first)), 5f, firstPaint)
        }
        // With a single entry, the same groupTime is drawn at both the left and the right edge.
        canvas.drawText(list.first().groupTime ?: "", left, height - 4f, textPaint)
        val last = list.last().groupTime ?: ""
        canvas.drawText(last, width - left - textPaint.measureText(last), height - 4f, textPaint)
    }
}
