package com.drarotor.artisan.tool.presenter.ActualMeasurementNew

import java.util.concurrent.atomic.AtomicReference

class AcmDetailPopAdapterSaveResultSpecialInlinedApplyLambda1x1(val task: SaveResultTask, val pointBean: AtomicReference<ArticleDetailBean.PointListBean?>, val formBean: AtomicReference<ArticleDetailBean.FormListBean?>, val mouldArticleItemBean: AtomicReference<ArticleDetailBean.MouldArticleItemBean?>, val item: AcmDetailPopEidtAdapter.AcmDeatilPopEidtBean) : Runnable {
    override fun run() {
        task.owner.ma!!.showToast("请完成录入后再保存")
        task.owner.ma!!.hideLoadImage()
    }
}
