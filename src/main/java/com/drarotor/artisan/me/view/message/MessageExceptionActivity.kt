/*
 * Message list for attendance exceptions; it only sets the message type and page title used by
 * MessageListActivity.
 */
package com.drarotor.artisan.me.view.message

/**
 * 考勤异常(缺卡)的消息
 */
class MessageExceptionActivity : MessageListActivity() {
    override val msgType = "exception"
    override val pageTitle = "考勤异常"
}
