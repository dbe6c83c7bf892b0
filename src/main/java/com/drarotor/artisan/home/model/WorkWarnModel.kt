/*
 * Two company-scoped labour warning GETs, a red and yellow count and a paged list. Each is parsed
 * into its bean and delivered to the caller's Handler.
 */
package com.drarotor.artisan.home.model

import android.os.Handler
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.app.Contants
import com.drarotor.artisan.home.bean.WorkWarnBean
import com.drarotor.artisan.home.bean.WorkWarnCountBean
import com.wusy.wusylibrary.util.OkHttpUtil

class WorkWarnModel {
    /**
     * 公司用工预警数量（红色、黄色）
     */
    fun getStatisticsCompanyWarningCount(handler: Handler, comId: String) {
        // Same endpoint and bean that HomeModel uses for its labour warning card.
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getStatisticsCompanyWarningCount(comId), Contants.beanCallBack(handler, WorkWarnCountBean::class.java))
    }

    /**
     * 公司用工预警列表（分页），type 1黄色 2红色
     */
    fun getStatisticsCompanyWarningInformation(handler: Handler, comId: String, pageIndex: Int, programName: String, type: String) {
        // type is a String, so pass the text "1" or "2" as described above, not an Int.
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getStatisticsCompanyWarningInformation(comId, pageIndex, programName, type), Contants.beanCallBack(handler, WorkWarnBean::class.java))
    }
}
