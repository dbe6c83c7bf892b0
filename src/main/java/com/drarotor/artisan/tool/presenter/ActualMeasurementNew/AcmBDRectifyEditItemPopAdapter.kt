/*
 * Binds a list of measurement result beans into rows that show either a numeric EditText or a
 * yes/no picker, chosen by each bean's resultType. Edits are written straight back into the bean
 * and reported through the optional OnEditChangeListen: onChange after each value change,
 * onHasFocus when the number field loses focus or a yes/no choice is made, and onCheckNextBtn on
 * the keyboard's next action. A row is coloured by passStatus once its bean is server-sourced or
 * marked complete. Server-sourced rows cannot be edited.
 */
package com.drarotor.artisan.tool.presenter.ActualMeasurementNew

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.drarotor.artisan.R
import com.wusy.wusylibrary.base.BaseRecyclerAdapter

class AcmBDRectifyEditItemPopAdapter(context: Context): BaseRecyclerAdapter<AcmBDRectifyEditItemPopAdapter.AcmBDRectifyEditItemPopEidtItemBean>(context) {

    interface OnEditChangeListen {
        fun onChange(bean: AcmBDRectifyEditItemPopEidtItemBean)
        fun onCheckNextBtn(bean: AcmBDRectifyEditItemPopEidtItemBean)
        fun onHasFocus(bean: AcmBDRectifyEditItemPopEidtItemBean)
    }
    /**
     * Each callback reads this at the moment the event fires, not when the row is bound, so a
     * listener set after binding still gets events. While it is null, events are dropped.
     */
    var listen: OnEditChangeListen? = null
    /**
     * The var already generates a JVM setter named setListen with the same signature, so this
     * function needs a different JVM name to avoid a clash.
     */
    @JvmName("setListenFun") fun setListen(listen: OnEditChangeListen?) { this.listen = listen }

