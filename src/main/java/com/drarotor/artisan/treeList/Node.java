/*
 * Tree node whose parent and children links are filled in by the adapter in this package. Level
 * and visibility are computed from the parent chain on each call rather than stored.
 */
package com.drarotor.artisan.treeList;

import java.util.ArrayList;
import java.util.List;

/**
 * 树形列表的一个节点：id与父id连成树，level从0（根）算起，data为节点携带的值
 */
public class Node {
    private int id;
    private int pId;
    private String name;
    private Object data;
    private boolean expand;
    private Node parent;
    private final List<Node> children = new ArrayList<>();

    public Node(int id, int pId, String name) {
        this.id = id;
        this.pId = pId;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    public Node getParent() {
        return parent;
    }

    /**
     * Package-private so that only code in this package links nodes.
     */
    void setParent(Node parent) {
        this.parent = parent;
    }

    public List<Node> getChildren() {
        return children;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    public boolean isExpand() {
        return expand;
    }

    /** 收起时子节点一并收起 */
    public void setExpand(boolean expand) {
        this.expand = expand;
        // Collapsing recurses, so reopening a node shows only its direct children, all of them
        // collapsed.
        if (!expand) for (Node child : children) child.setExpand(false);
    }

    /** 祖先都展开时可见 */
    public boolean isVisible() {
        // Walks up recursively: a grandchild is visible only if its parent and grandparent are
        // both expanded.
        return parent == null || (parent.isExpand() && parent.isVisible());
    }
}
