/*
 * Supplies a stateless MaterialDialog button callback that dismisses the clicked dialog, whichever
 * button action triggered it.
 */
package com.drarotor.artisan.home.view

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

internal object AcceptanceActivityCancelSupplierDialogCallback : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        dialog.dismiss()
    }
}
