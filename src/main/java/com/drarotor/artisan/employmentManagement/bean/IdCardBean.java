/*
 * Response to ID card photo recognition. data is a String, so an empty result needs both a null
 * and an empty check, such as TextUtils.isEmpty, before use.
 */
package com.drarotor.artisan.employmentManagement.bean;

import com.drarotor.artisan.app.HJLBean;

/**
 * 识别身份证照片的返回：data为身份证号，识别不出为空
 */
public class IdCardBean extends HJLBean {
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
