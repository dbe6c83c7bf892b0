/*
 * Shows a right-anchored, blurred popup listing the given strings as checkable rows through
 * SelectPersonAdapter. The constructor wraps each string in an unchecked SelectPersonBean that
 * remembers its index, and setDefatult can check rows by name afterwards. Every touch outside the
 * popup collects the checked rows, passes them to the listener, and then leaves the outcome to the
 * base class.
 */
package com.drarotor.artisan.pop

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import com.drarotor.artisan.R
import com.drarotor.artisan.home.bean.SelectPersonBean
import com.drarotor.artisan.home.presenter.SelectPersonAdapter

import razerdp.basepopup.BasePopupWindow

class RightSelectPop(context: Context, var list: ArrayList<String>) : BasePopupWindow(context) {

    private var onOutSideTouchListener: OnOutSideTouchListener? = null

    /**
     * Created in a property initializer, so it already exists when the init block below fills it.
     */
    var adapter = SelectPersonAdapter(context)

    init {
        setBlurBackgroundEnable(true)
        setPopupGravity(Gravity.RIGHT)
        val recyclerView: RecyclerView = contentView.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context);
        val listTemp: ArrayList<SelectPersonBean> = arrayListOf()
        // For the list ["A", "B"], this makes A at position 0 and B at position 1, both unchecked.
        list.forEachIndexed { index, s ->
            listTemp.add(SelectPersonBean().apply {
                isChecked = false
                name = s
                position = index
            })
        }
        adapter.setList(listTemp)
        recyclerView.adapter = adapter

    }


    override fun onCreateContentView(): View {
        return createPopupById(R.layout.dialog_rightpop);
    }

    override fun showPopupWindow() {
        super.showPopupWindow()
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.right_to_center)
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.center_to_right)
    }

    /**
     * The listener fires on every outside touch, even with nothing checked, and the return value
     * still comes from the base class.
     */
    override fun onOutSideTouch(): Boolean {
        val selectList: ArrayList<SelectPersonBean> = arrayListOf()
        adapter.list.forEach {
            if (it.isChecked)
                selectList.add(it)
        }
        if (onOutSideTouchListener != null)
            onOutSideTouchListener!!.outSideClick(selectList)
        return super.onOutSideTouch()
    }

    fun getOnOutSideTouchListener(): OnOutSideTouchListener? {
        return onOutSideTouchListener
    }

    fun setOnOutSideTouchListener(onOutSideTouchListener: OnOutSideTouchListener?) {
        this.onOutSideTouchListener = onOutSideTouchListener
    }

    /**
     * Matches by exact name, so every row with a matching name gets checked, names not in the list
     * are ignored, and rows that are already checked stay checked.
     */
    fun setDefatult(defaultList: ArrayList<String>) {
        defaultList.forEach { d ->
            adapter.list.forEach {
                if (d == it.name)
                    it.isChecked = true
            }
        }
        adapter.notifyDataSetChanged()
    }


    interface OnOutSideTouchListener {
        fun outSideClick(positions: ArrayList<SelectPersonBean>)
    }


}
