/*
 * Links one room to its building, unit and floor, each level held as an id and a number string.
 */
package com.drarotor.artisan.tool.bean.ProcessManagerment

//请求化完成的关联房屋的实体类
class ProcessManagermentRoomBean {
  var buildingId: String = ""
  var buildingNumber: String = ""
  var unitId: String = ""
  var unitNumber: String = ""
  var floorId: String = ""
  var floorNumber: String = ""
  var roomId: String = ""
  var roomNumber: String = ""
}
