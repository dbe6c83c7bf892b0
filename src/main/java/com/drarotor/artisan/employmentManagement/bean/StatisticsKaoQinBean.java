/*
 * Holds daily statistics. DataBean pairs an overall workTime string with a list of ListBean
 * entries, one per groupTime, and each entry carries its first and second values as strings.
 * LineChartView plots this list, drawing first as one line and second as an optional second line.
 */
package com.drarotor.artisan.employmentManagement.bean;

import com.drarotor.artisan.app.HJLBean;

import java.io.Serializable;
import java.util.List;

/**
 * 按日统计（getLabourerStatiscNew）：每天的groupTime、first、second与总工时
 */
public class StatisticsKaoQinBean extends HJLBean {
    private String status;
    private String msg;
    private StatisticsKaoQinBean.DataBean data;

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public StatisticsKaoQinBean.DataBean getData() { return data; }
    public void setData(StatisticsKaoQinBean.DataBean data) { this.data = data; }

    public static class DataBean implements Serializable {
        /**
         * Kept as a String like every value in this file, and not computed from the list entries
         * here.
         */
        private String workTime;
        private List<ListBean> list;

        public String getWorkTime() { return workTime; }
        public void setWorkTime(String workTime) { this.workTime = workTime; }
        public List<ListBean> getList() { return list; }
        public void setList(List<ListBean> list) { this.list = list; }

        public static class ListBean implements Serializable {
            private String groupTime;
            /**
             * These are text values; LineChartView parses them as floats and draws null or
             * non-numeric text as 0.
             */
            private String first;
            private String second;

            public String getGroupTime() { return groupTime; }
            public void setGroupTime(String groupTime) { this.groupTime = groupTime; }
            public String getFirst() { return first; }
            public void setFirst(String first) { this.first = first; }
            public String getSecond() { return second; }
            public void setSecond(String second) { this.second = second; }
        }
    }
}
