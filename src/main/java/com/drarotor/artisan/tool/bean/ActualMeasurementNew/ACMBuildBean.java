/*
 * Holds a three-level building → unit → floor tree in public fields, with no accessors. Each
 * DataBean lists its units and each unit lists its floors, alongside status and msg.
 */
package com.drarotor.artisan.tool.bean.ActualMeasurementNew;

import com.drarotor.artisan.app.HJLBean;

import java.util.List;

/**
 * 测量表的楼幢、单元、楼层
 */
public class ACMBuildBean extends HJLBean {
    public String status;
    public String msg;
    /**
     * Stays null when the response has no data, so callers must check it before walking the tree.
     */
    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String buildingNumber;
        public List<UnitListBean> unitList;
    }

    public static class UnitListBean {
        public String id;
        public String unitNumber;
        public List<FloorListBean> floorList;
    }

    public static class FloorListBean {
        public String id;
        public String floorNumber;
    }
}
