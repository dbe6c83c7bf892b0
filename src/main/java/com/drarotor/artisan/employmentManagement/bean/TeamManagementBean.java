/*
 * Holds a list of teams. data is a List of DataBean, and each entry has ids for the team, company
 * and project, a creation time and a labourer count as strings, a GangerLabourer holding only a
 * name, and one work type from LabourerBean. Unlike the paged library list, there are no rows or
 * totalNum fields, so data is the whole list.
 */
package com.drarotor.artisan.employmentManagement.bean;

import com.drarotor.artisan.app.HJLBean;

import java.io.Serializable;
import java.util.List;

/**
 * 项目班组列表（programGanger/getList）
 */
public class TeamManagementBean extends HJLBean {
    private String status;
    private String msg;
    private List<TeamManagementBean.DataBean> data;

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public List<TeamManagementBean.DataBean> getData() { return data; }
    public void setData(List<TeamManagementBean.DataBean> data) { this.data = data; }

    /** 班组：createTime为毫秒数，gangerLabourer为班组长 */
    public static class DataBean implements Serializable {
        private String id;
        private String name;
        private String comId;
        private String programId;
        /**
         * This is a String, unlike the long createTime in LabourerFromLibraryBean rows, so a
         * caller turning it into a date must parse it first.
         */
        private String createTime;
        /**
         * The count is a String; parse it before comparing or summing.
         */
        private String labourerCount;
        private GangerLabourer gangerLabourer;
        /**
         * Each team holds a single work type, whereas a library labourer row holds a list of them.
         */
        private LabourerBean.WorkType workType;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getComId() { return comId; }
        public void setComId(String comId) { this.comId = comId; }
        public String getProgramId() { return programId; }
        public void setProgramId(String programId) { this.programId = programId; }
        public String getCreateTime() { return createTime; }
        public void setCreateTime(String createTime) { this.createTime = createTime; }
        public String getLabourerCount() { return labourerCount; }
        public void setLabourerCount(String labourerCount) { this.labourerCount = labourerCount; }
        public GangerLabourer getGangerLabourer() { return gangerLabourer; }
        public void setGangerLabourer(GangerLabourer gangerLabourer) { this.gangerLabourer = gangerLabourer; }
        public LabourerBean.WorkType getWorkType() { return workType; }
        public void setWorkType(LabourerBean.WorkType workType) { this.workType = workType; }
    }

    /**
     * Holds only a name and no id.
     */
    public static class GangerLabourer implements Serializable {
        private String name;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }
}
