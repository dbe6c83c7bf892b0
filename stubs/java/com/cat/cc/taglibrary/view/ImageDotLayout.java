/*
 * Stand-in for ImageDotLayout of com.cat.cc.taglibrary, a local library module of the app (pins on a
 * zoomable plan image) that is not in the repository and no registry serves. The members the app calls:
 * the plan is read from a file and fitted into the view; pins (IconBean: id, name, position as fractions
 * of the image, drawable and the app's own marks) are placed on it and follow it when it is zoomed
 * (two fingers) or moved (one finger); a tap on a pin reports the pin's view (its tag is the IconBean),
 * a tap elsewhere on the image reports where, as fractions of the image; once the image is laid out the
 * layout says it is ready.
 */
package com.cat.cc.taglibrary.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageDotLayout extends FrameLayout {

    public interface OnIconClickListener {
        void onIconClick(View v);
    }

    public interface OnImageClickListener {
        void onImageClick(float x, float y);
    }

    public interface OnLayoutReadyListener {
        void onLayoutReady();
    }

    public static class IconBean {
        private String id;
        private String name;
        private float sx;
        private float sy;
        private Drawable drawable;
        private boolean complete;
        private boolean BD;
        private String articleIds = "";
        private String articleItemIds = "";

        public IconBean() {
        }

        public IconBean(String id, float sx, float sy, Drawable drawable) {
            this.id = id;
            this.sx = sx;
            this.sy = sy;
            this.drawable = drawable;
        }

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public float getSx() { return sx; }
        public void setSx(float sx) { this.sx = sx; }
        public float getSy() { return sy; }
        public void setSy(float sy) { this.sy = sy; }
        public Drawable getDrawable() { return drawable; }
        public void setDrawable(Drawable drawable) { this.drawable = drawable; }
        public boolean isComplete() { return complete; }
        public void setComplete(boolean complete) { this.complete = complete; }
        public boolean isBD() { return BD; }
        public void setBD(boolean BD) { this.BD = BD; }
        public String getArticleIds() { return articleIds; }
        public void setArticleIds(String articleIds) { this.articleIds = articleIds; }
        public String getArticleItemIds() { return articleItemIds; }
        public void setArticleItemIds(String articleItemIds) { this.articleItemIds = articleItemIds; }
    }

    protected final ImageView imageView;
    /** Image pixels to view pixels. */
    protected final Matrix matrix = new Matrix();
    protected Bitmap bitmap;
    private final List<IconBean> icons = new ArrayList<>();
    private boolean fitted;
    private OnIconClickListener onIconClickListener;
    private OnImageClickListener onImageClickListener;
    private OnLayoutReadyListener onLayoutReadyListener;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public ImageDotLayout(Context context) {
        this(context, null);
    }

    public ImageDotLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (bitmap == null || onImageClickListener == null) return false;
                float[] p = {e.getX(), e.getY()};
                Matrix inverse = new Matrix();
                matrix.invert(inverse);
                inverse.mapPoints(p);
                float fx = p[0] / bitmap.getWidth(), fy = p[1] / bitmap.getHeight();
                if (fx < 0 || fx > 1 || fy < 0 || fy > 1) return false;
                onImageClickListener.onImageClick(fx, fy);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                matrix.postTranslate(-dx, -dy);
                applyMatrix();
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    /** Reads the plan; sharpness is the sample size (1 = full size). */
    public void setImage(File file, int sharpness) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = Math.max(1, sharpness);
        bitmap = file == null ? null : BitmapFactory.decodeFile(file.getPath(), options);
        imageView.setImageBitmap(bitmap);
        fitted = false;
        fitWhenLaidOut();
    }

    public void setOnIconClickListener(OnIconClickListener listener) {
        onIconClickListener = listener;
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        onImageClickListener = listener;
    }

    public void setOnLayoutReadyListener(OnLayoutReadyListener listener) {
        onLayoutReadyListener = listener;
    }

    public void addIcon(IconBean bean) {
        if (bean == null) return;
        icons.add(bean);
        final ImageView view = new ImageView(getContext());
        view.setImageDrawable(bean.getDrawable());
        view.setTag(bean);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onIconClickListener != null) onIconClickListener.onIconClick(v);
            }
        });
        addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        placeIcon(view);
    }

    public void addIcons(List<IconBean> beans) {
        for (IconBean bean : beans) addIcon(bean);
    }

    public void removeAllIcon() {
        icons.clear();
        removeViews(1, getChildCount() - 1);
    }

    public List<IconBean> getAllIconInfos() {
        return new ArrayList<>(icons);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        fitWhenLaidOut();
    }

    /** Fits the plan into the view, once both are there, and says the layout is ready. */
    private void fitWhenLaidOut() {
        if (fitted || bitmap == null || getWidth() == 0 || getHeight() == 0) return;
        fitted = true;
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        applyMatrix();
        if (onLayoutReadyListener != null) onLayoutReadyListener.onLayoutReady();
    }

    /** Shows the image through the matrix and moves the pins with it. */
    protected void applyMatrix() {
        imageView.setImageMatrix(new Matrix(matrix));
        for (int i = 1; i < getChildCount(); i++) placeIcon(getChildAt(i));
    }

    /** A pin's point is the middle of its lower edge. */
    private void placeIcon(View view) {
        if (bitmap == null) return;
        IconBean bean = (IconBean) view.getTag();
        float[] p = {bean.getSx() * bitmap.getWidth(), bean.getSy() * bitmap.getHeight()};
        matrix.mapPoints(p);
        Drawable d = bean.getDrawable();
        int w = d == null ? 0 : d.getIntrinsicWidth(), h = d == null ? 0 : d.getIntrinsicHeight();
        view.setTranslationX(p[0] - w / 2f);
        view.setTranslationY(p[1] - h);
    }
}
