/*
 * Response for one worker's details. data reuses LabourerBean.Labourer, so the workType list,
 * location strings and nested statistics are the same fields as in list rows.
 */
package com.drarotor.artisan.employmentManagement.bean;

import com.drarotor.artisan.app.HJLBean;

/**
 * 工匠信息（labourer/getInfo），编辑工匠时使用
 */
public class EdtLabourerInfoBean extends HJLBean {
    private String status;
    private String msg;
    private LabourerBean.Labourer data;

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public LabourerBean.Labourer getData() { return data; }
    public void setData(LabourerBean.Labourer data) { this.data = data; }
}
