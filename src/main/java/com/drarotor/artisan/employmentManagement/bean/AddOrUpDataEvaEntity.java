/*
 * Request body for submitting a worker evaluation in a program, with one Part per evaluation item.
 * All values are strings, and both classes are Serializable, so the object can travel in an Intent
 * or Bundle.
 */
package com.drarotor.artisan.employmentManagement.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 提交评价的内容：black为1时加入黑名单，partList为每个评价项的星级与评语
 */
public class AddOrUpDataEvaEntity implements Serializable {
    private String programId;
    private String labourerId;
    private String black;
    private List<Part> partList;

    public String getProgramId() { return programId; }
    public void setProgramId(String programId) { this.programId = programId; }
    public String getLabourerId() { return labourerId; }
    public void setLabourerId(String labourerId) { this.labourerId = labourerId; }
    public String getBlack() { return black; }
    public void setBlack(String black) { this.black = black; }
    public List<Part> getPartList() { return partList; }
    public void setPartList(List<Part> partList) { this.partList = partList; }

    public static class Part implements Serializable {
        private String itemId;
        /**
         * level is a String while LabourEvaItemListBean.Data.stars is a float, so copying one into
         * the other needs a conversion; String.valueOf(4.0f) gives "4.0", not "4".
         */
        private String level;
        private String mark;
        private String itemName;

        public String getItemId() { return itemId; }
        public void setItemId(String itemId) { this.itemId = itemId; }
        public String getLevel() { return level; }
        public void setLevel(String level) { this.level = level; }
        public String getMark() { return mark; }
        public void setMark(String mark) { this.mark = mark; }
        public String getItemName() { return itemName; }
        public void setItemName(String itemName) { this.itemName = itemName; }
    }
}
