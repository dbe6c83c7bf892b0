/*
 * Mutable holder for one pickable person: its name, its position index and whether it is checked.
 */
package com.drarotor.artisan.home.bean

/**
 * 选人列表的一项
 */
class SelectPersonBean {
    var name: String? = null
    var position: Int = 0
    var isChecked: Boolean = false
}
