/*
 * Shows one measurement record fetched by the "id" extra: a summary header and a two-level
 * floor/room tree. init asks ActualMeasurementModel for the data, and the model replies through
 * handler. A what of 0 carries the ActualMeaSearchInfoBean that fills both views, and a what of 1
 * carries a toast message. Tapping a tree node at level 1 opens ActualMeaSearchDetailActivity.
 */
package com.drarotor.artisan.home.view

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.widget.TextView
import com.drarotor.artisan.R
import com.drarotor.artisan.home.bean.ActualMeaSearchInfoBean
import com.drarotor.artisan.home.model.ActualMeasurementModel
import com.drarotor.artisan.tool.bean.ActualMeasurement.CheckPointTreeBean
import com.drarotor.artisan.tool.presenter.ActualMeasurement.CheckPointTreeListViewAdapter
import com.drarotor.artisan.treeList.Node
import com.drarotor.artisan.treeList.TreeListViewAdapter
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.view.CustListView
import com.wusy.wusylibrary.view.TitleView

import java.text.DecimalFormat

class ActualMeaSearchActivity : BaseActivity() {
    lateinit var model:ActualMeasurementModel

    lateinit var adapter: CheckPointTreeListViewAdapter

    val handler = object : Handler(){
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // A null message or null what falls to branch 1. Any other what value is ignored.
            when(msg?.what?:1){
                0->{
                    // For what 0, obj must be an ActualMeaSearchInfoBean or the cast throws. The
                    // header is filled before the tree is built.
                    val bean = msg?.obj as ActualMeaSearchInfoBean
                    createListView(bean)
                    createTreeList(bean)
                }
                1->{
                    showToast(msg?.obj.toString())
                }
            }
        }
    }
    override fun getContentViewId() = R.layout.activity_actualmeasurement_search

    override fun findView() {
    }

    var decimalFormat = DecimalFormat("0.00")
    override fun init() {
        findViewById<TitleView>(R.id.titleView).setTitle("实测实量").showBackButton(true,this).build()
        model = ActualMeasurementModel()
        // A missing extra becomes an empty id, which is still sent to the model.
        var id = intent.extras?.getString("id")?:""
        model.getActualMeaSearchInfo(handler,id)
    }

    fun createListView(bean : ActualMeaSearchInfoBean){
        // The title uses the second comma-separated part of locationName, at index 1.
        findViewById<TextView>(R.id.tvTitle).text = "${bean.data?.program?.locationName?.split(",")?.getOrNull(1)}-${bean.data?.program?.partyaName}-${bean.data?.program?.programName}"
        // qualifiedPercent is scaled by 100 and formatted to two decimals, so 0.875 shows as
        // 87.50%. A missing value shows as 0.00%.
        findViewById<TextView>(R.id.tvQualified).text = "合格率: ${decimalFormat.format((bean.data?.qualifiedPercent?.toFloat()?:0f)*100)}%"
        findViewById<TextView>(R.id.tvLocation).text = "检查位置: ${bean.data?.buildingNumber}栋${bean.data?.unitNumber}单元"
        findViewById<TextView>(R.id.tvTime).text = "检测时间: ${bean.data?.startTime}"
        findViewById<TextView>(R.id.tvPerson).text = "检测人员: ${bean.data?.deptName} ${bean.data?.employeeName}"
        // Unlike the location line, null building, unit or floor values become empty text here.
        findViewById<TextView>(R.id.tvCheckAreaContent).text = "${bean.data?.buildingNumber ?:""}栋${bean.data?.unitNumber ?:""}单元${bean.data?.floor?:""}层"
    }

    private fun createTreeList(bean : ActualMeaSearchInfoBean){
        val treeData = mutableListOf<CheckPointTreeBean>()
        //一级:层
        bean.data?.floorList?.forEach {floorBean->
            val floerId = treeData.size + 1
            val count = floorBean.roomList?.size ?: 0
            val str = "${floorBean.floorNumber}层 (${count}个房间,${floorBean.pointCount}个检查点)"
            val floorNode = CheckPointTreeBean(floerId, 0, str)
            // The stored bean id is read back by the click listener as the roomId string.
            floorNode.setData(floorBean.id)
            floorNode.qualifiendProbability = floorBean.qualifiedPercent?.toFloat()?:0f
            treeData.add(floorNode)
            //二级:房间
            floorBean.roomList?.forEach {roomBean->
                val roomId = treeData.size + 1
                val str = "${roomBean.roomNumber}(${roomBean.pointCount})个检查点"
                // Each room node's parent is the id of the floor that contains it.
                val roomNode = CheckPointTreeBean(roomId, floerId, str)
                roomNode.setData(roomBean.id)
                treeData.add(roomNode)
            }
        }

        // The adapter is bound to the same CustListView that receives it at the end of this
        // method.
        adapter = CheckPointTreeListViewAdapter(findViewById<CustListView>(R.id.treeView), this, treeData, 0, true).apply {
            setOnTreeNodeClickListener(object : TreeListViewAdapter.OnTreeNodeClickListener{
                override fun onClick(node: Node?, position: Int) {
                    // Only level 1 nodes navigate; taps on other levels do nothing.
                    when(node?.level!!){
                        1-> {
                            var bundle = Bundle()
                            bundle.putString("groupId",intent.extras?.getString("id"))
                            // The node's data is cast to String, matching what setData stored for
                            // room nodes.
                            bundle.putString("roomId",node.data as String)
                            navigateTo(ActualMeaSearchDetailActivity::class.java,bundle)
                        }
                        else->{

                        }
                    }
                }
            })
        }

        findViewById<CustListView>(R.id.treeView).adapter = adapter
    }
}
