/*
 * Holds the materials under a supplier's contract: status, msg and a list of DataBean entries.
 * Each entry links materialId, supplierId and contractId, carries the prices, unit and reporting
 * mode, and nests a MaterialBean with the material's code, name, specification and type. Accessors
 * store and return the same references without copying. DataBean and MaterialBean both implement
 * Serializable, so one entry serializes with its material.
 */
package com.drarotor.artisan.tool.bean;

import com.drarotor.artisan.app.HJLBean;

import java.io.Serializable;
import java.util.List;

/**
 * 供应商（合同）下的材料（supplierMaterial/getList）
 */
public class MaterailBySupplierBean extends HJLBean {
    private String status;
    private String msg;
    /**
     * Null until set, so callers that iterate data must check it first.
     */
    private List<DataBean> data;

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public List<DataBean> getData() { return data; }
    /**
     * Stores the caller's list itself, not a copy, so later edits to that list show through
     * getData.
     */
    public void setData(List<DataBean> data) { this.data = data; }

    /**
     * Implements Serializable, so a single entry can be serialized apart from the response.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String materialId;
        private String supplierId;
        private String contractId;
        /**
         * The price without tax, kept as a String like moneyTax. Both must be parsed before
         * computing, and a blank value fails only then.
         */
        private String money;
        /** 含税单价 */
        private String moneyTax;
        /** 上报方式："1"按总价上报 */
        private String reportType;
        /**
         * Unit of measure as a plain String, not parsed here.
         */
        private String unit;
        /**
         * Nested object that is null if not set. The material's name and specification come from
         * here, not from DataBean.
         */
        private MaterialBean material;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getMaterialId() { return materialId; }
        public void setMaterialId(String materialId) { this.materialId = materialId; }
        public String getSupplierId() { return supplierId; }
        public void setSupplierId(String supplierId) { this.supplierId = supplierId; }
        public String getContractId() { return contractId; }
        public void setContractId(String contractId) { this.contractId = contractId; }
        public String getMoney() { return money; }
        public void setMoney(String money) { this.money = money; }
        public String getMoneyTax() { return moneyTax; }
        public void setMoneyTax(String moneyTax) { this.moneyTax = moneyTax; }
        public String getReportType() { return reportType; }
        public void setReportType(String reportType) { this.reportType = reportType; }
        public String getUnit() { return unit; }
        public void setUnit(String unit) { this.unit = unit; }
        public MaterialBean getMaterial() { return material; }
        public void setMaterial(MaterialBean material) { this.material = material; }

        /**
         * Must be Serializable because DataBean is. Java serialization of a DataBean holding a
         * non-null, non-serializable material would throw NotSerializableException.
         */
        public static class MaterialBean implements Serializable {
            private String code;
            private String name;
            private String specification;
            private String typeCode;
            private String typeName;
            /**
             * Stored as a plain String and not interpreted here.
             */
            private String assistiveProperties;

            public String getCode() { return code; }
            public void setCode(String code) { this.code = code; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public String getSpecification() { return specification; }
            public void setSpecification(String specification) { this.specification = specification; }
            public String getTypeCode() { return typeCode; }
            public void setTypeCode(String typeCode) { this.typeCode = typeCode; }
            public String getTypeName() { return typeName; }
            public void setTypeName(String typeName) { this.typeName = typeName; }
            public String getAssistiveProperties() { return assistiveProperties; }
            public void setAssistiveProperties(String assistiveProperties) { this.assistiveProperties = assistiveProperties; }
        }
    }
}
