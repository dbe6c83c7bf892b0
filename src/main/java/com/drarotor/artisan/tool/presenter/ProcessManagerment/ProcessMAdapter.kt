/*
 * Binds each ProcessManagermentBean row to a card with a three-column image grid, a file list, an
 * add-file button and two pickers, one for the upload folder and file and one for a room. The
 * fragment, programId and isLinkBuilding values are shared by all rows and are read only when a
 * pop-up opens, so the setters must run before the user taps. Picker results are written into the
 * tapped row's bean, and notifyDataSetChanged then redraws every label from bean state.
 * curCheckPosition records which row last opened the camera or file pop-up, and
 * getCurCheckPosition exposes it to callers.
 */
package com.drarotor.artisan.tool.presenter.ProcessManagerment

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.pop.PopCheckCameraFroFragment
import com.drarotor.artisan.tool.bean.ProcessManagerment.ProcessManagermentBean
import com.drarotor.artisan.tool.bean.ProcessManagerment.ProcessManagermentFileBean
import com.drarotor.artisan.tool.bean.ProcessManagerment.ProcessManagermentRoomBean
import com.drarotor.artisan.tool.view.ProcessManagerment.SelectFileFolderPop
import com.drarotor.artisan.tool.view.ProcessManagerment.SelectRoomPop
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.view.FullyGridLayoutManager
import com.wusy.wusylibrary.view.FullyLinearLayoutManager

import java.util.ArrayList

