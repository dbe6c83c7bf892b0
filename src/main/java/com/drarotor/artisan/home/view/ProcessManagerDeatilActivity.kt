/*
 * Shows the process-document screen for one program: a horizontal strip of first-level folders, a
 * "normal" list of second-level folders filtered to the selected first-level folder, and a
 * separate "yhyd" folder list. init wires the three adapters and their click navigation, and reads
 * programId from the intent extras. onStart asks ProcessManagerModel for the records, passing the
 * handler, the logged-in employee's company id and id, and programId. The folder lists are pushed
 * in through initFirstFolder, initSecFolder and initYHYDFolder. Selection lives in each
 * FolderListBean's select flag and in secAdapter.curFolderId, which the normal adapter compares
 * against each folder's parentId when it binds a row.
 */
package com.drarotor.artisan.home.view

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.home.bean.FolderListBean
import com.drarotor.artisan.home.model.ProcessManagerModel
import com.drarotor.artisan.tool.view.ProcessManagerment.ProcessMActivity
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.view.FullyLinearLayoutManager
import com.wusy.wusylibrary.view.TitleView

import kotlinx.android.synthetic.main.activity_process_manager_detail.*

import java.util.ArrayList

/**
 * 过程资料详情
 */
class ProcessManagerDeatilActivity : BaseActivity() {
    /**
     * Holds the first-level folders; the one flagged selected decides which normal second-level
     * rows are visible.
     */
    lateinit var firstAdapter: FirstFolderAdapter
    lateinit var secAdapter: SecFolderAdapter
    /**
     * Same adapter class as secAdapter but typed "yhyd", so its rows show the remaining count and
     * are never filtered by curFolderId.
     */
    lateinit var yhydAdapter: SecFolderAdapter
    lateinit var model: ProcessManagerModel
    /**
     * Set from the intent extras in init, and empty when the extra is missing. The click listeners
     * read this field when a tap happens, so listeners registered before the assignment still send
     * the current value.
     */
    var programId: String = ""
    /**
     * Handed to the model in onStart as the receiver of the getDocumentRecordInfo result.
     */
    val handler: Handler = ProcessManagerDeatilActivityHandlerClosure(this)

    override fun getContentViewId(): Int {
        return R.layout.activity_process_manager_detail
    }

    override fun findView() {

    }

