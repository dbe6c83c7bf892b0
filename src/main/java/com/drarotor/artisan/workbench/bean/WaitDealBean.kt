/*
 * Holds four counts in DataBean, each starting at zero, beside status and msg; data stays null
 * until set.
 */
package com.drarotor.artisan.workbench.bean

import com.drarotor.artisan.app.HJLBean

class WaitDealBean : HJLBean() {

    var status: String? = null
    var msg: String? = null
    var data: DataBean? = null

    class DataBean {

        var overCount: Int = 0
        var onhandBeginCount: Int = 0
        var programCount: Int = 0
        var onhandCount: Int = 0

    }
}
