/*
 * Holds one page of published inspection records: status, msg and a DataBean whose rows are the
 * page's entries and whose totalNum is the full count. DataBean and RowsBean implement
 * Serializable themselves, so a page or a single row can be serialized apart from the outer bean.
 * Plain getters and setters store and return the same references, with no copying or checks.
 */
package com.drarotor.artisan.tool.bean;

import com.drarotor.artisan.app.HJLBean;

import java.io.Serializable;
import java.util.List;

/**
 * 安全检查：已发布的检查分页列表
 */
public class InspctionNewMainListBean extends HJLBean {
    private String status;
    private String msg;
    private DataBean data;

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean implements Serializable {
        private List<RowsBean> rows;
        /**
         * The count across all pages, not the size of rows. It is a primitive int, so it reads 0
         * until set.
         */
        private int totalNum;

        public List<RowsBean> getRows() { return rows; }
        /**
         * Keeps the caller's list itself, so later changes to that list show through getRows.
         */
        public void setRows(List<RowsBean> rows) { this.rows = rows; }
        public int getTotalNum() { return totalNum; }
        public void setTotalNum(int totalNum) { this.totalNum = totalNum; }

        public static class RowsBean implements Serializable {
            private String id;
            //"1"飞检 "0"普检
            private String checkType;
            /**
             * Primitive long, so it reads 0 rather than null until set.
             */
            private long createTime;
            private String employeeName;
            /**
             * Kept as a String, so it must be parsed before any arithmetic, and a blank or
             * non-numeric value fails only at that point.
             */
            private String score;

            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            public String getCheckType() { return checkType; }
            public void setCheckType(String checkType) { this.checkType = checkType; }
            public long getCreateTime() { return createTime; }
            public void setCreateTime(long createTime) { this.createTime = createTime; }
            public String getEmployeeName() { return employeeName; }
            public void setEmployeeName(String employeeName) { this.employeeName = employeeName; }
            public String getScore() { return score; }
            public void setScore(String score) { this.score = score; }
        }
    }
}
