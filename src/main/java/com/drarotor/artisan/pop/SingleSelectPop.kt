/*
 * Presents a bottom-anchored wheel picker over a blurred background for choosing one string from a
 * list. The caller calls init with the strings and an OK handler. init hands the same list to the
 * wheel and to list, so wheel positions index straight into list. The OK handler then reads the
 * choice through getSelectItem or getSelectPosition, while Cancel only dismisses.
 */
package com.drarotor.artisan.pop

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.TextView

import com.aigestudio.wheelpicker.WheelPicker
import com.drarotor.artisan.R

import razerdp.basepopup.BasePopupWindow

class SingleSelectPop(context: Context) : BasePopupWindow(context) {

    var wheel:WheelPicker
    var btnOk:TextView
    var btnCancel:TextView
    var list: ArrayList<String>? = null


    init {
        wheel = findViewById(R.id.wheel)
        btnOk = findViewById(R.id.tvOk)
        btnCancel = findViewById(R.id.tvCancel)
        setBlurBackgroundEnable(true)
        popupGravity = Gravity.BOTTOM
    }
    override fun onCreateShowAnimation(): Animation {
        return getTranslateVerticalAnimation(1f, 0f, 250)
    }

    override fun onCreateDismissAnimation(): Animation {
        return getTranslateVerticalAnimation(0f, 1f, 250)
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.dialog_selectbuild)
    }

    @SuppressLint("ResourceAsColor")
     fun init( strList:ArrayList<String>, listen: View.OnClickListener ){
        list = strList
        wheel.data = strList
        btnOk.setOnClickListener(  listen )
        btnCancel.setOnClickListener { dismiss() }
        initWheel(wheel)
    }

    fun setSelectItem(position: Int){
        wheel.setSelectedItemPosition(position,false)
    }
    /**
     * JvmName keeps this getter from clashing with getSelectItem() in the JVM signature.
     */
    val selectItem @JvmName("selectItem") get() = getSelectItem()

    /**
     * Returns list at the wheel's current position: for ["A","B","C"] with the wheel on position 2
     * it gives "C". Before init sets list, it returns an empty string.
     */
    fun getSelectItem():String{
        var item  = ""
        list?.let {
            item = it.get(wheel.currentItemPosition) ?: ""
        }
        return item
    }
    fun  getSelectPosition() = wheel.currentItemPosition

    /**
     * Styles the wheel with five visible rows and separate colours for normal and selected rows,
     * and turns on the curved, curtain, atmospheric and indicator effects.
     */
    private fun initWheel(wheel: WheelPicker){
        wheel.setIndicator(true)
        wheel.itemTextColor = context.resources.getColor(R.color.wheelNormalItem )
        wheel.selectedItemTextColor = context.resources.getColor( R.color.colorText )
        wheel.visibleItemCount = 5
        wheel.setCurtain(true)
        wheel.setAtmospheric(true)
        wheel.setCurved(true)
    }

    val wheelView @JvmName("wheelView") get() = getWheelView()

    fun getWheelView():WheelPicker{
        return wheel
    }
}
