/*
 * Models a result with a message, a status and a data section holding a total count and a list of
 * rows, each with ids, names, a phone, a face image, a work type, several times, a work time and a
 * late flag, all as strings. Unlike LabourerOfthedayBean, its nested types are not Serializable
 * and its row fields start as null.
 */
package com.drarotor.artisan.employmentManagement.bean;

import com.drarotor.artisan.app.HJLBean;

import java.util.List;

public class PunchDetailsPageBean extends HJLBean {
    private String msg;
    private String status;
    /**
     * Null until setData, so chained calls like getData().getRows() need a null check first.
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
     * Not Serializable, unlike the DataBean in LabourerOfthedayBean, so writing it with Java
     * object serialization throws NotSerializableException.
     */
    public static class DataBean {
        /**
         * Both fields have package access and start as null; the total is text and nothing here
         * ties it to rows.size().
         */
        String totalNum;
        /**
         * getRows hands back this list itself, so edits through the returned reference change the
         * bean.
         */
        List<Row> rows;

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
     * Every field starts as null, so new Row().getIsLate(), for example, returns null; check
     * values before calling String methods on them.
     */
    public static class Row {
        String status;
        String createTime;
        String id;
        String comId;
        String programId;
        String gangerId;
        String labourerId;
        String groupTime;
        /**
         * Times are stored exactly as given, without parsing, so ordering or subtracting them
         * needs conversion by the caller.
         */
        String inTime;
        String outTime;
        String overinTime;
        String overoutTime;
        /**
         * workTime is its own field and is not computed from inTime and outTime here.
         */
        String workTime;
        String onlineStatus;
        /**
         * isLate is a string, not a boolean; no mapping to true or false happens in this class.
         */
        String isLate;
        String labourerName;
        String labourerFaceImg;
        String labourerPhone;
        String labourerWorkType;
        /**
         * Unlike the Row in LabourerOfthedayBean, there is no gangerLabourer field, while workTime
         * and isLate exist only here.
         */
        String gangerName;

        /**
         * Accessors are plain pairs with no validation; their order does not follow the field
         * order, so search by name when editing.
         */
        public String getOutTime() {
            return outTime;
        }

        public void setOutTime(String outTime) {
            this.outTime = outTime;
        }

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

        public String getProgramId() {
            return programId;
        }

        public void setProgramId(String programId) {
            this.programId = programId;
        }

        public String getGangerId() {
            return gangerId;
        }

        public void setGangerId(String gangerId) {
            this.gangerId = gangerId;
        }

        public String getLabourerId() {
            return labourerId;
        }

        public void setLabourerId(String labourerId) {
            this.labourerId = labourerId;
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

        public String getWorkTime() {
            return workTime;
        }

        public void setWorkTime(String workTime) {
            this.workTime = workTime;
        }

        public String getOnlineStatus() {
            return onlineStatus;
        }

        public void setOnlineStatus(String onlineStatus) {
            this.onlineStatus = onlineStatus;
        }

        public String getIsLate() {
            return isLate;
        }

        public void setIsLate(String isLate) {
            this.isLate = isLate;
        }

        public String getLabourerName() {
            return labourerName;
        }

        public void setLabourerName(String labourerName) {
            this.labourerName = labourerName;
        }

        public String getLabourerFaceImg() {
            return labourerFaceImg;
        }

        public void setLabourerFaceImg(String labourerFaceImg) {
            this.labourerFaceImg = labourerFaceImg;
        }

        public String getLabourerPhone() {
            return labourerPhone;
        }

        public void setLabourerPhone(String labourerPhone) {
            this.labourerPhone = labourerPhone;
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


    }
}
