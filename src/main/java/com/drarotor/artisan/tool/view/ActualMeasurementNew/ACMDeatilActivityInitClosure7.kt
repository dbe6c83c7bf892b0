package com.drarotor.artisan.tool.view.ActualMeasurementNew

import android.view.View

internal class ACMDeatilActivityInitClosure7(val activity: ACMDeatilActivity) : View.OnClickListener{
    override fun onClick(it: View?) {
        Thread(ACMDeatilActivityInitClosure7x1(activity)).start()
    }
}
