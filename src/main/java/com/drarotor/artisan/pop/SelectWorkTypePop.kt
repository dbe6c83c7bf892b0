/*
 * Bottom popup with two linked wheels for picking a work type and then one of its sub-entries.
 * Calling init fetches the tree for the logged-in employee's company, parses it with Gson into
 * mBean, and fills the start wheel with top-level names and the end wheel with the first entry's
 * children. Picking in the start wheel refills the end wheel from that entry's childList. The OK
 * listener reads the choice through getSelectDate, which indexes mBean by both wheels' positions,
 * so it yields null until a request has succeeded.
 */
package com.drarotor.artisan.pop

import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.TextView

import com.aigestudio.wheelpicker.WheelPicker
import com.google.gson.Gson
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.R
import com.drarotor.artisan.app.HJLBean
import com.drarotor.artisan.app.LoginBeanUtil
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.util.OkHttpUtil

import okhttp3.Call
import okhttp3.Response

import java.io.IOException

import razerdp.basepopup.BasePopupWindow

class SelectWorkTypePop(baseActivity: BaseActivity) : BasePopupWindow(baseActivity) {

    /**
     * Views come from the layout supplied by onCreateContentView; wheelStart lists top-level
     * names, wheelEnd the children of the selected entry.
     */
    private var wheelStart: WheelPicker = contentView.findViewById(R.id.wheelStart)
    private var wheelEnd: WheelPicker = contentView.findViewById(R.id.wheelEnd)

    private var tvCancel: TextView = contentView.findViewById(R.id.tvCancel)
    private var tvOk: TextView = contentView.findViewById(R.id.tvOk)
    private var tvContent: TextView = contentView.findViewById(R.id.tvContent)

    private lateinit var mA: BaseActivity

    init {
        mA = baseActivity
        isBlurBackgroundEnable = true
        popupGravity = Gravity.BOTTOM
        initWheel(wheelEnd)
        initWheel(wheelStart)
        tvContent.text = "请选择工种"
        // Position indexes mBean.data directly because the start wheel's list was built from it in
        // the same order; it throws if a selection happens while mBean or its data is null.
        wheelStart.onItemSelectedListener = WheelPicker.OnItemSelectedListener { picker, data, position ->
            var secondList = ArrayList<String>()
            mBean?.data!![position]!!.childList?.forEach {
                secondList.add(it.name ?: "")
            }
            wheelEnd.data = secondList
        }
        tvCancel.setOnClickListener {
            dismiss()
        }

    }

    /**
     * Assigned only in the network callback, so the selection listener above reads the value
     * current at selection time.
     */
    private var mBean: WorkTypeTreeBean? = null

    /**
     * Binds the OK button to the caller's listener, then shows the loading indicator until the
     * request finishes or fails.
     */
    fun init(listen: View.OnClickListener) {
        tvOk.setOnClickListener(listen)
        mA.showLoadImage()
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getWorkTypeTree(
                LoginBeanUtil(mA).getEmployeeBean()?.comId ?: ""
        ), object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call?, response: Response?) {
                // Body reading and list building run on the callback's thread; only the view
                // updates are posted to the UI thread below.
                val json = response?.body()?.string() ?: ""
                mBean = Gson().fromJson(json, WorkTypeTreeBean::class.java)
                var firstList = ArrayList<String>()
                mBean?.data?.forEach {
                    firstList.add(it.name ?: "")
                }
                var secondList = ArrayList<String>()
                // Guard keeps an empty tree from indexing element 0; the end wheel then gets an
                // empty list.
                if (mBean?.data?.isNotEmpty() == true) {
                    mBean?.data!![0]!!.childList?.forEach {
                        secondList.add(it.name ?: "")
                    }
                }
                mA.runOnUiThread {
                    wheelStart.data = firstList
                    wheelEnd.data = secondList
                    mA.hideLoadImage()
                }
            }

            // On failure only the loading indicator is hidden; wheels and mBean keep whatever they
            // held before.
            override fun failListener(call: Call?, e: IOException?, message: String?) {
                mA.runOnUiThread {
                    mA.hideLoadImage()
                }
            }
        })

    }


    /**
     * getOrNull turns any out-of-range position into null, e.g. end position 3 with two children
     * returns null.
     */
    fun getSelectDate(): WorkTypeTreeBean.DataBean.ChildListBean? {
        return mBean?.data?.getOrNull(wheelStart.currentItemPosition)?.childList?.getOrNull(wheelEnd.currentItemPosition)
    }

    /**
     * Shared styling for both wheels: indicator, curtain, curved look and five visible rows.
     */
    private fun initWheel(mWheelCenter: WheelPicker?) {
        mWheelCenter!!.setIndicator(true) //设置指示器
        // 设置选项器文字颜色
        mWheelCenter!!.setItemTextColor(context.resources.getColor(R.color.wheelNormalItem))
        mWheelCenter.setSelectedItemTextColor(context.resources.getColor(R.color.colorText))
        mWheelCenter.setVisibleItemCount(5)
        mWheelCenter.setCurtain(true)
        mWheelCenter.setAtmospheric(true)
        mWheelCenter.setCurved(true)
    }

    /**
     * Slides up from one full height below into place over 250 ms; dismissal reverses it.
     */
    override fun onCreateShowAnimation(): Animation {
        return getTranslateVerticalAnimation(1f, 0f, 250)
    }

    override fun onCreateDismissAnimation(): Animation {
        return getTranslateVerticalAnimation(0f, 1f, 250)
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.dialog_selectfooler)
    }

    /**
     * Gson target for the tree response: data is the top level, each DataBean's childList the
     * second level.
     */
    class WorkTypeTreeBean : HJLBean() {

        var msg: String? = null
        var status: String? = null
        var data: List<DataBean>? = null

        class DataBean {

            var color: String? = null
            var createBy: String? = null
            var id: String? = null
            var createTime: Long = 0
            var name: String? = null
            var status: String? = null
            var updateTime: Long = 0
            var childList: List<ChildListBean>? = null

            class ChildListBean {

                var color: String? = null
                var comId: String? = null
                var createBy: String? = null
                var parentId: String? = null
                var updateTime: Long = 0
                var updateBy: String? = null
                var name: String? = null
                var id: String? = null
                var createTime: Long = 0
                var status: String? = null
            }
        }
    }
}
