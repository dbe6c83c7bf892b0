/*
 * Loads the article list for the current form and floor from SQLManager, then on the UI thread
 * builds a new ACMSelectPageAdapter, gives it the navigation label and the list, and sets it on
 * the recycler view.
 */
package com.drarotor.artisan.tool.view.ActualMeasurementNew

import android.support.v7.widget.RecyclerView
import com.drarotor.artisan.R
import com.drarotor.artisan.app.SQLManager

internal class ACMSelectPageActivityLoadArticlesRunnable(private val activity: ACMSelectPageActivity) : Runnable {
    override fun run() {
        // Missing extras fall back to empty IDs, which are still passed to the query.
        val formId = activity.intent.extras?.getString("modelId") ?: ""
        val floorId = activity.intent.extras?.getString("pointId") ?: ""
        val list = SQLManager.findArticleListForSelectActivity(formId, floorId)

        activity.runOnUiThread {
            activity.adapter = ACMSelectPageActivity.ACMSelectPageAdapter(activity)
            activity.adapter.tvNavigate = activity.findViewById(R.id.tvNavigate)
            activity.adapter.list = list
            val recyclerView = activity.findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView.adapter = activity.adapter
        }
    }

}
