/*
 * Holds the full detail of one material acceptance record. DataBean keeps its scalar fields as
 * strings, apart from a long updateTime. It nests a ProgramBean with location and party names, a
 * ContractBean with its own material list, a list of suggestions, a list of audit entries that
 * each carry their own suggestions, and a list of image files. Every nested type implements
 * Serializable and every list is declared as ArrayList, so the whole DataBean graph can go through
 * Java serialization as one object.
 */
package com.drarotor.artisan.home.bean;

import com.drarotor.artisan.app.HJLBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 材料验收详情（receivingReport/getInfo）；编辑验收时整个传给CreateAcceptanceActivity
 */
public class AcceptanceDetailBean extends HJLBean {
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
     * Java serialization walks every non-transient field, so any field added here must be
     * Serializable or transient; otherwise writing the object throws NotSerializableException.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String supplierName;
        private String supplierId;
        /**
         * programId is the only project identifier here, because ProgramBean holds names alone.
         */
        private String programId;
        /**
         * contractId sits beside the nested contract object, which has no id field of its own, so
         * contractId is the only contract identifier in this class.
         */
        private String contractId;
        /**
         * A primitive long, so it reads 0 when never set, unlike the String arrivalDate that
         * follows.
         */
        private long updateTime;
        private String arrivalDate;
        private String deptName;
        private String employeeName;
        private String name;
        /**
         * materialId identifies the material, while name, code, typeName, typeCode and
         * specification hold its descriptive text on the record itself.
         */
        private String materialId;
        private String code;
        private String typeName;
        private String typeCode;
        private String specification;
        private String assistiveProperties;
        /**
         * The quantity and the three money fields are strings. They must be parsed before any sum
         * or comparison, and a null means the field was never set.
         */
        private String totalCount;
        private String unit;
        private String money;
        private String moneyTax;
        private String allMoney;
        /**
         * content is a String here, while AcceptanceBean rows type a field of the same name as
         * Object.
         */
        private String content;
        /**
         * This file has three separate checkStatus strings: one on the record, one on each
         * suggestion and one on each audit entry, and each is read from its own object.
         */
        private String checkStatus;
        /**
         * Null until set, so getProgram().getProgramName() needs a null check on the program
         * first.
         */
        private ProgramBean program;
        /**
         * Like program, contract is null until set; its materialList is a separate list from the
         * record's own single-material fields.
         */
        private ContractBean contract;
        private ArrayList<SuggestionListBean> suggestionList;
        /**
         * Each audit entry nests its own suggestionList of the same SuggestionListBean type, so
         * suggestions appear both here at record level and inside audits.
         */
        private ArrayList<AuditListBean> auditList;
        private ArrayList<FileListBean> fileList;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getSupplierName() { return supplierName; }
        public void setSupplierName(String supplierName) { this.supplierName = supplierName; }
        public String getSupplierId() { return supplierId; }
        public void setSupplierId(String supplierId) { this.supplierId = supplierId; }
        public String getProgramId() { return programId; }
        public void setProgramId(String programId) { this.programId = programId; }
        public String getContractId() { return contractId; }
        public void setContractId(String contractId) { this.contractId = contractId; }
        public long getUpdateTime() { return updateTime; }
        public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }
        public String getArrivalDate() { return arrivalDate; }
        public void setArrivalDate(String arrivalDate) { this.arrivalDate = arrivalDate; }
        public String getDeptName() { return deptName; }
        public void setDeptName(String deptName) { this.deptName = deptName; }
        public String getEmployeeName() { return employeeName; }
        public void setEmployeeName(String employeeName) { this.employeeName = employeeName; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getMaterialId() { return materialId; }
        public void setMaterialId(String materialId) { this.materialId = materialId; }
        public String getCode() { return code; }
        public void setCode(String code) { this.code = code; }
        public String getTypeName() { return typeName; }
        public void setTypeName(String typeName) { this.typeName = typeName; }
        public String getTypeCode() { return typeCode; }
        public void setTypeCode(String typeCode) { this.typeCode = typeCode; }
        public String getSpecification() { return specification; }
        public void setSpecification(String specification) { this.specification = specification; }
        public String getAssistiveProperties() { return assistiveProperties; }
        public void setAssistiveProperties(String assistiveProperties) { this.assistiveProperties = assistiveProperties; }
        public String getTotalCount() { return totalCount; }
        public void setTotalCount(String totalCount) { this.totalCount = totalCount; }
        public String getUnit() { return unit; }
        public void setUnit(String unit) { this.unit = unit; }
        public String getMoney() { return money; }
        public void setMoney(String money) { this.money = money; }
        public String getMoneyTax() { return moneyTax; }
        public void setMoneyTax(String moneyTax) { this.moneyTax = moneyTax; }
        public String getAllMoney() { return allMoney; }
        public void setAllMoney(String allMoney) { this.allMoney = allMoney; }
        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
        public String getCheckStatus() { return checkStatus; }
        public void setCheckStatus(String checkStatus) { this.checkStatus = checkStatus; }
        public ProgramBean getProgram() { return program; }
        public void setProgram(ProgramBean program) { this.program = program; }
        public ContractBean getContract() { return contract; }
        public void setContract(ContractBean contract) { this.contract = contract; }
        public ArrayList<SuggestionListBean> getSuggestionList() { return suggestionList; }
        public void setSuggestionList(ArrayList<SuggestionListBean> suggestionList) { this.suggestionList = suggestionList; }
        public ArrayList<AuditListBean> getAuditList() { return auditList; }
        public void setAuditList(ArrayList<AuditListBean> auditList) { this.auditList = auditList; }
        public ArrayList<FileListBean> getFileList() { return fileList; }
        public void setFileList(ArrayList<FileListBean> fileList) { this.fileList = fileList; }
        /**
         * Holds only display names for the project; its identifier is programId on DataBean.
         */
        public static class ProgramBean implements Serializable {
            private String locationName;
            private String partyaName;
            private String programName;

            public String getLocationName() { return locationName; }
            public void setLocationName(String locationName) { this.locationName = locationName; }
            public String getPartyaName() { return partyaName; }
            public void setPartyaName(String partyaName) { this.partyaName = partyaName; }
            public String getProgramName() { return programName; }
            public void setProgramName(String programName) { this.programName = programName; }
        }
        /**
         * type and contractNumber are plain strings, and materialList holds the contract's
         * materials, each with name, moneyTax and total as strings.
         */
        public static class ContractBean implements Serializable {
            private String type;
            private String contractNumber;
            private ArrayList<MaterialListBean> materialList;

            public String getType() { return type; }
            public void setType(String type) { this.type = type; }
            public String getContractNumber() { return contractNumber; }
            public void setContractNumber(String contractNumber) { this.contractNumber = contractNumber; }
            public ArrayList<MaterialListBean> getMaterialList() { return materialList; }
            public void setMaterialList(ArrayList<MaterialListBean> materialList) { this.materialList = materialList; }
            /**
             * Nested inside ContractBean, so outside code refers to it as
             * DataBean.ContractBean.MaterialListBean; it has no id field.
             */
            public static class MaterialListBean implements Serializable {
                private String name;
                private String moneyTax;
                private String total;

                public String getName() { return name; }
                public void setName(String name) { this.name = name; }
                public String getMoneyTax() { return moneyTax; }
                public void setMoneyTax(String moneyTax) { this.moneyTax = moneyTax; }
                public String getTotal() { return total; }
                public void setTotal(String total) { this.total = total; }
            }
        }
        /**
         * Shared by DataBean.suggestionList and AuditListBean.suggestionList. It keeps checkStatus
         * and status as separate strings, and its long createTime and updateTime read 0 when
         * unset.
         */
        public static class SuggestionListBean implements Serializable {
            private String id;
            private String reportId;
            private String checkStatus;
            private String status;
            private long createTime;
            private long updateTime;
            private String employeeId;
            private String employeeName;
            private String deptName;
            private String content;

            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            public String getReportId() { return reportId; }
            public void setReportId(String reportId) { this.reportId = reportId; }
            public String getCheckStatus() { return checkStatus; }
            public void setCheckStatus(String checkStatus) { this.checkStatus = checkStatus; }
            public String getStatus() { return status; }
            public void setStatus(String status) { this.status = status; }
            public long getCreateTime() { return createTime; }
            public void setCreateTime(long createTime) { this.createTime = createTime; }
            public long getUpdateTime() { return updateTime; }
            public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }
            public String getEmployeeId() { return employeeId; }
            public void setEmployeeId(String employeeId) { this.employeeId = employeeId; }
            public String getEmployeeName() { return employeeName; }
            public void setEmployeeName(String employeeName) { this.employeeName = employeeName; }
            public String getDeptName() { return deptName; }
            public void setDeptName(String deptName) { this.deptName = deptName; }
            public String getContent() { return content; }
            public void setContent(String content) { this.content = content; }
        }
        /**
         * Repeats record-level fields such as name, totalCount, unit, content and checkStatus, so
         * each audit entry holds its own copy of those values and has no reference back to
         * DataBean.
         */
        public static class AuditListBean implements Serializable {
            private String id;
            private String checkStatus;
            private String subDate;
            private String name;
            private String totalCount;
            private String unit;
            private String content;
            /**
             * dingCheckMsg is a String with no counterpart on DataBean or SuggestionListBean.
             */
            private String dingCheckMsg;
            private String deptName;
            private String employeeName;
            /**
             * Holds SuggestionListBean objects, the same type as the record-level list, so one
             * reader can handle both lists.
             */
            private ArrayList<SuggestionListBean> suggestionList;

            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            public String getCheckStatus() { return checkStatus; }
            public void setCheckStatus(String checkStatus) { this.checkStatus = checkStatus; }
            public String getSubDate() { return subDate; }
            public void setSubDate(String subDate) { this.subDate = subDate; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public String getTotalCount() { return totalCount; }
            public void setTotalCount(String totalCount) { this.totalCount = totalCount; }
            public String getUnit() { return unit; }
            public void setUnit(String unit) { this.unit = unit; }
            public String getContent() { return content; }
            public void setContent(String content) { this.content = content; }
            public String getDingCheckMsg() { return dingCheckMsg; }
            public void setDingCheckMsg(String dingCheckMsg) { this.dingCheckMsg = dingCheckMsg; }
            public String getDeptName() { return deptName; }
            public void setDeptName(String deptName) { this.deptName = deptName; }
            public String getEmployeeName() { return employeeName; }
            public void setEmployeeName(String employeeName) { this.employeeName = employeeName; }
            public ArrayList<SuggestionListBean> getSuggestionList() { return suggestionList; }
            public void setSuggestionList(ArrayList<SuggestionListBean> suggestionList) { this.suggestionList = suggestionList; }
        }
        /**
         * Besides imgUrl it carries id, reportId and status strings, so it cannot be swapped for
         * AcceptanceBean.FileListBean even though both share a simple name.
         */
        public static class FileListBean implements Serializable {
            private String imgUrl;
            private String id;
            private String reportId;
            private String status;

            public String getImgUrl() { return imgUrl; }
            public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            public String getReportId() { return reportId; }
            public void setReportId(String reportId) { this.reportId = reportId; }
            public String getStatus() { return status; }
            public void setStatus(String status) { this.status = status; }
        }
    }
}
