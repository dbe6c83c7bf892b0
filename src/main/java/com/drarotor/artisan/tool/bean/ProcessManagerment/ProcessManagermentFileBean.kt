/*
 * Ids and names of one file and its folder, all defaulting to empty strings.
 */
package com.drarotor.artisan.tool.bean.ProcessManagerment

//请求下来的文件列表Bean
class ProcessManagermentFileBean {

  var folderId: String = ""
  var fileId: String = ""
  var folderName: String = ""
  var fileName: String = ""

}
