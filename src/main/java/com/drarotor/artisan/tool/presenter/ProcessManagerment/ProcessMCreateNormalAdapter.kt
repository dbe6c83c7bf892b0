/*
 * A RecyclerView adapter that shows each row's chosen files as tags, with a create button that
 * opens SelectFileFolderPop. When the popup reports a folder and file, the row's bean fileList is
 * replaced with one entry built from them, and initTap redraws the tags. The programId is read
 * when the button is clicked, so setProgramId must be called before a click for the popup to get
 * the right id. The mA activity is passed through to each popup.
 */
package com.drarotor.artisan.tool.presenter.ProcessManagerment

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.app.TagLayout
import com.drarotor.artisan.tool.bean.ProcessManagerment.ProcessMNormalCreateBean
import com.drarotor.artisan.tool.bean.ProcessManagerment.ProcessManagermentFileBean
import com.drarotor.artisan.tool.view.ProcessManagerment.SelectFileFolderPop
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter

class ProcessMCreateNormalAdapter : BaseRecyclerAdapter<ProcessMNormalCreateBean> {
    constructor(context: Context, mA: BaseActivity) : super(context) {
        this.mA = mA
    }

    var mA: BaseActivity
    var programId: String = ""
    /**
     * The JvmName is needed because the var programId already generates a JVM setter named
     * setProgramId, and the two signatures would clash.
     */
    @JvmName("setProgramIdFun") fun setProgramId(programId: String) { this.programId = programId }
    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
        return InsNewBDViewHolder(LayoutInflater.from(context).inflate(R.layout.item_process_managerment_create, parent, false))
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is InsNewBDViewHolder) {
            val thisHolder = holder
            val bean = list.get(position)
            // A row whose bean is null gets neither tags nor a click listener.
            if (bean != null) {
                initTap(bean.fileList, thisHolder)
                thisHolder.tvCreate.setOnClickListener {
                    val pop = SelectFileFolderPop(context, mA = mA)
                    // programId is read at click time, so a later setProgramId call changes what
                    // later popups receive.
                    pop.init(programId,"0")
                    pop.setListener(object : SelectFileFolderPop.OnAddClickListener {
                        override fun addClick(selectFolder: SelectFileFolderAdapter.SelectFileFolderBean, selectFile: SelectFileFolderAdapter.SelectFileFolderBean) {
                            // Clearing before adding keeps at most one file per row: a row showing
                            // two tags shows one after a selection.
                            bean.fileList.clear()
                            val list = bean.fileList
                            val list1 = ProcessManagermentFileBean().apply {
                                fileId = selectFile.id
                                fileName = selectFile.title
                                folderName = selectFolder.title
                                folderId = selectFolder.id
                            }
                            list.add(list1)
                            initTap(bean.fileList, thisHolder)
                        }

                    })
                    pop.showPopupWindow()
                }
            }
        }
    }

    inner class InsNewBDViewHolder : RecyclerView.ViewHolder {
        val tvCreate: TextView
        val tags: TagLayout

        constructor(itemView: View) : super(itemView) {
            tvCreate = itemView.findViewById(R.id.tvCreate)
            tags = itemView.findViewById(R.id.tags)
        }

        /**
         * Hiding gives the row zero width, height and margins, so it takes no space in the list.
         * VISIBLE restores full width, wrapped height and 20px vertical margins.
         */
        fun setVisibility(visibility: Int) {
            itemView.visibility = visibility
            // The cast relies on the item already carrying RecyclerView.LayoutParams.
            val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
            if (visibility == View.VISIBLE) {
                layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT
                layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
                layoutParams.topMargin = 20
                layoutParams.bottomMargin = 20
            } else {
                layoutParams.width = 0
                layoutParams.height = 0
                layoutParams.topMargin = 0
                layoutParams.bottomMargin = 0
            }
            itemView.layoutParams = layoutParams
        }

    }

    // Rebuilds the file tags; each tag's delete icon removes its entry and redraws the list.
    fun initTap(fileList: ArrayList<ProcessManagermentFileBean>, thisHolder: ProcessMCreateNormalAdapter.InsNewBDViewHolder) {
        // Old tags are cleared first so repeated calls don't stack duplicates. An empty list
        // leaves the layout empty.
        thisHolder.tags.removeAllViews()
        for (i in fileList.indices) {
            // The view is inflated with no parent, so the margins it ends up with are the ones
            // passed to addView below.
            val itemView = LayoutInflater.from(context).inflate(R.layout.item_graid_h, null)
            val tvName = itemView.findViewById<TextView>(R.id.tv_capital)
            val ivDelete = itemView.findViewById<ImageView>(R.id.iv_patrol_back)
            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.setMargins(20, 20, 0, 0)
            tvName.text = fileList[i].folderName + ">" + fileList[i].fileName
            ivDelete.setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View) {
                    // Each listener keeps the index from its own build. The full rebuild gives
                    // every tag a fresh index, so removing index 0 from [A, B] leaves B as the new
                    // index 0.
                    fileList.removeAt(i)
                    initTap(fileList, thisHolder)
                }
            })
            thisHolder.tags.addView(itemView, layoutParams)
        }
    }
}
