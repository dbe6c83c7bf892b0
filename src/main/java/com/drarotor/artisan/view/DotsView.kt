/*
 * Draws an anti-aliased filled circle centered in the view, with a diameter equal to the shorter
 * side, e.g. a radius of 15 for a 40×30 view. init sets the color and triggers a redraw.
 */
package com.drarotor.artisan.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * 一个圆点，颜色由init给出
 */
class DotsView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun init(color: Int) {
        paint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawCircle(width / 2f, height / 2f, minOf(width, height) / 2f, paint)
    }
}
