/*
 * Shared click listener for material card items that ignores every click.
 */
package com.drarotor.artisan.tool.view

import android.view.View

object CreateAcceptanceActivityShowMaterailCardItemClosure : View.OnClickListener {
    override fun onClick(v: View?) {
        // 点击卡片不做处理
    }
}
