/*
 * Writes two held beans back through their update calls, the point first and then the article
 * link. Both AtomicReferences must hold non-null beans when run, or the !! throws.
 */
package com.drarotor.artisan.tool.view.ActualMeasurementNew

import com.drarotor.artisan.dbBean.ActualMeasurementsFormPointArticleItemLinkListBean
import com.drarotor.artisan.dbBean.ActualMeasurementsFormPointListBean
import java.util.concurrent.atomic.AtomicReference

internal class ACMDeatilActivityOnActivityResultClosure(private val pointBean: AtomicReference<ActualMeasurementsFormPointListBean?>,
                                                        private val linkPointArticleBean: AtomicReference<ActualMeasurementsFormPointArticleItemLinkListBean?>) : Runnable{
    override fun run() {
        pointBean.get()!!.update()
        linkPointArticleBean.get()!!.update()
    }
}
