/*
 * Clicking opens a popup that picks a folder and a file for the activity's program. Confirming
 * writes the pair into the activity's state and reloads the upload detail list, whose result comes
 * back through the activity's handler.
 */
package com.drarotor.artisan.home.view

import android.view.View
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.tool.presenter.ProcessManagerment.SelectFileFolderAdapter
import com.drarotor.artisan.tool.view.ProcessManagerment.SelectFileFolderPop

/**
 * 选择文件夹、文件监听事件
 */
internal class ProcessMDetailActivitySelectFolderListener(private val activity: ProcessMDetailActivity) : View.OnClickListener {
    override fun onClick(it: View?) {
        var pop = SelectFileFolderPop(activity, activity)
        pop.init(activity.programId,"1")
        pop.setListener(object : SelectFileFolderPop.OnAddClickListener {
            override fun addClick(selectFolder: SelectFileFolderAdapter.SelectFileFolderBean,
                                  selectFile: SelectFileFolderAdapter.SelectFileFolderBean) {
                // The label reads folder, ">", file, plus two trailing spaces, e.g. "Docs>Plan  ".
                activity.findViewById<TextView>(R.id.tvSelectFolder).text = selectFolder.title + ">" + selectFile.title + "  "
                // Set before the request below, which reads curFileId back from the activity.
                activity.curFileId = selectFile.id
                activity.curFolderId = selectFolder.id
                activity.showLoadImage()
                // The company id becomes an empty string when the employee bean or its comId is
                // null.
                activity.model.getUploadDetailList(activity.handler,
                        LoginBeanUtil(activity).employeeBean?.comId ?: "",
                        activity.programId,
                        activity.curFileId,
                        activity.curBuildingId,
                        activity.curUnitId,
                        activity.curFloorId,
                        activity.curRoomId)
            }

        })
        pop.showPopupWindow()
    }
}
