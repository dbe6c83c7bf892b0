/*
 * Mutable holder tying an EditText to a room name and an end flag.
 */
package com.drarotor.artisan.tool.bean.ActualMeasurement

import android.widget.EditText

class EditAndRulerBean {
    var isEnd: Boolean = false
    var editText: EditText? = null
    var roomName = ""
}
