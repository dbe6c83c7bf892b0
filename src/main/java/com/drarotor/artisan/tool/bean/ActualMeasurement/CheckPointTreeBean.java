/*
 * Node of the measurement query tree. It adds a pass rate to the base node's id, parent id and
 * name, plus the measurement results for that point. Parent links come from pId, handled by Node.
 */
package com.drarotor.artisan.tool.bean.ActualMeasurement;

import com.drarotor.artisan.home.bean.ActualMeaSearchMoreBean;
import com.drarotor.artisan.treeList.Node;

import java.util.ArrayList;

/**
 * 实测实量查询树的节点：名称、合格率，末级节点带各次测量结果
 */
public class CheckPointTreeBean extends Node {
    private float qualifiendProbability;
    /**
     * Starts empty rather than null; setList may replace it with any list, null included.
     */
    private ArrayList<ActualMeaSearchMoreBean> list = new ArrayList<>();

    /**
     * id and pId are what Node uses to place this node under its parent.
     */
    public CheckPointTreeBean(int id, int pId, String name) {
        super(id, pId, name);
    }

    public float getQualifiendProbability() {
        return qualifiendProbability;
    }

    public void setQualifiendProbability(float qualifiendProbability) {
        this.qualifiendProbability = qualifiendProbability;
    }

    public ArrayList<ActualMeaSearchMoreBean> getList() {
        return list;
    }

    public void setList(ArrayList<ActualMeaSearchMoreBean> list) {
        this.list = list;
    }
}
