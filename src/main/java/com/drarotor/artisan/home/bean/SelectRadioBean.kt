/*
 * Pairs a display text with a selection flag, starting empty and unselected.
 */
package com.drarotor.artisan.home.bean

class SelectRadioBean {
    var text: String = ""
    var isSelect: Boolean = false
}
