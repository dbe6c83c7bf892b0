/*
 * Models a result holding a status, a message and a data section with a total count and a list of
 * rows, each row carrying a labourer's ids, names, phone, face image, work type and times as
 * strings. Values are reached through getData, then getRows, then the row getters.
 */
package com.drarotor.artisan.employmentManagement.bean;

import com.drarotor.artisan.app.HJLBean;

import java.io.Serializable;
import java.util.List;

/**
 * Only the nested DataBean and Row declare Serializable here; whether the outer bean can be
 * serialized depends on HJLBean.
 */
public class LabourerOfthedayBean extends HJLBean {

    /**
     * Status and message are kept as plain strings; nothing here parses or checks them, and both
     * are null until set.
     */
    private String status;
    private String msg;
    /**
     * Null until setData is called, so getData().getRows() throws NullPointerException on a bean
     * whose data was never set.
     */
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializing a DataBean also serializes its rows list, so that list's runtime class must be
     * serializable too; the Row elements already are.
     */
    public static class DataBean implements Serializable {

        /**
         * The total is kept as text and nothing here ties it to rows.size(); convert it before
         * doing arithmetic.
         */
        private String totalNum;
        /**
         * getRows returns this same list object, not a copy, so changes made through it show in
         * the bean; it is null until set.
         */
        private List<Row> rows;

        public String getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(String totalNum) {
            this.totalNum = totalNum;
        }

        public List<Row> getRows() {
            return rows;
        }

        public void setRows(List<Row> rows) {
            this.rows = rows;
        }

    }

    /**
     * Unlike the outer fields, every field here starts as an empty string, so a newly created Row
     * returns empty strings from all getters; a setter given null still stores null.
     */
    public static class Row implements Serializable {
        String status = "";
        String createTime = "";
        String id = "";
        String comId = "";
        String labourerId = "";
        String programId = "";
        String groupTime = "";
        /**
         * The four time values are stored as given, with no parsing or format check, so comparing
         * them is up to the caller.
         */
        String inTime = "";
        String outTime = "";
        String overinTime = "";
        String overoutTime = "";
        /**
         * Fields have package access, so code in this package can read them without the getters.
         */
        String onlineStatus = "";
        String labourerName = "";
        String labourerPhone = "";
        String labourerFaceImg = "";
        String labourerWorkType = "";
        /**
         * gangerLabourer has no counterpart in PunchDetailsPageBean.Row, which also lacks the
         * Serializable marker.
         */
        String gangerName = "";
        String gangerLabourer = "";
        String gangerId = "";

        /**
         * The accessors below are plain get and set pairs with no checks or conversion, one pair
         * per field.
         */
        public String getOverinTime() {
            return overinTime;
        }

        public void setOverinTime(String overinTime) {
            this.overinTime = overinTime;
        }

        public String getOveroutTime() {
            return overoutTime;
        }

        public void setOveroutTime(String overoutTime) {
            this.overoutTime = overoutTime;
        }

        public String getOutTime() {
            return outTime;
        }

        public void setOutTime(String outTime) {
            this.outTime = outTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getComId() {
            return comId;
        }

        public void setComId(String comId) {
            this.comId = comId;
        }

        public String getLabourerId() {
            return labourerId;
        }

        public void setLabourerId(String labourerId) {
            this.labourerId = labourerId;
        }

        public String getProgramId() {
            return programId;
        }

        public void setProgramId(String programId) {
            this.programId = programId;
        }

        public String getGroupTime() {
            return groupTime;
        }

        public void setGroupTime(String groupTime) {
            this.groupTime = groupTime;
        }

        public String getInTime() {
            return inTime;
        }

        public void setInTime(String inTime) {
            this.inTime = inTime;
        }

        public String getOnlineStatus() {
            return onlineStatus;
        }

        public void setOnlineStatus(String onlineStatus) {
            this.onlineStatus = onlineStatus;
        }

        public String getLabourerName() {
            return labourerName;
        }

        public void setLabourerName(String labourerName) {
            this.labourerName = labourerName;
        }

        public String getLabourerPhone() {
            return labourerPhone;
        }

        public void setLabourerPhone(String labourerPhone) {
            this.labourerPhone = labourerPhone;
        }

        public String getLabourerFaceImg() {
            return labourerFaceImg;
        }

        public void setLabourerFaceImg(String labourerFaceImg) {
            this.labourerFaceImg = labourerFaceImg;
        }

        public String getLabourerWorkType() {
            return labourerWorkType;
        }

        public void setLabourerWorkType(String labourerWorkType) {
            this.labourerWorkType = labourerWorkType;
        }

        public String getGangerName() {
            return gangerName;
        }

        public void setGangerName(String gangerName) {
            this.gangerName = gangerName;
        }

        public String getGangerLabourer() {
            return gangerLabourer;
        }

        public void setGangerLabourer(String gangerLabourer) {
            this.gangerLabourer = gangerLabourer;
        }

        public String getGangerId() {
            return gangerId;
        }

        public void setGangerId(String gangerId) {
            this.gangerId = gangerId;
        }
    }
}
