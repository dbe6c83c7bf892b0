/*
 * Opens the floor-selection screen for one table row when it is tapped, unless a sync is already
 * running according to the shared ACMContants.isSync flag. The program id, the row's form id and
 * its list position go in the extras. The request code is 777.
 */
package com.drarotor.artisan.tool.presenter.ActualMeasurementNew

import android.os.Bundle
import android.view.View
import com.drarotor.artisan.tool.bean.ActualMeasurementNew.DownTableBean
import com.drarotor.artisan.tool.view.ActualMeasurementNew.ACMContants
import com.drarotor.artisan.tool.view.ActualMeasurementNew.AcmNewSelectFloorActivity
import com.drarotor.artisan.tool.view.ActualMeasurementNew.DownTableActivity
import java.util.concurrent.atomic.AtomicReference

//同步：选择要下载的楼层
internal class DownTableAdapterSyncClickListener(private val entity: DownTableBean.DataBean.RowsBean, private val adapter: DownTableAdapter,
                                                                   private val holder: AtomicReference<DownTableAdapter.ArrivalsViewHolder?>, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // While a sync is in progress the tap only shows a toast and opens nothing.
        if (ACMContants.isSync) {
            adapter.ma?.showToast("同步中。。。")
            return
        }
        adapter.ma?.navigateTo(AcmNewSelectFloorActivity::class.java, Bundle().apply {
            // The cast requires the adapter's ma to be a DownTableActivity, or it throws
            // ClassCastException.
            putString("programId", (adapter.ma as DownTableActivity).programId)
            putString("formId", entity.id)
            putInt("position", position)
        }, 777)
    }
}
