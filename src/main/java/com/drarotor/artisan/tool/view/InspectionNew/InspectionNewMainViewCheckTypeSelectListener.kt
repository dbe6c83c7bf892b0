/*
 * Handles a choice in the check-type popup by opening InsSelectPageActivity with the chosen group
 * and the main view's program, then closing that popup.
 */
package com.drarotor.artisan.tool.view.InspectionNew

import android.os.Bundle

import com.drarotor.artisan.pop.SelectStrPop

class InspectionNewMainViewCheckTypeSelectListener(val outer: InspectionNewMainViewHandlerClosure) :
    SelectStrPop.OnItemClickListener {
    override fun onItemClick(bean: SelectStrPop.SelectStrPopBean) {
        outer.mainView.navigateTo(InsSelectPageActivity::class.java, Bundle().apply {
            // This listener always sends type "0"; the picked item's id and name go in as group
            // and title.
            putString("type", "0")
            putString("groupId", bean.id)
            putString("title", bean.name)
            putString("programId", outer.mainView.programId)
        })
        // Throws if toCheckPop is null when an item is clicked.
        outer.mainView.toCheckPop!!.dismiss()
    }
}
