/*
 * Plain holder for one module entry: an int type, a title, and an arbitrary index object, the only
 * field that can be replaced after construction.
 */
package com.wusy.wusylibrary.view.moduleComponents;

/**
 * 模块里的一条：类型、标题、附带的数据
 */
public class ModuleViewBean {
    private int type;
    private String title;
    private Object index;

    public ModuleViewBean(int type, String title, Object index) {
        this.type = type;
        this.title = title;
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public Object getIndex() {
        return index;
    }

    public void setIndex(Object index) {
        this.index = index;
    }
}
