/*
 * Shows one rectification entry for a measurement point in a popup anchored to the bottom of the
 * screen. The caller runs init with the ids and host activity; init links the adapter's save
 * callback and then calls updateList. updateList reads the article and article item through
 * SQLManager on a worker thread, builds a one-item list, and passes it to the adapter on the UI
 * thread. Each dismiss, whether from the cancel icon or after a save, reports the current point id
 * to the registered listener.
 */
package com.drarotor.artisan.tool.view.ActualMeasurementNew

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.app.SQLManager
import com.drarotor.artisan.tool.presenter.ActualMeasurementNew.AcmBDRectifyPopAdapter
import com.wusy.wusylibrary.base.BaseActivity

import razerdp.basepopup.BasePopupWindow

class ACMBDRectifyPop(context: Context) : BasePopupWindow(context) {

    interface OnDismissListener {

        fun onDismissListen(pointId: String)
    }
    var ivCancel = findViewById<ImageView>(R.id.ivCancel)
    var ivAdd = findViewById<ImageView>(R.id.ivAdd)
    var recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
    var tvName = findViewById<TextView>(R.id.tv_name)

    /**
     * Set by init; dismiss reports whichever point id was stored last.
     */
    var curPointId = ""
    var curAriticleId = ""
    var curArticleItemId = ""
    var adapter : AcmBDRectifyPopAdapter? = null

    /**
     * updateList dereferences this with !!, so init or setCurAc must run before any list update.
     */
    private var curAc : BaseActivity? = null
    private var listen : OnDismissListener? = null

    init {
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = AcmBDRectifyPopAdapter(context)
        recyclerView.adapter = adapter
        popupGravity = Gravity.BOTTOM
        ivCancel.setOnClickListener {
            dismiss()
        }
    }

    fun getCurAc(): BaseActivity? {
        return curAc

    }

    fun setCurAc(curAc: BaseActivity?) {
        this.curAc = curAc
    }

    fun getListen(): OnDismissListener? {
        return listen
    }

    fun setListen(listen: OnDismissListener?) {
        this.listen = listen
    }

    /**
     * resultId and resultGroupId go only to the adapter; the popup keeps the point, article and
     * item ids for updateList and dismiss. mA is cast to BDDetailActivity inside the save
     * callback.
     */
    fun init(resultId: String, resultGroupId: String, pointId: String,articleId : String,articleItemId : String,pointName : String,mA : BaseActivity) {
        curPointId = pointId
        curAriticleId = articleId
        curArticleItemId = articleItemId
        ivAdd.visibility = View.GONE

        curAc = mA
        tvName.text = pointName

        adapter!!.setMResultId(resultId)
        adapter!!.setMResultGroupId(resultGroupId)
        // On save the popup closes first, which also fires the dismiss listener, and only then
        // does the activity receive the total rectify status.
        adapter!!.setOnSaveCompleteListen( object : AcmBDRectifyPopAdapter.OnSaveCompleteListen{
            override fun saveComplete(totalRectifyStatus: String) {
                dismiss()
                (mA as BDDetailActivity).updateRectify(totalRectifyStatus)
            }

        })
        updateList()

    }

    fun updateList() {

        // The database reads stay off the UI thread; the loading image is shown and hidden through
        // the activity around that work.
        Thread(Runnable {
            curAc!!.runOnUiThread(Runnable {
                curAc!!.showLoadImage()
            })
            // The list always holds exactly one bean, pairing the article with its article item.
            var data = ArrayList<AcmBDRectifyPopAdapter.AcmBDRectifyPopBean>()

            var article = SQLManager.findArticleById(curAriticleId)
            var articelItem = SQLManager.findArticleItemById(curArticleItemId)

            var bean = AcmBDRectifyPopAdapter.AcmBDRectifyPopBean().also {
                it.setArticleBean(article)
                it.setArticleItemBean(articelItem)
            }
            data.add(bean)

            // Adapter changes and the refresh are posted back to the UI thread because they touch
            // views.
            curAc!!.runOnUiThread(Runnable {

                adapter!!.setList(data)
                adapter!!.setCurPointId(curPointId)
                adapter!!.setMA(curAc)
                adapter!!.notifyDataSetChanged()
                curAc!!.hideLoadImage()

            })
        }).start()
    }

    override fun dismiss() {
        super.dismiss()
        // Runs after super.dismiss, so the listener is told only once the popup has begun closing.
        if (listen != null) {
            listen!!.onDismissListen(curPointId)
        }
    }

    override fun onCreateShowAnimation(): Animation {
        // Slides in vertically from offset 1 to 0 over 250 ms; the dismiss animation reverses
        // this.
        return getTranslateVerticalAnimation(1f,0f,250)
    }

    override fun onCreateDismissAnimation(): Animation {
        return getTranslateVerticalAnimation(0f,1f,250)
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pop_acm_detail)
    }
}
