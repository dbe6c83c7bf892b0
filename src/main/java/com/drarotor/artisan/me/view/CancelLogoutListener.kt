/*
 * Closes the dialog it is attached to when clicked, with no other effect.
 */
package com.drarotor.artisan.me.view

import android.content.DialogInterface

internal object CancelLogoutListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
