/*
 * Holds a paged list of labourers. The top level carries a status, a message and a DataBean, which
 * holds a total count and the rows of the current page. Each row has identity, contact, photo and
 * creation-time fields, the work types it shares with LabourerBean, and a selection flag.
 */
package com.drarotor.artisan.employmentManagement.bean;

import com.drarotor.artisan.app.HJLBean;

import java.io.Serializable;
import java.util.List;

/**
 * 工匠库中不在本项目的工匠（labourer/getPage）
 */
public class LabourerFromLibraryBean extends HJLBean {
    private String status;
    private String msg;
    private LabourerFromLibraryBean.DataBean data;

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public LabourerFromLibraryBean.DataBean getData() { return data; }
    public void setData(LabourerFromLibraryBean.DataBean data) { this.data = data; }

    /**
     * totalNum is a String, so callers must parse it before comparing it with the row count or
     * using it for paging.
     */
    public static class DataBean implements Serializable {
        private String totalNum;
        private List<RowsBean> rows;

        public String getTotalNum() { return totalNum; }
        public void setTotalNum(String totalNum) { this.totalNum = totalNum; }
        public List<RowsBean> getRows() { return rows; }
        public void setRows(List<RowsBean> rows) { this.rows = rows; }

        public static class RowsBean implements Serializable {
            private String id;
            private String name;
            private String phone;
            private String faceImg;
            /**
             * createTime is a primitive long, so it reads 0 rather than null when never set.
             */
            private long createTime;
            /**
             * Reuses LabourerBean.WorkType, so any change to that class also changes the shape of
             * each row here.
             */
            private List<LabourerBean.WorkType> workType;
            /**
             * A primitive boolean that starts false for every row; it is read through isSelect()
             * and written through setSelect() rather than through getIsSelect() and setIsSelect().
             */
            private boolean isSelect;

            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public String getPhone() { return phone; }
            public void setPhone(String phone) { this.phone = phone; }
            public String getFaceImg() { return faceImg; }
            public void setFaceImg(String faceImg) { this.faceImg = faceImg; }
            public long getCreateTime() { return createTime; }
            public void setCreateTime(long createTime) { this.createTime = createTime; }
            public List<LabourerBean.WorkType> getWorkType() { return workType; }
            public void setWorkType(List<LabourerBean.WorkType> workType) { this.workType = workType; }
            public boolean isSelect() { return isSelect; }
            public void setSelect(boolean select) { isSelect = select; }
        }
    }
}
