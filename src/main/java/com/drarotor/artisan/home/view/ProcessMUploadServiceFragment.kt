/*
 * Shows a paged, pull-to-refresh list of already-uploaded process records for one programId. init
 * builds the model and adapter, connects refresh and load-more to getProList, and loads page 0
 * with a loading animation. getProList sends the handler, user id, org id, page index and
 * programId to the model. The result comes back to the handler as what 0 with a
 * ProcessManagerMyUploadBean, or what 1 with error text. The handler turns the rows into
 * ProcessMListBean entries, appends them to the adapter, and closes the loading indicators;
 * pageIndex is shared by the listeners, getProList and the handler.
 */
package com.drarotor.artisan.home.view

import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.drarotor.artisan.R
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.home.bean.ProcessMListBean
import com.drarotor.artisan.home.bean.ProcessManagerMyUploadBean
import com.drarotor.artisan.home.model.ProcessManagerModel
import com.drarotor.artisan.home.presenter.ProcessMUploadAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.wusy.wusylibrary.base.BaseFragment

/**
 *
 * 过程管理-已上服务器
 */
class ProcessMUploadServiceFragment : BaseFragment() {
    lateinit var model:ProcessManagerModel//过程管理相关接口
    lateinit var adapter:ProcessMUploadAdapter
    /**
     * Load-more raises this before the request, a clearing load sets it back to 0, and a failure
     * message lowers it again.
     */
    var pageIndex = 0

    var recyclerView: RecyclerView? = null
    var refreshLayout: SmartRefreshLayout? = null

    /**
     * Read from the "programId" argument in init, or empty when there is none; it is sent with
     * every list request.
     */
    private var programId = ""
    override fun getContentViewId(): Int {
        return R.layout.fragment_base_recycler
    }

    override fun findView(view: View?) {
        recyclerView = view!!.findViewById(R.id.recyclerView)
        refreshLayout = view.findViewById(R.id.refreshLayout)
    }

    override fun init() {
        programId = arguments?.getString("programId")?:""

        model = ProcessManagerModel()

        // The cast means the fragment must be hosted by ProcessMUpLoadStatusActivity, or init
        // throws ClassCastException.
        adapter = ProcessMUploadAdapter(context!!, activity as ProcessMUpLoadStatusActivity)
        adapter.setType("service")//"location"定位  service已上传

        recyclerView!!.layoutManager = LinearLayoutManager(context)
        recyclerView!!.adapter = adapter
        // Pull-to-refresh empties the list and reloads page 0 without the loading image.
        refreshLayout!!.setOnRefreshListener {
            getProList(true,false)
        }
        // The page is advanced before the request, so a failed load-more is undone in the
        // handler's what 1 branch.
        refreshLayout!!.setOnLoadMoreListener {
            pageIndex ++
            getProList(false,false)
        }

        getProList(true,true)

    }


