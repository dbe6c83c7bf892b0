/*
 * Serializable image entry with a URL, optional local file and default flag.
 */
package com.drarotor.artisan.tool.bean

import java.io.File
import java.io.Serializable

class ImageRecBeanShare : Serializable {
    var imgUrl: String = ""
    var file: File? = null
    var isDefault = false
}
