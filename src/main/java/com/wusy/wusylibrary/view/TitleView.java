package com.wusy.wusylibrary.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 标题栏：居中标题，左侧可选的返回按钮
 */
public class TitleView extends RelativeLayout {
    private final TextView tvTitle;
    private final TextView tvBack;
    private final TextView tvOk;
    private final ImageView ivTitle;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tvTitle = new TextView(context);
        tvTitle.setId(View.generateViewId());
        tvTitle.setTextSize(18);
        tvTitle.setTextColor(Color.BLACK);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(tvTitle, titleParams);
        tvBack = new TextView(context);
        tvBack.setText("返回");
        tvBack.setGravity(Gravity.CENTER);
        tvBack.setPadding(30, 0, 30, 0);
        tvBack.setVisibility(GONE);
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        backParams.addRule(ALIGN_PARENT_LEFT);
        backParams.addRule(CENTER_VERTICAL);
        addView(tvBack, backParams);
        tvOk = new TextView(context);
        tvOk.setGravity(Gravity.CENTER);
        tvOk.setPadding(30, 0, 30, 0);
        tvOk.setVisibility(GONE);
        LayoutParams okParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        okParams.addRule(ALIGN_PARENT_RIGHT);
        okParams.addRule(CENTER_VERTICAL);
        addView(tvOk, okParams);
        ivTitle = new ImageView(context);
        ivTitle.setVisibility(GONE);
        LayoutParams imgParams = new LayoutParams(40, 40);
        imgParams.addRule(CENTER_VERTICAL);
        imgParams.addRule(RIGHT_OF, tvTitle.getId());
        addView(ivTitle, imgParams);
        setMinimumHeight(120);
    }

    public TitleView setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public TitleView showBackButton(boolean show, final Activity activity) {
        tvBack.setVisibility(show ? VISIBLE : GONE);
        tvBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        return this;
    }

    /**
     * 返回按钮：listener为空时关闭activity
     */
    public TitleView showBackButton(boolean show, Activity activity, View.OnClickListener listener) {
        showBackButton(show, activity);
        if (listener != null) tvBack.setOnClickListener(listener);
        return this;
    }

    /**
     * 右侧按钮：文字、是否显示、点击事件
     */
    public TitleView showOKButton(String text, boolean show, View.OnClickListener listener) {
        tvOk.setText(text);
        tvOk.setVisibility(show ? VISIBLE : GONE);
        tvOk.setOnClickListener(listener);
        return this;
    }

    /**
     * 标题右边的图标
     */
    public TitleView setImgTitle(boolean show, int resId) {
        ivTitle.setVisibility(show ? VISIBLE : GONE);
        ivTitle.setImageResource(resId);
        return this;
    }

    /**
     * 点击标题（及其图标）
     */
    public TitleView setTitleOnClick(View.OnClickListener listener) {
        tvTitle.setOnClickListener(listener);
        ivTitle.setOnClickListener(listener);
        return this;
    }

    public TitleView build() {
        return this;
    }

    /**
     * wrap_content：标题栏的高度，而不是父布局给的全部高度（返回、右侧按钮是match_parent高）
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(getSuggestedMinimumHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