    /**
     * isClear resets the page and empties the adapter first, so the reply replaces the old rows
     * instead of being appended to them; the handler hides the loading image that isShowAnim
     * shows.
     */
    private fun getProList(isClear:Boolean,isShowAnim:Boolean){
        if(isClear){
            pageIndex=0
            adapter.list.clear()
            adapter.notifyDataSetChanged()
        }
        if(isShowAnim){
            showLoadImage()
        }
        // With no stored employee, empty strings are sent as the user and org ids.
        val userId = LoginBeanUtil(context!!).employeeBean?.id?:""
        val mainOrgId = LoginBeanUtil(context!!).employeeBean?.comId?:""

        // The call returns before the data arrives; the reply is delivered to handler.
        model.getMyUpLoadList(handler, userId, pageIndex, mainOrgId, programId)
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, so
     * handleMessage runs there and can update the views.
     */
    val handler = object :Handler(){
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // A null message is treated as what 1, the failure branch.
            val what = msg?.what?:1
            val data = msg?.obj

            when(what){
                0->{
                    if(data is ProcessManagerMyUploadBean){
                        val listBeanSingle = ArrayList<ProcessMListBean>()
                        // Holds one key per building|unit|floor|room|parent|directory combination,
                        // with commas on both sides. For example, ids 1,2,3,4,5,6 add
                        // ",1|2|3|4|5|6,", and a later file with the same six ids adds no second
                        // entry.
                        var idStr = ""

                        for (bean in data.data?.rows?: ArrayList()){
                            // A row with status "1" becomes one "yhyd" entry for each distinct
                            // location combination among its documents; any other row becomes a
                            // single "normal" entry that holds all its documents.
                            if (bean.linkBuildingStatus == "1"){//影响范围

                                for (fileBean in bean.documentList?: ArrayList()){
                                    if(!idStr.contains("," + fileBean.buildingId + "|" +
                                                    fileBean.unitId + "|" + fileBean.floorId + "|" +
                                                    fileBean.roomId + "|" + fileBean.parentId + "|" + fileBean.directoryId + ",")){//文件所属id组合


                                        idStr += "," + fileBean.buildingId + "|" + fileBean.unitId + "|" + fileBean.floorId + "|" +
                                                fileBean.roomId + "|" + fileBean.parentId + "|" + fileBean.directoryId + ","

                                        val idBean = ProcessMListBean()

                                        if(!bean.documentList.isNullOrEmpty()){
                                            idBean.setBuildingNumber(fileBean.buildingNumber)
                                            idBean.setBuildingId(fileBean.buildingId)

                                            idBean.setUnitNumber(fileBean.unitNumber)
                                            idBean.setUnitId(fileBean.unitId)

                                            idBean.setFloorNumber(fileBean.floorNumber)
                                            idBean.setFloorId(fileBean.floorId)

                                            idBean.setRoomNumber(fileBean.roomNumber)
                                            idBean.setRoomId(fileBean.roomId)

                                            // Parent and directory values come from the row, while
                                            // the key above uses the file's parentId and
                                            // directoryId.
                                            idBean.setParentId(bean.parentId)
                                            idBean.setParentName(bean.parentName)

                                            idBean.setDirectoryId(bean.id)
                                            idBean.setDirectoryName(bean.name)

                                            idBean.setProgramId(bean.programId)

                                            idBean.setProcessManagerType("yhyd")

                                            // The list starts empty and is filled by the second
                                            // pass below.
                                            idBean.setFileList(ArrayList<ProcessMListBean.FileBean>())

                                        }

                                        listBeanSingle.add(idBean)

                                    }

                                }

                            }else{
                                val otherBean = ProcessMListBean()

                                // A row without documents is still added, with none of these
                                // fields set.
                                if (!bean.documentList.isNullOrEmpty()){

                                    otherBean.setParentId(bean.parentId)
                                    otherBean.setParentName(bean.parentName)

                                    otherBean.setDirectoryId(bean.id)
                                    otherBean.setDirectoryName(bean.name)

                                    otherBean.setProgramId(bean.programId)

                                    otherBean.setProcessManagerType("normal")
                                    otherBean?.let {
                                        val fileList = ArrayList<ProcessMListBean.FileBean>()
                                        for (fileB in bean.documentList?: ArrayList()){
                                            val tagBean = ProcessMListBean.FileBean()
                                            tagBean.setName(fileB.name)
                                            // The file path is stored as the FileBean id, and a
                                            // missing size becomes 0.
                                            tagBean.setId(fileB.filePath)
                                            tagBean.setFileSize(fileB.fileSize?:0)
                                            fileList.add(tagBean)
                                        }
                                        otherBean.setFileList(fileList)
                                    }
                                }
                                listBeanSingle.add(otherBean)
                            }
                        }

                        // Second pass: every document of every row is checked against each "yhyd"
                        // entry, and a FileBean is added to each entry whose six ids match the
                        // document's ids.
                        for (bean in data.data?.rows?: ArrayList()){

                            for (fileBean2 in bean.documentList?: ArrayList()){
                                for (bean in listBeanSingle){
                                    if(bean.getProcessManagerType() == "yhyd"){
                                        if (fileBean2.buildingId == bean.buildingId
                                                && fileBean2.unitId == bean.unitId
                                                && fileBean2.roomId == bean.roomId
                                                && fileBean2.floorId == bean.floorId
                                                && fileBean2.parentId == bean.parentId
                                                && fileBean2.directoryId == bean.directoryId){

                                            bean.fileList?.let {
                                                val bean51 = ProcessMListBean.FileBean()
                                                bean51.setName(fileBean2.name)
                                                bean51.setId(fileBean2.filePath)
                                                bean51.setFileSize(fileBean2.fileSize?:0)
                                                it.add(bean51)
                                            }
                                        }
                                    }

                                }
                            }
                        }

                        // The new entries are appended; any clearing was already done in
                        // getProList.
                        adapter.list.addAll(listBeanSingle)
                        adapter.notifyDataSetChanged()

                    }
                }

                1->{
                    // Moves the page back so the next load-more asks for the same page again.
                    if (pageIndex > 0) pageIndex--
                    showToast(data.toString())
                }
            }
            // Runs for every message, so both the refresh and load-more indicators and the loading
            // image end whatever the outcome.
            refreshLayout!!.finishLoadMore()
            refreshLayout!!.finishRefresh()
            hideLoadImage()

        }
    }
}
