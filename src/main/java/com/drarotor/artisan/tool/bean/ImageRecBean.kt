package com.drarotor.artisan.tool.bean

import android.graphics.Bitmap
import java.io.File
import java.io.Serializable

class ImageRecBean : Serializable {
    var imgId: String=""
    var reportId:String=""
    var id: String=""
    var imgBitmap: Bitmap?=null
    var file: File?=null
    var isDefault = false
    @JvmName("setDefaultFun") fun setDefault(isDefault: Boolean) { this.isDefault = isDefault }
    var status: String ="1"
}
