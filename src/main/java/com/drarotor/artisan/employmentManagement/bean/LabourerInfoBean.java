/*
 * Wraps a status, a message and a Data object that groups three parts of one record. Two of them,
 * a labourer and a ganger, are typed from LabourerBean, and the third is a Link holding an id plus
 * registration and check status strings. Each of the three Data parts is a separate field and
 * stays null until set.
 */
package com.drarotor.artisan.employmentManagement.bean;

import com.drarotor.artisan.app.HJLBean;

import java.io.Serializable;

/**
 * 项目中的工匠详情（getProgramLabourerInfo）：工匠、班组与项目关联
 */
public class LabourerInfoBean extends HJLBean {
    private String status;
    private String msg;
    private LabourerInfoBean.Data data;

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public LabourerInfoBean.Data getData() { return data; }
    public void setData(LabourerInfoBean.Data data) { this.data = data; }

    /**
     * Data is Serializable, but its labourer and ganger fields come from LabourerBean, so Java
     * serialization of Data succeeds only if those nested types are also Serializable.
     */
    public static class Data implements Serializable {
        private LabourerBean.Labourer labourer;
        private LabourerBean.Ganger ganger;
        private Link link;

        public LabourerBean.Labourer getLabourer() { return labourer; }
        public void setLabourer(LabourerBean.Labourer labourer) { this.labourer = labourer; }
        public LabourerBean.Ganger getGanger() { return ganger; }
        public void setGanger(LabourerBean.Ganger ganger) { this.ganger = ganger; }
        public Link getLink() { return link; }
        public void setLink(Link link) { this.link = link; }
    }

    /** 工匠与项目的关联 */
    public static class Link implements Serializable {
        private String id;
        /**
         * Both status values are kept as raw strings, and no codes for them are defined in this
         * class.
         */
        private String registStatus;
        private String checkStatus;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getRegistStatus() { return registStatus; }
        public void setRegistStatus(String registStatus) { this.registStatus = registStatus; }
        public String getCheckStatus() { return checkStatus; }
        public void setCheckStatus(String checkStatus) { this.checkStatus = checkStatus; }
    }
}
