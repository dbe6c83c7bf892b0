/*
 * Response with status and msg strings and data as a plain list of strings, one per nationality,
 * with no ids.
 */
package com.drarotor.artisan.employmentManagement.bean;

import com.drarotor.artisan.app.HJLBean;

import java.util.List;

/**
 * 民族列表
 */
public class AllNationBean extends HJLBean {
    private String status;
    private String msg;
    private List<String> data;

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public List<String> getData() { return data; }
    public void setData(List<String> data) { this.data = data; }
}
