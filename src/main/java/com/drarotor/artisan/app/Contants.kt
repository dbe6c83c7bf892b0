package com.drarotor.artisan.app

import android.os.Handler
import android.os.Message
import com.drarotor.artisan.tool.bean.InspectionTableBean
import com.drarotor.artisan.tool.bean.inspectionNew.InspectionNewModelBean

/**
 * 全局常量与Handler消息工具
 */
object Contants {

    //安全检查：当前检查组的检查表与条目
    var insArticleData: InspectionNewModelBean? = null

    //安全检测：正在填写的检测表
    var mInspectionSubmitView: InspectionTableBean.DataBean.RowsBean? = null

    /**
     * 请求成功：what=0，obj为解析后的bean
     */
    @JvmStatic
    fun sendMessageByHandler(handler: Handler, bean: HJLBean) {
        val msg = Message.obtain()
        msg.what = 0
        msg.obj = bean
        handler.sendMessage(msg)
    }

    /**
     * 请求失败：what=1，obj为提示信息
     */
    @JvmStatic
    fun sendMessageByHandler(handler: Handler, message: String?) {
        val msg = Message.obtain()
        msg.what = 1
        msg.obj = message
        handler.sendMessage(msg)
    }

    //过程资料批量创建的结果：常规、一户一档
    var mSelectNormalPMList: ArrayList<com.drarotor.artisan.tool.bean.ProcessManagerment.ProcessMNormalCreateBean>? = null
    var mSelectYHYDPMList: ArrayList<com.drarotor.artisan.tool.bean.ProcessManagerment.ProcessMNormalCreateBean>? = null
}
