/*
 * Turns the floors and items picked in the filter popup into comma-separated id strings, stores
 * them on the view, then closes the popup and reloads the list.
 */
package com.drarotor.artisan.tool.view

import com.drarotor.artisan.pop.ProgressPlanDealSelectPop
import com.drarotor.artisan.tool.bean.FilterConfitionBean

import java.util.ArrayList

class ProgressPlanDealViewOkClickListener(private val owner: ProgressPlanDealViewHandler) : ProgressPlanDealSelectPop.OnOkClickListener {
    override fun onOkClick(selectFloor: ArrayList<FilterConfitionBean.DataBean.FloorListBean>, selectArticle: ArrayList<FilterConfitionBean.DataBean.ItemListBean>) {
        var floorIds = ""
        var articleIds = ""
        // Each id gets a leading comma, so ids 3 and 7 build ",3,7", and dropping the first
        // character gives "3,7".
        for (floor in selectFloor) {
            floorIds = "$floorIds,${floor.id}"
        }
        // Drop the leading comma
        owner.view.planFloorIds = if (floorIds != "") floorIds.substring(1, floorIds.length) else ""

        for (article in selectArticle) {
            articleIds = "$articleIds,${article.id}"
        }
        // An empty selection skips the loop and stores "".
        owner.view.planItemIds = if (articleIds != "") articleIds.substring(1, articleIds.length) else ""
        // pop is set by the handler before it registers this listener, so it is non-null by the
        // time OK is clicked.
        owner.view.pop!!.dismiss()
        owner.view.requestList()
    }
}
