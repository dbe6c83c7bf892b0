/*
 * A bottom popup that lets the user pick one top-level folder and one child entry from a directory
 * tree loaded through ProcessManagerModel, then passes both to an OnAddClickListener. After
 * construction, call init(programId, isLinkBuilding): it shows the host activity's loading image
 * and asks the model to post the result to handler. On success, handler flattens the tree into two
 * lists, top-level entries for folderAdapter and the children of every folder for fileAdapter, and
 * preselects the first folder. Expanding a folder sets fileAdapter.curParentId and clears child
 * selections, and btnAdd needs a selection in both lists.
 */
package com.drarotor.artisan.tool.view.ProcessManagerment

import android.content.Context
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.drarotor.artisan.R
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.home.bean.ProcessMFolderBean
import com.drarotor.artisan.home.model.ProcessManagerModel
import com.drarotor.artisan.tool.presenter.ProcessManagerment.SelectFileFolderAdapter
import com.wusy.wusylibrary.base.BaseActivity
import razerdp.basepopup.BasePopupWindow

class SelectFileFolderPop(context: Context,var mA: BaseActivity): BasePopupWindow(context) {
    /**
     * These lookups run in declaration order before the init block, which uses the views to wire
     * listeners.
     */
    private var folderRecyclerView : RecyclerView = findViewById(R.id.folderRecyclerView)
    private var btnAdd : TextView = findViewById(R.id.btnAdd)
    private var ivCancel : ImageView = findViewById(R.id.ivCancel)
    private var fileRecyclerView : RecyclerView = findViewById(R.id.fileRecyclerView)
    private var programId = ""
    var listener : OnAddClickListener? = null
    /**
     * JvmName keeps this method's JVM name apart from the setter generated for the listener
     * property, which would otherwise have the same signature.
     */
    @JvmName("setListenerFun") fun setListener(listener: OnAddClickListener?) { this.listener = listener }
    var model : ProcessManagerModel
    private lateinit var folderAdapter: SelectFileFolderAdapter
    private lateinit var fileAdapter: SelectFileFolderAdapter
    init {
        setBlurBackgroundEnable(true)
        ivCancel.setOnClickListener {
            dismiss()
        }
        model = ProcessManagerModel()
        popupGravity = Gravity.BOTTOM
        folderRecyclerView.layoutManager = LinearLayoutManager(context)
        folderAdapter = SelectFileFolderAdapter(context)
        fileAdapter = SelectFileFolderAdapter(context)
        folderAdapter.setListener(object : SelectFileFolderAdapter.onExpendListener{
            override fun toExpend(position: Int) {
                // Points the child list at the expanded folder and deselects every child, so a
                // child picked under another folder is not submitted with this one.
                fileAdapter.curParentId = (folderAdapter.list[position] as SelectFileFolderAdapter.SelectFileFolderBean).id
                fileAdapter.list.forEach {
                    it.setSelect(false)
                }
                fileAdapter.notifyDataSetChanged()
            }
        })
        folderRecyclerView.adapter = folderAdapter
        fileRecyclerView.layoutManager = LinearLayoutManager(context)
        fileRecyclerView.adapter = fileAdapter
        btnAdd.setOnClickListener {
            var selectFolder : SelectFileFolderAdapter.SelectFileFolderBean? = null
            // If several items are selected, the last one in list order wins because the loop
            // keeps overwriting.
            folderAdapter.list?.forEach {
                if (it.isSelect){
                    selectFolder = it
                }
            }
            var selectFile : SelectFileFolderAdapter.SelectFileFolderBean? = null
            fileAdapter.list?.forEach {
                if (it.isSelect){
                    selectFile = it
                }
            }
            // Both a folder and a child must be selected; otherwise a toast is shown and the popup
            // stays open.
            if (selectFile != null && selectFolder != null){
                // With no listener set, the popup still dismisses and the selection is dropped.
                if (listener != null){
                    listener!!.addClick(selectFolder!!, selectFile!!)
                }
                dismiss()
            }else{
                Toast.makeText(context,"必须选择至少一项",Toast.LENGTH_SHORT).show()
            }
        }
    }
    fun init(programId: String,isLinkBuilding: String){
        this.programId = programId
        mA.showLoadImage()
        // The company id comes from the stored login employee bean, with a fallback when that bean
        // or its id is null.
        model.getDirectoryList(handler, LoginBeanUtil(this.context).employeeBean?.comId ?: "",programId,"",isLinkBuilding)
    }
    // what 0: folder tree loaded, 1: loading failed
    val handler = object : Handler(){
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // A null message falls into the failure branch; a what value other than 0 or 1 matches
            // no branch but still hides the loading image.
            when(msg?.what ?: 1){
                0 -> {
                    // If obj is not a ProcessMFolderBean, nothing is loaded and both lists keep
                    // their old content.
                    if (msg?.obj is ProcessMFolderBean){
                        var bean = msg?.obj as ProcessMFolderBean
                        val firstList = ArrayList<SelectFileFolderAdapter.SelectFileFolderBean>()
                        val secList = ArrayList<SelectFileFolderAdapter.SelectFileFolderBean>()
                        // Example: folders A (children a1, a2) and B (child b1) give firstList [A,
                        // B] and secList [a1, a2, b1]; null names or ids are replaced with a
                        // fallback.
                        bean.data?.forEach {
                            firstList.add(SelectFileFolderAdapter.SelectFileFolderBean().also {f ->
                                f.title = it.name ?: ""
                                f.id = it.id ?: ""
                                f.parentId = it.parentId ?: ""
                            })
                            it.childList?.forEach {s ->
                                secList.add(SelectFileFolderAdapter.SelectFileFolderBean(). also {sec ->
                                    sec.title = s.name ?: ""
                                    sec.id = s.id ?: ""
                                    sec.parentId = s.parentId ?: ""
                                })
                            }
                        }
                        initFirstFolderList(firstList)
                        initSecFolderList(secList)
                    }
                }
                1 -> {
                    Toast.makeText(context,"获取文件夹列表发生错误",Toast.LENGTH_SHORT).show()
                    // On failure the popup closes, so the user never sees an empty picker.
                    dismiss()
                }
            }
            // Runs for every message, so the loading image started in init is hidden on success
            // and on failure.
            mA.hideLoadImage()
        }
    }
    private fun initFirstFolderList(list : ArrayList<SelectFileFolderAdapter.SelectFileFolderBean>){
        folderAdapter.list = list
        // On an empty tree nothing is preselected and curParentId keeps its previous value.
        if (folderAdapter.list.isNotEmpty()){
            (folderAdapter.list[0] as SelectFileFolderAdapter.SelectFileFolderBean).setSelect(true)
            fileAdapter.curParentId = (folderAdapter.list[0] as SelectFileFolderAdapter.SelectFileFolderBean).id
        }
        folderAdapter.notifyDataSetChanged()
    }
    private fun initSecFolderList(list: ArrayList<SelectFileFolderAdapter.SelectFileFolderBean>){
        fileAdapter.list = list
        fileAdapter.notifyDataSetChanged()
    }

    override fun onCreateShowAnimation(): Animation {
        // Show and dismiss animations mirror each other: a vertical translation from 1f to 0f and
        // back from 0f to 1f, both with duration 250.
        return getTranslateVerticalAnimation(1f,0f,250)
    }

    override fun onCreateDismissAnimation(): Animation {
        return getTranslateVerticalAnimation(0f,1f,250)
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pop_select_filefolder)
    }

    /**
     * Called only when both a folder and a child entry are selected.
     */
    interface OnAddClickListener{
        fun addClick(selectFolder : SelectFileFolderAdapter.SelectFileFolderBean,selectFile: SelectFileFolderAdapter.SelectFileFolderBean)
    }
}
