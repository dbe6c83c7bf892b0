/*
 * On click, shows the loading indicator, then on a background thread looks up the floor-plan image
 * URL for the last item of the fragment's selection list and the activity's "formId" extra. Back
 * on the UI thread, an empty URL shows a toast; otherwise the fragment opens ACMDeatilActivity
 * with the title and the ids.
 */
package com.drarotor.artisan.tool.view.ActualMeasurementNew

import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.drarotor.artisan.app.SQLManager
import com.drarotor.artisan.tool.presenter.ActualMeasurementNew.TableSearchAdapter

/**
 * 查看户型图点击监听
 */
class QYMSFragmentFloorPlanClickListener(val fragment : QYMSFragment) : View.OnClickListener{
    override fun onClick(view: View?) {
        fragment.showLoadImage()
        //在数据库中查找户型图url
        Thread {
            // The lookup runs off the UI thread. selectList must be non-empty and its last element
            // must be a QYMSItemBean. A missing formId extra becomes an empty string.
            val imgUrl = SQLManager.findImageById((fragment.selectList[fragment.selectList.size - 1] as TableSearchAdapter.QYMSItemBean).id,fragment.activity?.intent?.getStringExtra("formId") ?: "")
            fragment.activity?.runOnUiThread(object : Runnable {
                //更新ui
                override fun run() {
                    if(imgUrl == ""){
                        Toast.makeText(fragment.context,"未发现户型图",Toast.LENGTH_SHORT).show()
                    }else{
                        fragment.navigateTo(ACMDeatilActivity::class.java, Bundle().apply {
                            putString("title", fragment.tvNavigate.text.toString())
                            putString("floorId", (fragment.selectList[fragment.selectList.size - 1] as TableSearchAdapter.QYMSItemBean).id)
                            putString("buildingId", (fragment.selectList[fragment.selectList.size - 1] as TableSearchAdapter.QYMSItemBean).buildingId)
                            putString("unitId", (fragment.selectList[fragment.selectList.size - 1] as TableSearchAdapter.QYMSItemBean).unitId)
                            putString("modelId", fragment.activity?.intent?.getStringExtra("modelId") ?: "")
                            putString("formId", fragment.activity?.intent?.getStringExtra("formId") ?: "")
                        })
                    }
                    // This runs after both branches, so the indicator shown before the lookup is
                    // cleared either way.
                    fragment.hideLoadImage()
                }
            })
        }.start()
    }
}
