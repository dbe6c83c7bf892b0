/*
 * Vertical LinearLayout that pairs a title TextView with a RecyclerView below it. The setters
 * return this so calls chain, and showRecycelerView passes the list to the given adapter and
 * attaches the adapter and layout manager.
 */
package com.wusy.wusylibrary.view.moduleComponents;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wusy.wusylibrary.base.BaseRecyclerAdapter;

import java.util.ArrayList;

/**
 * 带标题的一组条目：标题在上，条目列表在下
 */
public class ModuleView extends LinearLayout {
    private final TextView tvTitle;
    public final RecyclerView recyclerView;

    public ModuleView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        tvTitle = new TextView(context);
        // Padding values are raw pixels.
        tvTitle.setPadding(30, 20, 30, 20);
        tvTitle.setTextSize(16);
        addView(tvTitle);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public ModuleView setTitle(String title, int color) {
        tvTitle.setText(title);
        tvTitle.setTextColor(color);
        return this;
    }

    public ModuleView isShowTitle(boolean show) {
        // GONE also frees the title's space, so the list moves up.
        tvTitle.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public ModuleView showRecycelerView(Activity activity, ArrayList<ModuleViewBean> list, BaseRecyclerAdapter adapter,
                                        RecyclerView.LayoutManager layoutManager) {
        // The list is an ArrayList, so the adapter's ArrayList overload runs and the adapter
        // shares this list rather than a copy.
        adapter.setList(list);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        return this;
    }
}
