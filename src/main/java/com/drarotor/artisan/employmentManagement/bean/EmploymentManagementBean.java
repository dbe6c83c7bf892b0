/*
 * Plain holder of one display name; unlike the response classes, it does not extend HJLBean.
 */
package com.drarotor.artisan.employmentManagement.bean;

/**
 * 用工管理列表的一项
 */
public class EmploymentManagementBean {
    private String name;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
