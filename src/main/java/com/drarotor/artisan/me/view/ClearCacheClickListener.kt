/*
 * Prepares MeView's shared confirmation popup for clearing cached data and shows it.
 */
package com.drarotor.artisan.me.view

import android.view.View

internal class ClearCacheClickListener(internal val view: MeView) : View.OnClickListener {

    override fun onClick(v: View) {
        view.isOkPop.changeTitle("是否确定清空缓存")
        view.isOkPop.changeContent("清空缓存后会导致实测实量等功能需要重新同步，请确保本地数据已经同步上传")
        // The OK listener reaches the view back through this listener.
        view.isOkPop.setListener(ClearCacheOkListener(this))
        view.isOkPop.showPopupWindow()
    }
}
