/*
 * Holds a program's two lists of PartListBean entries, each carrying an amount, a subject name and
 * id, and two flags. The nested DataBean and PartListBean implement Serializable, while the outer
 * class is not declared so here.
 */
package com.drarotor.artisan.home.bean;

import com.drarotor.artisan.app.HJLBean;

import java.io.Serializable;
import java.util.List;

/**
 * 项目资金统计：收入科目与支出科目
 */
public class ProgramStatisBean extends HJLBean {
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
        private List<PartListBean> inPartList;
        private List<PartListBean> outPartList;

        public List<PartListBean> getInPartList() { return inPartList; }
        public void setInPartList(List<PartListBean> inPartList) { this.inPartList = inPartList; }
        public List<PartListBean> getOutPartList() { return outPartList; }
        public void setOutPartList(List<PartListBean> outPartList) { this.outPartList = outPartList; }

        public static class PartListBean implements Serializable {
            /**
             * A primitive double, so an unset amount reads 0.0. Binary doubles hold most decimal
             * amounts only approximately; for example, 0.1 + 0.2 gives 0.30000000000000004.
             */
            private double money;
            private String subjectName;
            private String subjectId;
            /**
             * total and add are independent booleans set per entry. A list may hold any number of
             * entries with total true, and nothing here checks that.
             */
            private boolean total;//合计行
            private boolean add;//收入

            public double getMoney() { return money; }
            public void setMoney(double money) { this.money = money; }
            public String getSubjectName() { return subjectName; }
            public void setSubjectName(String subjectName) { this.subjectName = subjectName; }
            public String getSubjectId() { return subjectId; }
            public void setSubjectId(String subjectId) { this.subjectId = subjectId; }
            public boolean isTotal() { return total; }
            public void setTotal(boolean total) { this.total = total; }
            public boolean isAdd() { return add; }
            public void setAdd(boolean add) { this.add = add; }
        }
    }
}
