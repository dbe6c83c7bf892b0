/*
 * Mutable holder for a data string and a current count, starting empty and zero.
 */
package com.drarotor.artisan.tool.bean.ActualMeasurementNew

class DownLoadBean {
    var data = ""
    var curCount = 0
}
