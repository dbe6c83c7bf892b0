/*
 * Holds an inspection report: program, total score, start and end time, day count, employee and a
 * list of report items. Each item holds models, and each model's content entries carry times and
 * images. Most fields are public and read directly, while ReportModelListBean keeps check and
 * change private behind accessors. Nothing here implements Serializable.
 */
package com.drarotor.artisan.home.bean;

import com.drarotor.artisan.app.HJLBean;

import java.util.List;

/**
 * 安全检测报告详情：检查项、扣分条目与整改记录
 */
public class InspectionSalesDetailBean extends HJLBean {
    public String status;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public ProgramBean program;
        public String totalScore;
        public String startTime;
        public String endTime;
        public String betweenDays;
        public String employeeName;
        public List<ReportItemListBean> reportItemList;

        public static class ProgramBean {
            public String locationName;
            public String partyaName;
            public String programName;
        }

        public static class ReportItemListBean {
            public String id;
            public String name;
            public List<ReportModelListBean> reportModelList;

            public static class ReportModelListBean {
                public String id;
                public String name;
                public String score;
                public String completeStatus;
                public java.util.ArrayList<ContentListBean> contentList;
                /**
                 * check and change start false and are independent flags. No method here sets one
                 * from the other or from completeStatus.
                 */
                private boolean check;
                private boolean change;

                public boolean isCheck() {
                    return check;
                }

                public void setCheck(boolean check) {
                    this.check = check;
                }

                public boolean isChange() {
                    return change;
                }

                public void setChange(boolean change) {
                    this.change = change;
                }

                public static class ContentListBean {
                    public String content;
                    public long createTime;
                    public long updateTime;
                    public List<FileListBean> fileList;
                    /**
                     * A plain public field with no accessor, read and written directly and false
                     * until set.
                     */
                    public boolean isOpen;

                    public static class FileListBean {
                        public String imgUrl;
                    }
                }
            }
        }
    }
}
