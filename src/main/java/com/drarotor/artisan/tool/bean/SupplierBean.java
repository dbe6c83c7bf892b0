/*
 * Holds a project's suppliers as a list of id and name pairs under status and msg. Each DataBean
 * implements Serializable on its own, so a single supplier can be serialized apart from the list.
 */
package com.drarotor.artisan.tool.bean;

import com.drarotor.artisan.app.HJLBean;

import java.io.Serializable;
import java.util.List;

/**
 * 项目的供应商列表（supplier/getList）
 */
public class SupplierBean extends HJLBean {
    private String status;
    private String msg;
    private List<DataBean> data;

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public List<DataBean> getData() { return data; }
    /**
     * Keeps a reference to the given list rather than a copy, so later changes to that list show
     * through getData.
     */
    public void setData(List<DataBean> data) { this.data = data; }

    public static class DataBean implements Serializable {
        private String id;
        private String name;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }
}
