/*
 * Shows a centered popup over a blurred background that lists member opinions in a RecyclerView,
 * with an OK button that only dismisses it. The list appears only after init attaches a layout
 * manager and an adapter filled with the given suggestions.
 */
package com.drarotor.artisan.pop

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.home.bean.AcceptanceDetailBean
import com.drarotor.artisan.home.presenter.AcceptanceDetailOpinionAdapter
import com.wusy.wusylibrary.view.FullyLinearLayoutManager

import razerdp.basepopup.BasePopupWindow

class AcceptanceDetailPop(context: Context) : BasePopupWindow(context) {
    var opinionRecyclerView: RecyclerView = findViewById(R.id.opinionRecyclerView)

    var btnOk: TextView = findViewById(R.id.btnOk)

    init {
        setBlurBackgroundEnable(true)
        setPopupGravity(Gravity.CENTER)
        btnOk.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Each call builds a new adapter and replaces any earlier one, so lists are not merged across
     * calls. The empty text ("no member opinions yet") is handed to the adapter for an empty list.
     */
    fun init(list: ArrayList<AcceptanceDetailBean.DataBean.SuggestionListBean>) {
        opinionRecyclerView.layoutManager = FullyLinearLayoutManager(context)

        val adapter = AcceptanceDetailOpinionAdapter(context)
        adapter.setList(list)
        adapter.setEmptyText("暂无成员意见")
        opinionRecyclerView.adapter = adapter
    }

    /**
     * Same fade-in and fade-out pair as the status popup.
     */
    override fun onCreateShowAnimation(): Animation {
        return getDefaultAlphaAnimation(true)
    }

    override fun onCreateDismissAnimation(): Animation {
        return getDefaultAlphaAnimation(false)
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.layout_acceptance_detail)
    }

}