class ProcessMAdapter(context: Context, var mA: BaseActivity) : BaseRecyclerAdapter<ProcessManagermentBean>(context) {
    /**
     * Must be set through setFragment before any add-file tap, because the click handler
     * dereferences it with !!.
     */
    var fragment: Fragment? = null
    /**
     * Index of the row whose add-file button was tapped last. It starts at 0, so a read before any
     * tap points at the first row.
     */
    var curCheckPosition = 0
    /**
     * Passed to the init of both pickers. It stays empty until setProgramId is called.
     */
    var programId = ""
    /**
     * Passed only to the folder picker, not to the room picker.
     */
    var isLinkBuilding = ""
    /**
     * The property already generates a JVM setter named setFragment, so each explicit accessor is
     * given its own JVM name to avoid a signature clash.
     */
    @JvmName("setFragmentFun") fun setFragment(fragment: Fragment?) { this.fragment = fragment }
    @JvmName("setProgramIdFun") fun setProgramId(programId: String) { this.programId = programId }
    @JvmName("setLinkBuildingFun") fun setLinkBuilding(isLinkBuilding: String) { this.isLinkBuilding = isLinkBuilding }
    @JvmName("getCurCheckPositionFun") fun getCurCheckPosition() = curCheckPosition
    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_process_manager_yhyd, parent, false)
        return InsNewBDViewHolder(view)
    }

    /**
     * Every bind re-attaches the nested adapters held by the bean, so a row's image and file
     * adapters belong to its bean and follow it when a view holder is recycled.
     */
    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is InsNewBDViewHolder) {
            val thisHolder = holder
            val bean = list[position]
            if (bean != null) {
                thisHolder.imgRecyclerView.layoutManager = FullyGridLayoutManager(context, 3)
                thisHolder.imgRecyclerView.adapter = bean.imgAdapter
                thisHolder.fileRecyclerView.layoutManager = FullyLinearLayoutManager(context)
                thisHolder.fileRecyclerView.adapter = bean.fileAdapter


                thisHolder.tvAddFile.setOnClickListener {
                    // The position captured here is refreshed whenever picker results trigger
                    // notifyDataSetChanged and the rows bind again.
                    curCheckPosition = position
                    val pop = PopCheckCameraFroFragment(fragment!!)
                    pop.setOnlyCamera(false)
                    pop.setShowFile(true)
                    pop.showPopupWindow()
                }

                if (bean.fileBean != null) {
                    // For example, folder "Docs" and file "Plan" produce the label "Docs>Plan"
                    // followed by two spaces.
                    thisHolder.tvFolder.setText(bean.fileBean?.folderName + ">" + bean.fileBean?.fileName + "  ")
                } else {
                    // Placeholder prompt shown until a folder and a file have been picked for this
                    // row.
                    thisHolder.tvFolder.setText("请选择上传目录  ")
                }
                thisHolder.tvFolder.setOnClickListener {
                    val pop = SelectFileFolderPop(context,mA)
                    pop.init(programId, isLinkBuilding)
                    pop.setListener(object : SelectFileFolderPop.OnAddClickListener {
                        override fun addClick(selectFolder: SelectFileFolderAdapter.SelectFileFolderBean, selectFile: SelectFileFolderAdapter.SelectFileFolderBean) {
                            val bean1 = ProcessManagermentFileBean()
                            bean1.fileId = selectFile.id
                            bean1.fileName = selectFile.title
                            bean1.folderName = selectFolder.title
                            bean1.folderId = selectFolder.id
                            // The listener captured this row's bean, so the choice is stored on
                            // the row that opened the picker.
                            bean.fileBean = bean1
                            notifyDataSetChanged()
                        }
                    })
                    pop.showPopupWindow()
                }
                if (bean.roomBean != null) {
                    // For example, building 3, unit 2, floor 5 and room 501 give "3栋2单元5层501"
                    // followed by two spaces.
                    thisHolder.tvBuild.setText(bean.roomBean?.buildingNumber + "栋" + bean.roomBean?.unitNumber + "单元" + bean.roomBean?.floorNumber + "层" + bean.roomBean?.roomNumber + "  ")
                } else {
                    thisHolder.tvBuild.setText("请选择上传房间  ")
                }
                thisHolder.tvBuild.setOnClickListener {
                    val pop = SelectRoomPop(context, mA)
                    // In single mode only the first entry of selectRoomList is read, so the picker
                    // must return at least one room.
                    pop.setRoomSelectType("single")
                    pop.init(programId)
                    pop.setListener(object : SelectRoomPop.OnAddClickListener {
                        override fun addClick(selectBuild: SelectFileFolderAdapter.SelectFileFolderBean, selectUnit: SelectFileFolderAdapter.SelectFileFolderBean, selectFloor: SelectFileFolderAdapter.SelectFileFolderBean, selectRoomList: ArrayList<SelectFileFolderAdapter.SelectFileFolderBean>) {
                            val bean1 = ProcessManagermentRoomBean()
                            bean1.buildingId = selectBuild.id
                            bean1.buildingNumber = selectBuild.title
                            bean1.unitId = selectUnit.id
                            bean1.unitNumber = selectUnit.title
                            bean1.floorId = selectFloor.id
                            bean1.floorNumber = selectFloor.title
                            bean1.roomId = selectRoomList[0].id
                            bean1.roomNumber = selectRoomList[0].title
                            bean.roomBean = bean1
                            notifyDataSetChanged()
                        }
                    })
                    pop.showPopupWindow()
                }
                // Only "yhyd" rows show the room picker. For any other type the visibility is left
                // as it was, which may be a state carried over from a recycled view.
                when (bean.type) {
                    "yhyd" -> thisHolder.tvBuild.setVisibility(View.VISIBLE)
                    "normal" -> thisHolder.tvBuild.setVisibility(View.GONE)
                }
            }
        }
    }

    inner class InsNewBDViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvAddFile: TextView
        val tvBuild: TextView
        val tvFolder: TextView
        val fileRecyclerView: RecyclerView
        val imgRecyclerView: RecyclerView

        /**
         * Collapses or restores the whole row. Besides visibility, it sets width, height and the
         * 20-pixel top and bottom margins to zero, or back, and then reassigns the params so the
         * change is applied.
         */
        fun setVisibility(visibility: Int) {
            itemView.visibility = visibility
            val params = itemView.layoutParams as RecyclerView.LayoutParams
            if (visibility == View.VISIBLE) {
                params.width = RecyclerView.LayoutParams.MATCH_PARENT
                params.height = RecyclerView.LayoutParams.WRAP_CONTENT
                params.topMargin = 20
                params.bottomMargin = 20
            } else {
                params.width = 0
                params.height = 0
                params.topMargin = 0
                params.bottomMargin = 0
            }
            itemView.layoutParams = params
        }


        /**
         * Each child view is looked up once per holder rather than on every bind.
         */
        init {
            tvAddFile = itemView.findViewById(R.id.tvAddFile)
            tvBuild = itemView.findViewById(R.id.tvBuild)
            tvFolder = itemView.findViewById(R.id.tvFolder)
            fileRecyclerView = itemView.findViewById(R.id.fileRecyclerView)
            imgRecyclerView = itemView.findViewById(R.id.imgRecyclerView)
        }
    }
}
