/*
 * Shows the documents uploaded under one program directory, split into an image grid and a file
 * list. Intent extras set the starting program, folder and directory ids. A room picker (type
 * "yhyd") or a folder picker (type "normal") changes the current ids and requests the list again.
 * Each request shows a loading indicator, then calls ProcessManagerModel.getUploadDetailList with
 * the handler, which fills both adapters and hides the indicator. onStart repeats the request, so
 * the list reloads each time the screen becomes visible.
 */
package com.drarotor.artisan.home.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.home.bean.ProcessMDeatilBean
import com.drarotor.artisan.home.model.ProcessManagerModel
import com.drarotor.artisan.tool.bean.FileRecBean
import com.drarotor.artisan.tool.bean.ImageRecBean
import com.drarotor.artisan.tool.presenter.FileRecAdapter
import com.drarotor.artisan.tool.presenter.ImageRecAdapter
import com.drarotor.artisan.tool.presenter.ProcessManagerment.SelectFileFolderAdapter
import com.drarotor.artisan.tool.view.ProcessManagerment.ProcessMActivity
import com.drarotor.artisan.tool.view.ProcessManagerment.SelectFileFolderPop
import com.drarotor.artisan.tool.view.ProcessManagerment.SelectRoomPop
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.view.FullyGridLayoutManager
import com.wusy.wusylibrary.view.FullyLinearLayoutManager
import com.wusy.wusylibrary.view.TitleView

class ProcessMDetailActivity : BaseActivity() {

    /**
     * These ids are sent with every detail request and each starts empty; building, unit, floor
     * and room stay empty until a room is chosen in the picker.
     */
    var programId : String = ""
    var curFileId : String = ""
    var curFolderId : String = ""
    var curBuildingId : String = ""
    var curUnitId : String = ""
    var curFloorId : String = ""
    var curRoomId : String = ""
    lateinit var model         : ProcessManagerModel
    lateinit var imgAdapter : ImageRecAdapter
    lateinit var fileAdapter : FileRecAdapter
    /**
     * Overwritten in init by the "type" extra; a missing extra gives "" instead of this default,
     * and then neither branch of the when in init applies.
     */
    var type : String = "normal"        //   normal   yhyd
    override fun getContentViewId(): Int {
        return R.layout.activity_process_manager_detail_item
    }

    override fun init() {
        findViewById<TitleView>(R.id.titleView).setTitle("过程资料").showBackButton(true,this).build()
        model = ProcessManagerModel()
        // "parentId" becomes the folder id and "directoryId" the file id sent as curFileId; the
        // label shows them as "parentName > directoryName".
        curFolderId = intent.extras?.getString("parentId")?:""
        type = intent.extras?.getString("type")?:""
        curFileId = intent.extras?.getString("directoryId")?:""
        findViewById<TextView>(R.id.tvSelectFolder).text = (intent.extras?.getString("parentName")?:"")+" > "+(intent.extras?.getString("directoryName")?:"")+"  "
        programId = intent.extras?.getString("programId")?:""
        findViewById<RecyclerView>(R.id.imgRecyclerView).layoutManager = FullyGridLayoutManager(this,3)
        // Both adapters are read-only here: deletion is off and no empty view is shown when a list
        // is empty.
        imgAdapter = ImageRecAdapter(this)
        imgAdapter.isCanDelete = false
        imgAdapter.setShowEmptyView(false)
        findViewById<RecyclerView>(R.id.imgRecyclerView).adapter = imgAdapter
        findViewById<RecyclerView>(R.id.fileRecyclerView).layoutManager = FullyLinearLayoutManager(this)
        fileAdapter = FileRecAdapter(this,this)
        fileAdapter.setShowEmptyView(false)
        fileAdapter.setShowDeleteBtn(false)
        findViewById<RecyclerView>(R.id.fileRecyclerView).adapter = fileAdapter
        findViewById<TextView>(R.id.tvSelectRoom).setOnClickListener {
            val selectMPop = SelectRoomPop(this,this)
            // Single selection: the callback reads only selectRoomList[0], so the pop must return
            // at least one room.
            selectMPop.setRoomSelectType("single")
            selectMPop.init(programId)
            selectMPop.setListener(object : SelectRoomPop.OnAddClickListener{
                override fun addClick(
                    selectBuild: SelectFileFolderAdapter.SelectFileFolderBean,
                    selectUnit: SelectFileFolderAdapter.SelectFileFolderBean,
                    selectFloor: SelectFileFolderAdapter.SelectFileFolderBean,
                    selectRoomList: ArrayList<SelectFileFolderAdapter.SelectFileFolderBean>
                ) {
                    findViewById<TextView>(R.id.tvSelectRoom).text = selectBuild.title+"栋"+selectUnit.title+"单元"+selectFloor.title+"层"+selectRoomList[0].title+"  "
                    // Only the location ids change here; curFileId and curFolderId keep their
                    // earlier values.
                    curBuildingId = selectBuild.id
                    curUnitId = selectUnit.id
                    curFloorId = selectFloor.id
                    curRoomId = selectRoomList[0].id
                    showLoadImage()
                    // With no logged-in employee bean the company id falls back to an empty string
                    // and the request still goes out.
                    var comId = LoginBeanUtil(this@ProcessMDetailActivity).getEmployeeBean()?.comId?:""
                    model.getUploadDetailList(handler,comId,programId,curFileId,curBuildingId,curUnitId,curFloorId,curRoomId)
                }
            })
            selectMPop.showPopupWindow()
        }
        // Only "yhyd" gets the room row and a separate folder listener; "normal" hides the room
        // row, so its room ids stay empty.
        when(type){
            "yhyd"->{
                findViewById<LinearLayout>(R.id.llSelectRoom).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvSelectFolder).setOnClickListener(ProcessMDetailActivitySelectFolderListener(this))
            }
            "normal"->{
                findViewById<LinearLayout>(R.id.llSelectRoom).visibility = View.GONE
                findViewById<TextView>(R.id.tvSelectFolder).setOnClickListener {
                    val selectMPop = SelectFileFolderPop(this,this)
                    // Choosing a folder and file replaces both curFolderId and curFileId, then
                    // reloads with the room ids unchanged.
                    selectMPop.init(programId,"0")
                    selectMPop.setListener(object : SelectFileFolderPop.OnAddClickListener{
                        override fun addClick(
                            selectFolder : SelectFileFolderAdapter.SelectFileFolderBean,
                            selectFile: SelectFileFolderAdapter.SelectFileFolderBean
                        ) {
                            findViewById<TextView>(R.id.tvSelectFolder).text = selectFolder.title+">"+selectFile.title+"  "
                            curFileId = selectFile.id
                            curFolderId = selectFolder.id
                            showLoadImage()
                            var comId = LoginBeanUtil(this@ProcessMDetailActivity).getEmployeeBean()?.comId?:""
                            model.getUploadDetailList(handler,comId,programId,curFileId,curBuildingId,curUnitId,curFloorId,curRoomId)
                        }
                    })
                    selectMPop.showPopupWindow()
                }
            }
        }

