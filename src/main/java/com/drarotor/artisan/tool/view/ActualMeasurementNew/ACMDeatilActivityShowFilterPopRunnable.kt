/*
 * Runs off the UI thread to gather all article items of the model plus the activity's extra filter
 * entries, build the filter popup once into activity.selectPop, and show it between the loading
 * indicator calls. On confirm, the selection is saved to activity.selectList and its article ids
 * are joined into the shared ACMContants.selectIds. The selection is then passed to the image dot
 * layout's icon update.
 */
package com.drarotor.artisan.tool.view.ActualMeasurementNew

import android.view.View
import com.drarotor.artisan.R
import com.drarotor.artisan.app.SQLManager
import com.drarotor.artisan.pop.ACMSelectPop
import com.wusy.wusylibrary.base.BaseActivity

class ACMDeatilActivityShowFilterPopRunnable(val activity: ACMDeatilActivity): Runnable {
    override fun run() {
        activity.runOnUiThread(object :Runnable{
            override fun run() {
                activity.showLoadImage()
            }
        })
        val clList = ArrayList<ACMSelectPop.ACMSelectPopBean>()
        val articleList = SQLManager.findArticleListForPop(activity.intent.getStringExtra("modelId"), "", "")
        val needSXList = activity.createNeedSXList()
        clList.addAll(articleList)
        clList.addAll(needSXList)

        if (activity.selectPop == null){
            activity.selectPop = ACMSelectPop(activity)
            activity.selectPop!!.init(clList, object : View.OnClickListener{
                override fun onClick(it: View?) {
                    activity.selectList = activity.selectPop!!.selectorItemList
                    ACMContants.selectIds = ""
                    (activity.selectList?:ArrayList<ACMSelectPop.ACMSelectPopBean>()).forEach {
                        if (it.type == ACMContants.articleSelectType){
                            ACMContants.selectIds += ","+it.id
                        }
                    }
                    // An empty article selection becomes "none", so selectIds is never left empty
                    // after a confirm; picking only non-article entries yields "none".
                    if (ACMContants.selectIds == ""){
                        ACMContants.selectIds = "none"
                    }
                    // isCL chooses the mode argument "1" or "2" passed with the selection to
                    // updateIconList.
                    activity.findViewById<ACMImageDotLayout>(R.id.imageDotLayout).updateIconList(activity as BaseActivity, if (activity.isCL) "1" else "2" , activity!!.selectList!!)
                    activity.selectPop!!.dismiss()
                }
            })
        }
        activity.runOnUiThread(object : Runnable{
            override fun run() {
                activity.hideLoadImage()
                activity.selectPop!!.showPopupWindow()
            }

        })
    }
}
