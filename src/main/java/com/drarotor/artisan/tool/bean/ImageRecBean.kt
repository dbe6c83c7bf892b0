/*
 * Bundles an image record's ids, file, bitmap, default flag and status into a Serializable bean,
 * with @JvmName setters giving Java callers extra method names.
 */
package com.drarotor.artisan.tool.bean

import android.graphics.Bitmap
import java.io.File
import java.io.Serializable

class ImageRecBean : Serializable {
    @JvmName("getFileFun") fun getFile(): File? = file
    var imgId: String=""
    var reportId:String=""
    var id: String=""
    /**
     * Marked transient, so Java serialization skips the bitmap and a deserialized copy holds null
     * here until it is set again.
     */
    @Transient var imgBitmap: Bitmap?=null
    var file: File?=null
    var isDefault = false
    @JvmName("setDefaultFun") fun setDefault(isDefault: Boolean) { this.isDefault = isDefault }
    var status: String ="1"
    @JvmName("setImgIdFun") fun setImgId(imgId: String) { this.imgId = imgId }
    @JvmName("setImgBitmapFun") fun setImgBitmap(imgBitmap: Bitmap?) { this.imgBitmap = imgBitmap }
    @JvmName("setFileFun") fun setFile(file: File?) { this.file = file }
}
