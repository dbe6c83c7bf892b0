/*
 * Supplies a fixed list of four named employment-management beans through a lazily created,
 * process-wide singleton. Callers get the instance from getInstance() and then read the list from
 * it.
 */
package com.drarotor.artisan.employmentManagement.modle;

import com.drarotor.artisan.employmentManagement.bean.EmploymentManagementBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：就业管理
 */
public class EmploymentManagementDataUtil {

    private static EmploymentManagementDataUtil myUtil;

    private EmploymentManagementDataUtil() {
    }

    private List<EmploymentManagementBean> employmentManagementBeanList;


    /**
     * Synchronized so that concurrent first calls still create only one instance. Every later call
     * returns that same object.
     */
    public static synchronized EmploymentManagementDataUtil getInstance() {
        if (myUtil == null) {
            myUtil = new EmploymentManagementDataUtil();
        }
        return myUtil;
    }

    /**
     * Rebuilds the list on every call and replaces the stored field, so each caller gets a fresh
     * ArrayList of four beans in fixed order. Edits to a list returned earlier are not carried
     * into later calls.
     */
    public List<EmploymentManagementBean> getEmploymentManagementBeanList() {
        EmploymentManagementBean employmentManagementBean = new EmploymentManagementBean();
        employmentManagementBean.setName("考勤统计");
        employmentManagementBeanList = new ArrayList<>();
        employmentManagementBeanList.add(employmentManagementBean);
        // A new bean is needed for each entry. Reusing the earlier reference would add one object
        // four times, and each later setName would overwrite it.
        employmentManagementBean = new EmploymentManagementBean();
        employmentManagementBean.setName("劳工库");
        employmentManagementBeanList.add(employmentManagementBean);
        employmentManagementBean = new EmploymentManagementBean();
        employmentManagementBean.setName("班组管理");
        employmentManagementBeanList.add(employmentManagementBean);
        employmentManagementBean = new EmploymentManagementBean();
        employmentManagementBean.setName("其他统计");
        employmentManagementBeanList.add(employmentManagementBean);
        return employmentManagementBeanList;
    }
}