    /**
     * Finds the row views once per inflated row. pop is shown by tapping tvTextResult and hidden
     * again after tvYes or tvNo is tapped.
     */
    inner class WillDoTaskHolder(view: View) : RecyclerView.ViewHolder(view) {
        val edNumberResult: EditText = view.findViewById(R.id.edNumberResult)
        val tvTextResult: TextView = view.findViewById(R.id.tvTextResult)
        val llTextResult: LinearLayout = view.findViewById(R.id.llTextResult)
        val pop = view.findViewById<LinearLayout>(R.id.pop)
        val tvYes = view.findViewById<TextView>(R.id.tvYes)
        val tvNo = view.findViewById<TextView>(R.id.tvNo)
    }

    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_acm_detailpop_edit_item, parent, false)
        return WillDoTaskHolder(view)
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is WillDoTaskHolder) {
            val thisHolder = holder
            val bean = list[position]
            // A null entry skips binding, so a recycled row keeps whatever it showed for its
            // previous bean.
            bean?.let {bean ->
                if (bean.resultType == "number"){
                    thisHolder.edNumberResult.visibility = View.VISIBLE
                    thisHolder.llTextResult.visibility = View.GONE

                    // Server data is locked against focus and always coloured. Local data is
                    // coloured only after it is complete, and shows the plain white border until
                    // then.
                    if (bean.isSourceByService) {
                        thisHolder.edNumberResult.isFocusable = false
                        if (bean.passStatus == "0") {
                            thisHolder.edNumberResult.setBackgroundColor(Color.GREEN)
                        } else {
                            thisHolder.edNumberResult.setBackgroundColor(Color.RED)
                        }
                    } else {
                        thisHolder.edNumberResult.isFocusable = true
                        if (bean.isComplete) {
                            if (bean.passStatus == "0") {
                                thisHolder.edNumberResult.setBackgroundColor(Color.GREEN)
                            } else {
                                thisHolder.edNumberResult.setBackgroundColor(Color.RED)
                            }
                        } else {
                            thisHolder.edNumberResult.background = ContextCompat.getDrawable(context, R.drawable.border_bgwhite)
                        }

                    }

                    // Rows are recycled, so the watcher added for the previous bean is still
                    // attached. Without removing it, edits would also overwrite that old bean and
                    // fire duplicate callbacks.
                    if (thisHolder.edNumberResult.tag != null && thisHolder.edNumberResult.tag is TextWatcher) {
                        thisHolder.edNumberResult.removeTextChangedListener(thisHolder.edNumberResult.tag as TextWatcher)
                    }
                    // The text is set before the new watcher is attached, so filling the field
                    // while binding does not count as a user edit or call onChange.
                    thisHolder.edNumberResult.setText(bean.resultStr)
                    val watcher = object : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {
                            bean.resultStr = thisHolder.edNumberResult.text.toString()
                            if (listen != null) {
                                listen?.onChange(bean)
                            }
                        }

                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                        }

                    }
                    thisHolder.edNumberResult.addTextChangedListener(watcher)
                    // The tag keeps this watcher so the next bind of this holder can find and
                    // remove it.
                    thisHolder.edNumberResult.tag = watcher

                    // setOnFocusChangeListener replaces any earlier listener, so only the current
                    // bean is reported when focus leaves the field.
                    thisHolder.edNumberResult.setOnFocusChangeListener { v, hasFocus ->
                        if (!hasFocus && listen != null) {
                            listen?.onHasFocus(bean)
                        }
                    }

                }else{//text,calss 是否。pop
                    thisHolder.edNumberResult.visibility = View.GONE
                    thisHolder.llTextResult.visibility = View.VISIBLE

                    // This is the same colour rule as the number branch, applied to the text view,
                    // with border_acm as the incomplete style.
                    if (bean.isSourceByService) {
                        if (bean.passStatus == "0") {
                            thisHolder.tvTextResult.setBackgroundColor(Color.GREEN)
                        } else {
                            thisHolder.tvTextResult.setBackgroundColor(Color.RED)
                        }
                    } else {
                        if (bean.isComplete) {
                            if (bean.passStatus == "0") {
                                thisHolder.tvTextResult.setBackgroundColor(Color.GREEN)
                            } else {
                                thisHolder.tvTextResult.setBackgroundColor(Color.RED)
                            }
                        } else {
                            thisHolder.tvTextResult.background = ContextCompat.getDrawable(context, R.drawable.border_acm)
                        }
                    }

                    // The bean stores "1" or "0". Any other value, including the empty default,
                    // shows a blank label.
                    when (bean.resultStr) {
                        "1"->{
                            thisHolder.tvTextResult.text = "是"
                        }
                        "0"->{
                            thisHolder.tvTextResult.text = "否"
                        }
                        else->{
                            thisHolder.tvTextResult.text = ""
                        }
                    }

                    // Yes and no both store the choice in the bean, update the label right away,
                    // and then report onChange before onHasFocus, so the listener sees the new
                    // value in both calls.
                    thisHolder.tvYes.setOnClickListener {
                        bean.resultStr = "1"
                        thisHolder.tvTextResult.text = "是"
                        if (listen != null) {
                            listen?.onChange(bean)
                        }
                        if (listen != null) {
                            listen?.onHasFocus(bean)
                        }
                        thisHolder.pop.visibility = View.GONE
                    }
                    thisHolder.tvNo.setOnClickListener {
                        bean.resultStr = "0"
                        thisHolder.tvTextResult.text = "否"
                        if (listen != null) {
                            listen?.onChange(bean)
                        }
                        if (listen != null) {
                            listen?.onHasFocus(bean)
                        }
                        thisHolder.pop.visibility = View.GONE
                    }
                    // Server-sourced rows never open the picker, so their value can only change
                    // through code.
                    thisHolder.tvTextResult.setOnClickListener {
                        if (!bean.isSourceByService) {
                            thisHolder.pop.visibility = View.VISIBLE
                        }
                    }

                }

                // This is attached in both branches. For yes/no rows the editor is hidden and
                // cannot raise the next action.
                thisHolder.edNumberResult.setOnEditorActionListener { v, actionId, event ->
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        if (listen != null) {
                            listen?.onCheckNextBtn(bean)
                        }
                        true
                    } else {
                        false
                    }
                }
            }

        }
    }

    /**
     * This is a mutable row model that the adapter edits in place, so the caller's list always
     * holds the latest input.
     */
    class AcmBDRectifyEditItemPopEidtItemBean {
        var resultStr = ""//是否有
        var resultType = "number"//number text class
        var resultPosition = 1
        var passStatus = "0"//0通过、1不通过
        var isComplete = false //是否已编辑完成 即保存过
        var isSourceByService = false//数据是否来源于服务器
        /**
         * These aliases expose isComplete and isSourceByService under other names. Their setters
         * are renamed because the originals already generate setComplete and setSourceByService on
         * the JVM.
         */
        var complete: Boolean
            get() = isComplete
            @JvmName("setCompleteAlias") set(value) { isComplete = value }
        var sourceByService: Boolean
            get() = isSourceByService
            @JvmName("setSourceByServiceAlias") set(value) { isSourceByService = value }
    }
}
