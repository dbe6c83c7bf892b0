/*
 * Serves two levels with one class. Without a programId extra it lists unsigned-day messages, and
 * a tap reopens this activity with that row's project and groupTime. With the extra it lists the
 * workers of that project who did not sign on that day.
 */
package com.drarotor.artisan.me.view.message

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import com.wusy.wusylibrary.base.BaseRecyclerAdapter

/**
 * 未打卡的消息；点开一条，列出该项目当天未打卡的工匠(extras programId、groupTime)
 */
class MessageNotSignActivity : MessageListActivity() {
    override val msgType = "notSign"
    /**
     * Read from the intent on each access; a missing extra gives "", which selects the
     * message-list level.
     */
    val programId get() = intent.extras?.getString("programId") ?: ""
    /**
     * A getter, so the title follows the same extra.
     */
    override val pageTitle get() = if (programId == "") "未打卡" else "未打卡工匠"

    override fun init() {
        super.init()
        // Only the message level opens a detail screen; rows on the detail level take no tap
        // action.
        if (programId == "") adapter.setOnRecyclerItemClickLitener(object : BaseRecyclerAdapter.onRecyclerItemClickLitener {
            override fun onRecyclerItemClick(view: RecyclerView.ViewHolder?, position: Int) {
                navigateTo(MessageNotSignActivity::class.java, Bundle().apply {
                    putString("programId", adapter.list[position].programId)
                    putString("groupTime", adapter.list[position].groupTime)
                })
            }

            override fun onRecyclerItemLongClick(view: RecyclerView.ViewHolder?, position: Int) {
            }
        })
    }

    override fun request(pageIndex: Int) {
        // The detail level sends the company id and the groupTime extra, each "" when missing, and
        // reports to the base class's handler.
        if (programId == "") super.request(pageIndex)
        else model.getNotSignList(handler, pageIndex, programId, loginBeanUtil.employeeBean?.comId ?: "", intent.extras?.getString("groupTime") ?: "")
    }
}
