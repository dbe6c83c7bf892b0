/*
 * Lists groups of locally cached documents waiting to be uploaded, and sends a chosen group to the
 * server. getProList reads group rows page by page from SQLManager on a worker thread. It builds
 * one ProcessMListBean per group with that group's files and appends them to the adapter on the UI
 * thread. Tapping an item's upload button calls upload, which turns each file into a
 * ProcessMUpdateBean and hands the Gson JSON to the model along with the row position. init relies
 * on findView having set recyclerView and refreshLayout, since it dereferences both with !!.
 */
package com.drarotor.artisan.home.view

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.google.gson.Gson
import com.drarotor.artisan.R
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.app.SQLManager
import com.drarotor.artisan.dbBean.ProcessMUpdateBean
import com.drarotor.artisan.home.bean.ProcessMListBean
import com.drarotor.artisan.home.model.ProcessManagerModel
import com.drarotor.artisan.home.presenter.ProcessMUploadAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.wusy.wusylibrary.base.BaseFragment
import com.wusy.wusylibrary.util.CommonUtil

/**
 * 本地缓存的待上传文档列表
 */
class ProcessMUpLoadLocationFragment : BaseFragment() {

    /**
     * Read from the "programId" argument, falling back to empty; every uploaded bean carries this
     * value.
     */
    private var programId = ""

    var recyclerView: RecyclerView? = null

    var refreshLayout: SmartRefreshLayout? = null

    override fun getContentViewId(): Int {
        return R.layout.fragment_base_recycler
    }

    override fun init() {
        programId = arguments?.getString("programId") ?: ""
        model = ProcessManagerModel()
        // The host activity must be a ProcessMUpLoadStatusActivity, otherwise this cast throws
        // ClassCastException.
        adapter = ProcessMUploadAdapter(context!!, activity as ProcessMUpLoadStatusActivity)
        adapter.type = "location"
        adapter.setListen(object : ProcessMUploadAdapter.OnBtnClickListen {
            override fun onUploadBtnClick(position: Int) {
                upload(position)
            }

        })

        recyclerView!!.layoutManager = LinearLayoutManager(context)
        recyclerView!!.adapter = adapter

        // Pull to refresh restarts from page 0 and clears the list first, without the loading
        // image.
        refreshLayout!!.setOnRefreshListener {
            getProList(true, false)
        }
        refreshLayout!!.setOnLoadMoreListener {
            // The page number is raised before the query, so successive load-mores read pages 1,
            // 2, 3 and append them.
            pageIndex++
            getProList(false, false)
        }
        // The first load clears the list and shows the loading image.
        getProList(true, true)
    }

    lateinit var model: ProcessManagerModel

    /**
     * Takes the same position that upload passed to the model. groupId is read before removeData,
     * while the row still exists. Deleting all local rows of the group keeps a later refresh from
     * listing it again.
     */
    fun uploadCallBack(position: Int) {
        val groupId = (adapter.list[position] as ProcessMListBean).groupId ?: ""
        SQLManager.deleteProcessManagerByGourpId(groupId)

        adapter.removeData(position)
        adapter.notifyDataSetChanged()
        showToast("成功")
        hideLoadImage()
    }

    lateinit var adapter: ProcessMUploadAdapter
    var pageIndex = 0

