/*
 * Wraps an upload result as a status, a message and one String data value. There are no nested
 * types, so the result is read directly from getData().
 */
package com.drarotor.artisan.employmentManagement.bean;

import com.drarotor.artisan.app.HJLBean;

/**
 * 上传文件的返回：data为文件保存的路径
 */
public class UploadFileBean extends HJLBean {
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
