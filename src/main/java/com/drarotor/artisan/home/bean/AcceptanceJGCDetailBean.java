/*
 * Holds the response for one acceptance record: a status and message beside a DataBean. The
 * DataBean carries the supplier, department, employee, location, text and update time, plus a list
 * of materials with counts and a list of image URLs. Only the nested DataBean and its two item
 * types implement Serializable, so the data part can be serialized on its own. The outer wrapper
 * is not declared Serializable here.
 */
package com.drarotor.artisan.home.bean;

import com.drarotor.artisan.app.HJLBean;

import java.io.Serializable;
import java.util.List;

/**
 * 甲供材验收详情（receivingReportFromPartya/getInfo）
 */
public class AcceptanceJGCDetailBean extends HJLBean {
    private String status;
    private String msg;
    private DataBean data;

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    /**
     * Every type reachable from DataBean implements Serializable, which Java serialization
     * requires. Adding a field of a type that does not would make writing a DataBean throw
     * NotSerializableException. The two lists also need a serializable runtime List, such as
     * ArrayList.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String supplierName;
        /**
         * A primitive long, so it reads 0 until set.
         */
        private long updateTime;
        private String deptName;
        private String employeeName;
        private String content;
        private String locationName;
        private List<MaterialListBean> materialList;
        private List<FileListBean> fileList;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getSupplierName() { return supplierName; }
        public void setSupplierName(String supplierName) { this.supplierName = supplierName; }
        public long getUpdateTime() { return updateTime; }
        public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }
        public String getDeptName() { return deptName; }
        public void setDeptName(String deptName) { this.deptName = deptName; }
        public String getEmployeeName() { return employeeName; }
        public void setEmployeeName(String employeeName) { this.employeeName = employeeName; }
        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
        public String getLocationName() { return locationName; }
        public void setLocationName(String locationName) { this.locationName = locationName; }
        public List<MaterialListBean> getMaterialList() { return materialList; }
        public void setMaterialList(List<MaterialListBean> materialList) { this.materialList = materialList; }
        public List<FileListBean> getFileList() { return fileList; }
        public void setFileList(List<FileListBean> fileList) { this.fileList = fileList; }

        public static class MaterialListBean implements Serializable {
            private String materialName;
            /**
             * The count arrives as a String, so any arithmetic on it needs parsing first, and text
             * that is not a number fails there.
             */
            private String totalCount;

            public String getMaterialName() { return materialName; }
            public void setMaterialName(String materialName) { this.materialName = materialName; }
            public String getTotalCount() { return totalCount; }
            public void setTotalCount(String totalCount) { this.totalCount = totalCount; }
        }

        public static class FileListBean implements Serializable {
            private String imgUrl;

            public String getImgUrl() { return imgUrl; }
            public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
        }
    }
}
