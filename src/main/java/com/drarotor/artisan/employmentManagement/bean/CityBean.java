/*
 * Response for one level of the location hierarchy, with data holding id and name pairs. The same
 * Data class serves provinces, cities and districts, so which level a list holds depends on the
 * request, not on this type.
 */
package com.drarotor.artisan.employmentManagement.bean;

import com.drarotor.artisan.app.HJLBean;

import java.io.Serializable;
import java.util.List;

/**
 * 省、市、区列表（location/getList）
 */
public class CityBean extends HJLBean {
    private String status;
    private String msg;
    private List<CityBean.Data> data;

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public List<CityBean.Data> getData() { return data; }
    public void setData(List<CityBean.Data> data) { this.data = data; }

    public static class Data implements Serializable {
        private String id;
        private String name;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }
}
