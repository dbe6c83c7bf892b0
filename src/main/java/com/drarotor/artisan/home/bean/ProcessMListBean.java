/*
 * Holds one upload group: location down to building, unit, floor and room, the directory and its
 * parent, the program, group and type, and a list of files. Each location level keeps an id and a
 * number in separate fields, matching the location fields on ProcessManagerMyUploadBean.Doc. Every
 * field has a plain getter and setter with no checks.
 */
package com.drarotor.artisan.home.bean;

import java.util.ArrayList;

/**
 * 上传页的一组资料：所在目录（关联房间的还有房间）与其文件
 */
public class ProcessMListBean {
    /**
     * Ids and numbers are set separately, so changing buildingId without buildingNumber leaves
     * that pair out of step. The same holds for the unit, floor and room pairs.
     */
    private String buildingNumber;
    private String buildingId;
    private String unitId;
    private String unitNumber;
    private String floorId;
    private String floorNumber;
    private String roomId;
    private String roomNumber;
    private String directoryId;
    private String directoryName;
    private String parentId;
    private String parentName;
    /**
     * No set of values for processManagerType is fixed here; it is stored and returned exactly as
     * given.
     */
    private String processManagerType;
    private String programId;
    private String groupId;
    /**
     * null until setFileList is called. The getter returns the stored list itself, so adding to
     * what it returns changes this bean's files.
     */
    private ArrayList<FileBean> fileList;

    public String getBuildingNumber() { return buildingNumber; }
    public void setBuildingNumber(String buildingNumber) { this.buildingNumber = buildingNumber; }
    public String getBuildingId() { return buildingId; }
    public void setBuildingId(String buildingId) { this.buildingId = buildingId; }
    public String getUnitId() { return unitId; }
    public void setUnitId(String unitId) { this.unitId = unitId; }
    public String getUnitNumber() { return unitNumber; }
    public void setUnitNumber(String unitNumber) { this.unitNumber = unitNumber; }
    public String getFloorId() { return floorId; }
    public void setFloorId(String floorId) { this.floorId = floorId; }
    public String getFloorNumber() { return floorNumber; }
    public void setFloorNumber(String floorNumber) { this.floorNumber = floorNumber; }
    public String getRoomId() { return roomId; }
    public void setRoomId(String roomId) { this.roomId = roomId; }
    public String getRoomNumber() { return roomNumber; }
    public void setRoomNumber(String roomNumber) { this.roomNumber = roomNumber; }
    public String getDirectoryId() { return directoryId; }
    public void setDirectoryId(String directoryId) { this.directoryId = directoryId; }
    public String getDirectoryName() { return directoryName; }
    public void setDirectoryName(String directoryName) { this.directoryName = directoryName; }
    public String getParentId() { return parentId; }
    public void setParentId(String parentId) { this.parentId = parentId; }
    public String getParentName() { return parentName; }
    public void setParentName(String parentName) { this.parentName = parentName; }
    public String getProcessManagerType() { return processManagerType; }
    public void setProcessManagerType(String processManagerType) { this.processManagerType = processManagerType; }
    public String getProgramId() { return programId; }
    public void setProgramId(String programId) { this.programId = programId; }
    public String getGroupId() { return groupId; }
    public void setGroupId(String groupId) { this.groupId = groupId; }
    public ArrayList<FileBean> getFileList() { return fileList; }
    public void setFileList(ArrayList<FileBean> fileList) { this.fileList = fileList; }

    public static class FileBean {
        private String id;
        private String name;
        /**
         * A primitive long, so an unset size reads 0, unlike the nullable Long? sizes in
         * ProcessMDeatilBean and ProcessManagerMyUploadBean.
         */
        private long fileSize;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public long getFileSize() { return fileSize; }
        public void setFileSize(long fileSize) { this.fileSize = fileSize; }
    }
}
