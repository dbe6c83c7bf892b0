/*
 * Handles replies to two loads that both arrive with what 0, and tells them apart by the type of
 * obj. A CityBean is taken as the province list. It feeds a reusable province picker whose confirm
 * starts the city load through activity.handlerCity and resets the city and township fields, which
 * depend on the province. An EmployeeBean feeds two pickers: a single-pick picker for the project
 * manager and a multi-pick RightSelectPop for participants. Chosen names go into view text and
 * chosen ids go into view tags.
 */
package com.drarotor.artisan.home.view

import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.home.bean.CityBean
import com.drarotor.artisan.home.bean.EmployeeBean
import com.drarotor.artisan.home.bean.SelectPersonBean
import com.drarotor.artisan.pop.RightSelectPop
import com.drarotor.artisan.pop.SingleSelectPop

import org.json.JSONArray

class CreateProActivityHandlerClosure(private val activity: CreateProActivity) : Handler() {

    override fun handleMessage(msg: Message?) {
        super.handleMessage(msg)
        // 0 carries the loaded data, 1 a message to show
        when (msg?.what ?: 1) {
            0 -> {
                if (msg?.obj is CityBean) {
                    val bean = msg.obj as CityBean
                    activity.provinceBean = bean
                    // Names follow the order of bean.data so that a wheel position indexes data
                    // directly. A null name still takes up a slot.
                    var list = ArrayList<String>()
                    bean.data?.forEach {
                        list.add(it.name ?: "")
                    }
                    if (activity.popProvince == null)
                        activity.popProvince = SingleSelectPop(activity)
                    activity.popProvince?.run {
                        init(list, View.OnClickListener {
                            activity.findViewById<TextView>(R.id.tvProvince).text =
                                selectItem
                            // The id is read from activity.provinceBean at click time. For
                            // example, picking the third wheel row stores data[2].id, or "" if
                            // that id is null.
                            activity.findViewById<TextView>(R.id.tvProvince).tag =
                                activity.provinceBean?.data?.get(
                                    wheelView.currentItemPosition
                                )?.id ?: ""
                            activity.findViewById<ImageView>(R.id.ivProvince).visibility = View.GONE
                            // The province id, or "0" if it is missing, requests that province's
                            // cities. The reply is delivered to activity.handlerCity.
                            activity.model.getCityList(
                                activity.handlerCity,
                                activity.provinceBean?.data?.get(
                                    activity.popProvince!!.wheelView.currentItemPosition
                                )?.id ?: "0"
                            )
                            // The city and township both depend on the province, so both are
                            // cleared and their arrows shown again.
                            activity.findViewById<TextView>(R.id.tvCity).text = ""
                            activity.findViewById<TextView>(R.id.tvCity).tag = ""
                            activity.findViewById<ImageView>(R.id.ivCity).visibility = View.VISIBLE

                            activity.findViewById<TextView>(R.id.tvTownship).text = ""
                            activity.findViewById<TextView>(R.id.tvTownship).tag = ""
                            activity.findViewById<ImageView>(R.id.ivTownship).visibility = View.VISIBLE
                            dismiss()
                        })
                    }
                } else if (msg?.obj is EmployeeBean) {
                    val bean = msg.obj as EmployeeBean
                    // User names stay in data order, with "" for a null name, so that positions
                    // from either picker map straight to bean.data.
                    val listManager = ArrayList<String>()
                    bean.data?.forEach {
                        listManager.add(it.userName ?: "")
                    }
                    if (activity.popProManager == null)
                        activity.popProManager = SingleSelectPop(activity)
                    activity.popProManager?.run {
                        init(listManager, View.OnClickListener {
                            activity.findViewById<TextView>(R.id.tvProManager).text =
                                selectItem
                            // Unlike the province branch, the id comes from the bean captured for
                            // this message.
                            activity.findViewById<TextView>(R.id.tvProManager).tag =
                                bean.data?.get(
                                    wheelView.currentItemPosition
                                )?.id ?: ""
                            activity.findViewById<ImageView>(R.id.ivProManager).visibility = View.GONE
                            dismiss()
                        })
                    }

                    // A new participant pop is built on every employee load, which replaces the
                    // earlier one and its selection. The single-pick pops are reused instead.
                    activity.popPerson = RightSelectPop(activity, listManager)
                    activity.popPerson!!.setOnOutSideTouchListener(object :
                        RightSelectPop.OnOutSideTouchListener {
                        // Runs on an outside touch with the chosen entries. The text shows how
                        // many were chosen. Each entry's position is looked up in bean.data, so
                        // positions 0 and 2 give the ids of data[0] and data[2], with "" for a
                        // missing id.
                        override fun outSideClick(positions: ArrayList<SelectPersonBean>) {
                            activity.findViewById<TextView>(R.id.tvPerson).text =
                                "已选择${positions.size}人"
                            val list = JSONArray()
                            positions.forEach {
                                list.put(bean.data?.get(it.position)?.id ?: "")
                            }
                            // The tag holds a JSONArray rather than a String.
                            activity.findViewById<TextView>(R.id.tvPerson).tag =
                                list
                            activity.findViewById<ImageView>(R.id.ivPerson).visibility =
                                View.GONE

                        }
                    })
                    // When project details are already loaded, their participant names are
                    // preselected in the new pop.
                    if (activity.proDetailBean != null && activity.proDetailBean?.data != null) {
                        activity.popPerson!!.setDefatult(activity.proDetailBean?.data?.participantNames as ArrayList<String>)
                    }

                }
            }
            1 -> {
                // A null obj shows the text "null".
                activity.showToast(msg?.obj.toString())
            }
        }

    }
}
