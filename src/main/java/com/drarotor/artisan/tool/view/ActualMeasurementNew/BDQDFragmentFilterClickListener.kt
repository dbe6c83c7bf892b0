/*
 * Handles the filter click. On a background thread it shows the fragment's loader and reads
 * article and build options from SQLManager, using the activity's modelId and formId extras. It
 * creates the fragment's ACMSelectPop with those options, then hides the loader and shows the pop
 * on the UI thread. Confirming in the pop dismisses it and passes its selected items to the
 * adapter.
 */
package com.drarotor.artisan.tool.view.ActualMeasurementNew

import android.view.View

import com.drarotor.artisan.app.SQLManager
import com.drarotor.artisan.pop.ACMSelectPop

internal class BDQDFragmentFilterClickListener(private val fragment: BDQDFragment):View.OnClickListener{
    override fun onClick(v: View) {
        // The database reads run here, and every view change is posted back with runOnUiThread.
        Thread(object :Runnable{
            override fun run() {
                fragment.activity?.runOnUiThread(object :Runnable{
                    override fun run() {
                        fragment.showLoadImage()
                    }
                })
                var list=ArrayList<ACMSelectPop.ACMSelectPopBean>()
                var articles=SQLManager.findArticleListForPop(fragment.activity!!.intent.getStringExtra("modelId"),"","")
                var builds=SQLManager.findBuildListForPop(fragment.activity!!.intent.getStringExtra("formId"))

                //添加到list中
                list.addAll(articles)
                list.addAll(builds)

                // The pop is built only on the first click, so later clicks reuse the options
                // loaded then.
                if (fragment.acmSelectPop==null){
                    fragment.acmSelectPop= ACMSelectPop(fragment.context!!)
                    fragment.acmSelectPop!!.init(
                            list,
                            object :View.OnClickListener{
                                override fun onClick(v: View?) {
                                    fragment.acmSelectPop!!.dismiss()

                                    var selectList=fragment.acmSelectPop!!.selectorItemList
                                    fragment.adapter.updateListFroSX(selectList)

                                }
                            })
                }


                //回到主线程进行ui操作
                fragment.activity?.runOnUiThread(object :Runnable{
                    override fun run() {
                        fragment.hideLoadImage()
                        fragment.acmSelectPop!!.showPopupWindow()
                    }
                })
            }
        }).start()
    }
}
