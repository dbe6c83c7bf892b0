/*
 * Draws the view's contentDescription centered over its image, in dark text with a white shadow.
 * With no description, only the image is drawn.
 */
package com.drarotor.artisan.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.ImageView

/**
 * 只有图标的按钮：在图标上写出它的contentDescription，按钮就有了字
 */
class WordImageView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#212121")
        textAlign = Paint.Align.CENTER
        setShadowLayer(3f, 0f, 0f, Color.WHITE)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val word = contentDescription?.toString() ?: return
        // The size is the smaller of half the height and 90% of the width split per character. For
        // example, 100×60 with four characters gives min(30, 22.5) = 22.5.
        paint.textSize = minOf(height * 0.5f, width * 0.9f / word.length)
        // The ascent is negative, so this baseline centers the glyphs vertically.
        canvas.drawText(word, width / 2f, (height - paint.ascent() - paint.descent()) / 2, paint)
    }
}
