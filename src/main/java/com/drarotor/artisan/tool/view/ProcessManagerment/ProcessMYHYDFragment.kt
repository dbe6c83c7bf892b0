/*
 * Shows a RecyclerView of ProcessManagermentBean rows tagged type "yhyd", where each row has its
 * own image adapter and file adapter, and uploads photos and documents picked for them. init
 * creates the ProcessMAdapter with one blank row. addNewItem appends one row for each room and
 * file pair, and cleanPage resets the list to one blank row. onActivityResult handles camera,
 * album and document results: it shows a loading indicator and compresses images through
 * CameraUtil. requestImage and requestFile then upload to the same URL and pass the result to
 * closure objects that keep a reference to this fragment. init must run before any other method
 * because adapter and util are lateinit.
 */
package com.drarotor.artisan.tool.view.ProcessManagerment

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.R
import com.drarotor.artisan.app.CameraUtil
import com.drarotor.artisan.employmentManagement.utils.ImgUtil
import com.drarotor.artisan.tool.bean.ProcessManagerment.ProcessMNormalCreateBean
import com.drarotor.artisan.tool.bean.ProcessManagerment.ProcessManagermentBean
import com.drarotor.artisan.tool.presenter.FileRecAdapter
import com.drarotor.artisan.tool.presenter.ImageRecAdapter
import com.drarotor.artisan.tool.presenter.ProcessManagerment.ProcessMAdapter
import com.wusy.wusylibrary.base.BaseFragment
import com.wusy.wusylibrary.util.OkHttpUtil
import java.io.File
import java.util.ArrayList
import java.util.HashMap

class ProcessMYHYDFragment : BaseFragment() {
    /**
     * The upload closures and runnables also read this adapter through the fragment, including its
     * list and current check position.
     */
    lateinit var adapter: ProcessMAdapter
    lateinit var recyclerView: RecyclerView
    /**
     * A single CameraUtil instance goes to every row's image adapter and also compresses the
     * images returned in onActivityResult.
     */
    internal lateinit var util:CameraUtil

    override fun getContentViewId(): Int {
        return R.layout.fragment_process_manager_yhyd
    }

    override fun findView(view: View?) {
        // The view must be non-null, because the !! throws otherwise.
        recyclerView = view!!.findViewById(R.id.recyclerView) as RecyclerView
    }

    override fun init() {
        // The host activity is cast to ProcessMActivity, so this fragment throws
        // ClassCastException if it is attached to any other activity.
        adapter = ProcessMAdapter(context!!, activity as ProcessMActivity)
        adapter.setLinkBuilding("1")
        adapter.setFragment(this)
        adapter.setProgramId((activity as ProcessMActivity).getProgramId())
        recyclerView.layoutManager = LinearLayoutManager(context)
        util= CameraUtil(context!!)
        // The page starts with one blank row that has no fileBean or roomBean set.
        val list = ArrayList<ProcessManagermentBean>()
        val bean = ProcessManagermentBean().apply {
            imgAdapter = ImageRecAdapter(this@ProcessMYHYDFragment.context!!).apply {
                setActivity(this@ProcessMYHYDFragment.activity)
                setUtil(this@ProcessMYHYDFragment.util)
                setList(ArrayList())
                setOnlyCamera(false)
                setShowEmptyView(false)
            }
            fileAdapter = FileRecAdapter(this@ProcessMYHYDFragment.context!!, this@ProcessMYHYDFragment.activity as ProcessMActivity).apply {
                setList(ArrayList())
                setShowEmptyView(false)
            }
            type = "yhyd"
        }
        list.add(bean)
        adapter.setList(list)
        recyclerView.adapter = adapter
    }

