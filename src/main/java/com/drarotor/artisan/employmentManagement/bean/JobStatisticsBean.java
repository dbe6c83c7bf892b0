/*
 * Response listing one entry per work type, with name, count and color all as strings. For a share
 * chart the counts must be parsed and divided by their sum: counts "3" and "1" give 75% and 25%.
 */
package com.drarotor.artisan.employmentManagement.bean;

import com.drarotor.artisan.app.HJLBean;

import java.io.Serializable;
import java.util.List;

/**
 * 工种占比：每个工种的人数与颜色
 */
public class JobStatisticsBean extends HJLBean {
    private String status;
    private String msg;
    private List<JobStatisticsBean.DataBean> data;

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public List<JobStatisticsBean.DataBean> getData() { return data; }
    public void setData(List<JobStatisticsBean.DataBean> data) { this.data = data; }

    /**
     * Serializable, so the list can be handed to another screen in an Intent.
     */
    public static class DataBean implements Serializable {
        private String name;
        private String count;
        private String color;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getCount() { return count; }
        public void setCount(String count) { this.count = count; }
        public String getColor() { return color; }
        public void setColor(String color) { this.color = color; }
    }
}
