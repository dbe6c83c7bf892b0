/*
 * Draws a horizontal bar split into red, blue and teal segments from left to right. The caller
 * passes fractions to init, which stores them and triggers a redraw, and onDraw scales them by the
 * measured width.
 */
package com.drarotor.artisan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class RectangleColorStatisticsView extends View {
    private Float persent1 = 0f;
    private Float persent2 = 0f;
    private Float persent3 = 0f;

    private Paint paint = new Paint();

    public RectangleColorStatisticsView(Context context) {
        this(context,null);
    }

    public RectangleColorStatisticsView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RectangleColorStatisticsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Values are fractions of the width; a null would fail when onDraw unboxes it. For example,
     * 0.2 and 0.5 on a 200px view give red 0–40, blue 40–140 and teal 140–200.
     */
    public void init(Float persent1, Float persent2, Float persent3){
        this.persent1 = persent1;
        this.persent2 = persent2;
        this.persent3 = persent3;
        invalidate();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        paint.setColor(Color.parseColor("#FF3133"));
        canvas.drawRect(0f,0f,w * persent1,h,paint);

        paint.setColor(Color.parseColor("#40A9FF"));
        canvas.drawRect(w * persent1,0f,(w * persent1) + (w * persent2),h,paint);


        paint.setColor(Color.parseColor("#56D7BE"));
        // Teal fills from the end of blue to the right edge, whatever the third value is.
        canvas.drawRect((w * persent1) + (w * persent2),0f,w,h,paint);

    }
}
