/*
 * Builds one level of a building, unit and floor drill-down from SQLManager, chosen by the given
 * bean's findType, then posts it to the UI thread through QYMSFragmentShowProListRunnable. Each
 * new item is tagged with the next findType, so passing it back fetches its children: no bean or
 * "" gives the form's buildings, "0" gives that building's units and "1" gives that unit's floors.
 */
package com.drarotor.artisan.tool.view.ActualMeasurementNew

import com.drarotor.artisan.app.SQLManager
import com.drarotor.artisan.tool.presenter.ActualMeasurementNew.TableSearchAdapter
import java.util.concurrent.atomic.AtomicReference

class QYMSFragmentGetProListClosure (val fragment : QYMSFragment, val bean : TableSearchAdapter.QYMSItemBean?) : Runnable{

    override fun run() {
        // The list starts empty, so any other findType posts an empty result and the !! calls
        // below hold.
        val list = AtomicReference<ArrayList<TableSearchAdapter.QYMSItemBean>?>(ArrayList())
        when(bean?.findType ?: ""){
            "" ->{
                val data = SQLManager.findBuildByTableId(fragment.activity?.intent?.getStringExtra("formId") ?: "")
                for(item in data){
                    val bean = TableSearchAdapter.QYMSItemBean()
                    // A building number of 3 gives the name "3栋"; a null number gives just "栋".
                    bean.name = (item.buildingNumber ?: "")+'栋'
                    bean.id = item.serviceId ?:""
                    bean.findType = "0"
                    // The level code passed to findBDCountById is "1" for buildings, "2" for units
                    // and "3" for floors, each scoped to the formId extra.
                    bean.bdCount = SQLManager.findBDCountById(item.serviceId ?:"","1",fragment.activity?.intent?.getStringExtra("formId") ?: "")
                    bean.buildingId = item.serviceId?: ""
                    list.get()!!.add(bean)
                }
            }
            "0" ->{
                val data = SQLManager.findUnitForQY(bean?.id?:"")
                for(item in data){
                    val bean = TableSearchAdapter.QYMSItemBean()
                    bean.name = (item.unitNumber ?: "")+"单元"
                    bean.id = item.serviceId ?:""
                    bean.findType = "1"
                    // The building id comes from the unit row and the unit id is the row's own id,
                    // so a floor lookup started from this item keeps both.
                    bean.buildingId = item.buildingId ?:""
                    bean.unitId = item.serviceId ?:""
                    bean.bdCount = SQLManager.findBDCountById(item.serviceId ?:"","2",fragment.activity?.intent?.getStringExtra("formId") ?: "")
                    list.get()!!.add(bean)
                }
            }
            "1" ->{
                val data = SQLManager.findFloorForQY(bean?.id ?:"")
                for(item in data){
                    val bean = TableSearchAdapter.QYMSItemBean()
                    bean.name = (item.floorNumber ?: "")+'层'
                    bean.id = item.serviceId ?:""
                    bean.buildingId = item.buildingId ?:""
                    bean.unitId = item.unitId?: ""
                    bean.findType = "2"
                    bean.bdCount = SQLManager.findBDCountById(item.serviceId ?:"","3",fragment.activity?.intent?.getStringExtra("formId") ?: "")
                    list.get()!!.add(bean)
                }
            }
        }
        //在UI中显示
        val task = QYMSFragmentShowProListRunnable(this,list)
        // Nothing is posted if the fragment has no activity at this point.
        fragment.activity?.runOnUiThread(task)
    }
}
