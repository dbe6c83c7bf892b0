/*
 * One row of a process list: type marks the kind of row, and the room or file bean plus an image
 * or file adapter carry its content.
 */
package com.drarotor.artisan.tool.bean.ProcessManagerment

import com.drarotor.artisan.tool.presenter.FileRecAdapter
import com.drarotor.artisan.tool.presenter.ImageRecAdapter

//ProcessList使用的显示

class ProcessManagermentBean {

  /**
   * Starts as an empty string; every other field starts null.
   */
  var type:String = "";
  var roomBean: ProcessManagermentRoomBean? = null
  var fileBean: ProcessManagermentFileBean? = null
  var imgAdapter:ImageRecAdapter? = null
  var fileAdapter:FileRecAdapter? = null
  /**
   * Each JvmName gives these accessors a JVM name that cannot clash with the property getters and
   * setters Kotlin generates.
   */
  @JvmName("setTypeFun") fun setType(type: String) { this.type = type }
  @JvmName("setFileBeanFun") fun setFileBean(fileBean: ProcessManagermentFileBean?) { this.fileBean = fileBean }
  @JvmName("setImgAdapterFun") fun setImgAdapter(imgAdapter: ImageRecAdapter?) { this.imgAdapter = imgAdapter }
  @JvmName("setFileAdapterFun") fun setFileAdapter(fileAdapter: FileRecAdapter?) { this.fileAdapter = fileAdapter }
  @JvmName("getFileAdapterFun") fun getFileAdapter() = fileAdapter
}
