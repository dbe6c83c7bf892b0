/*
 * Lets the user pick one entry from a two-level list and hands it back to the calling activity.
 * init sets up the title, the search box and the confirm button, and starts a background thread
 * running a runnable that receives this activity. The adapter field is lateinit and is not
 * assigned in this code, so every use of it first checks isInitialized. The adapter holds a flat
 * list of beans in which each level-2 row points to its level-1 row by parentId. It expands,
 * collapses and filters rows by toggling each bean's isShow and then rebinding, and the confirm
 * button returns the single chosen bean under "articleBean".
 */
package com.drarotor.artisan.tool.view.ActualMeasurementNew

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.drarotor.artisan.R
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.view.TitleView

import java.io.Serializable

class ACMSelectPageActivity:BaseActivity() {
    /**
     * Because nothing here assigns this field, a search made before it is set is skipped, and a
     * confirm made before it is set shows the prompt toast instead of throwing.
     */
    lateinit var adapter: ACMSelectPageAdapter
    override fun getContentViewId(): Int {
        return R.layout.activity_acm_selectpage
    }

    override fun findView() {

    }

    override fun init() {
        findViewById<TitleView>(R.id.titleView).setTitle("选择检查标准")
            .showBackButton(true, this)
            .build()
        var recyclerView=findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager=LinearLayoutManager(this)
        findViewById<EditText>(R.id.edSearch).setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the IME search action filters the list. Passing empty text to searchItem
                // restores the collapsed view that shows only the top-level rows.
                if(actionId==EditorInfo.IME_ACTION_SEARCH){
                    if(this@ACMSelectPageActivity::adapter.isInitialized) adapter.searchItem(findViewById<EditText>(R.id.edSearch).text.toString())
                    var mInputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    mInputMethodManager.hideSoftInputFromWindow(
                        findViewById<EditText>(R.id.edSearch).windowToken,
                        0
                    )
                }
                // Returning false leaves the action unconsumed, so the default editor handling
                // still runs after the keyboard is hidden.
                return false
            }
        })
        // Loading runs off the UI thread, and the runnable holds a reference to this activity
        // while it runs.
        Thread(ACMSelectPageActivityLoadArticlesRunnable(this))
            .start()

        findViewById<TextView>(R.id.btnOk).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                // Confirming needs a chosen level-2 bean. curSelectBean stays null until a child
                // row is tapped, and it becomes null again when that same row is tapped a second
                // time.
                if(!this@ACMSelectPageActivity::adapter.isInitialized||adapter.curSelectBean==null){
                    showToast("请选择一个检查标准")
                    return
                }
                var intent=Intent()
                var bundle=Bundle()
                // The bean is Serializable, which is what lets it go into the Bundle; the caller
                // reads it back under this same key.
                bundle.putSerializable("articleBean",adapter.curSelectBean)
                intent.putExtras(bundle)
                // The result is set before finish() so that it is delivered together with
                // RESULT_OK.
                setResult(Activity.RESULT_OK,intent)
                finish()
            }

        })

    }

    /**
     * Builds a fixed tree of three visible level-1 entries (ids 1, 5 and 8). Each is followed by
     * its hidden level-2 children, whose parentId names the parent. This is the same collapsed
     * state that searchItem restores on an empty query.
     */
    fun initTestData():ArrayList<ACMSelectPageBean>{
        var list= ArrayList<ACMSelectPageBean>()
        var bean=ACMSelectPageBean().apply {
            id="1"
            level=1
            name="混凝土结构工程"
            parentId=""
        }
        list.add(bean)
        bean=ACMSelectPageBean().apply {
            id="2"
            level=2
            name="表面平整度"
            parentId="1"
            isShow=false
        }
        list.add(bean)
        bean=ACMSelectPageBean().apply {
            id="3"
            level=2
            name="截面尺寸"
            isShow=false
            parentId="1"
        }
        list.add(bean)
        bean=ACMSelectPageBean().apply {
            id="4"
            level=2
            name="外门窗洞口尺寸宽"
            parentId="1"
            isShow=false
        }
        list.add(bean)
        bean=ACMSelectPageBean().apply {
            id="5"
            level=1
            name="砌体工程"
            parentId=""
        }
        list.add(bean)
        bean=ACMSelectPageBean().apply {
            id="6"
            level=2
            name="砌体工程1"
            parentId="5"
            isShow=false
        }
        list.add(bean)
        bean=ACMSelectPageBean().apply {
            id="7"
            level=2
            name="砌体工程2"
            parentId="5"
            isShow=false
        }
        list.add(bean)
        bean=ACMSelectPageBean().apply {
            id="8"
            level=1
            name="抹灰工程"
            parentId=""
        }
        list.add(bean)
        bean=ACMSelectPageBean().apply {
            id="9"
            level=2
            name="抹灰工程1"
            parentId="8"
            isShow=false
        }
        list.add(bean)
        bean=ACMSelectPageBean().apply {
            id="10"
            level=2
            name="抹灰工程2"
            parentId="8"
            isShow=false
        }
        list.add(bean)
        return list
    }

    class ACMSelectPageAdapter(context:Context) :BaseRecyclerAdapter<ACMSelectPageBean>(context){
        /**
         * Holds at most one chosen child: choosing a new one clears the isSelect flag of the
         * previous one.
         */
        var curSelectBean:ACMSelectPageBean?=null
        /**
         * Receives the chosen name on selection and "" on deselection. The adapter never assigns
         * this field itself, so while it is null the ?. calls skip the update.
         */
        var tvNavigate:TextView? = null

        /**
         * The view type is the bean's level. Type 1 gets the parent layout; every other value,
         * including the 0 returned for an empty list, gets the child layout.
         */
        override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
           var holder:RecyclerView.ViewHolder
            if(viewType==1){
                val view = LayoutInflater.from(context).inflate(R.layout.item_selectpage_level1, parent, false)
                holder= ACMSelectPageLevel1Holder(view)
            }else{
                val view = LayoutInflater.from(context).inflate(R.layout.item_selectpage_level2, parent, false)
                holder= ACMSelectPageLevel2Holder(view)
            }
            return holder
        }

        override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // For a level-1 row, isSelect means the row is expanded, and the icon mirrors that
            // state.
            if(holder is ACMSelectPageLevel1Holder){
                var thisHolder:ACMSelectPageLevel1Holder=holder
                val bean=list.get(position)
                if(bean==null){
                    return
                }
                thisHolder.tvName.setText(bean.name)
                if(bean.isSelect){
                    thisHolder.ivIcon.setImageResource(R.mipmap.icon_gengduo_selected)
                }else{
                    thisHolder.ivIcon.setImageResource(R.mipmap.icon_gengduo_normal)

                }
                thisHolder.itemView.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(p0: View?) {
                        if(bean.isSelect){
                            thisHolder.ivIcon.setImageResource(R.mipmap.icon_gengduo_normal)
                        }else{
                            thisHolder.ivIcon.setImageResource(R.mipmap.icon_gengduo_selected)
                        }
                        // This loop reads isSelect before it is flipped below. For example, a
                        // collapsed parent "1" (false) sets children 2, 3 and 4 to isShow true; a
                        // second tap sets them back to false.
                        for(item in list){
                            if(item.parentId==bean.id){
                                item.isShow=!bean.isSelect
                            }
                        }
                        // The rebind runs on a later layout pass, after the flip on the next line,
                        // so the parent's icon and its children's visibility come out consistent.
                        notifyDataSetChanged()
                        bean.isSelect=!bean.isSelect
                    }

                })

                // Visibility is reapplied on every bind because a recycled holder may still carry
                // the hidden or shown state of another row.
                if(bean.isShow){
                    thisHolder.setVisibility(View.VISIBLE)
                }else{
                    thisHolder.setVisibility(View.GONE)
                }
            }else if(holder is ACMSelectPageLevel2Holder){
                var thisHolder:ACMSelectPageLevel2Holder=holder
                val bean=list.get(position)
                if(bean==null){
                    return
                }
                thisHolder.tvName.setText(bean.name)
                if(bean.isSelect){
                    thisHolder.ivIcon.setImageResource(R.mipmap.btn_choose_selected_tan)
                }else{
                    thisHolder.ivIcon.setImageResource(R.mipmap.btn_choose_normal_tan)

                }
                thisHolder.itemView.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(p0: View?) {

                        // Tapping the row that is already chosen clears the choice.
                        if(bean.isSelect){
                            thisHolder.ivIcon.setImageResource(R.mipmap.btn_choose_normal_tan)
                            curSelectBean=null
                            tvNavigate?.setText("")
                        }else{
                            tvNavigate?.setText(bean.name)
                            thisHolder.ivIcon.setImageResource(R.mipmap.btn_choose_selected_tan)
                            // Finds the previous choice by id and clears its flag; the full rebind
                            // then redraws that old row with the normal icon.
                            if(curSelectBean!=null) {
                                for (item in list) {
                                    if (item.id == (curSelectBean?.id?:"")) {
                                        item.isSelect = false
                                    }
                                }
                                notifyDataSetChanged()
                            }
                            curSelectBean=bean

                        }
                        // The flag is flipped last, so both branches above test the state from
                        // before the tap.
                        bean.isSelect=!bean.isSelect
                    }

                })

                if(bean.isShow){
                    thisHolder.setVisibility(View.VISIBLE)
                }else{
                    thisHolder.setVisibility(View.GONE)
                }
            }
        }

        /**
         * Filters the list by name. A non-empty query expands the parents of matching children and
         * hides every row that does not match. Both modes finish with a full rebind.
         */
        fun searchItem(name:String){
            for(item in list){
                if(name==""){
                    // Resetting collapses every parent and hides every child. Children keep their
                    // own isSelect flag, so a chosen child still shows as chosen once its parent
                    // is reopened.
                    item.isShow=item.level==1
                    if(item.level==1){
                        item.isSelect=false
                    }
                }else{
                    // The match is a case-sensitive substring test, so "" would match every name;
                    // the branch above handles that case instead.
                    if(item.name.contains(name)){
                        item.isShow=true
                        // A matching child reveals and expands its parent. This depends on parents
                        // coming before their children in the list. With the sample data, a query
                        // that matches only id 2 first hides id 1 when it is visited, then
                        // re-shows and expands id 1 when id 2 matches, while ids 3 and 4 stay
                        // hidden.
                        if(item.level!=1&&item.parentId!=""){
                            for(itemP in list){
                                if(itemP.id==item.parentId){
                                    itemP.isSelect=true
                                    itemP.isShow=true
                                }
                            }

                        }
                    }else{
                        item.isShow=false
                    }
                }
            }
            notifyDataSetChanged()
        }

        override fun getItemViewType(position: Int): Int {
            // The empty-list check prevents indexing an empty list; otherwise the row's level
            // decides the holder type.
            return if(list.size==0){
                0
            }else{
                list[position].level
            }
        }


        inner class ACMSelectPageLevel1Holder(view: View):RecyclerView.ViewHolder(view){
            val tvName=view.findViewById<TextView>(R.id.tvName)
            val ivIcon=view.findViewById<ImageView>(R.id.ivIcon)
            /**
             * Along with hiding the view, this zeroes its layout size so a hidden row takes no
             * slot in the list. It restores full width and wrapped height when the row is shown,
             * since holders are reused.
             */
            fun setVisibility(visible:Int){
                itemView.visibility=visible
                var params=itemView.layoutParams as RecyclerView.LayoutParams
                if(visible==View.VISIBLE){
                    params.width=RecyclerView.LayoutParams.MATCH_PARENT
                    params.height=RecyclerView.LayoutParams.WRAP_CONTENT
                }else{
                    params.width=0
                    params.height=0
                }
                itemView.layoutParams=params
            }

        }

        inner class ACMSelectPageLevel2Holder(view: View):RecyclerView.ViewHolder(view){
            val tvName=view.findViewById<TextView>(R.id.tvName)
            val ivIcon=view.findViewById<ImageView>(R.id.ivIcon)
            /**
             * Applies the same hide-and-collapse rule as the level-1 holder, so parent and child
             * rows are hidden the same way.
             */
            fun setVisibility(visible:Int){
                itemView.visibility=visible
                var params=itemView.layoutParams as RecyclerView.LayoutParams
                if(visible==View.VISIBLE){
                    params.width=RecyclerView.LayoutParams.MATCH_PARENT
                    params.height=RecyclerView.LayoutParams.WRAP_CONTENT
                }else{
                    params.width=0
                    params.height=0
                }
                itemView.layoutParams=params
            }

        }
    }

    /**
     * Serializable so a bean can be returned inside a Bundle. isSelect means expanded for level-1
     * rows and chosen for level-2 rows, and top-level rows use "" as their parentId.
     */
    class ACMSelectPageBean:Serializable{
        var isSelect=false
        var id=""
        var level=1
        var name=""
        var parentId:String?=""
        var isShow=true
    }
}