    override fun init() {
        (titleView as TitleView).setTitle("过程资料").showBackButton(true, this).build()
        //一级文件夹
        firstFolderRecycler.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        firstAdapter = FirstFolderAdapter(this)
        // Tapping a first-level folder moves the selection and refilters the normal second-level
        // list.
        firstAdapter.setOnRecyclerItemClickLitener(object : BaseRecyclerAdapter.onRecyclerItemClickLitener {
            override fun onRecyclerItemClick(view: RecyclerView.ViewHolder?, position: Int) {
                onProcessChange(position)
            }

            override fun onRecyclerItemLongClick(view: RecyclerView.ViewHolder?, position: Int) {

            }
        })
        firstFolderRecycler.adapter = firstAdapter
        //normal 类型二级文件夹
        secFolderRecycler.layoutManager = FullyLinearLayoutManager(this)
        secAdapter = SecFolderAdapter(this).apply {
            type = "normal"
        }
        secAdapter.setOnRecyclerItemClickLitener(object : BaseRecyclerAdapter.onRecyclerItemClickLitener {
            override fun onRecyclerItemClick(view: RecyclerView.ViewHolder?, position: Int) {
                // Opens the detail screen for the tapped folder. The list entry at position
                // supplies the parent and directory ids and names, and "type" tells that screen
                // which kind of folder it came from.
                navigateTo(ProcessMDetailActivity::class.java, Bundle().apply {
                    putString("programId", programId)
                    putString("type", "normal")
                    putString("parentId", secAdapter.list[position].parentId)
                    putString("directoryId", secAdapter.list[position].id)
                    putString("parentName", secAdapter.list[position].parentName)
                    putString("directoryName", secAdapter.list[position].name)
                })
            }

            override fun onRecyclerItemLongClick(view: RecyclerView.ViewHolder?, position: Int) {

            }
        })
        secFolderRecycler.adapter = secAdapter
        //yhyd 类型二级文件夹
        yhydRecycler.layoutManager = FullyLinearLayoutManager(this)
        yhydAdapter = SecFolderAdapter(this).apply {
            type = "yhyd"
        }
        yhydAdapter.setOnRecyclerItemClickLitener(object : BaseRecyclerAdapter.onRecyclerItemClickLitener {
            override fun onRecyclerItemClick(view: RecyclerView.ViewHolder?, position: Int) {
                // Same navigation as the normal list, but it reads from yhydAdapter's list and
                // sends type "yhyd".
                navigateTo(ProcessMDetailActivity::class.java, Bundle().apply {
                    putString("programId", programId)
                    putString("type", "yhyd")
                    putString("parentId", yhydAdapter.list[position].parentId)
                    putString("directoryId", yhydAdapter.list[position].id)
                    putString("parentName", yhydAdapter.list[position].parentName)
                    putString("directoryName", yhydAdapter.list[position].name)
                })
            }

            override fun onRecyclerItemLongClick(view: RecyclerView.ViewHolder?, position: Int) {

            }
        })
        yhydRecycler.adapter = yhydAdapter
        //上传进度详情
        tvUploadDetail.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                navigateTo(ProcessMUpLoadStatusActivity::class.java, Bundle().apply {
                    putString("programId", programId)
                })
            }
        })
        //初始化数据
        programId = intent.extras?.getString("programId", "") ?: ""
        btnToUpLoad.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                navigateTo(ProcessMActivity::class.java, Bundle().apply {
                    putString("programId", programId)
                })
            }
        })
        // model must be assigned before onStart uses it, because reading a lateinit property
        // before assignment throws UninitializedPropertyAccessException.
        model = ProcessManagerModel()
        showLoadImage()
    }

    /**
     * 加载一级文件夹
     */
    fun initFirstFolder(list: ArrayList<FolderListBean>) {
        // The first folder starts selected, and its id becomes the filter for normal rows; a null
        // id becomes an empty string. On an empty list nothing is selected and curFolderId keeps
        // its previous value.
        if (list.isNotEmpty()) {
            list[0].setSelect(true)
            secAdapter.curFolderId = list[0].id ?: ""//使secFolderAdapter显示对应的文件夹
        }
        firstAdapter.setList(list)
        firstAdapter.notifyDataSetChanged()
    }

    /**
     * 加载二级文件夹
     * normal 类型
     */
    fun initSecFolder(secList: ArrayList<FolderListBean>) {
        // Replaces the whole normal list. Whether each row is shown is decided at bind time by
        // comparing its parentId with curFolderId.
        secAdapter.setList(secList)
        secAdapter.notifyDataSetChanged()
    }

    /**
     * 加载二级文件夹
     * yhyd 类型
     */
    fun initYHYDFolder(yhydList: ArrayList<FolderListBean>) {
        // The yhyd list is shown in full, with no dependence on the first-level selection.
        yhydAdapter.setList(yhydList)
        yhydAdapter.notifyDataSetChanged()
    }

    /**
     * 一级文件夹切换
     */
    private fun onProcessChange( position: Int) {
        //全部置为未选中
        for (folderBean in firstFolderRecycler.adapter.let { it as FirstFolderAdapter }.list) {
            // Clearing every flag first leaves exactly one folder selected after the tap.
            if (folderBean.isSelect) {
                folderBean.setSelect(false)
            }
        }
        //选中对应的item
        firstFolderRecycler.adapter.let { it as FirstFolderAdapter }.list[position].setSelect(true)
        firstFolderRecycler.adapter.let { it as FirstFolderAdapter }.notifyDataSetChanged()
        //刷新二级文件夹
        secAdapter.curFolderId = firstAdapter.list[position].id ?: ""
        // Rebinding applies the new filter. For example, after selecting a folder with id "A",
        // only rows whose parentId is "A" keep their size, and all others collapse.
        secAdapter.notifyDataSetChanged()
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so the data is requested again whenever the screen comes back
        // to the foreground, for example after the upload or detail screens close. Missing
        // employee data is sent as empty strings.
        model.getDocumentRecordInfo(handler, LoginBeanUtil(this).employeeBean?.comId ?: "", LoginBeanUtil(this).employeeBean?.id
                ?: "", programId)
    }

    /**
     * 一级文件夹适配器
     */
    class FirstFolderAdapter(context: Context):BaseRecyclerAdapter<FolderListBean>(context) {
        override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val v = LayoutInflater.from(context).inflate(R.layout.item_text,
                    parent, false)
            return FirstFolderViewHolder(v)
        }

        override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
            if (holder is FirstFolderViewHolder) {
                val thisHolder = holder
                val folder = list[position]
                if (folder != null) {
                    // A selected folder gets the accent text color and shows its indicator view.
                    // Other folders use grey text, and their indicator is removed from the layout.
                    if (folder.isSelect) {
                        thisHolder.tv.setTextColor(Color.parseColor("#56D7BE"))
                        thisHolder.viewDiving.visibility = View.VISIBLE
                    } else {
                        thisHolder.tv.setTextColor(Color.parseColor("#333333"))
                        thisHolder.viewDiving.visibility = View.GONE
                    }
                    thisHolder.tv.text = folder.name
                }
            }

        }

    }


    /**
     * 二级文件夹适配器
     */
    class SecFolderAdapter(context: Context):BaseRecyclerAdapter<FolderListBean>(context) {
        /**
         * "normal" turns on parentId filtering and shows the completed count; any other value
         * shows the remaining count with no filtering.
         */
        var type: String = "normal"
        /**
         * The parentId that normal rows must equal to be visible; the activity updates it when the
         * first-level selection changes.
         */
        var curFolderId: String = ""

        override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val v = LayoutInflater.from(context).inflate(R.layout.item_process_manager_detail,
                    parent, false)
            return SecFolderViewHolder(v)
        }

        override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
            if (holder is SecFolderViewHolder) {
                val thisHolder = holder
                val folder = list[position]
                if (folder != null) {
                    thisHolder.tvFolderName.text = folder.name
                    if (type == "normal") {
                        thisHolder.iv.setImageResource(R.mipmap.icon_record)
                        thisHolder.tvContent.text = "${folder.completed}个文件"
                        //只显示当前选择的文件夹里的内容
                        if (folder.parentId == curFolderId) {
                            thisHolder.setVisibility(View.VISIBLE)
                        } else {
                            thisHolder.setVisibility(View.GONE)
                        }
                    } else {
                        // Rows of other types never call setVisibility, so they keep the size they
                        // were inflated with.
                        thisHolder.iv.setImageResource(R.mipmap.icon_project_file)
                        thisHolder.tvContent.text = "${folder.remaining}户未建档"
                    }
                }
            }

        }

        /**
         * 只显示指定文件夹下的item
         * @param id 文件夹id
         */
        fun showItemById(id: String) {
            // Same effect as the activity setting curFolderId and then notifying the adapter.
            curFolderId = id
            notifyDataSetChanged()
        }
    }

    /**
     * 一级文件夹ViewHolder
     */
    class FirstFolderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv: TextView = itemView.findViewById<View>(R.id.tv) as TextView
        /**
         * The indicator view that marks the selected first-level folder.
         */
        var viewDiving: View = itemView.findViewById<View>(R.id.viewDiving)

        /**
         * 设置item可见或隐藏
         * @param visibility view可见或者隐藏
         */
        fun setVisibility(visibility: Int) {
            // Besides the visibility flag, the width and height are zeroed so a hidden row takes
            // no space in the list. The VISIBLE branch restores full width and content height for
            // recycled holders.
            itemView.setVisibility(visibility)
            val param = itemView.layoutParams as RecyclerView.LayoutParams
            if (visibility == View.VISIBLE) {
                param.width = LinearLayout.LayoutParams.MATCH_PARENT
                param.height = LinearLayout.LayoutParams.WRAP_CONTENT
            } else {
                param.width = 0
                param.height = 0
            }

            itemView.setLayoutParams(param)
        }
    }


    /**
     * 二级文件夹ViewHolder
     */
    class SecFolderViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        var tvFolderName: TextView
        var tvContent: TextView = itemView.findViewById<View>(R.id.tvContent) as TextView
        var iv: ImageView = itemView.findViewById<View>(R.id.iv) as ImageView

        init {
            tvFolderName = itemView.findViewById<View>(R.id.tvFolderName) as TextView
        }

        /**
         * 设置item可见或隐藏
         * @param visibility view可见或者隐藏
         */
        fun setVisibility(visibility: Int) {
            // Hidden rows are collapsed to zero width and height so they leave no gap. A later
            // VISIBLE call restores MATCH_PARENT width and WRAP_CONTENT height, which recycled
            // holders need when they are rebound to a matching folder.
            itemView.setVisibility(visibility)
            val param = itemView.layoutParams as RecyclerView.LayoutParams
            if (visibility == View.VISIBLE) {
                param.width = LinearLayout.LayoutParams.MATCH_PARENT
                param.height = LinearLayout.LayoutParams.WRAP_CONTENT
            } else {
                param.width = 0
                param.height = 0
            }

            itemView.setLayoutParams(param)
        }
    }

}
