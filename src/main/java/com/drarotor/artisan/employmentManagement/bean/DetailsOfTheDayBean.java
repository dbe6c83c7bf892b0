/*
 * Response whose data object holds the day's attendance counts as strings: signLabourer, workTime
 * and missingCard. Any arithmetic needs parsing first, and parseInt on a null or non-numeric
 * string throws NumberFormatException.
 */
package com.drarotor.artisan.employmentManagement.bean;

import com.drarotor.artisan.app.HJLBean;

import java.io.Serializable;

/**
 * 当日考勤概况：人数、工时、缺卡数
 */
public class DetailsOfTheDayBean extends HJLBean {
    private String status;
    private String msg;
    private DetailsOfTheDayBean.DataBean data;

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public DetailsOfTheDayBean.DataBean getData() { return data; }
    public void setData(DetailsOfTheDayBean.DataBean data) { this.data = data; }

    /**
     * Serializable, so the counts can be passed on in an Intent or Bundle without the outer
     * response.
     */
    public static class DataBean implements Serializable {
        private String signLabourer;
        private String workTime;
        private String missingCard;

        public String getSignLabourer() { return signLabourer; }
        public void setSignLabourer(String signLabourer) { this.signLabourer = signLabourer; }
        public String getWorkTime() { return workTime; }
        public void setWorkTime(String workTime) { this.workTime = workTime; }
        public String getMissingCard() { return missingCard; }
        public void setMissingCard(String missingCard) { this.missingCard = missingCard; }
    }
}
