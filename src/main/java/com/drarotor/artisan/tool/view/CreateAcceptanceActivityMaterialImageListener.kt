/*
 * Listener given to an ImageRecAdapter. On removal it queues the removed image into the activity's
 * edit-removal list; on a capture request it marks the adapter as the activity's current upload
 * target.
 */
package com.drarotor.artisan.tool.view

import com.drarotor.artisan.app.BaseSelectPBean
import com.drarotor.artisan.tool.bean.MaterialCreateBean
import com.drarotor.artisan.tool.presenter.ImageRecAdapter

class CreateAcceptanceActivityMaterialImageListener internal constructor(private val materialCreateBean: MaterialCreateBean, private val activity: CreateAcceptanceActivity, private val item: BaseSelectPBean) : ImageRecAdapter.onGotoCaptureRawListener {


    override fun remove(index: Int) {
        // The entry is read by index from the material's adapter list; the `!!` throws if the
        // adapter, the list or that entry is null.
        activity.eidtRemoveImgList.add(materialCreateBean.imgAdapter?.list?.get(index)!!)
    }


    override fun goto_(adapterByNest: ImageRecAdapter) {
        activity.currentImageAdapter = adapterByNest
    }
}
