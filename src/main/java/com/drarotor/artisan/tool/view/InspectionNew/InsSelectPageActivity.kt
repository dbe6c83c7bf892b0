/*
 * Shows a two-level checklist of inspection items under a row of tabs and lets the user pick
 * level-2 items, then either returns the chosen ids to the caller or forwards them to
 * InspectionNewCheckView. init reads the draft and the "type" extra. For type "1" it builds the
 * list from the cached Contants.insArticleData; otherwise it asks InspectionNewModel to load, and
 * the handler caches the result, builds the list and applies draft selections. initData flattens
 * each tab's data into InsSelectPageBean rows and creates one tab view per entry. The adapter's
 * isShow and isSelect flags then drive tab filtering, search and selection, while adapter.count
 * tracks selected level-2 rows for the tvSelectCount label.
 */
package com.drarotor.artisan.tool.view.InspectionNew

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Parcel
import android.os.Parcelable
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
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.app.Contants
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.tool.bean.inspectionNew.InspectionNewCheckDraftBean
import com.drarotor.artisan.tool.bean.inspectionNew.InspectionNewModelBean
import com.drarotor.artisan.tool.model.InspectionNewModel
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.view.TitleView

import java.util.concurrent.atomic.AtomicReference

class InsSelectPageActivity:BaseActivity() {
    override fun getContentViewId()=R.layout.activity_ins_selectpage

    override fun findView() {

    }

    /**
     * Created in init before any load is requested; being lateinit, it must not be read earlier.
     */
    lateinit var model:InspectionNewModel

