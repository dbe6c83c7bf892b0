/*
 * Holds a name, a nullable Int, a Class reference and an Android Bundle as plain mutable fields.
 */
package com.drarotor.artisan.home.bean

import android.os.Bundle

class ProManagerBean {
    var name: String? = null
    var imgResources: Int? = null
    var nativeClass: Class<*>? = null
    var bundle: Bundle? = null
    @JvmName("setNameFun") fun setName(name: String?) { this.name = name }
    @JvmName("setImgResourcesFun") fun setImgResources(imgResources: Int?) { this.imgResources = imgResources }
    @JvmName("setNativeClassFun") fun setNativeClass(nativeClass: Class<*>?) { this.nativeClass = nativeClass }


}
