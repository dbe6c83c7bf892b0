/*
 * Builds map markers for each point of the floor and form named in the activity's intent, then
 * hands them to the UI thread for redrawing. For each point it reads article links and results
 * from SQLManager. It scales the stored location into a fraction of the image layout's WIDTH and
 * HEIGHT, and flags the point when a result has passStatus "1" without rectificationStatus "1". It
 * also joins the linked ids into comma lists and picks a complete or pending icon. The nested
 * runnable then replaces the layout's icons and updates the activity's progress and loading view.
 */
package com.drarotor.artisan.tool.view.ActualMeasurementNew

import android.support.v4.content.ContextCompat
import com.cat.cc.taglibrary.view.ImageDotLayout
import com.drarotor.artisan.R
import com.drarotor.artisan.app.SQLManager

internal class ACMDeatilActivityUpdatePointClosure(val activity: ACMDeatilActivity) : Runnable{
    override fun run() {
        var iconBeanList = ArrayList<ImageDotLayout.IconBean>()
        var pointBeanList = SQLManager.findPointList(activity.intent.getStringExtra("floorId"),activity.intent.getStringExtra("formId"))
        pointBeanList.forEach {
            var articleBeanList = SQLManager.findPointArticleByPointId(it.serviceId?:"")

            var iconBean = ImageDotLayout.IconBean()
            iconBean.id = it.serviceId
            iconBean.name = it.name
            // Missing coordinates count as 0; for example, locationx "300" over a WIDTH of 600
            // gives sx 0.5.
            iconBean.sx = (it.locationx ?: "0").toFloat()/activity.findViewById<ACMImageDotLayout>(R.id.imageDotLayout).WIDTH
            iconBean.sy = (it.locationy ?: "0").toFloat()/activity.findViewById<ACMImageDotLayout>(R.id.imageDotLayout).HEIGHT

            val result = SQLManager.findPointResultByPointId(it.serviceId?:"")
            val resultOfOneArticle = SQLManager.findPointResultByPointId(it.serviceId?:"","article_Item_Id")

            var b = false
            result.forEach {
                // One failed but unrectified result is enough to set the flag, and later results
                // never clear it.
                if((it.passStatus?:"") == "1" && it.rectificationStatus != "1"){

                    b = true
                }
            }

            iconBean.setBD(b)


            articleBeanList.forEach {
                iconBean.articleIds += "," + it.articleId
                iconBean.articleItemIds += "," + it.articleItemId
            }

            // drop the leading comma
            iconBean.articleIds = if (iconBean.articleIds != "") {
                iconBean.articleIds.substring(1, iconBean.articleIds.length)
            } else {
                ""
            }

            iconBean.articleItemIds = if (iconBean.articleItemIds != "") {
                iconBean.articleItemIds.substring(1, iconBean.articleItemIds.length)
            } else {
                ""
            }

            // A point is complete when its linked articles number no more than the results from
            // the article_Item_Id query; 3 links and 2 results give the pending icon.
            iconBean.isComplete = !(articleBeanList.size > resultOfOneArticle.size)
            if (iconBean.isComplete) {
                iconBean.drawable = ContextCompat.getDrawable(activity, R.mipmap.icon_location_conpete)
            } else {
                iconBean.drawable = ContextCompat.getDrawable(activity, R.mipmap.icon_location_need)
            }
            iconBeanList.add(iconBean)
        }
        activity.runOnUiThread(RefreshIconsRunnable(this, iconBeanList))
    }

    private class RefreshIconsRunnable(
        private val owner: ACMDeatilActivityUpdatePointClosure,
        private val iconBeanList: ArrayList<ImageDotLayout.IconBean>) : Runnable{
        override fun run() {
            // Clearing first stops icons from an earlier pass from staying on the layout.
            owner.activity.findViewById<ACMImageDotLayout>(R.id.imageDotLayout).removeAllIcon()
            owner.activity.findViewById<ACMImageDotLayout>(R.id.imageDotLayout).addIcons(iconBeanList)
            owner.activity.calcPresent()
            owner.activity.hideLoadImage()
        }
    }
}