    /**
     * Each file of the group becomes one bean that repeats the group's location and directory
     * fields. For example, a group with 3 files gives a JSON array of 3 beans that share a groupId
     * but each have a fresh serviceId. A group with no files still sends an empty array.
     */
    fun upload(position: Int) {
        showLoadImage()
        val list = ArrayList<ProcessMUpdateBean>()

        val fileList = (adapter.list[position] as ProcessMListBean).fileList?: arrayListOf()
        for (item in fileList) {

            val itemBean = ProcessMUpdateBean()
            itemBean.comId = LoginBeanUtil(context!!).employeeBean?.comId ?: ""
            itemBean.employeeId = LoginBeanUtil(context!!).employeeBean?.id ?: ""
            itemBean.createBy = LoginBeanUtil(context!!).employeeBean?.userName ?: ""
            itemBean.directoryId = (adapter.list[position] as ProcessMListBean).directoryId ?: ""
            // filePath comes from the file's id, which getProList filled from the cached filePath.
            itemBean.filePath = item.id
            itemBean.parentId = (adapter.list[position] as ProcessMListBean).parentId ?: ""
            itemBean.programId = programId
            itemBean.buildingId = (adapter.list[position] as ProcessMListBean).buildingId ?: ""
            itemBean.unitId = (adapter.list[position] as ProcessMListBean).unitId ?: ""
            itemBean.floorId = (adapter.list[position] as ProcessMListBean).floorId ?: ""
            itemBean.roomId = (adapter.list[position] as ProcessMListBean).roomId ?: ""
            itemBean.processManagerType = (adapter.list[position] as ProcessMListBean).processManagerType ?: ""
            // Stamped with the upload moment, not the time the file was cached.
            itemBean.createTime = System.currentTimeMillis()
            itemBean.name = item.name ?: ""
            itemBean.fileSize = item.fileSize
            itemBean.serviceId = CommonUtil.getUUID()
            itemBean.buildingNumber = (adapter.list[position] as ProcessMListBean).buildingNumber ?: ""
            itemBean.unitNumber = (adapter.list[position] as ProcessMListBean).unitNumber ?: ""
            itemBean.floorNumber = (adapter.list[position] as ProcessMListBean).floorNumber ?: ""
            itemBean.roomNumber = (adapter.list[position] as ProcessMListBean).roomNumber ?: ""
            itemBean.groupId = (adapter.list[position] as ProcessMListBean).groupId ?: ""
            itemBean.parentName = (adapter.list[position] as ProcessMListBean).parentName ?: ""
            itemBean.directoryName = (adapter.list[position] as ProcessMListBean).directoryName ?: ""
            list.add(itemBean)
        }

        val json = Gson().toJson(list)
        val employeeId = LoginBeanUtil(activity!!).employeeBean?.id ?: ""
        // The position travels with the request so the result can be matched to this row.
        model.requestDocumentAdd(activity as ProcessMUpLoadStatusActivity, json, employeeId, position)
    }


    /**
     * With isClear, pageIndex resets to 0 and the list is emptied before the query; otherwise
     * results are appended.
     */
    private fun getProList(isClear: Boolean, isShowAnim: Boolean) {
        if (isClear) {
            pageIndex = 0
            adapter.list.clear()
            adapter.notifyDataSetChanged()
        }
        if (isShowAnim) {
            showLoadImage()
        }

        // Database reads run off the main thread; the adapter is only changed inside
        // runOnUiThread.
        Thread(object : Runnable {
            override fun run() {

                val glist = SQLManager.findProcessManagerGroupList(pageIndex)
                val list = ArrayList<ProcessMListBean>()
                for (item in glist) {
                    val mlist = SQLManager.findProcessManagerByGourpId(item.groupId)
                    val fileList = ArrayList<ProcessMListBean.FileBean>()
                    for (item1 in mlist) {
                        val fileItem = ProcessMListBean.FileBean()
                        fileItem.id = item1.filePath
                        fileItem.name = item1.name
                        fileItem.fileSize = item1.fileSize
                        fileList.add(fileItem)
                    }
                    // Groups with no file rows are skipped, so a page can show fewer items than
                    // the groups it read.
                    if (mlist.isNotEmpty()) {
                        val itemBean = ProcessMListBean()
                        itemBean.buildingNumber = item.buildingNumber
                        itemBean.buildingId = item.buildingId
                        itemBean.unitId = item.unitId
                        itemBean.unitNumber = item.unitNumber
                        itemBean.floorId = item.floorId
                        itemBean.floorNumber = item.floorNumber
                        itemBean.roomId = item.roomId
                        itemBean.roomNumber = item.roomNumber
                        itemBean.directoryId = item.directoryId
                        itemBean.directoryName = item.directoryName
                        itemBean.parentId = item.parentId
                        itemBean.parentName = item.parentName
                        itemBean.processManagerType = item.processManagerType
                        itemBean.fileList = fileList
                        itemBean.groupId = item.groupId
                        list.add(itemBean)
                    }
                }
                // If the fragment has no activity, the results are dropped and the refresh and
                // load-more indicators are not finished.
                activity?.runOnUiThread {
                    hideLoadImage()
                    adapter.list.addAll(list)
                    adapter.notifyDataSetChanged()
                    // Both finish calls run, so whichever gesture started the load is ended.
                    refreshLayout!!.finishLoadMore()
                    refreshLayout!!.finishRefresh()
                }
            }
        }).start()
    }

    override fun findView(view: View?) {
        recyclerView = view!!.findViewById<View>(R.id.recyclerView) as RecyclerView?
        refreshLayout = view.findViewById<View>(R.id.refreshLayout) as SmartRefreshLayout?
    }
}
