/*
 * Response listing evaluation items. Each Data carries the server's id, name and status, plus
 * stars and evaluate for the client to fill in.
 */
package com.drarotor.artisan.employmentManagement.bean;

import com.drarotor.artisan.app.HJLBean;

import java.io.Serializable;
import java.util.List;

/**
 * 评价项列表：每项的星级与评语由用户填写
 */
public class LabourEvaItemListBean extends HJLBean {
    private String status;
    private String msg;
    private List<LabourEvaItemListBean.Data> data;

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public List<LabourEvaItemListBean.Data> getData() { return data; }
    public void setData(List<LabourEvaItemListBean.Data> data) { this.data = data; }

    public static class Data implements Serializable {
        private String id;
        private String name;
        private String status;
        /**
         * A float that defaults to 0.0, so an item that is never rated reads as zero stars rather
         * than null.
         */
        private float stars;
        /**
         * Unlike stars, this stays null until set.
         */
        private String evaluate;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getStatus() { return status; }
        public void setStatus(String status) { this.status = status; }
        public float getStars() { return stars; }
        public void setStars(float stars) { this.stars = stars; }
        public String getEvaluate() { return evaluate; }
        public void setEvaluate(String evaluate) { this.evaluate = evaluate; }
    }
}