    override fun init() {

        findViewById<TitleView>(R.id.titleView).
                setTitle("选择检查标准").
                showBackButton(true,this).build()
        // The search bar starts hidden, although the editor listener below is still attached to
        // edSearch.
        findViewById<LinearLayout>(R.id.llSearch).visibility= View.GONE

        model= InspectionNewModel()

        // Nullable: it stays null when the caller passed no draft. It is later read by
        // setDraftValue and forwarded unchanged to the next screen.
        this.draftBean = this.intent.extras?.getSerializable("draftBean") as InspectionNewCheckDraftBean?

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager=LinearLayoutManager(this)

        findViewById<EditText>(R.id.edSearch).setOnEditorActionListener(object: TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard search action filters the adapter and dismisses the keyboard.
                // Returning false lets the editor's default handling run for every action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    adapter.searchItem(findViewById<EditText>(R.id.edSearch).text.toString())

                    var imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(findViewById<EditText>(R.id.edSearch).windowToken,0)
                }
                return false
            }
        })
        // The adapter must exist before any data arrives, because initData, setDraftValue and the
        // search listener all read it.
        adapter= InsSelectPageAdapter(this)
        adapter.tvSelectCount=findViewById(R.id.tvSelectCount)
        findViewById<RecyclerView>(R.id.recyclerView).setAdapter(adapter)

        findViewById<TextView>(R.id.btnOk).setOnClickListener(object:View.OnClickListener{
            override fun onClick(it: View?) {
                var selectIdList = ArrayList<String>()
                // Only level-2 rows count as picks. On level-1 rows, isSelect only switches the
                // header's expand icon.
                for(item in adapter.list)
                {
                    if (item.isSelect && item.level==2)
                        selectIdList.add(item.id)
                }

                // With nothing picked the screen stays open and just shows a toast.
                if (selectIdList.size ==0)
                {
                    showToast("请至少选择一项")
                    return
                }

                // Type "1" hands the ids back through setResult. Any other value, including the
                // "0" default, opens InspectionNewCheckView with the ids, title, groupId,
                // programId (each defaulting to "") and the draft. Both paths finish this screen.
                var type = intent.getExtras()?.getString("type")?:"0"
                if (type=="1") {
                    setResult(RESULT_OK, Intent().apply {
                        var bundle = Bundle()
                        bundle.putStringArrayList("ids", selectIdList)
                        putExtras(bundle)
                    })
                }
                else {
                    var bundle=Bundle()
                    bundle.putStringArrayList("ids",selectIdList)
                    bundle.putString("title",intent.getExtras()?.getString("title")?:"")
                    bundle.putString("groupId",intent.getExtras()?.getString("groupId")?:"")
                    bundle.putString("programId",intent.getExtras()?.getString("programId")?:"")
                    bundle.putSerializable("draftBean",draftBean)

                    navigateTo(InspectionNewCheckView::class.java,bundle)
                }
                finish()

            }
        })

        // Type "1" reuses data cached by an earlier load in the handler; if nothing is cached, the
        // list stays empty. Draft values are applied only on the loading path below.
        var type = intent.getExtras()?.getString("type")?:"0"
        if (type=="1") {
            if (Contants.insArticleData != null)
                initData(Contants.insArticleData!!)
        }
        else {
            // The loading indicator is hidden in the handler after any message.
            showLoadImage()

            // The company id comes from the logged-in employee, or "" when there is none.
            model.getInspectionMouldList(intent.getExtras()?.getString("groupId")?:"",LoginBeanUtil(this).getEmployeeBean()?.comId?:"",handler)
        }


    }

    /**
     * Created with the no-argument constructor while the activity is constructed, so it posts to
     * the looper of that thread.
     */
    val handler = object:Handler()
    {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)

            // A null message falls into branch 1.
            when(msg?.what ?:1){
                0 ->{
                    // A what=0 message whose obj is not the expected bean changes nothing, apart
                    // from hiding the loader.
                    if (msg?.obj is InspectionNewModelBean)
                    {
                        var insArticleData = msg?.obj as InspectionNewModelBean
                        // Cached so that a later type "1" open can build the list without loading
                        // again.
                        Contants.insArticleData=insArticleData
                        initData(insArticleData)
                        // Must run after initData, because it matches draft entries against the
                        // rows initData placed in adapter.list.
                        setDraftValue()
                    }
                }
                1 ->{
                    showToast("${msg?.obj}")
                }


            }

            hideLoadImage()
        }


    }



    /**
     * Sets every other tab back to 13sp and the given one to 15sp, and hides all underlines.
     * Callers then show the underline of the tab that was just picked.
     */
    private fun checkSelect(v:TextView)
    {
        for(item in tableTv)
        {
            if (item==v)
                continue

            item.textSize=13f
        }
        for (item in tableIv)
        {
            item.visibility=View.GONE
        }
        v.textSize=15f
    }

    var draftBean: InspectionNewCheckDraftBean?=null



    /**
     * One list row. Level 1 is a header whose parentId is the tab's id; level 2 is a selectable
     * item whose parentId is its header's id. It is Parcelable so the whole list can travel to
     * InspectionNewRemoveTableItemActivity.
     */
    class InsSelectPageBean():Parcelable{
        companion object CREATOR : Parcelable.Creator<InsSelectPageBean> {
            override fun createFromParcel(parcel: Parcel): InsSelectPageBean {
                return InsSelectPageBean(parcel)

            }

            override fun newArray(size: Int): Array<InsSelectPageBean?> {
                return arrayOfNulls<InsSelectPageBean>(size) as Array<InsSelectPageBean?>
            }

        }

        /**
         * Fields must be read in exactly the order writeToParcel writes them. parentId is the only
         * one read back as nullable.
         */
        constructor(parcel: Parcel) : this() {
            id = parcel.readString().toString()
            level = parcel.readInt()
            name = parcel.readString().toString()
            totalScores = parcel.readString().toString()
            // Booleans travel as single bytes, 1 for true and 0 for false, and any nonzero byte
            // reads back as true.
            isSelect = parcel.readByte() != 0.toByte()
            parentId = parcel.readString()
            isShow = parcel.readByte() != 0.toByte()
            isCanClickable = parcel.readByte() != 0.toByte()
            isSelectAll = parcel.readByte() != 0.toByte()
            modelId=parcel.readString().toString()
            qualityCheckItemModelId=parcel.readString().toString()
        }

        var id = ""
        var level = 1
        var name = ""
        var parentId: String? = ""
        var isShow = true
        var totalScores = ""
        var isCanClickable=true
        /**
         * Set only on level-2 rows, to the id of the tab they belong to. setDraftValue compares it
         * with a draft mould's mouldId.
         */
        var modelId =""
        var qualityCheckItemModelId=""

        var isSelect = false
        var isSelectAll = false



        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeInt(level)
            parcel.writeString(name)
            parcel.writeString(totalScores)
            parcel.writeByte(if (isSelect) 1 else 0)
            parcel.writeString(parentId)
            parcel.writeByte(if (isShow) 1 else 0)
            parcel.writeByte(if (isCanClickable) 1 else 0)
            parcel.writeByte(if (isSelectAll) 1 else 0)

            parcel.writeString(modelId)
            parcel.writeString(qualityCheckItemModelId)
        }

        override fun describeContents(): Int {

            return 0
        }
    }

    /**
     * Marks every level-2 row that a draft result refers to, matching both qualityCheckItemModelId
     * and modelId against mouldId. The count rises only when a row flips from unselected, so two
     * draft results hitting the same row add 1, not 2.
     */
    private fun setDraftValue()
    {
        var mouldList=draftBean?.data?.mouldList?: arrayListOf()

        for (mould in mouldList)
        {
            for(result in mould.resultList?: arrayListOf())
            {
                for (inspectItem in adapter.list)
                {
                    if (inspectItem.qualityCheckItemModelId==result.qualityCheckItemModelId && inspectItem.modelId==mould.mouldId)
                    {
                        if (!inspectItem.isSelect)
                            adapter.count=adapter.count+1

                        inspectItem.isSelect=true

                    }
                }
            }
        }

        adapter.notifyDataSetChanged()
        findViewById<TextView>(R.id.tvSelectCount)!!.text="已添加${adapter.count}项  "
    }

    /**
     * Tab labels in creation order, read by checkSelect to reset their text sizes.
     */
    var tableTv = ArrayList<TextView>()
    /**
     * Incremented by initTestData for each level-2 row preselected through isCheckShow, then
     * copied into adapter.count.
     */
    var thisCount = 0;
    /**
     * Creates one tab per data entry and appends that entry's rows, then installs the rows and
     * initial count. Tapping the count label opens the removal screen with request code 666.
     * Finally, the first tab's rows are shown.
     */
    private fun initData(insArticleData: InspectionNewModelBean) {
        var testDataList = ArrayList<InsSelectPageBean>()

        // Null data gives zero iterations, which means no tabs and an empty list.
        for (i in 0 until (insArticleData.data?.size ?: 0))
        {
            createTable( insArticleData!!.data!![i],i)
            initTestData(insArticleData!!.data!![i],testDataList)
        }


        adapter. setList(testDataList)
        adapter.count= thisCount
        findViewById<TextView>(R.id.tvSelectCount).text = "已添加${thisCount}项  "

        findViewById<TextView>(R.id.tvSelectCount).setOnClickListener(object :View.OnClickListener{
            override fun onClick(it: View?) {
                navigateTo(InspectionNewRemoveTableItemActivity::class.java, Bundle().apply {
                    // The full list of both levels is sent; the removal screen answers through
                    // onActivityResult.
                    putParcelableArrayList("list",adapter.list as ArrayList<InsSelectPageBean>)
                },666)
            }

        })
        // createTable has already highlighted tab 0, so this brings the visible rows in line with
        // that highlight.
        if ((insArticleData.data?.size ?: 0) > 0) {
            adapter.selectByParent(insArticleData!!.data!![0].id ?: "")
        }

    }

    lateinit var adapter:InsSelectPageAdapter

    /**
     * The removal screen returns the removed ids as one comma-separated string. Each level-2 row
     * whose id appears in it is deselected, and count drops by one per match. For example, "a,b"
     * deselects rows a and b and lowers the count by 2.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode==666 && resultCode== RESULT_OK)
        {
            var idList = data?.extras?.getString("ids")?:""
            for (item in adapter.list)
            {
                if (item.level!=2)
                    continue

                if (idList.split(",").contains(item.id)) {
                    item.isSelect = false
                    adapter.count--

                }
            }

            adapter.notifyDataSetChanged()

            findViewById<TextView>(R.id.tvSelectCount).text = "已添加${adapter.count}项  "
        }
    }

    var tableIv = ArrayList<ImageView>()
    /**
     * A tab is a padded RelativeLayout holding a centred label and a bottom underline, appended to
     * tableList. Tapping it highlights the tab and filters the adapter to rows whose parentId is
     * this entry's id.
     */
    fun createTable(item:InspectionNewModelBean.DataBean,index:Int)
    {
        var rl = RelativeLayout(this)
        var param = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT)
        rl.setPadding(30,10,30,10)
        param.marginStart=10
        param.marginEnd=10
        var tableItem = TextView(this)
        var tvParam =RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        tvParam.addRule(RelativeLayout.CENTER_IN_PARENT)
        tableItem.text=item.name
        tableItem.setTextColor(Color.parseColor("#333333"))
        tableItem.textSize=13f
        rl.addView(tableItem,tvParam)

        var iv = ImageView(this)
        // Sizes are in raw pixels: a 60×6 bar, horizontally centred at the bottom of the tab.
        var ivParam = RelativeLayout.LayoutParams(60,6)
        ivParam.addRule(RelativeLayout.CENTER_HORIZONTAL)
        ivParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        iv.setBackgroundColor(resources.getColor(R.color.colorTextSelect))
        iv.visibility=View.GONE
            rl.addView(iv,ivParam)


        findViewById<LinearLayout>(R.id.tableList).addView(rl,param)

            if (index==0)
            {
                checkSelect(tableItem)
                iv.visibility=View.VISIBLE
            }
            tableTv.add(tableItem)
            tableIv.add(iv)
        rl.setOnClickListener(object:View.OnClickListener{
                override fun onClick(it: View?) {
                checkSelect(tableItem)
                iv.visibility=View.VISIBLE
                adapter.selectByParent(item.id ?: "")

            }
        })
    }

    /**
     * Appends each check item as a level-1 row, followed at once by its models as level-2 rows.
     * For example, tab T with item A holding models m1 and m2 yields A(1, parent T), m1(2, parent
     * A), m2(2, parent A). The adapter's filters depend on this header-before-children order.
     */
    fun initTestData(item:InspectionNewModelBean.DataBean,list:ArrayList<InsSelectPageBean>)
    {

                    for (itemModel in item.mouldQualityCheckList?: arrayListOf())
            {
                for (itemModelItem in itemModel.mouldQualityCheckItemList?: arrayListOf()) {

                    var bean1 = InsSelectPageBean()
                    bean1.id = itemModelItem.id ?: ""
                    bean1.level = 1
                    bean1.name = itemModelItem.qualityCheckItem?.name ?: ""
                    bean1.parentId = item.id
                    bean1.isShow = true
                    // Headers start expanded; selectByParent sets them this way again.
                    bean1.isSelect = true

                    list.add(bean1)

                    for (itemModelItemModel in itemModelItem.mouldQualityCheckItemModelList?: arrayListOf()){
                        var bean2 = InsSelectPageBean()
                        bean2.id = itemModelItemModel.id ?: ""
                        bean2.level = 2
                        bean2.name = itemModelItemModel.qualityCheckItemModel?.name ?: ""
                        bean2.parentId = itemModelItem.id ?: ""
                        bean2.isShow = true
                        bean2.totalScores=itemModelItemModel.totalScores?:""
                        // Preselection comes from isCheckShow and defaults to false when the model
                        // is missing.
                        bean2.isSelect = itemModelItemModel.qualityCheckItemModel?.isCheckShow?:false
                        if (bean2.isSelect)
                            thisCount++
                        bean2.modelId=item.id?:""
                        bean2.qualityCheckItemModelId=itemModelItemModel.qualityCheckItemModel?.id?:""

                        list.add(bean2)
                    }
                }
            }
    }



    /**
     * Renders the flat row list, using each row's level as its view type. count holds the number
     * of selected level-2 rows. The click listeners receive the adapter itself, together with the
     * row and a reference to the holder.
     */
    class InsSelectPageAdapter(context: Context): BaseRecyclerAdapter<InsSelectPageBean>(context) {

        var tvSelectCount:TextView?=null

        var count=0

        override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            var holder:RecyclerView.ViewHolder

            // View type 1 inflates the header layout; every other value, including the 0 reported
            // for an empty list, inflates the item layout.
            if (viewType==1)
                holder = InsSelectPageLevel1Holder(LayoutInflater.from(getContext()).inflate(R.layout.item_selectpage_level1,parent,false))
            else
                holder = InsSelectPageLevel2Holder(LayoutInflater.from(getContext()).inflate(R.layout.item_selectpage_level2,parent,false))


            return holder
        }

        override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if(holder is InsSelectPageLevel1Holder)
            {
                val thisHolder=holder
                // shared with the click listeners below
                val thisHolderRef = AtomicReference<InsSelectPageLevel1Holder?>(thisHolder)

                var item = list[position]
                if (item!=null) {
                    thisHolder.tvName.text = item.name?: ""
                    if (item.isSelect)
                        thisHolder.ivIcon.setImageResource(R.mipmap.icon_gengduo_selected)
                    else
                    thisHolder.ivIcon.setImageResource(R.mipmap.icon_gengduo_normal)

                    holder.itemView.setOnClickListener(InsSelectPageActivityGroupExpandClickListener(item,this,thisHolderRef))
                    if (item.isShow)
                    thisHolder.setVisibility(View.VISIBLE)
                    else
                    thisHolder.setVisibility(View.GONE)

                    // Both branches hide ivIcon, so only clickability differs between them.
                    if (item.isCanClickable) {
                        thisHolder.itemView.isClickable = true
                        thisHolder.ivIcon.visibility=View.GONE
                    } else {
                        thisHolder.itemView.isClickable = false
                        thisHolder.ivIcon.visibility=View.GONE
                    }

                    // The select-all area is always shown, and its icon mirrors isSelectAll.
                    thisHolder.rlSelectAll.visibility= View.VISIBLE
                    if (item.isSelectAll)
                    thisHolder.ivSelectAll.setImageResource(R.mipmap.btn_choose_selected_tan)
                    else
                    thisHolder.ivSelectAll.setImageResource(R.mipmap.btn_choose_normal_tan)

                    thisHolder.rlSelectAll.setOnClickListener(InsSelectPageActivityGroupSelectAllClickListener(item,this,thisHolderRef))
                }
            }
            else if (holder is InsSelectPageAdapter.InsSelectPageLevel2Holder)
            {
                val thisHolder= holder
                val thisHolderRef = AtomicReference<InsSelectPageLevel2Holder?>(thisHolder)

                var item = list[position]
                if (item!=null) {
                    thisHolder.tvName.text = item.name?: ""
                    thisHolder.tvFraction.visibility= View.VISIBLE
                    thisHolder.tvFraction.text = item.totalScores+"分"
                    if (item.isSelect)
                    thisHolder.ivIcon.setImageResource(R.mipmap.btn_choose_selected_tan)
                    else
                    thisHolder.ivIcon.setImageResource(R.mipmap.btn_choose_normal_tan)

                    holder.itemView.setOnClickListener(InsSelectPageActivityItemSelectClickListener(item,this,thisHolderRef))
                    if (item.isShow)
                    thisHolder.setVisibility(View.VISIBLE)
                    else
                    thisHolder.setVisibility(View.GONE)
                }
            }

        }
        /**
         * Shows the level-1 rows of tab id and marks them expanded, concatenating their ids into
         * openIds. A level-2 row is shown when its parentId occurs within openIds, and headers of
         * other tabs are hidden. Because headers come before their children, openIds already holds
         * a header's id when its children are reached.
         */
        fun selectByParent(id:String)
        {
            var openIds="";
            for (item in list)
            {
                if (item.level==1 && item.parentId==id) {

                    openIds+=item.id
                    item.isShow = true
                    item.isSelect=true

                }
                else if (item.level==2)
                    item.isShow = openIds.contains(item.parentId?:"")
                else
                    item.isShow = false
            }

            notifyDataSetChanged()
        }

        /**
         * Shows only selected level-2 rows and re-shows and marks their headers, while hiding and
         * clearing every other row. A header is cleared first and then re-shown by a later
         * selected child. It does not notify the adapter, so the caller must refresh.
         */
        fun showAllSelect()
        {
            for (item in list)
            {
                if (item.level==2 ) {
                    if (item.isSelect) {
                        item.isShow = true
                        findParentById(item.parentId ?: "0")?.isShow=true
                        findParentById(item.parentId ?: "0")?.isSelect=true
                    }
                    else
                        item.isShow = false
                }
                else {
                    item.isShow = false
                    item.isSelect=false
                }

            }
        }
        /**
         * Linear scan that returns the first row with this id, or null if there is none.
         */
        fun findParentById(parentId:String):InsSelectPageBean?
        {
            for (item in list)
            {
                if (item.id==parentId)
                    return item
            }
            return null
        }
        /**
         * An empty query shows only collapsed headers. Otherwise, rows whose name contains the
         * query are shown and all others hidden, and a matching level-2 row also reveals and
         * expands its header. For example, searching "abc" with header H whose child is "abc1"
         * hides H first, then re-shows it when "abc1" is reached.
         */
        fun searchItem(name: String)
        {
            for(item in list)
            {
                if (name=="")
                {
                    item.isShow = item.level == 1

                    if (item.level == 1)
                        item.isSelect = false
                }
                else
                {
                    if (item.name.contains(name)) {
                        item.isShow = true
                        if (item.level!=1 && item.parentId!="")
                        {
                            for (item2 in list)
                            {
                                if (item2.id==item.parentId)
                                {
                                    item2.isSelect=true
                                    item2.isShow=true
                                }
                            }
                        }
                    }

                    else
                        item.isShow = false
                }
            }


            notifyDataSetChanged()
        }

        /**
         * An empty list reports type 0.
         */
        override fun getItemViewType(position: Int): Int {
            if (list.size==0)
                return 0

            return list[position].level
        }


        inner class InsSelectPageLevel1Holder(view: View) : RecyclerView.ViewHolder(view) {
            val tvName: TextView =view.findViewById(R.id.tvName)
            val ivIcon: ImageView =view.findViewById(R.id.ivIcon)

            val rlSelectAll: RelativeLayout =view.findViewById(R.id.rlSelectAll)
            val tvSelectAll: TextView =view.findViewById(R.id.tvSelectAll)
            val ivSelectAll: ImageView =view.findViewById(R.id.ivSelectAll)
            /**
             * Hidden rows get 0×0 layout params as well as GONE so they take no room in the list;
             * visible rows go back to full width and wrapped height.
             */
            fun setVisibility(visibility:Int)
            {
                itemView.visibility=visibility
                var param = itemView.layoutParams as RecyclerView.LayoutParams
                if (visibility== View.VISIBLE) {
                    param.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    param.width = ViewGroup.LayoutParams.MATCH_PARENT
                }
                else{
                    param.height = 0
                    param.width = 0
                }
                itemView.layoutParams=param
            }

        }
        /**
         * Item row with name, score and selection icon; setVisibility collapses it the same way as
         * the header holder does.
         */
        inner class InsSelectPageLevel2Holder(view: View) : RecyclerView.ViewHolder(view) {

            val tvName: TextView =view.findViewById(R.id.tvName)
            val ivIcon: ImageView =view.findViewById(R.id.ivIcon)
            val tvFraction: TextView =view.findViewById(R.id.tvFraction)

            fun setVisibility(visibility:Int)
            {
                itemView.visibility=visibility
                var param = itemView.layoutParams as RecyclerView.LayoutParams
                if (visibility== View.VISIBLE) {
                    param.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    param.width = ViewGroup.LayoutParams.MATCH_PARENT
                }
                else{
                    param.height = 0
                    param.width = 0
                }
                itemView.layoutParams=param
            }
        }
    }


}
