/*
 * Message list for worker applications. A pass or refuse tap sends the decision through the model,
 * and on success the list reloads from the start.
 */
package com.drarotor.artisan.me.view.message

import android.os.Handler
import android.os.Message

/**
 * 工匠申请加入项目的消息：通过或拒绝后消息标为已处理
 */
class MessageApplyActivity : MessageListActivity() {
    override val msgType = "apply"
    override val pageTitle = "工匠申请"

    override fun init() {
        super.init()
        // Every missing id or employee field is sent as an empty string.
        adapter.dealListener = { row, checkStatus ->
            showLoadImage()
            model.dealApply(dealHandler, row.id ?: "", row.applyLink?.id ?: "", checkStatus,
                    loginBeanUtil.employeeBean?.id ?: "", loginBeanUtil.employeeBean?.employeeType ?: "")
        }
    }

    /**
     * Built on the thread that creates the activity. what 0 means success and reloads the list;
     * any other value shows obj as the message text.
     */
    val dealHandler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            hideLoadImage()
            if (msg?.what == 0) {
                showToast("处理成功")
                getList(true)
            } else {
                showToast(msg?.obj as String)
            }
        }
    }
}
