/*
 * Holds one folder row: its own id and name, its parent's id and name, three progress counts and a
 * selection flag. Unlike most beans here it extends no base class and implements nothing. It has
 * only a no-argument constructor plus getters and setters.
 */
package com.drarotor.artisan.home.bean;

/**
 * 过程资料的文件夹（一级、二级）及其建档情况
 */
public class FolderListBean {
    private String id;
    private String name;
    private String parentId;
    private String parentName;
    /**
     * total, completed and remaining are three separate ints, each 0 until set. Setting total to
     * 10 and completed to 4 leaves remaining at 0, not 6.
     */
    private int total;
    private int completed;
    private int remaining;
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCompleted() {
        return completed;
    }

    public void setCompleted(int completed) {
        this.completed = completed;
    }

    public int getRemaining() {
        return remaining;
    }

    public void setRemaining(int remaining) {
        this.remaining = remaining;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

}
