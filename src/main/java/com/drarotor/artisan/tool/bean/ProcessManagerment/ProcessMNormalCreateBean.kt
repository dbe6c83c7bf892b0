/*
 * Holds the room and file lists for one create request; both start empty and are never null.
 */
package com.drarotor.artisan.tool.bean.ProcessManagerment

import java.util.ArrayList

class ProcessMNormalCreateBean {

  var roomList: ArrayList<ProcessManagermentRoomBean> = ArrayList()
  var fileList: ArrayList<ProcessManagermentFileBean> = ArrayList()
  /**
   * JvmName keeps these functions from clashing with the getters Kotlin already generates for the
   * properties.
   */
  @JvmName("getRoomListFun") fun getRoomList() = roomList
  @JvmName("getFileListFun") fun getFileList() = fileList

}
