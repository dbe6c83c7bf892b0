/*
 * Four runnables act on the contract picker screen held by the closure. One refreshes the list.
 * One steps pageIndex back and shows a failure toast. One ends refresh, load-more and the loader
 * after a reply. The last does the page undo, the network toast and that ending together.
 */
package com.drarotor.artisan.tool.view

/** 合同列表返回成功：刷新列表 */
class SelectHTPageActivityGetProListSuccessListenerClosure1x1(private val closure: SelectHTPageActivityGetProListClosure) : Runnable {
    override fun run() {
        closure.activity.adapter.notifyDataSetChanged()
    }
}

/** 合同列表返回失败状态 */
class SelectHTPageActivityGetProListSuccessListenerClosure1x2(private val closure: SelectHTPageActivityGetProListClosure) : Runnable {
    override fun run() {
        if (closure.activity.pageIndex > 0) closure.activity.pageIndex--
        closure.activity.showToast("获取合同列表失败")
    }
}

/** 每次返回后结束刷新/加载；不足一页（12条）时不再加载更多 */
class SelectHTPageActivityGetProListSuccessListenerClosure1x3(private val closure: SelectHTPageActivityGetProListClosure) : Runnable {
    override fun run() {
        val activity = closure.activity
        // With pageIndex 1 and 20 rows, 20 < 24, so load-more stops; with 24 rows it stays on.
        if (activity.adapter.list.size < (activity.pageIndex + 1) * 12) activity.refreshLayout.setNoMoreData(true)
        activity.refreshLayout.finishRefresh()
        activity.refreshLayout.finishLoadMore()
        activity.hideLoadImage()
    }
}

/** 网络错误 */
class SelectHTPageActivityGetProListFailListenerClosure1x1(private val closure: SelectHTPageActivityGetProListClosure) : Runnable {
    override fun run() {
        if (closure.activity.pageIndex > 0) closure.activity.pageIndex--
        closure.activity.showToast("获取合同列表失败，请检查网络")
        closure.activity.refreshLayout.finishRefresh()
        closure.activity.refreshLayout.finishLoadMore()
        closure.activity.hideLoadImage()
    }
}
