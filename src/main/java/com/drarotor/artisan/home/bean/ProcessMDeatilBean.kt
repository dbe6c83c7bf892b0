/*
 * Holds directories, each with an id, a name and its documents. Every document has a name, a file
 * path and a nullable size.
 */
package com.drarotor.artisan.home.bean

import com.drarotor.artisan.app.HJLBean

/**
 * 一个目录（关联房间的还有房间）下上传的资料（document/getUploadList）
 */
class ProcessMDeatilBean : HJLBean() {
    var status: String? = null
    var msg: String? = null
    var data: List<DataBean>? = null

    class DataBean {
        var id: String? = null
        var name: String? = null
        var documentList: List<DocumentBean>? = null
    }

    class DocumentBean {
        var name: String? = null
        var filePath: String? = null
        var fileSize: Long? = null
    }
}
