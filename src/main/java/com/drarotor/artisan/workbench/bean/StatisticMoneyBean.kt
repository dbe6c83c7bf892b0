/*
 * Holds a money summary: status and msg beside a DataBean holding two parts, a contract amount and
 * two lists of timed entries. The two parts are nullable Doubles, while each entry's Double
 * defaults to zero.
 */
package com.drarotor.artisan.workbench.bean

import com.drarotor.artisan.app.HJLBean

class StatisticMoneyBean : HJLBean() {

    var status: String? = null
    var msg: String? = null
    var data: DataBean? = null

    class DataBean {

        var nodeInPart: Double? = null
        var nodeOutPart: Double? = null
        var contractMoney: Int = 0
        var nodeOutList: List<NodeOutListBean>? = null
        var nodeInList: List<NodeInListBean>? = null

        class NodeOutListBean {

            var nodePartMoney: Double = 0.toDouble()
            var nodeTime: String? = null
        }

        class NodeInListBean {

            var nodePartMoney: Double = 0.toDouble()
            var nodeTime: String? = null
        }
    }
}
