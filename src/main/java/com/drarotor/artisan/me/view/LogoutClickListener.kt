/*
 * Asks for confirmation in an alert dialog before logging out, using the view's context.
 */
package com.drarotor.artisan.me.view

import android.support.v7.app.AlertDialog
import android.view.View

internal class LogoutClickListener(internal val view: MeView) : View.OnClickListener {

    override fun onClick(v: View) {
        val dialog = AlertDialog.Builder(view.context!!)
                .setMessage("确定要退出登录吗")
                .setNegativeButton("确定", LogoutConfirmListener(this))
                .setPositiveButton("取消", CancelLogoutListener)
                .create()
        dialog.show()
    }
}
