/*
 * Holds a check result together with its failed entries and their 销项 records. DataBean carries the
 * result header (id, checkType, the two times, score, employeeName) and a list of tables. Each
 * MouldListBean has its template name and a resultList. Each ResultListBean is one entry with its
 * item template, a type holder, evidence files, recorded check values and a list of
 * ResultSalesListBean records, which say who recorded each one, when, the text and its files.
 * Every nested class implements Serializable, so the tree serializes as a whole. Accessors store
 * and return the same references without copying.
 */
package com.drarotor.artisan.tool.bean.inspectionNew;

import com.drarotor.artisan.app.HJLBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 检查结果中未通过的条目及其销项记录
 */
public class InsNewSalesBean extends HJLBean {
    private String status;
    private String msg;
    /**
     * Null until set, so callers must check getData before reading the header or tables.
     */
    private DataBean data;

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean implements Serializable {
        private String id;
        private String checkType;
        /**
         * Primitive long, so it reads 0 until set, like checkTime below.
         */
        private long createTime;
        //整改期限
        private long checkTime;
        /**
         * A String, like each entry's score, so it must be parsed before any arithmetic.
         */
        private String score;
        private String employeeName;
        /**
         * The check's tables. Null if not sent, so check it before iterating.
         */
        private List<MouldListBean> mouldList;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getCheckType() { return checkType; }
        public void setCheckType(String checkType) { this.checkType = checkType; }
        public long getCreateTime() { return createTime; }
        public void setCreateTime(long createTime) { this.createTime = createTime; }
        public long getCheckTime() { return checkTime; }
        public void setCheckTime(long checkTime) { this.checkTime = checkTime; }
        public String getScore() { return score; }
        public void setScore(String score) { this.score = score; }
        public String getEmployeeName() { return employeeName; }
        public void setEmployeeName(String employeeName) { this.employeeName = employeeName; }
        public List<MouldListBean> getMouldList() { return mouldList; }
        public void setMouldList(List<MouldListBean> mouldList) { this.mouldList = mouldList; }

        public static class MouldListBean implements Serializable {
            private String id;
            private String mouldId;
            /**
             * Carries only the template name and is null if not sent.
             */
            private MouldBean mould;
            /**
             * The entries under this table. Serializing this class requires every entry to be
             * Serializable, which ResultListBean is.
             */
            private List<ResultListBean> resultList;

            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            public String getMouldId() { return mouldId; }
            public void setMouldId(String mouldId) { this.mouldId = mouldId; }
            public MouldBean getMould() { return mould; }
            public void setMould(MouldBean mould) { this.mould = mould; }
            public List<ResultListBean> getResultList() { return resultList; }
            public void setResultList(List<ResultListBean> resultList) { this.resultList = resultList; }

            public static class MouldBean implements Serializable {
                private String name;

                public String getName() { return name; }
                public void setName(String name) { this.name = name; }
            }

            public static class ResultListBean implements Serializable {
                private String id;
                /**
                 * Has the same field name as on ResultSalesListBean, where each record carries its
                 * own copy.
                 */
                private String batchMouldId;
                //"1"已销项
                private String salesStatus;
                /**
                 * A plain boolean that defaults to false. Its accessors are isSelect and
                 * setSelect, so accessor-based bean tools see a property named select, while tools
                 * that read fields see isSelect.
                 */
                private boolean isSelect;
                private String score;
                private String remark;
                /**
                 * Item template with its name and qualified range. It is null if not sent.
                 */
                private QualityCheckItemModelBean qualityCheckItemModel;
                /**
                 * A wrapper around a single type id. Both a null wrapper and a null id must be
                 * handled before comparing.
                 */
                private QualityCheckBean qualityCheck;
                /**
                 * Evidence files for the entry, each holding only a filePath. The same
                 * FileListBean class is reused by the 销项 records.
                 */
                private List<FileListBean> fileList;
                /**
                 * Declared as ArrayList rather than List, unlike fileList, so the setter accepts
                 * only an ArrayList.
                 */
                private ArrayList<ResultCheckListBean> resultCheckList;
                private ArrayList<ResultSalesListBean> resultSalesList;

                public String getId() { return id; }
                public void setId(String id) { this.id = id; }
                public String getBatchMouldId() { return batchMouldId; }
                public void setBatchMouldId(String batchMouldId) { this.batchMouldId = batchMouldId; }
                public String getSalesStatus() { return salesStatus; }
                public void setSalesStatus(String salesStatus) { this.salesStatus = salesStatus; }
                public boolean isSelect() { return isSelect; }
                /**
                 * Assigns without this. because the parameter is named select, so isSelect still
                 * refers to the field.
                 */
                public void setSelect(boolean select) { isSelect = select; }
                public String getScore() { return score; }
                public void setScore(String score) { this.score = score; }
                public String getRemark() { return remark; }
                public void setRemark(String remark) { this.remark = remark; }
                public QualityCheckItemModelBean getQualityCheckItemModel() { return qualityCheckItemModel; }
                public void setQualityCheckItemModel(QualityCheckItemModelBean qualityCheckItemModel) { this.qualityCheckItemModel = qualityCheckItemModel; }
                public QualityCheckBean getQualityCheck() { return qualityCheck; }
                public void setQualityCheck(QualityCheckBean qualityCheck) { this.qualityCheck = qualityCheck; }
                public List<FileListBean> getFileList() { return fileList; }
                public void setFileList(List<FileListBean> fileList) { this.fileList = fileList; }
                public ArrayList<ResultCheckListBean> getResultCheckList() { return resultCheckList; }
                public void setResultCheckList(ArrayList<ResultCheckListBean> resultCheckList) { this.resultCheckList = resultCheckList; }
                public ArrayList<ResultSalesListBean> getResultSalesList() { return resultSalesList; }
                public void setResultSalesList(ArrayList<ResultSalesListBean> resultSalesList) { this.resultSalesList = resultSalesList; }

                public static class QualityCheckItemModelBean implements Serializable {
                    private String name;
                    //合格区间
                    private String qualifiedRegion;

                    public String getName() { return name; }
                    public void setName(String name) { this.name = name; }
                    public String getQualifiedRegion() { return qualifiedRegion; }
                    public void setQualifiedRegion(String qualifiedRegion) { this.qualifiedRegion = qualifiedRegion; }
                }

                public static class QualityCheckBean implements Serializable {
                    //"2"实测实量
                    private String qualityCheckTypeId;

                    public String getQualityCheckTypeId() { return qualityCheckTypeId; }
                    public void setQualityCheckTypeId(String qualityCheckTypeId) { this.qualityCheckTypeId = qualityCheckTypeId; }
                }

                public static class FileListBean implements Serializable {
                    /**
                     * Holds only a path string, with no id, unlike the draft's FileListBean, which
                     * also carries an id.
                     */
                    private String filePath;

                    public String getFilePath() { return filePath; }
                    public void setFilePath(String filePath) { this.filePath = filePath; }
                }

                public static class ResultCheckListBean implements Serializable {
                    /**
                     * One recorded check value kept as a String. An entry may hold several of
                     * these in resultCheckList.
                     */
                    private String result;

                    public String getResult() { return result; }
                    public void setResult(String result) { this.result = result; }
                }

                public static class ResultSalesListBean implements Serializable {
                    private String resultId;
                    private String employeeName;
                    /**
                     * Primitive long, so it reads 0 until set.
                     */
                    private long createTime;
                    private String content;
                    /**
                     * The record's attachments, using the same FileListBean as the entry itself.
                     */
                    private List<FileListBean> fileList;
                    private String batchMouldId;

                    public String getResultId() { return resultId; }
                    public void setResultId(String resultId) { this.resultId = resultId; }
                    public String getEmployeeName() { return employeeName; }
                    public void setEmployeeName(String employeeName) { this.employeeName = employeeName; }
                    public long getCreateTime() { return createTime; }
                    public void setCreateTime(long createTime) { this.createTime = createTime; }
                    public String getContent() { return content; }
                    public void setContent(String content) { this.content = content; }
                    public List<FileListBean> getFileList() { return fileList; }
                    public void setFileList(List<FileListBean> fileList) { this.fileList = fileList; }
                    public String getBatchMouldId() { return batchMouldId; }
                    public void setBatchMouldId(String batchMouldId) { this.batchMouldId = batchMouldId; }
                }
            }
        }
    }
}
