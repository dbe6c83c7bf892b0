/*
 * Abstract ListView adapter over a flat list of Nodes. The constructor links parents and children
 * by id, orders all nodes depth-first, sets the initial expansion by level and keeps only the
 * visible nodes for display. A click maps its position to the visible list, toggles the node when
 * allowed and filters again. Subclasses only build row views.
 */
package com.drarotor.artisan.treeList;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 树形ListView适配器：按id/父id把节点连成树，显示展开节点下的可见节点；
 * 点击有子节点的节点时展开或收起（expandOnClick），并通知OnTreeNodeClickListener
 */
public abstract class TreeListViewAdapter<T extends Node> extends BaseAdapter {
    protected Context mContext;
    /**
     * Every node in pre-order; filterVisible keeps this order.
     */
    protected List<T> mAllNodes = new ArrayList<>();
    /**
     * The visible subset that positions and getCount refer to.
     */
    protected List<T> mNodes = new ArrayList<>();
    private OnTreeNodeClickListener onTreeNodeClickListener;

    public interface OnTreeNodeClickListener {
        void onClick(Node node, int position);
    }

    public TreeListViewAdapter(ListView tree, Context context, List<T> datas, int defaultExpandLevel, final boolean expandOnClick) {
        mContext = context;
        for (T node : datas) {
            // Compares every pair of nodes; p != node stops a node whose pId equals its own id
            // from becoming its own child.
            for (T p : datas) if (p.getId() == node.getpId() && p != node) {
                node.setParent(p);
                p.getChildren().add(node);
            }
        }
        // 先序排列：根按原顺序，子节点紧随父节点
        for (T node : datas) if (node.getParent() == null) addTree(node);
        // With defaultExpandLevel 1, roots (level 0) are open and all deeper nodes are closed, so
        // levels 0 and 1 are shown.
        for (T node : mAllNodes) node.setExpand(node.getLevel() < defaultExpandLevel);
        filterVisible();
        tree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mNodes, so the node is read before filtering again changes that
                // list.
                T node = mNodes.get(position);
                if (expandOnClick && !node.isLeaf()) {
                    node.setExpand(!node.isExpand());
                    filterVisible();
                    notifyDataSetChanged();
                }
                if (onTreeNodeClickListener != null) onTreeNodeClickListener.onClick(node, position);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void addTree(T node) {
        // Only parentless nodes start a walk, so nodes that form a parent cycle never reach
        // mAllNodes.
        mAllNodes.add(node);
        for (Node child : node.getChildren()) addTree((T) child);
    }

    private void filterVisible() {
        mNodes.clear();
        for (T node : mAllNodes) if (node.isVisible()) mNodes.add(node);
    }

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener listener) {
        this.onTreeNodeClickListener = listener;
    }

    @Override
    public int getCount() {
        return mNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getConvertView(mNodes.get(position), position, convertView, parent);
    }

    public abstract View getConvertView(T node, int position, View convertView, ViewGroup parent);
}
