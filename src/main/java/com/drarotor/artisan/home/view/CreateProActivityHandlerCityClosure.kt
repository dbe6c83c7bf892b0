/*
 * Handles the reply to a city-list load on the looper of the thread that built this handler. When
 * the reply holds a CityBean, the handler stores it on the activity and fills a single-pick city
 * picker with the city names. Confirming a pick writes the city name and id into tvCity, loads the
 * townships for that city through activity.handlerTownship, and clears the township field. Any
 * failure text is shown as a toast.
 */
package com.drarotor.artisan.home.view

import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.home.bean.CityBean
import com.drarotor.artisan.pop.SingleSelectPop

class CreateProActivityHandlerCityClosure(private val activity: CreateProActivity) : Handler() {

    override fun handleMessage(msg: Message?) {
        super.handleMessage(msg)
        // 0 carries the loaded data, 1 a message to show
        when (msg?.what ?: 1) {
            0 -> {
                if (msg?.obj is CityBean) {
                    val bean = msg.obj as CityBean
                    activity.cityBean = bean
                    // Names keep the order of bean.data, so wheel position i maps back to data[i].
                    // A null name becomes "" so that later positions do not shift.
                    var list = ArrayList<String>()
                    bean.data?.forEach {
                        list.add(it.name ?: "")
                    }
                    // The pop is built once and reused. Each new load calls init again with the
                    // fresh list.
                    if (activity.popCity == null)
                        activity.popCity = SingleSelectPop(activity)
                    activity.popCity?.run {
                        init(list, View.OnClickListener {
                            activity.findViewById<TextView>(R.id.tvCity).text =
                                selectItem
                            // The id is read from activity.cityBean when the click happens, not
                            // from the bean captured here. A missing id leaves the tag as "".
                            activity.findViewById<TextView>(R.id.tvCity).tag =
                                activity.cityBean?.data?.get(wheelView.currentItemPosition)?.id
                                ?: ""
                            activity.findViewById<ImageView>(R.id.ivCity).visibility = View.GONE
                            // The township load uses "0" as the id when the picked city has none.
                            activity.model.getCityList(
                                activity.handlerTownship,
                                activity.cityBean?.data?.get(
                                    activity.popCity!!.wheelView.currentItemPosition
                                )?.id ?: "0"
                            )

                            // The old township belongs to the previous city, so its text and tag
                            // are cleared and its arrow is shown again.
                            activity.findViewById<TextView>(R.id.tvTownship).text = ""
                            activity.findViewById<TextView>(R.id.tvTownship).tag = ""
                            activity.findViewById<ImageView>(R.id.ivTownship).visibility = View.VISIBLE
                            dismiss()
                        })
                    }
                }
            }
            // A null obj shows the text "null".
            1 -> {
                activity.showToast(msg?.obj.toString())
            }
        }

    }
}
