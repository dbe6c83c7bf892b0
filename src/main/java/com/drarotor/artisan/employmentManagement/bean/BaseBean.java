/*
 * Generic response with status, msg and data all as strings, for calls whose result needs nothing
 * beyond a single string value.
 */
package com.drarotor.artisan.employmentManagement.bean;

import com.drarotor.artisan.app.HJLBean;

/**
 * 只有状态与提示的返回
 */
public class BaseBean extends HJLBean {
    private String status;
    private String msg;
    private String data;

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
}