        // Opens ProcessMActivity with just the program id; when this screen returns, onStart
        // reloads the list with the current selection.
        findViewById<TextView>(R.id.btnCreate).setOnClickListener {
            navigateTo(ProcessMActivity::class.java, Bundle().apply { putString("programId",programId) })
        }

    }

    override fun findView() {

    }

    /**
     * Depends on init having set model, because model is lateinit; the request uses whatever ids
     * are current.
     */
    override fun onStart() {
        super.onStart()
        showLoadImage()
        var comId = LoginBeanUtil(this).getEmployeeBean()?.comId?:""
        model.getUploadDetailList(handler,comId,programId,curFileId,curBuildingId,curUnitId,curFloorId,curRoomId)
    }

    @SuppressLint("HandlerLeak")
    val handler : Handler = object : Handler(){
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // A null message falls to the toast branch because what defaults to 1.
            when(msg?.what?:1){
                0-> {
                    // If obj is not a ProcessMDeatilBean, nothing changes, but the loading
                    // indicator is still hidden below.
                    if (msg?.obj is ProcessMDeatilBean) {
                        var bean = msg?.obj as ProcessMDeatilBean
                        val fileRecList = ArrayList<FileRecBean>()
                        val imgRecList = ArrayList<ImageRecBean>()
                        bean.data?.forEach {
                            it.documentList?.forEach{
                                // The extension is the lowercased text after the last dot:
                                // "Site.JPG" gives "jpg". A name with no dot gives -1 + 1 = 0, so
                                // "readme" is compared whole, and a null name gives "", which goes
                                // to the file list.
                                var fileEnd = (it.name?:"").substring(((it.name?:"").lastIndexOf(".") + 1),(it.name?:"").length).toLowerCase()
                                // Only these four extensions go to the image grid, and an image
                                // keeps only its filePath as the id. Every other document goes to
                                // the file list with its name and size, where a missing size
                                // becomes 0.
                                if (fileEnd == "jpg" || fileEnd == "png" || fileEnd == "jpeg" || fileEnd == "bmp"){
                                    var imgRec = ImageRecBean()
                                    imgRec.setImgId(it.filePath?:"")
                                    imgRecList.add(imgRec)
                                }else{
                                    var fileRec = FileRecBean().apply {
                                        setId(it.filePath?:"")
                                        setFileName(it.name?:"")
                                        setFileSize(it.fileSize?:0L)
                                    }
                                    fileRecList.add(fileRec)
                                }
                            }
                        }
                        // Both lists are rebuilt from scratch for every reply, so items from a
                        // previous selection never remain.
                        imgAdapter.setList(imgRecList)
                        imgAdapter.notifyDataSetChanged()
                        fileAdapter.setList(fileRecList)
                        fileAdapter.notifyDataSetChanged()
                    }
                }
                1->showToast(msg?.obj.toString())
            }
            // Runs for every message, pairing with the showLoadImage call made before each
            // request.
            hideLoadImage()
        }
    }

}
