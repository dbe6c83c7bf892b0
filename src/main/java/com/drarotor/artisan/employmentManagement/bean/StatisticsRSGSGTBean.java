/*
 * Holds a project's attendance summary. DataBean carries the number of signed labourers, total
 * work time, work days, planned and today's sign-in counts, and an AuditInfo holding one labourer
 * name. Every figure is a String, so any arithmetic, such as comparing todaySignCount with
 * planSignCount, needs parsing first.
 */
package com.drarotor.artisan.employmentManagement.bean;

import com.drarotor.artisan.app.HJLBean;

import java.io.Serializable;

/**
 * 项目考勤概况（getProgramWorkStatiscMore）：人数、工时、工天、计划与今日人数、待审核工匠
 */
public class StatisticsRSGSGTBean extends HJLBean {
    private String status;
    private String msg;
    private StatisticsRSGSGTBean.DataBean data;

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public StatisticsRSGSGTBean.DataBean getData() { return data; }
    public void setData(StatisticsRSGSGTBean.DataBean data) { this.data = data; }

    public static class DataBean implements Serializable {
        /**
         * Every counter below is a String that stays null until set. It can hold any text, not
         * only digits, so a reader needs a null check and a parse before doing arithmetic.
         */
        private String signLabourer;
        private String workTime;
        private String workDay;
        private String planSignCount;
        private String todaySignCount;
        /**
         * Holds a single AuditInfo, not a list, so this response has room for only one pending
         * labourer name.
         */
        private AuditInfo auditInfo;

        public String getSignLabourer() { return signLabourer; }
        public void setSignLabourer(String signLabourer) { this.signLabourer = signLabourer; }
        public String getWorkTime() { return workTime; }
        public void setWorkTime(String workTime) { this.workTime = workTime; }
        public String getWorkDay() { return workDay; }
        public void setWorkDay(String workDay) { this.workDay = workDay; }
        public String getPlanSignCount() { return planSignCount; }
        public void setPlanSignCount(String planSignCount) { this.planSignCount = planSignCount; }
        public String getTodaySignCount() { return todaySignCount; }
        public void setTodaySignCount(String todaySignCount) { this.todaySignCount = todaySignCount; }
        public AuditInfo getAuditInfo() { return auditInfo; }
        public void setAuditInfo(AuditInfo auditInfo) { this.auditInfo = auditInfo; }
    }

    /** 待审核的工匠 */
    public static class AuditInfo implements Serializable {
        /**
         * This is the only field; it carries a name but no id, so on its own it cannot pick out a
         * particular labourer record.
         */
        private String labourerName;

        public String getLabourerName() { return labourerName; }
        public void setLabourerName(String labourerName) { this.labourerName = labourerName; }
    }
}