    fun addNewItem(bean: ProcessMNormalCreateBean) {
        // The nested loops build the cross product and append it after the existing rows, so 2
        // rooms and 3 files give 6 new rows. If either list is empty, no rows are added, but the
        // adapter is still notified.
        for (roomBean in bean.getRoomList()) {
            for (fileBean in bean.getFileList()) {
                adapter.getList().add(ProcessManagermentBean().apply {
                    imgAdapter = ImageRecAdapter(this@ProcessMYHYDFragment.context!!).apply {
                        setActivity(this@ProcessMYHYDFragment.activity!!)
                        setUtil(this@ProcessMYHYDFragment.util)
                        setList(ArrayList())
                        setOnlyCamera(false)
                        setShowEmptyView(false)
                    }
                    fileAdapter = FileRecAdapter(this@ProcessMYHYDFragment.context!!, this@ProcessMYHYDFragment.activity as ProcessMActivity).apply {
                        setList(ArrayList())
                        setShowEmptyView(false)
                    }
                    type = "yhyd"
                    this.fileBean = fileBean
                    this.roomBean = roomBean
                })
            }
        }
        // The rows were added straight to the adapter's list, so a full refresh is needed to show
        // them.
        adapter.notifyDataSetChanged()
    }

    fun openAdapter(): ProcessMAdapter {
        return adapter
    }

    fun cleanPage() {
        // Clearing and then adding a blank row like the one in init leaves exactly one row after a
        // reset.
        adapter.getList().clear()
        adapter.getList().add(ProcessManagermentBean().apply {
            imgAdapter = ImageRecAdapter(this@ProcessMYHYDFragment.context!!).apply {
                setActivity(this@ProcessMYHYDFragment.activity)
                setUtil(this@ProcessMYHYDFragment.util)
                setList(ArrayList())
                setOnlyCamera(false)
                setShowEmptyView(false)
            }
            fileAdapter = FileRecAdapter(this@ProcessMYHYDFragment.context!!, this@ProcessMYHYDFragment.activity as ProcessMActivity).apply {
                setList(ArrayList())
                setShowEmptyView(false)
            }
            type = "yhyd"
        })
        adapter.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A camera capture is read back from CameraUtil.getImageFile() and uploaded only if that
        // file is non-null.
        if (requestCode == CameraUtil.REQUEST_CODE_CAPTURE_RAW &&resultCode==Activity.RESULT_OK){
            showLoadImage()
            val file = CameraUtil.getImageFile()
            if (file!=null) {
                //上传图片
                util.compressImage(file, object: CameraUtil.CallBack {
                    override fun compressImageComplete(imgBitmap: Bitmap, file: File) {
                        // The compression result is posted to the UI thread before the upload
                        // starts.
                        activity!!.runOnUiThread{
                            requestImage(imgBitmap,file)
                        }

                    }
                })
            }
        }else if (requestCode==CameraUtil.REQUEST_CODE_ALBUM&&resultCode==Activity.RESULT_OK){
            showLoadImage()
            val imgpath: String
            // On API 19 and above, the picked image path is resolved with the KitKat handler;
            // older versions use the pre-KitKat one.
            if (Build.VERSION.SDK_INT >= 19)
                imgpath = ImgUtil.handleImageOnKitKat(activity, data)
            else
                imgpath = ImgUtil.handleImageBeforeKitKat(activity, data)
            //上传图片
            util.compressImage(File(imgpath), object: CameraUtil.CallBack {
                override fun compressImageComplete(imgBitmap: Bitmap, file: File) {
                    activity!!.runOnUiThread{
                        requestImage(imgBitmap,file)
                    }
                }
            })
        }else if (requestCode==2&&resultCode==Activity.RESULT_OK){
            //选择文档返回
            val filePath = data?.extras?.getString("filePath")
            // The document result carries its path in the "filePath" extra, and that file is
            // uploaded without compression.
            val selectFile = File(filePath)
            showLoadImage()
            requestFile(selectFile)
        }else{
            // A cancelled result or any other request code only hides the loading indicator.
            hideLoadImage()
        }
    }

    fun requestImage(imgBitmap:Bitmap,file: File) {
        // Images and documents both go to uploadImage("12"), sent under the name "file" with an
        // empty parameter map.
        val url = UrlForOkhttp.uploadImage("12")
        // The closure receives this fragment and the compressed bitmap.
        OkHttpUtil.getInstance().upLoadFile(url,"file",file, HashMap(),ProcessMYHYDFragmentRequestImageClosure(this,imgBitmap))
    }
    fun requestFile(file: File) {
        val url = UrlForOkhttp.uploadImage("12")
        // The closure keeps this fragment and the file, and its runnables reach the fragment
        // through outer.fragment.
        OkHttpUtil.getInstance().upLoadFile(url,"file",file, HashMap(),ProcessMYHYDFragmentRequestFileClosure(this,file))
    }
}
