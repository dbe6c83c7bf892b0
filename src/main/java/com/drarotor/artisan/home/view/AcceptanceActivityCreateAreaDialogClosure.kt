/*
 * Accepts every multi-choice selection in a MaterialDialog list by returning true, without reading
 * any argument.
 */
package com.drarotor.artisan.home.view

import com.afollestad.materialdialogs.MaterialDialog

internal object AcceptanceActivityCreateAreaDialogClosure : MaterialDialog.ListCallbackMultiChoice {
    override fun onSelection(dialog: MaterialDialog?, which: Array<out Int>?, text: Array<out CharSequence>?): Boolean {
        return true
    }
}
