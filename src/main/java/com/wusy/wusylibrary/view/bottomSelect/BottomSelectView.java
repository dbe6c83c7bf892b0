/*
 * Horizontal tab bar. createLayout builds one equal-width item per bean, with the icon above the
 * title, and a tap on an item calls addDefaultView with its position. addDefaultView walks every
 * tab in one FragmentTransaction: it highlights the chosen tab and shows its Fragment, adding it
 * to containerId the first time, and hides the other Fragments already added. No tab is selected
 * until addDefaultView is called, so callers choose the starting tab after createLayout.
 */
package com.wusy.wusylibrary.view.bottomSelect;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏：每项一个图标和标题，点击时在容器里切换对应的Fragment
 */
public class BottomSelectView extends LinearLayout {
    private static final int SELECT_COLOR = Color.parseColor("#1E88E5");
    private static final int NORMAL_COLOR = Color.parseColor("#666666");
    private final List<BottomSelectBean> beans = new ArrayList<>();
    private final List<View> items = new ArrayList<>();

    public BottomSelectView(Context context) {
        this(context, null);
    }

    public BottomSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void createLayout(Activity activity, List<BottomSelectBean> list, final FragmentManager manager, final int containerId) {
        // Clears earlier views and both lists, so a second createLayout rebuilds rather than
        // appends, and beans and items stay index-aligned.
        removeAllViews();
        beans.clear();
        items.clear();
        beans.addAll(list);
        for (int i = 0; i < list.size(); i++) {
            LinearLayout item = new LinearLayout(activity);
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, 8, 0, 8);
            ImageView iv = new ImageView(activity);
            iv.setImageResource(list.get(i).getNormalIcon());
            // The icon size and the padding above are raw pixels, not dp.
            item.addView(iv, new LayoutParams(60, 60));
            TextView tv = new TextView(activity);
            tv.setText(list.get(i).getTitle());
            tv.setTextSize(12);
            item.addView(tv);
            final int position = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    addDefaultView(position, manager, containerId);
                }
            });
            // Width 0 with weight 1 splits the bar evenly, e.g. four tabs each get a quarter.
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            items.add(item);
        }
    }

    /**
     * 选中第position项并显示它的Fragment
     */
    public void addDefaultView(int position, FragmentManager manager, int containerId) {
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < beans.size(); i++) {
            BottomSelectBean bean = beans.get(i);
            // Relies on child 0 being the ImageView and child 1 the TextView, as createLayout
            // builds them.
            LinearLayout item = (LinearLayout) items.get(i);
            boolean selected = i == position;
            ((ImageView) item.getChildAt(0)).setImageResource(selected ? bean.getSelectIcon() : bean.getNormalIcon());
            ((TextView) item.getChildAt(1)).setTextColor(selected ? SELECT_COLOR : NORMAL_COLOR);
            if (selected) {
                // isAdded chooses between show and add, so a Fragment is added on first selection
                // and only toggled afterwards.
                if (bean.getFragment().isAdded()) transaction.show(bean.getFragment());
                else transaction.add(containerId, bean.getFragment());
            } else if (bean.getFragment().isAdded()) {
                transaction.hide(bean.getFragment());
            }
        }
        // Lets the switch run even after the activity's state was saved; the cost is that this
        // change can be lost on restore.
        transaction.commitAllowingStateLoss();
    }
}
