/*
 * Response for a program's worker list. data holds a total and rows; each row links one worker to
 * the program with review and registration status, plus the worker's details, team and program
 * name. Every nested type implements Serializable, so a Row with its Labourer, Ganger and Program
 * can go into an Intent or Bundle whole, provided the lists inside are serializable
 * implementations such as ArrayList. Counts, hours and times are strings and need parsing before
 * arithmetic.
 */
package com.drarotor.artisan.employmentManagement.bean;

import com.drarotor.artisan.app.HJLBean;

import java.io.Serializable;
import java.util.List;

/**
 * 项目工匠列表（checkLabourerList）：工匠与项目的关联、工匠信息、工种、班组
 */
public class LabourerBean extends HJLBean {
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
        /**
         * A string, so parse it, e.g. with Integer.parseInt(totalNum), before comparing it with
         * rows.size().
         */
        private String totalNum;
        private List<Row> rows;

        public String getTotalNum() { return totalNum; }
        public void setTotalNum(String totalNum) { this.totalNum = totalNum; }
        public List<Row> getRows() { return rows; }
        public void setRows(List<Row> rows) { this.rows = rows; }
    }

    /** 工匠与项目的关联：id为关联id，checkStatus 0待审核 1通过 2未通过，registStatus 9已离职 */
    public static class Row implements Serializable {
        private String id;
        private String labourerId;
        /**
         * Status codes are strings, so checks use equals, and "1".equals(checkStatus) also copes
         * with a null value by returning false.
         */
        private String checkStatus;
        private String registStatus;
        /**
         * The field is isSelect but its accessors are isSelect() and setSelect(), so getter-based
         * mappers and bean tools see a property named select, while field-based ones see isSelect.
         */
        private boolean isSelect;
        private Labourer labourer;
        private Ganger ganger;
        private Program program;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getLabourerId() { return labourerId; }
        public void setLabourerId(String labourerId) { this.labourerId = labourerId; }
        public String getCheckStatus() { return checkStatus; }
        public void setCheckStatus(String checkStatus) { this.checkStatus = checkStatus; }
        public String getRegistStatus() { return registStatus; }
        public void setRegistStatus(String registStatus) { this.registStatus = registStatus; }
        public boolean isSelect() { return isSelect; }
        public void setSelect(boolean select) { isSelect = select; }
        public Labourer getLabourer() { return labourer; }
        public void setLabourer(Labourer labourer) { this.labourer = labourer; }
        public Ganger getGanger() { return ganger; }
        public void setGanger(Ganger ganger) { this.ganger = ganger; }
        public Program getProgram() { return program; }
        public void setProgram(Program program) { this.program = program; }
    }

    /** 工匠：location、locationName为"省,市,区"；checkStatus 3为新人脸待审核 */
    public static class Labourer implements Serializable {
        private String id;
        private String name;
        private String phone;
        private String sex;
        private String birthday;
        private String nationality;
        private String workYear;
        /**
         * Splitting either string on ',' gives the province at index 0, the city at 1 and the
         * district at 2.
         */
        private String location;
        private String locationName;
        private String idCard;
        private String idCarda;
        private String idCardb;
        private String faceImg;
        private String faceImgNew;
        private String checkStatus;
        private String checkStatusIdcard;
        /**
         * gangerId and gangerName sit on the worker itself, apart from Row.ganger.
         */
        private String gangerId;
        private String gangerName;
        /**
         * A list, so one worker can carry several work types.
         */
        private List<WorkType> workType;
        private OnlineLabourer onlineLabourer;
        private MapBean map;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getPhone() { return phone; }
        public void setPhone(String phone) { this.phone = phone; }
        public String getSex() { return sex; }
        public void setSex(String sex) { this.sex = sex; }
        public String getBirthday() { return birthday; }
        public void setBirthday(String birthday) { this.birthday = birthday; }
        public String getNationality() { return nationality; }
        public void setNationality(String nationality) { this.nationality = nationality; }
        public String getWorkYear() { return workYear; }
        public void setWorkYear(String workYear) { this.workYear = workYear; }
        public String getLocation() { return location; }
        public void setLocation(String location) { this.location = location; }
        public String getLocationName() { return locationName; }
        public void setLocationName(String locationName) { this.locationName = locationName; }
        public String getIdCard() { return idCard; }
        public void setIdCard(String idCard) { this.idCard = idCard; }
        public String getIdCarda() { return idCarda; }
        public void setIdCarda(String idCarda) { this.idCarda = idCarda; }
        public String getIdCardb() { return idCardb; }
        public void setIdCardb(String idCardb) { this.idCardb = idCardb; }
        public String getFaceImg() { return faceImg; }
        public void setFaceImg(String faceImg) { this.faceImg = faceImg; }
        public String getFaceImgNew() { return faceImgNew; }
        public void setFaceImgNew(String faceImgNew) { this.faceImgNew = faceImgNew; }
        public String getCheckStatus() { return checkStatus; }
        public void setCheckStatus(String checkStatus) { this.checkStatus = checkStatus; }
        public String getCheckStatusIdcard() { return checkStatusIdcard; }
        public void setCheckStatusIdcard(String checkStatusIdcard) { this.checkStatusIdcard = checkStatusIdcard; }
        public String getGangerId() { return gangerId; }
        public void setGangerId(String gangerId) { this.gangerId = gangerId; }
        public String getGangerName() { return gangerName; }
        public void setGangerName(String gangerName) { this.gangerName = gangerName; }
        public List<WorkType> getWorkType() { return workType; }
        public void setWorkType(List<WorkType> workType) { this.workType = workType; }
        public OnlineLabourer getOnlineLabourer() { return onlineLabourer; }
        public void setOnlineLabourer(OnlineLabourer onlineLabourer) { this.onlineLabourer = onlineLabourer; }
        public MapBean getMap() { return map; }
        public void setMap(MapBean map) { this.map = map; }
    }

    /** 当天打卡："yyyy-MM-dd HH:mm:ss" */
    public static class OnlineLabourer implements Serializable {
        /**
         * In this fixed-width, zero-padded format, compareTo on two strings gives the same order
         * as the times themselves; parsing needs SimpleDateFormat with the same pattern.
         */
        private String inTime;
        private String outTime;
        private String overinTime;
        private String overoutTime;

        public String getInTime() { return inTime; }
        public void setInTime(String inTime) { this.inTime = inTime; }
        public String getOutTime() { return outTime; }
        public void setOutTime(String outTime) { this.outTime = outTime; }
        public String getOverinTime() { return overinTime; }
        public void setOverinTime(String overinTime) { this.overinTime = overinTime; }
        public String getOveroutTime() { return overoutTime; }
        public void setOveroutTime(String overoutTime) { this.overoutTime = overoutTime; }
    }

    /** 工匠在项目中的统计：加入时间(毫秒)、考勤天数、迟到天数、总工时、加班工时 */
    public static class MapBean implements Serializable {
        /**
         * Milliseconds as a string, so use Long.parseLong before building a Date; current
         * millisecond values exceed the int range, so parseInt would throw.
         */
        private String joinTime;
        /**
         * Day counts and hours are strings too; parse them before summing or comparing.
         */
        private String signDays;
        private String lateDays;
        private String workTime;
        private String addWorkTime;

        public String getJoinTime() { return joinTime; }
        public void setJoinTime(String joinTime) { this.joinTime = joinTime; }
        public String getSignDays() { return signDays; }
        public void setSignDays(String signDays) { this.signDays = signDays; }
        public String getLateDays() { return lateDays; }
        public void setLateDays(String lateDays) { this.lateDays = lateDays; }
        public String getWorkTime() { return workTime; }
        public void setWorkTime(String workTime) { this.workTime = workTime; }
        public String getAddWorkTime() { return addWorkTime; }
        public void setAddWorkTime(String addWorkTime) { this.addWorkTime = addWorkTime; }
    }

    /**
     * One work type; the same class is also the data element of AllWorkTypeBean.
     */
    public static class WorkType implements Serializable {
        private String id;
        private String name;
        private String comId;
        private String color;
        private String updateBy;
        /**
         * The accessors are isChecked() and setChecked(), so bean tools see the property as
         * checked; it defaults to false.
         */
        private boolean isChecked;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getComId() { return comId; }
        public void setComId(String comId) { this.comId = comId; }
        public String getColor() { return color; }
        public void setColor(String color) { this.color = color; }
        public String getUpdateBy() { return updateBy; }
        public void setUpdateBy(String updateBy) { this.updateBy = updateBy; }
        public boolean isChecked() { return isChecked; }
        public void setChecked(boolean checked) { isChecked = checked; }
    }

    /** 班组；也是新建、修改班组提交的内容 */
    public static class Ganger implements Serializable {
        private String id;
        private String name;
        private String createBy;
        private String programId;
        private String comId;
        private String workTypeId;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getCreateBy() { return createBy; }
        public void setCreateBy(String createBy) { this.createBy = createBy; }
        public String getProgramId() { return programId; }
        public void setProgramId(String programId) { this.programId = programId; }
        public String getComId() { return comId; }
        public void setComId(String comId) { this.comId = comId; }
        public String getWorkTypeId() { return workTypeId; }
        public void setWorkTypeId(String workTypeId) { this.workTypeId = workTypeId; }
    }

    /**
     * Only the program name is carried here.
     */
    public static class Program implements Serializable {
        private String programName;

        public String getProgramName() { return programName; }
        public void setProgramName(String programName) { this.programName = programName; }
    }
}
