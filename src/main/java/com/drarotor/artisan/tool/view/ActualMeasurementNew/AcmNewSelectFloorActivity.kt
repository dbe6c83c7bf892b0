/*
 * Lets the user pick buildings from a two-level list loaded over HTTP, then returns the ids of the
 * picked buildings to the screen that started it. init wires up the title, the list adapter, a
 * confirm dialog and the page-wide select-all button, and then calls getFloorList. getFloorList
 * passes the response to AcmNewSelectFloorActivityGetFloorListClosure. The list is a flat sequence
 * of AcmNewSelectFloorBean objects: level 1 rows are groups, and level 2 rows are buildings whose
 * parentId names a group. Rows are hidden or selected by changing flags on the shared beans, never
 * by removing them, so every filter must be followed by notifyDataSetChanged. The intent extras
 * programId, formId and position come from the caller, and selectIds and position are returned in
 * the result.
 */
package com.drarotor.artisan.tool.view.ActualMeasurementNew

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.R
import com.drarotor.artisan.app.SQLManager
import com.drarotor.artisan.pop.IsOkPop
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.util.OkHttpUtil
import com.wusy.wusylibrary.view.TitleView
import java.util.concurrent.atomic.AtomicReference

/*
    选择楼栋页面的Activity
 */
class AcmNewSelectFloorActivity : BaseActivity() {
    /**
     * Created in init; the dialog and click listeners all read its list, so they must not run
     * before init.
     */
    lateinit var adapter: AcmNewSelectFloorAdapter
    /**
     * Page-wide select-all state; it starts false, so the first tap selects every building.
     */
    var isAllSelect = false
    /**
     * Built in init; its own callbacks call isOkPop.dismiss, which works because they can only
     * fire after this is assigned.
     */
    lateinit var isOkPop: IsOkPop
    /*
        Activity布局
     */
    override fun getContentViewId(): Int = R.layout.activity_acm_new_select_floor

    /**
     * Left empty; views are looked up with findViewById where they are used.
     */
    override fun findView() {

    }

    override fun init() {
        findViewById<TitleView>(R.id.titleView).setTitle("实测实量")
                .showBackButton(true, this).build()
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        // A missing formId extra becomes an empty string, which is then used as the form key for
        // every SQLManager sync lookup.
        adapter = AcmNewSelectFloorAdapter(this).also {
            it.tvSelectCount = findViewById<TextView>(R.id.tvCount)
            it.curFormId = intent.extras?.getString("formId") ?: ""
        }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // The adapter has just been created, so count is still 0 here and the label starts at zero
        // items.
        findViewById<TextView>(R.id.tvCount).text = "已添加${adapter.count}项"
        // Warns that going on will overwrite measurement data that has not been uploaded; only
        // clickOk produces a result.
        isOkPop = IsOkPop(this).also {
            it.changeOkBtnText("确定覆盖")
            it.changeContent("检测到你有未上传的测量数据，继续同步会将会覆盖你的测量数据")
            it.changeTitle("提示")
            it.changeCancelBtnText("我再考虑一下")
            it.setListener(object : IsOkPop.OnBtnClickListener {
                override fun clickOk() {
                    isOkPop.dismiss()
                    // Only level 2 rows marked isSelect are returned, in list order; selection
                    // flags on level 1 group rows are ignored.
                    val checkList = arrayListOf<String>()
                    val mIntent = Intent()
                    val bundle = Bundle()
                    adapter.getList().forEach {
                        if (it.level == 2 && it.isSelect) {
                            checkList.add(it.id)
                        }
                    }
                    bundle.putStringArrayList("selectIds", checkList)
                    // Returns the caller's position extra unchanged, or 0 if it was absent, so the
                    // caller can tell which entry the selection belongs to.
                    bundle.putInt("position", intent.extras?.getInt("position") ?: 0)
                    mIntent.putExtras(bundle)
                    setResult(Activity.RESULT_OK, mIntent)
                    finish()
                }

                override fun clickCancel() {
                    isOkPop.dismiss()
                }

            })
        }
        // Sets every level 2 bean to the new state, including rows hidden by a search or collapse;
        // group rows keep their flags. With three buildings in two groups, one tap selects all
        // three.
        findViewById<ImageView>(R.id.ivSelectAll).setOnClickListener {
            isAllSelect = !isAllSelect
            if (isAllSelect){
                findViewById<ImageView>(R.id.ivSelectAll).setImageResource(R.mipmap.choose_selected_quality)
            }else{
                findViewById<ImageView>(R.id.ivSelectAll).setImageResource(R.mipmap.choose_normal_quality)
            }
            adapter.getList().forEach {
                if (it.level == 2){
                    it.isSelect = isAllSelect
                }
            }
            adapter.notifyDataSetChanged()
        }
        // Confirmation is handled by a separate listener class that receives this activity.
        findViewById<TextView>(R.id.btnOk).setOnClickListener(AcmNewSelectFloorActivityConfirmClickListener(this))
        getFloorList()
    }

