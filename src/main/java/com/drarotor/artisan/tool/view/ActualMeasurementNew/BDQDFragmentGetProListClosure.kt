/*
 * Loads one page of BD group rows on a background thread, filtered by the fragment's selectType,
 * pageIndex, BDfloorId and BDpointId and the activity's formId extra. Each row then gets display
 * names through separate SQLManager lookups. The rows are appended to the adapter on the UI
 * thread.
 */
package com.drarotor.artisan.tool.view.ActualMeasurementNew

import com.drarotor.artisan.app.SQLManager
import com.drarotor.artisan.dbBean.ResultListBean

internal class BDQDFragmentGetProListClosure(private val fragment:BDQDFragment):Runnable{
    override fun run() {
        var list= SQLManager.findBDGroupList(fragment.selectType,fragment.pageIndex,fragment.activity!!.intent.getStringExtra("formId"),fragment.BDfloorId,fragment.BDpointId)
        //执行查询
        for (item in list){
            // A null id is looked up as "". A missing record keeps just the suffix, so building 3
            // gives "3栋" and no match gives "栋".
            item.buildingNumber=(SQLManager.findBuildingById(item.buildId ?: "")?.buildingNumber?:"")+"栋"
            item.unitNumber=(SQLManager.findUnitById(item.unitId ?: "")?.unitNumber?:"")+"单元"
            item.floorNumber=(SQLManager.findFloorById(item.floorId ?: "")?.floorNumber?:"")+"层"
            item.roomName=SQLManager.findRoomById(item.roomId ?: "")?.roomNumber?:""
            item.articleName=SQLManager.findArticleById(item.articleId ?: "")?.name?:""
            item.articleItem=SQLManager.findArticleItemById(item.articleItemId ?: "")
            item.pointName=SQLManager.findPointById(item.pointId ?: "")?.name?:""
            item.groupChildList=SQLManager.findResultByGroupId(item.groupId ?: "") as ArrayList<ResultListBean>
        }

        fragment.activity?.runOnUiThread(object :Runnable{
            override fun run() {
                //给adapter赋值、通知adapter刷新
                fragment.adapter.list.addAll(list)
                fragment.adapter.notifyDataSetChanged()
                //关闭刷新标志
                fragment.refreshLayout.finishLoadMore()
                fragment.refreshLayout.finishRefresh()
                fragment.hideLoadImage()
            }
        })
    }
}
