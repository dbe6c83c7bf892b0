/*
 * Form state for one entry: a note, a date, a count, a total and an image adapter, with
 * JVM-renamed accessors.
 */
package com.drarotor.artisan.tool.bean

import com.drarotor.artisan.app.BaseSelectPBean
import com.drarotor.artisan.tool.presenter.ImageRecAdapter
import java.text.SimpleDateFormat
import java.util.Date

class MaterialCreateBean : BaseSelectPBean() {
    var bz = ""
    /**
     * Set once at construction to the current day in yyyy-MM-dd form, using the default locale and
     * time zone.
     */
    var date:String = SimpleDateFormat("yyyy-MM-dd").format(Date())
    /**
     * count and allMoney are strings, starting at "1" and "0".
     */
    var count = "1"
    var allMoney = "0"
    var imgAdapter: ImageRecAdapter?=null
    @JvmName("getBzFun") fun getBz() = bz
    @JvmName("setBzFun") fun setBz(bz: String) { this.bz = bz }
    @JvmName("getDateFun") fun getDate() = date
    @JvmName("setDateFun") fun setDate(date: String) { this.date = date }
    @JvmName("getCountFun") fun getCount() = count
    @JvmName("setCountFun") fun setCount(count: String) { this.count = count }
    /**
     * Only a renamed getter exists here; writes to allMoney go through the property's own setter.
     */
    @JvmName("getAllMoneyFun") fun getAllMoney() = allMoney
    @JvmName("getImgAdapterFun") fun getImgAdapter() = imgAdapter
    @JvmName("setImgAdapterFun") fun setImgAdapter(imgAdapter: ImageRecAdapter?) { this.imgAdapter = imgAdapter }
}
