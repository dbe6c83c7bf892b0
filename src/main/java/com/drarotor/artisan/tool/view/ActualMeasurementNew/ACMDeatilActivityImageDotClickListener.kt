/*
 * Handles a tap on the image dot layout by building a square box of half-width 0.07 around the
 * tapped point and collecting every icon whose sx and sy both fall inside it. A single hit is
 * passed straight to the activity's clickIcon. Several hits are listed in a SelectStrPop so the
 * user can choose one, and the nested listener then sends that choice to clickIcon.
 */
package com.drarotor.artisan.tool.view.ActualMeasurementNew

import android.util.Log
import com.cat.cc.taglibrary.view.ImageDotLayout
import com.drarotor.artisan.R
import com.drarotor.artisan.pop.SelectStrPop

internal class ACMDeatilActivityImageDotClickListener(val activity: ACMDeatilActivity) : ImageDotLayout.OnImageClickListener{
    override fun onImageClick(x: Float, y: Float) {
        Log.i("wsy","x-" +x +"   y="+y)
        // icons within this distance of the tapped point are treated as hit
        var redressCount = 0.07f
        var maxWidth: Float
        var minWidth: Float
        var maxHeight: Float
        var minHeight: Float

        // Each edge is clamped to the 0..1 range, so a tap at x=0.95 gives minWidth 0.88 and
        // maxWidth 1.
        maxWidth = if (x+redressCount >= 1) 1f else x+redressCount

        minWidth = if (x-redressCount <= 0) 0f else x-redressCount
        maxHeight = if (y+redressCount >= 1) 1f else y+redressCount
        minHeight = if (y-redressCount <= 0) 0f else y-redressCount

        var beanList = ArrayList<SelectStrPop.SelectStrPopBean>()
        activity.findViewById<ACMImageDotLayout>(R.id.imageDotLayout).getAllIconInfos().forEach {
            // Both range checks include their ends, so an icon lying exactly on an edge of the box
            // counts as hit.
            if(it.sx in minWidth..maxWidth){
                if(it.sy in minHeight..maxHeight){
                    var popBean =  SelectStrPop.SelectStrPopBean()
                    popBean.setId(it.id)
                    popBean.setName(it.name)
                    popBean.setIconBean(it)
                    beanList.add(popBean)
                }
            }
        }

        // When nothing is hit, no action is taken and no popup appears.
        if(beanList.size == 1){
            if(beanList[0].iconBean != null){
                activity.clickIcon(beanList[0].iconBean!!)
            }
        }else if(beanList.size > 1){
            var pop = SelectStrPop(activity)
            pop.init(beanList)
            pop.setListener(ImageItemClickListener(this))
            pop.showPopupWindow()
        }
    }

    private class ImageItemClickListener(private val owner: ACMDeatilActivityImageDotClickListener):SelectStrPop.OnItemClickListener{
        override fun onItemClick(bean: SelectStrPop.SelectStrPopBean) {
            // Entries without an icon bean are ignored.
            if(bean.iconBean != null){
                owner.activity.clickIcon(bean.iconBean!!)
            }
        }
    }
}
