/*
 * Holds a saved inspection draft: its id, groupId, checkType and, per table in mouldList, the
 * entries filled in so far. Each ResultListBean ties an entry to its item template by
 * qualityCheckItemModelId and carries a remark, a missing flag, files and recorded values, each
 * with its own id. Every nested class implements Serializable, so a draft serializes as a whole.
 * Callers must check getData for null before reading any draft field.
 */
package com.drarotor.artisan.tool.bean.inspectionNew;

import com.drarotor.artisan.app.HJLBean;

import java.io.Serializable;
import java.util.List;

/**
 * 安全检查草稿：data为空表示没有草稿
 */
public class InspectionNewCheckDraftBean extends HJLBean {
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
        private String id;
        /**
         * Both are plain Strings here. checkType uses the same field name as
         * InspectionMouldGroupBean.DataBean.
         */
        private String groupId;
        private String checkType;
        /**
         * The tables with entries filled in. Null if not sent, so check it before iterating.
         */
        private List<MouldListBean> mouldList;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getGroupId() { return groupId; }
        public void setGroupId(String groupId) { this.groupId = groupId; }
        public String getCheckType() { return checkType; }
        public void setCheckType(String checkType) { this.checkType = checkType; }
        public List<MouldListBean> getMouldList() { return mouldList; }
        public void setMouldList(List<MouldListBean> mouldList) { this.mouldList = mouldList; }

        public static class MouldListBean implements Serializable {
            private String id;
            private String mouldId;
            private List<ResultListBean> resultList;

            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            public String getMouldId() { return mouldId; }
            public void setMouldId(String mouldId) { this.mouldId = mouldId; }
            public List<ResultListBean> getResultList() { return resultList; }
            public void setResultList(List<ResultListBean> resultList) { this.resultList = resultList; }

            public static class ResultListBean implements Serializable {
                private String id;
                /**
                 * Links this entry to its item template by id.
                 */
                private String qualityCheckItemModelId;
                private String remark;
                //"1"标注缺失
                private String isMiss;
                private List<FileListBean> fileList;
                private List<ResultCheckListBean> resultCheckList;

                public String getId() { return id; }
                public void setId(String id) { this.id = id; }
                public String getQualityCheckItemModelId() { return qualityCheckItemModelId; }
                public void setQualityCheckItemModelId(String qualityCheckItemModelId) { this.qualityCheckItemModelId = qualityCheckItemModelId; }
                public String getRemark() { return remark; }
                public void setRemark(String remark) { this.remark = remark; }
                /**
                 * The getter is named isMiss yet returns a String, so accessor-based bean tools
                 * find no getter for it, and callers compare its value as a String.
                 */
                public String isMiss() { return isMiss; }
                /**
                 * Named setMiss rather than setIsMiss, matching the getter's name instead of the
                 * field's.
                 */
                public void setMiss(String isMiss) { this.isMiss = isMiss; }
                public List<FileListBean> getFileList() { return fileList; }
                public void setFileList(List<FileListBean> fileList) { this.fileList = fileList; }
                public List<ResultCheckListBean> getResultCheckList() { return resultCheckList; }
                public void setResultCheckList(List<ResultCheckListBean> resultCheckList) { this.resultCheckList = resultCheckList; }

                public static class FileListBean implements Serializable {
                    /**
                     * These files carry an id as well as the path, unlike the path-only
                     * FileListBean in InsNewSalesBean.
                     */
                    private String id;
                    private String filePath;

                    public String getId() { return id; }
                    public void setId(String id) { this.id = id; }
                    public String getFilePath() { return filePath; }
                    public void setFilePath(String filePath) { this.filePath = filePath; }
                }

                public static class ResultCheckListBean implements Serializable {
                    /**
                     * Each recorded value carries its own id alongside its result string.
                     */
                    private String id;
                    private String result;

                    public String getId() { return id; }
                    public void setId(String id) { this.id = id; }
                    public String getResult() { return result; }
                    public void setResult(String result) { this.result = result; }
                }
            }
        }
    }
}
