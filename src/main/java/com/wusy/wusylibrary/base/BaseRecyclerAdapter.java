/*
 * Base adapter that keeps its rows in list. When list is empty and showEmptyView is on, it shows
 * one grey, centred row of emptyText instead. getItemCount, getItemViewType and onCreateViewHolder
 * agree on that case through TYPE_EMPTY, and every other row is made and bound by the subclass.
 * Each bind attaches click and long-click handlers that report the holder's current adapter
 * position to the single listener.
 */
package com.wusy.wusylibrary.base;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * RecyclerView适配器基类：持有数据与context；列表为空时显示一行提示文字；
 * 子类实现onMyCreateViewHolder/onMyBindViewHolder，条目的点击与长按交给onRecyclerItemClickLitener
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Differs from the type 0 that getItemViewType gives every data row.
     */
    private static final int TYPE_EMPTY = -1000;
    protected Context context;
    protected ArrayList<T> list = new ArrayList<>();
    private String emptyText = "暂无数据";
    private boolean showEmptyView = true;
    private onRecyclerItemClickLitener onRecyclerItemClickLitener;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    public interface onRecyclerItemClickLitener {
        void onRecyclerItemClick(RecyclerView.ViewHolder view, int position);

        default void onRecyclerItemLongClick(RecyclerView.ViewHolder view, int position) {
        }
    }

    public abstract RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position);

    public Context getContext() {
        return context;
    }

    public ArrayList<T> getList() {
        return list;
    }

    public void setList(ArrayList<T> list) {
        // Null becomes a new empty list, so list is never null. A given list is kept as is, not
        // copied.
        this.list = list == null ? new ArrayList<T>() : list;
    }

    /**
     * 接收任意List（可为null），非ArrayList时复制一份
     */
    public void setList(java.util.List<T> list) {
        // The cast expression has type ArrayList, so this call goes to the other overload rather
        // than back here. For example, a LinkedList of 3 items is copied into a new ArrayList of
        // 3.
        setList(list == null || list instanceof ArrayList ? (ArrayList<T>) list : new ArrayList<>(list));
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    /**
     * 列表为空时是否显示提示行
     */
    public boolean getShowEmptyView() {
        return showEmptyView;
    }

    public boolean isShowEmptyView() {
        return showEmptyView;
    }

    public void setShowEmptyView(boolean showEmptyView) {
        this.showEmptyView = showEmptyView;
    }

    /**
     * 删去一项并刷新
     */
    public void removeData(int position) {
        list.remove(position);
        // When the last row goes and the empty row is on, the count stays at 1 (one data row
        // before, the empty row after), so the row is changed rather than removed.
        if (list.isEmpty() && showEmptyView) notifyItemChanged(position);
        else notifyItemRemoved(position);
    }

    public onRecyclerItemClickLitener getOnRecyclerItemClickLitener() {
        return onRecyclerItemClickLitener;
    }

    public void setOnRecyclerItemClickLitener(onRecyclerItemClickLitener listener) {
        this.onRecyclerItemClickLitener = listener;
    }

    @Override
    public int getItemCount() {
        return list.isEmpty() && showEmptyView ? 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Depends on the list alone. When the empty row is off, the count is 0 and no type is
        // asked for.
        return list.isEmpty() ? TYPE_EMPTY : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Also checks the list, so a holder created while the list is empty is always the empty
        // row.
        if (viewType == TYPE_EMPTY || list.isEmpty()) {
            TextView tv = new TextView(context);
            tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, 40, 0, 40);
            tv.setTextColor(Color.GRAY);
            return new EmptyViewHolder(tv);
        }
        return onMyCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EmptyViewHolder) {
            ((TextView) holder.itemView).setText(emptyText);
            return;
        }
        // Set again on each bind. getAdapterPosition at tap time gives the row's place after later
        // inserts or removals, not the position bound here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecyclerItemClickLitener != null)
                    onRecyclerItemClickLitener.onRecyclerItemClick(holder, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Without a listener it returns false, so the long press is not consumed; with one
                // it is consumed.
                if (onRecyclerItemClickLitener == null) return false;
                onRecyclerItemClickLitener.onRecyclerItemLongClick(holder, holder.getAdapterPosition());
                return true;
            }
        });
        //子类在onMyBindViewHolder中为条目设置的点击优先
        onMyBindViewHolder(holder, position);
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
