/*
 * A RecyclerView adapter that shows one row per result item. A row is either an editable numeric
 * field or a yes/no value picked from an inline popup. Binding colours the row by passStatus when
 * the value came from the server or is marked complete, and uses a neutral border otherwise. User
 * input is written into the bound bean in place and reported through OnEditChangeListen: onChange
 * fires on every edit, onHasFocus fires when focus is lost or a yes/no choice is made, and
 * onCheckNextBtn fires on the keyboard's next action. Because views are recycled, each bind
 * replaces the listeners attached by the previous bind.
 */
package com.drarotor.artisan.tool.presenter.ActualMeasurementNew

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.drarotor.artisan.R
import com.wusy.wusylibrary.base.BaseRecyclerAdapter

class AcmDetailPopEidtItemAdapter(context: Context) : BaseRecyclerAdapter<AcmDetailPopEidtItemAdapter.AcmDeatilPopEidtItemBean>(context) {

    var listen: OnEditChangeListen? = null
    /**
     * The JvmName is required because the listen property already generates a JVM setListen with
     * the same signature, so Java callers see this function as setListenFun.
     */
    @JvmName("setListenFun") fun setListen(listen: OnEditChangeListen?) { this.listen = listen }

    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_acm_detailpop_edit_item, parent, false)
        return WillDoTaskHolder(view)
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is WillDoTaskHolder) {
            val bean = getList()[position]
            if (bean != null) {
                // Only the exact type "number" gets the edit field. Any other resultType,
                // including an empty one, falls through to the yes/no branch.
                if (bean.resultType == "number") {
                    holder.edNumberResult.visibility = View.VISIBLE
                    holder.llTextResult.visibility = View.GONE
                    // Server-sourced values are read-only. They are green when passStatus is "0"
                    // and red for any other value, for example "1".
                    if (bean.isSourceByService) {
                        holder.edNumberResult.isFocusable = false
                        if (bean.passStatus == "0") {
                            holder.edNumberResult.setBackgroundColor(Color.GREEN)
                        } else {
                            holder.edNumberResult.setBackgroundColor(Color.RED)
                        }
                    } else {
                        // Both flags are restored because a recycled view may have been made
                        // unfocusable by an earlier server-sourced bind.
                        holder.edNumberResult.isFocusable = true
                        holder.edNumberResult.isFocusableInTouchMode = true
                        if (bean.isComplete) {
                            if (bean.passStatus == "0") {
                                holder.edNumberResult.setBackgroundColor(Color.GREEN)
                            } else {
                                holder.edNumberResult.setBackgroundColor(Color.RED)
                            }
                        } else {
                            // A local value that is not yet complete has no pass colour, so the
                            // drawable replaces any colour left over from an earlier bind.
                            holder.edNumberResult.background = ContextCompat.getDrawable(context, R.drawable.border_bgwhite)
                        }
                    }

                    // drop the watcher left over from a previous bind before setting the text
                    if (holder.edNumberResult.tag != null && holder.edNumberResult.tag is TextWatcher) {
                        holder.edNumberResult.removeTextChangedListener(holder.edNumberResult.tag as TextWatcher)
                    }
                    // The text is set while no watcher is attached, so loading the stored value
                    // does not write back to the bean or call onChange.
                    holder.edNumberResult.setText(bean.resultStr)
                    val watcher = object : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {
                            // Every keystroke copies the whole field text into the bean captured
                            // at bind time, then notifies the listener.
                            bean.resultStr = holder.edNumberResult.text.toString()
                            listen?.onChange(bean)
                        }

                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        }
                    }
                    holder.edNumberResult.addTextChangedListener(watcher)
                    // The watcher is kept in the tag so the next bind of this recycled view can
                    // detach it. Without that, old watchers would keep writing into beans that are
                    // no longer shown.
                    holder.edNumberResult.tag = watcher
                    // Assigning the listener replaces the previous one, so no cleanup is needed.
                    // onHasFocus is called only when focus leaves the field.
                    holder.edNumberResult.onFocusChangeListener = object : View.OnFocusChangeListener {
                        override fun onFocusChange(v: View?, hasFocus: Boolean) {
                            if (hasFocus.not()) {
                                listen?.onHasFocus(bean)
                            }
                        }
                    }
                } else {
                    holder.edNumberResult.visibility = View.GONE
                    holder.llTextResult.visibility = View.VISIBLE
                    if (bean.isSourceByService) {
                        if (bean.passStatus == "0") {
                            holder.tvTextResult.setBackgroundColor(Color.GREEN)
                        } else {
                            holder.tvTextResult.setBackgroundColor(Color.RED)
                        }
                    } else {
                        if (bean.isComplete) {
                            if (bean.passStatus == "0") {
                                holder.tvTextResult.setBackgroundColor(Color.GREEN)
                            } else {
                                holder.tvTextResult.setBackgroundColor(Color.RED)
                            }
                        } else {
                            holder.tvTextResult.background = ContextCompat.getDrawable(context, R.drawable.border_acm)
                        }
                    }
                    // A stored "0" displays as 否 (no) and "1" as 是 (yes). Any other value,
                    // including the default empty string, shows blank.
                    when (bean.resultStr) {
                        "0" -> holder.tvTextResult.setText("否")
                        "1" -> holder.tvTextResult.setText("是")
                        else -> holder.tvTextResult.setText("")
                    }


                    // Choosing yes stores "1", calls onChange and then onHasFocus, and closes the
                    // popup.
                    holder.tvYes.setOnClickListener {
                        bean.resultStr = "1"
                        holder.tvTextResult.setText("是")
                        listen?.onChange(bean)
                        listen?.onHasFocus(bean)
                        holder.pop.visibility = View.GONE
                    }
                    // Choosing no mirrors the yes case, storing "0".
                    holder.tvNo.setOnClickListener {
                        bean.resultStr = "0"
                        holder.tvTextResult.setText("否")
                        listen?.onChange(bean)
                        listen?.onHasFocus(bean)
                        holder.pop.visibility = View.GONE
                    }
                    // The popup opens only for values that did not come from the server, so
                    // server-sourced yes/no results cannot be changed.
                    holder.tvTextResult.setOnClickListener {
                        if (!bean.isSourceByService) {
                            holder.pop.visibility = View.VISIBLE
                        }
                    }


                }

                // This is attached in both branches, even when the edit field is hidden. Returning
                // true consumes the next action so the listener handles it, while other actions
                // keep their default handling.
                holder.edNumberResult.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                    override fun onEditorAction(p0: TextView?, actionId: Int, p2: KeyEvent?): Boolean {
                        if (actionId == EditorInfo.IME_ACTION_NEXT) {
                            listen?.onCheckNextBtn(bean)
                            return true
                        }
                        return false
                    }
                })
            }

        }
    }


    /**
     * The defaults make a fresh bean a numeric, locally entered, incomplete row whose passStatus
     * "0" shows green once it is marked complete.
     */
    class AcmDeatilPopEidtItemBean() {

        var resultStr: String = ""
        var resultType: String = "number"
        var resultPosition: Int = 1
        var passStatus: String = "0"
        var isComplete: Boolean = false //是否完成编辑
        var isSourceByService: Boolean = false//数据是否来自服务器
        /**
         * Kotlin already generates setComplete for isComplete, so this alias's setter is renamed
         * to avoid a JVM signature clash. sourceByService below follows the same pattern.
         */
        var complete: Boolean
            get() = isComplete
            @JvmName("setCompleteAlias") set(value) { isComplete = value }
        var sourceByService: Boolean
            get() = isSourceByService
            @JvmName("setSourceByServiceAlias") set(value) { isSourceByService = value }
    }


    /**
     * Callbacks receive the same bean instance that the adapter mutated, so it already holds the
     * new resultStr.
     */
    interface OnEditChangeListen {
        fun onChange(bean: AcmDeatilPopEidtItemBean)
        fun onCheckNextBtn(bean: AcmDeatilPopEidtItemBean)
        fun onHasFocus(bean: AcmDeatilPopEidtItemBean)
    }

    /**
     * Each view is looked up once when the holder is created and reused on every later bind of
     * that row.
     */
    inner class WillDoTaskHolder(view: View) : RecyclerView.ViewHolder(view) {
        val edNumberResult: EditText = view.findViewById(R.id.edNumberResult)
        val tvTextResult: TextView = view.findViewById(R.id.tvTextResult)
        val llTextResult: LinearLayout = view.findViewById(R.id.llTextResult)
        val pop: LinearLayout = view.findViewById(R.id.pop)
        val tvYes: TextView = view.findViewById(R.id.tvYes)
        val tvNo: TextView = view.findViewById(R.id.tvNo)
    }
}
