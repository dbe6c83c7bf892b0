/*
 * String ids for a form, point, floor, room, unit, building and program, plus a form to delete,
 * all starting empty.
 */
package com.drarotor.artisan.tool.bean.ActualMeasurementNew

class ResultInfoBean {
    var formId = ""
    var pointId = ""
    var floorId = ""
    var roomId = ""
    var unitId = ""
    var buildId = ""
    var programId = ""
    var deleteFormId = ""
}
