/*
 * Runs against the activity once a location list is loaded: it hides the loading image, collects
 * each entry's name in order, and stores the data and the names in province, city or area fields
 * before passing the names to initBuildPop.
 */
package com.drarotor.artisan.employmentManagement.statistics

import com.drarotor.artisan.employmentManagement.bean.CityBean
import java.util.concurrent.atomic.AtomicReference

class EdtLabourInfoActivityLocationListLoadedRunnable(private val activity: EdtLabourInfoActivity,private val bean: AtomicReference<CityBean?>) : Runnable {
    override fun run() {
        activity.hideLoadImage()

        // The reference must already hold a non-null CityBean, or the !! throws.
        var cityData: ArrayList<CityBean.Data> = bean.get()!!.data as ArrayList<CityBean.Data>

        var citylist = ArrayList<String>()
        for (i in 0..bean.get()!!.data.size - 1) {
            citylist.add(bean.get()!!.data[i].name)
        }
        // A buildTag of 2 picks the province fields and 3 the city fields; any other value falls
        // to the area fields.
        if (activity.buildTag == 2) {
            activity.provinceList = cityData
            activity.provinceList_str = citylist
        } else if (activity.buildTag == 3) {
            activity.cityList = cityData
            activity.cityList_str = citylist
        } else {
            activity.areaList = cityData
            activity.areaList_str = citylist
        }
        activity.initBuildPop(citylist)
    }

}
