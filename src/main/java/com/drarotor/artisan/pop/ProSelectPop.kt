/*
 * A popup that loads the project list for the logged-in employee into a RecyclerView, keeps one
 * row marked as selected and lets the user filter rows with a search box. Construction wires the
 * list and search box, then asks the model for data, which arrives through the handler. On message
 * 0 the handler installs the row click listener, marks the first item, appends the items to the
 * adapter and keeps the full list in alllist for searching. A row click moves the selection,
 * reports the item to listener and closes the popup.
 */
package com.drarotor.artisan.pop

import android.content.Context
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.me.bean.SignedStatisticeProBean
import com.drarotor.artisan.me.modle.MessageModel
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter

import razerdp.basepopup.BasePopupWindow

class ProSelectPop(context: Context) : BasePopupWindow(context) {


    var recyclerView = contentView.findViewById<RecyclerView>(R.id.recyclerView)
    var edSearch = contentView.findViewById<EditText>(R.id.ed_search)
    var model = MessageModel()

    var programName=""

    var adapter: ProSelectAdapter = ProSelectAdapter(context)

    /**
     * Receives the project list requested by getProList
     */
    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // A null message falls back to 1, so only what == 0 is acted on, and only that branch
            // hides the loading image.
            when (msg?.what ?: 1) {
                0 -> {
                    if (msg?.obj is SignedStatisticeProBean) {
                        var bean: SignedStatisticeProBean = msg?.obj as SignedStatisticeProBean
                        // Rows are not clickable until this listener is set, so clicks before the
                        // first response do nothing.
                        adapter.setOnRecyclerItemClickLitener(object : BaseRecyclerAdapter.onRecyclerItemClickLitener {
                            override fun onRecyclerItemClick(view: RecyclerView.ViewHolder?, position: Int) {
                                // Clears every flag first so that, after the tap, exactly one row
                                // in the adapter's list is marked.
                                for (data in adapter.list) {
                                    if (data.isSelect) {
                                        data.isSelect = false
                                    }
                                }
                                adapter.getList().get(position).isSelect=true
                                listener?.onItemClick(adapter.getList().get(position))
                                adapter.notifyDataSetChanged()
                                dismiss()
                            }

                            override fun onRecyclerItemLongClick(view: RecyclerView.ViewHolder?, posotion: Int) {

                            }
                        })

                        // For a response of three items, item 0 is flagged before being added, so
                        // the first row shows the selected icon.
                        if ((bean.data ?: ArrayList<SignedStatisticeProBean.DataBean>()).isNotEmpty()) {
                            bean.data!!.get(0).isSelect=true
                        }
                        // Items are appended, not replaced. The adapter and alllist hold the same
                        // item objects, so selection flags set through one are seen by the other.
                        adapter.list.addAll((bean.data ?: ArrayList<SignedStatisticeProBean.DataBean>()) as ArrayList<SignedStatisticeProBean.DataBean>)
                        alllist=(bean.data ?: ArrayList<SignedStatisticeProBean.DataBean>()) as ArrayList<SignedStatisticeProBean.DataBean>

                        adapter.notifyDataSetChanged()
                    }
                    (context as BaseActivity).hideLoadImage()
                }
            }
        }
    }

    var loginBeanUtil: LoginBeanUtil

    /**
     * Stays null until the first response arrives; searchList treats null as an empty list.
     */
    var alllist:ArrayList<SignedStatisticeProBean.DataBean>?=null

    var listener: OnItemClickListener? = null
    /**
     * Named differently for the JVM because the listener property already generates a setter with
     * this signature.
     */
    @JvmName("setListenerFun") fun setListener(listener: OnItemClickListener?) { this.listener = listener }

    init {
        setBlurBackgroundEnable(true)
        loginBeanUtil = LoginBeanUtil(context)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        edSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        programName=edSearch.text.toString()
                        adapter.setList(searchList(programName))
                        adapter.notifyDataSetChanged()
                        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(edSearch.windowToken, 0)
                    }
                    // Returning false leaves the editor's default action handling in place.
                    return false
                }
            })
        getProList(true,true)
    }

    private fun searchList(programName: String): ArrayList<SignedStatisticeProBean.DataBean> {
        val datas=ArrayList<SignedStatisticeProBean.DataBean>()
        for(data in alllist?:ArrayList<SignedStatisticeProBean.DataBean>()){
            // An empty query matches every item, because indexOf("") is 0. An item with a null
            // programName is always kept, because null != -1. For example, "Park" keeps "Park A"
            // and drops "Lake B".
            if(data.programName?.indexOf(programName)!=-1){
                datas.add(data)
            }
        }
        return datas
    }

    /**
     * 获取专案
     */
    private fun getProList(isClear: Boolean, isShowAnim: Boolean) {
        // The popup's context must be a BaseActivity, or this cast throws.
        if (isShowAnim) {
            (context as BaseActivity).showLoadImage()
        }
        // An empty id is sent when no employee is stored.
        model.getProgramSignStatisticList(this.handler, loginBeanUtil.getEmployeeBean()?.id ?: "")
    }

    override fun onCreateShowAnimation(): Animation {
        return getDefaultAlphaAnimation(true)
    }

    override fun onCreateDismissAnimation(): Animation {
        return getDefaultAlphaAnimation(false)
    }

    override fun onCreateContentView(): View {
        // This layout must contain the recyclerView and ed_search views that the property
        // initializers look up.
        return createPopupById(R.layout.pop_select_pro)
    }

    interface OnItemClickListener {
        fun onItemClick(bean: SignedStatisticeProBean.DataBean)
    }


    inner class ProSelectAdapter(context: Context) : BaseRecyclerAdapter<SignedStatisticeProBean.DataBean>(context) {
        override fun onMyCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
            return ProSelectViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pop_select_pro, parent, false))
        }

        override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
            if (holder is ProSelectViewHolder) {
                var bean = list.get(position)
                if(bean!=null){
                    // The icon mirrors isSelect, so notifyDataSetChanged is needed after any flag
                    // change.
                    if(bean.isSelect){
                        holder.iv.setBackgroundResource(R.mipmap.btn_choose_selected_tan)
                    }else{
                        holder.iv.setBackgroundResource(R.mipmap.btn_choose_normal_tan)
                    }
                    // Kotlin string concatenation prints a null part as the text "null".
                    holder.tv.text=bean.locationName+"-"+bean.partyaName+"-"+bean.programName
                }
            }
        }
    }


    /**
     * Holds the text and icon views of item_pop_select_pro, which the adapter fills on bind.
     */
    inner class ProSelectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv = itemView.findViewById<TextView>(R.id.tv)
        var iv = itemView.findViewById<ImageView>(R.id.iv)
    }
}
