/*
 * Response model for login. Besides status and msg, data holds the user's token and password and a
 * list of entries. Each entry pairs a company, an employee record and a two-level function list,
 * and LoginView picks one entry by the saved company_position. Every nested type implements
 * Serializable, and LoginView saves the whole bean with Cache after a login succeeds.
 */
package com.drarotor.artisan.login.bean;

import com.drarotor.artisan.app.HJLBean;

import java.io.Serializable;
import java.util.List;

/**
 * 登录返回：用户、所在公司与员工身份、功能权限
 */
public class LoginBean extends HJLBean {
    private String status;
    private String msg;
    private DataBean data;

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean implements Serializable {
        private UserBean user;
        /**
         * LoginView indexes this list by the stored company_position, so entry order decides which
         * employee id is used.
         */
        private List<ListBean> list;

        public UserBean getUser() { return user; }
        public void setUser(UserBean user) { this.user = user; }
        public List<ListBean> getList() { return list; }
        public void setList(List<ListBean> list) { this.list = list; }

        public static class UserBean implements Serializable {
            /**
             * Copied into OkHttpUtil.Token after login, with null replaced by an empty string.
             */
            private String token;
            /**
             * Set from the password field by LoginView.saveLoginInfo before the bean is cached.
             */
            private String password;

            public String getToken() { return token; }
            public void setToken(String token) { this.token = token; }
            public String getPassword() { return password; }
            public void setPassword(String password) { this.password = password; }
        }

        public static class ListBean implements Serializable {
            private CompanyBean company;
            private EmployeeBean employee;
            private List<FunctionListBean> functionList;

            public CompanyBean getCompany() { return company; }
            public void setCompany(CompanyBean company) { this.company = company; }
            public EmployeeBean getEmployee() { return employee; }
            public void setEmployee(EmployeeBean employee) { this.employee = employee; }
            public List<FunctionListBean> getFunctionList() { return functionList; }
            public void setFunctionList(List<FunctionListBean> functionList) { this.functionList = functionList; }

            /**
             * Declares no fields, so it carries no company properties.
             */
            public static class CompanyBean implements Serializable {
            }

            public static class EmployeeBean implements Serializable {
                /**
                 * For the chosen list entry, this becomes OkHttpUtil.EMPLOYEEID.
                 */
                private String id;
                private String comId;
                private String userName;
                private String employeeType;
                /**
                 * LoginView sends an appUserId, read through LoginBeanUtil, as userId when it
                 * binds the push token.
                 */
                private String appUserId;
                private DeptBean dept;

                public String getId() { return id; }
                public void setId(String id) { this.id = id; }
                public String getComId() { return comId; }
                public void setComId(String comId) { this.comId = comId; }
                public String getUserName() { return userName; }
                public void setUserName(String userName) { this.userName = userName; }
                public String getEmployeeType() { return employeeType; }
                public void setEmployeeType(String employeeType) { this.employeeType = employeeType; }
                public String getAppUserId() { return appUserId; }
                public void setAppUserId(String appUserId) { this.appUserId = appUserId; }
                public DeptBean getDept() { return dept; }
                public void setDept(DeptBean dept) { this.dept = dept; }

                public static class DeptBean implements Serializable {
                    private String deptName;

                    public String getDeptName() { return deptName; }
                    public void setDeptName(String deptName) { this.deptName = deptName; }
                }
            }

            /**
             * Two levels only: each function may list children, which have a functionUrl but no
             * further children.
             */
            public static class FunctionListBean implements Serializable {
                private String functionUrl;
                private List<ChildListBean> childList;

                public String getFunctionUrl() { return functionUrl; }
                public void setFunctionUrl(String functionUrl) { this.functionUrl = functionUrl; }
                public List<ChildListBean> getChildList() { return childList; }
                public void setChildList(List<ChildListBean> childList) { this.childList = childList; }

                public static class ChildListBean implements Serializable {
                    private String functionUrl;

                    public String getFunctionUrl() { return functionUrl; }
                    public void setFunctionUrl(String functionUrl) { this.functionUrl = functionUrl; }
                }
            }
        }
    }
}
