/*
 * Check state for one item: a selection flag, a violation count starting at one, optional results
 * and shared images.
 */
package com.drarotor.artisan.tool.bean.inspectionNew

import com.drarotor.artisan.tool.bean.ImageRecBeanShare

import java.util.ArrayList

class InspectionNewCheckBean {

  var isSelect = false
  var violationCount = 1
  /**
   * Null until set; no length is enforced here.
   */
  var sixPointResults:FloatArray? = null

  var imgListShare:ArrayList<ImageRecBeanShare> = ArrayList()

}
