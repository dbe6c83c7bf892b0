/*
 * Holds one page of material acceptance records. DataBean carries the rows and an int total, and
 * each row keeps the supplier, department, submitter, date, status, material name, quantity, unit,
 * amount and image files. The FileListBean here carries only an image URL and is a different class
 * from AcceptanceDetailBean.DataBean.FileListBean, so imports must pick the right one.
 */
package com.drarotor.artisan.home.bean;

import com.drarotor.artisan.app.HJLBean;

import java.io.Serializable;
import java.util.List;

/**
 * 材料验收记录分页（receivingReport/getPage，甲供材为receivingReportFromPartya/getPage）
 */
public class AcceptanceBean extends HJLBean {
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
         * A primitive int, unlike the String total in LabourerFromLibraryBean, so it reads 0 when
         * never set and needs no parsing.
         */
        private int totalNum;

        public List<RowsBean> getRows() { return rows; }
        public void setRows(List<RowsBean> rows) { this.rows = rows; }
        public int getTotalNum() { return totalNum; }
        public void setTotalNum(int totalNum) { this.totalNum = totalNum; }

        public static class RowsBean implements Serializable {
            private String id;
            private String supplierName;
            private String deptName;
            private String employeeName;
            private String subDate;
            /**
             * Typed as Object, so the stored value keeps its runtime type and readers must check
             * that type before casting; AcceptanceDetailBean types a field of the same name as a
             * String.
             */
            private Object content;
            /** 0待审核，1、4已审核，2驳回，3核算中 */
            private String checkStatus;
            private String name;
            /**
             * Quantity and money are stored as strings, so totals need parsing before any
             * arithmetic.
             */
            private String totalCount;
            private String unit;
            private String allMoney;
            /**
             * Null until set, so readers need a null check before iterating.
             */
            private List<FileListBean> fileList;

            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            public String getSupplierName() { return supplierName; }
            public void setSupplierName(String supplierName) { this.supplierName = supplierName; }
            public String getDeptName() { return deptName; }
            public void setDeptName(String deptName) { this.deptName = deptName; }
            public String getEmployeeName() { return employeeName; }
            public void setEmployeeName(String employeeName) { this.employeeName = employeeName; }
            public String getSubDate() { return subDate; }
            public void setSubDate(String subDate) { this.subDate = subDate; }
            public Object getContent() { return content; }
            public void setContent(Object content) { this.content = content; }
            public String getCheckStatus() { return checkStatus; }
            public void setCheckStatus(String checkStatus) { this.checkStatus = checkStatus; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public String getTotalCount() { return totalCount; }
            public void setTotalCount(String totalCount) { this.totalCount = totalCount; }
            public String getUnit() { return unit; }
            public void setUnit(String unit) { this.unit = unit; }
            public String getAllMoney() { return allMoney; }
            public void setAllMoney(String allMoney) { this.allMoney = allMoney; }
            public List<FileListBean> getFileList() { return fileList; }
            public void setFileList(List<FileListBean> fileList) { this.fileList = fileList; }
        }
    }

    /**
     * Serializable, so a row and its file list can be serialized together.
     */
    public static class FileListBean implements Serializable {
        private String imgUrl;

        public String getImgUrl() { return imgUrl; }
        public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    }
}
