package com.drarotor.artisan.home.bean

import android.os.Bundle

class ProManagerBean {
    var name: String? = null
    var imgResources: Int? = null
    var nativeClass: Class<*>? = null
    var bundle: Bundle? = null


}
