/*
 * Wraps a status, a message and a single team record. The data is typed as LabourerBean.Ganger,
 * the same type LabourerInfoBean uses for a labourer's team, so both responses share one shape for
 * it.
 */
package com.drarotor.artisan.employmentManagement.bean;

import com.drarotor.artisan.app.HJLBean;

/**
 * 班组信息（programGanger/getInfo）
 */
public class TeamInfoBean extends HJLBean {
    private String status;
    private String msg;
    private LabourerBean.Ganger data;

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public LabourerBean.Ganger getData() { return data; }
    public void setData(LabourerBean.Ganger data) { this.data = data; }
}
