/*
 * Response whose data list reuses LabourerBean.WorkType, so work types from this list and those
 * attached to a worker share one class, including its isChecked flag.
 */
package com.drarotor.artisan.employmentManagement.bean;

import com.drarotor.artisan.app.HJLBean;

import java.util.List;

/**
 * 公司的工种列表（workType/getList）
 */
public class AllWorkTypeBean extends HJLBean {
    private String status;
    private String msg;
    private List<LabourerBean.WorkType> data;

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public List<LabourerBean.WorkType> getData() { return data; }
    public void setData(List<LabourerBean.WorkType> data) { this.data = data; }
}
