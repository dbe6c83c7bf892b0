/*
 * Holds two integer counts, notDealCount and notReadCount, under a nullable data field.
 */
package com.drarotor.artisan.me.bean

import com.drarotor.artisan.app.HJLBean

class MessageAllCountBean : HJLBean(){


    var status: String? = null
    var data: DataBean? = null

    class DataBean {
        var notDealCount: Int = 0
        var notReadCount: Int = 0
    }
}
