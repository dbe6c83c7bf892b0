package com.drarotor.artisan.tool.bean

import com.drarotor.artisan.app.BaseSelectPBean
import com.drarotor.artisan.tool.presenter.ImageRecAdapter
import java.text.SimpleDateFormat
import java.util.Date

class MaterialCreateBean : BaseSelectPBean() {
    var bz = ""
    var date:String = SimpleDateFormat("yyyy-MM-dd").format(Date())
    var count = "1"
    var allMoney = "0"
    var imgAdapter: ImageRecAdapter?=null
}