    /*
        根据上一个页面带过来的programId和formId获取楼栋列表
     */
    private fun getFloorList() {
        // Shows the loading indicator before the request starts; it is not hidden in this method.
        showLoadImage()
        // Missing programId or formId extras are passed to the URL builder as empty strings.
        OkHttpUtil.getInstance().asynGet(
                UrlForOkhttp.getInspectionBuildingList(
                        intent.extras?.getString("programId") ?: "",
                        intent.extras?.getString("formId") ?: ""
                ),
                AcmNewSelectFloorActivityGetFloorListClosure(this)
        )
    }

    /*
        楼栋列表的适配器
     */
    inner class AcmNewSelectFloorAdapter(context: Context) : BaseRecyclerAdapter<AcmNewSelectFloorBean>(context) {
        /**
         * Read once in init for the count label.
         */
        var count = 0
        /**
         * Nullable; the activity sets it in init.
         */
        var tvSelectCount: TextView? = null
        /**
         * Combined with a row id to find that building's last sync record.
         */
        var curFormId = ""
        override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is AcmNewSelectFloorHolder) {
                // The click listeners receive this holder in an AtomicReference, together with the
                // bound bean and this adapter.
                val thisHolder = AtomicReference<AcmNewSelectFloorHolder?>(holder)
                holder.run {
                    getList()[position]?.let { select ->
                        tvName.text = select.name
                        if (select.isSelect) {
                            ivIcon.setImageResource(R.mipmap.icon_gengduo_selected)
                        } else {
                            ivIcon.setImageResource(R.mipmap.icon_gengduo_normal)
                        }
                        itemView.setOnClickListener(AcmNewSelectFloorActivityGroupExpandClickListener(select, this@AcmNewSelectFloorAdapter, thisHolder))
                        // Visibility is set in both branches because holders are recycled and may
                        // still carry the state of the previous row.
                        if (select.isShow){
                            setVisibility(View.VISIBLE)
                        }else{
                            setVisibility(View.GONE)
                        }
                        // Clickability follows the bean's isCanClickable flag.
                        if (select.isCanClickable){
                            itemView.isClickable = true
                            ivIcon.visibility = View.GONE
                        }else{
                            itemView.isClickable = false
                            ivIcon.visibility = View.GONE
                        }
                        // Group rows always show their select-all area; its icon reflects
                        // isSelectAll, and taps go to the select-all listener class.
                        rlSelectAll.visibility = View.VISIBLE
                        if (select.isSelectAll){
                            ivSelectAll.setImageResource(R.mipmap.btn_choose_selected_tan)
                        }else{
                            ivSelectAll.setImageResource(R.mipmap.btn_choose_normal_tan)
                        }
                        rlSelectAll.setOnClickListener(AcmNewSelectFloorActivitySelectAllFloorsClickListener(select, this@AcmNewSelectFloorAdapter, thisHolder))
                    }
                }
            } else if (holder is AcmNewSelectFloor2Holder) {
                val thisHolder = AtomicReference<AcmNewSelectFloor2Holder?>(holder)
                holder.run {
                    getList()[position]?.let { select ->
                        tvName.text = select.name
                        // Queries the database on every bind; no record hides the label, otherwise
                        // the record's updateTime is shown as the last sync time.
                        val dbSync = SQLManager.findSyncById(curFormId,select.id)
                        if (dbSync == null){
                            tvFraction.visibility = View.GONE
                        }else{
                            tvFraction.visibility = View.VISIBLE
                            tvFraction.text = "上次同步：${dbSync.updateTime}"
                        }
                        if (select.isSelect) {
                            ivIcon.setImageResource(R.mipmap.btn_choose_selected_tan)
                        } else {
                            ivIcon.setImageResource(R.mipmap.btn_choose_normal_tan)
                        }
                        itemView.setOnClickListener(AcmNewSelectFloorActivityFloorSelectClickListener(select, this@AcmNewSelectFloorAdapter, thisHolder))
                        if (select.isShow){
                            setVisibility(View.VISIBLE)
                        }else{
                            setVisibility(View.GONE)
                        }
                    }
                }
            }
        }

        /**
         * Expands the groups whose parentId equals id and hides all other groups. It works in one
         * pass and builds openIds as it goes, so a building is shown only if its group comes
         * earlier in the list. For example, with [G1(parent p), B1(parent G1), G2(parent q),
         * B2(parent G2)], selectByParent("p") shows and selects G1, shows B1, and hides G2 and B2.
         */
        fun selectByParent(id: String) {
            var openIds = ""
            getList().forEach {
                if (it.level == 1 && it.parentId == id) {
                    // Ids are appended without a separator, and a building is matched by a
                    // substring test on this string.
                    openIds += it.id
                    it.isShow = true
                    it.isSelect = true
                } else {
                    it.isShow = if (it.level == 2) {
                        openIds.contains(it.parentId ?: "")
                    } else {
                        false
                    }
                }
            }
            notifyDataSetChanged()
        }

        /**
         * Linear scan that returns the first bean whose id matches, or null if none does.
         */
        fun findParentById(parentId: String): AcmNewSelectFloorBean? {
            getList().forEach {
                if (it.id == parentId) {
                    return it
                }
            }
            return null
        }

        /**
         * viewType 1 inflates the group layout; any other value, including the 0 used for an empty
         * list, inflates the building layout.
         */
        override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
            return if (viewType == 1) {
                AcmNewSelectFloorHolder(LayoutInflater.from(context).inflate(R.layout.item_selectpage_level1, parent, false))
            } else {
                AcmNewSelectFloor2Holder(LayoutInflater.from(context).inflate(R.layout.item_selectpage_level2, parent, false))
            }
        }

        /**
         * The bean's level doubles as the view type, so levels other than 1 all bind as building
         * rows.
         */
        override fun getItemViewType(position: Int): Int {
            return if (getList().isEmpty()) 0 else getList()[position].level
        }

        inner class AcmNewSelectFloorHolder(view: View) : RecyclerView.ViewHolder(view) {
            val tvName: TextView = view.findViewById(R.id.tvName)
            val ivIcon: ImageView = view.findViewById(R.id.ivIcon)
            val rlSelectAll: RelativeLayout = view.findViewById(R.id.rlSelectAll)
            val tvSelectAll: TextView = view.findViewById(R.id.tvSelectAll)
            val ivSelectAll: ImageView = view.findViewById(R.id.ivSelectAll)
            /**
             * Setting GONE alone would leave the row's space in the list, so a hidden row is also
             * shrunk to 0×0. A shown row gets its full-width, wrap-height size back, because
             * recycled views may still carry the zero size.
             */
            fun setVisibility(visibility: Int) {
                itemView.visibility = visibility
                val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
                if (visibility == View.VISIBLE){
                    layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT
                    layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
                }else{
                    layoutParams.height = 0
                    layoutParams.width = 0
                }
                itemView.layoutParams = layoutParams
            }
        }

        inner class AcmNewSelectFloor2Holder(view: View) : RecyclerView.ViewHolder(view) {
            val tvName: TextView = view.findViewById(R.id.tvName)
            val ivIcon: ImageView = view.findViewById(R.id.ivIcon)
            val tvFraction: TextView = view.findViewById(R.id.tvFraction)
            fun setVisibility(visibility: Int) {
                itemView.visibility = visibility
                val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
                if (visibility == View.VISIBLE){
                    layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT
                    layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
                }else{
                    layoutParams.height = 0
                    layoutParams.width = 0
                }
                itemView.layoutParams = layoutParams
            }
        }

        /**
         * An empty query resets the list to groups only, all unselected. Otherwise, a row is shown
         * if its name contains the query, and a matching building also shows and selects its
         * group. For example, a query of "3" shows "Tower 3" and its group "East". If East comes
         * after Tower 3 in the list, East's own turn hides it again, so groups must precede their
         * buildings.
         */
        fun searchItem(name: String) {
            getList().forEach {
                if (name == "") {
                    it.isShow = it.level == 1
                    if (it.level == 1) {
                        it.isSelect = false
                    }
                } else {
                    if (it.name.contains(name)) {
                        it.isShow = true
                        // Nested scan over the whole list for each matching building; every bean
                        // whose id equals parentId is shown and selected.
                        if (it.level != 1 && it.parentId != "") {
                            getList().forEach { p ->
                                if (p.id == it.parentId) {
                                    p.isSelect = true
                                    p.isShow = true
                                }
                            }
                        }
                    } else {
                        it.isShow = false
                    }
                }
            }
            notifyDataSetChanged()
        }
    }

    /*
        楼栋Bean
     */
    class AcmNewSelectFloorBean() : Parcelable {
        /**
         * Matched against parentId values to link buildings to groups and is returned in
         * selectIds.
         */
        var id: String = ""
        /**
         * 1 marks a group row; any other value is treated as a building row by the adapter.
         */
        var level: Int = 1
        var name: String = ""
        /**
         * The only string field read back without toString, so a null parentId stays null after a
         * parcel round trip.
         */
        var parentId: String? = ""
        /**
         * Controls row collapse in the adapter; it is changed by selectByParent and searchItem.
         */
        var isShow = true
        var totalScores: String = ""
        var isCanClickable = true
        var modelId: String = ""
        var qualityCheckItemModelId: String = ""
        var isSelect = false
        var isSelectAll = false

        /**
         * Reads the fields in exactly the order writeToParcel writes them; changing one without
         * the other shifts every later field.
         */
        constructor(parcel: Parcel) : this() {
            id = parcel.readString().toString()
            level = parcel.readInt()
            name = parcel.readString().toString()
            totalScores = parcel.readString().toString()
            // Booleans are stored as one byte, 1 for true and 0 for false; any non-zero byte reads
            // back as true.
            isSelect = parcel.readByte() != 0.toByte()
            parentId = parcel.readString()
            isShow = parcel.readByte() != 0.toByte()
            isCanClickable = parcel.readByte() != 0.toByte()
            isSelectAll = parcel.readByte() != 0.toByte()
            modelId = parcel.readString().toString()
            qualityCheckItemModelId = parcel.readString().toString()
        }

        /**
         * Written order: id, level, name, totalScores, isSelect, parentId, isShow, isCanClickable,
         * isSelectAll, modelId, qualityCheckItemModelId.
         */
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

        /**
         * Returns 0 because the parcel holds no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The companion must be named CREATOR so Android's Parcelable lookup finds it as a static
         * field when it rebuilds beans.
         */
        companion object CREATOR : Parcelable.Creator<AcmNewSelectFloorBean> {
            override fun createFromParcel(parcel: Parcel): AcmNewSelectFloorBean {
                return AcmNewSelectFloorBean(parcel)
            }

            /**
             * Creates an array of nulls of the requested size, which the framework fills as it
             * reads each bean.
             */
            override fun newArray(size: Int): Array<AcmNewSelectFloorBean?> {
                return arrayOfNulls(size)
            }
        }

    }

}
