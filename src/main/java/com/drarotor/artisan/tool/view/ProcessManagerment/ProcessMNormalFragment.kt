/*
 * Shows a list of normal process rows in a RecyclerView and handles attaching photos and files to
 * them. init builds a ProcessMAdapter seeded with one empty row. addNewItem appends one row per
 * file from a create bean, and cleanPage resets the list to one empty row. Every row gets its own
 * image and file sub-adapters, built the same way each time. Camera, album and file-picker results
 * return through onActivityResult, which compresses images or reads the file path, shows the
 * loader and uploads through OkHttpUtil. Closure objects and runnables handle the upload outcome
 * by reaching back into this fragment's adapter and loader.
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
import com.drarotor.artisan.tool.bean.FileRecBean
import com.drarotor.artisan.tool.bean.ImageRecBean
import com.drarotor.artisan.tool.bean.ProcessManagerment.ProcessMNormalCreateBean
import com.drarotor.artisan.tool.bean.ProcessManagerment.ProcessManagermentBean
import com.drarotor.artisan.tool.presenter.FileRecAdapter
import com.drarotor.artisan.tool.presenter.ImageRecAdapter
import com.drarotor.artisan.tool.presenter.ProcessManagerment.ProcessMAdapter
import com.wusy.wusylibrary.base.BaseFragment
import com.wusy.wusylibrary.util.OkHttpUtil

import java.io.File

class ProcessMNormalFragment : BaseFragment() {

    override fun getContentViewId(): Int {
        return R.layout.fragment_process_manager_yhyd
    }

    lateinit var  recyclerView: RecyclerView
    lateinit var  adapter: ProcessMAdapter
    /**
     * One CameraUtil is created in init and handed to every row's image adapter. It also
     * compresses captured and picked images, so any method that uses it needs init to have run
     * first, or the lateinit access throws.
     */
    internal lateinit var util: CameraUtil

    /**
     * Only looks up the RecyclerView. The view is assumed non-null, and this lookup must come
     * before init, which attaches the adapter to it.
     */
    override fun findView(view: View?) {
        recyclerView = view!!.findViewById(R.id.recyclerView)
    }

    /**
     * Wires the adapter to the hosting ProcessMActivity and passes it the program id and the
     * link-building flag "0". The activity must be a ProcessMActivity, or the casts throw. The
     * list is then seeded with one empty "normal" row, so the page starts with a blank entry.
     */
    override fun init() {

        adapter = ProcessMAdapter(getContext()!!,activity as ProcessMActivity)
        adapter.setFragment(this)
        adapter.setLinkBuilding("0")
        adapter.setProgramId((activity as ProcessMActivity).getProgramId())
        recyclerView.layoutManager = LinearLayoutManager(getContext())
        util = CameraUtil(getContext()!!)
        var list = ArrayList<ProcessManagermentBean>()

        val bean = ProcessManagermentBean()
        val img: ImageRecAdapter = ImageRecAdapter(getContext()!!)
        img.setActivity(activity!!)
        img.setUtil(util)
        val imgList = ArrayList<ImageRecBean>()
        img.setList(imgList)
        img.setOnlyCamera(false)
        img.setShowEmptyView(false)
        bean.setImgAdapter(img)

        val file: FileRecAdapter = FileRecAdapter(getContext()!!, activity as ProcessMActivity)
        val fileList = ArrayList<FileRecBean>()
        file.setList(fileList)
        file.setShowEmptyView(false)
        bean.setFileAdapter(file)

        bean.setType("normal")
        list.add(bean)

        adapter.setList(list)

        recyclerView.adapter = adapter
    }

    /**
     * Appends one row per entry of bean.getFileList(), each with fresh empty image and file
     * adapters and that entry as its file bean. For example, a create bean with three files adds
     * three rows after the existing ones. An empty file list adds nothing but still triggers a
     * refresh.
     */
    fun addNewItem(bean: ProcessMNormalCreateBean) {

        for (fileBean in bean.getFileList()) {
            var list = adapter.getList()
            // This bean is the new row, and it hides the parameter for the rest of the loop body.
            val bean = ProcessManagermentBean()
            val img: ImageRecAdapter = ImageRecAdapter(getContext()!!)
            img.setActivity(activity!!)
            img.setUtil(util)
            val imgList = ArrayList<ImageRecBean>()
            img.setList(imgList)
            img.setOnlyCamera(false)
            img.setShowEmptyView(false)
            bean.setImgAdapter(img)

            val file: FileRecAdapter = FileRecAdapter(getContext()!!, activity as ProcessMActivity)
            val fileList = ArrayList<FileRecBean>()
            file.setList(fileList)
            file.setShowEmptyView(false)
            bean.setFileAdapter(file)

            bean.setType("normal")
            bean.setFileBean(fileBean)
            list.add(bean)
        }

        // A single full refresh runs after all rows are added, rather than one per row.
        adapter.notifyDataSetChanged()

    }

    /**
     * Gives callers outside the fragment direct access to the adapter and its row list.
     */
    fun openAdapter(): ProcessMAdapter {
        return adapter
    }

    /**
     * Clears every row and puts back one empty "normal" row like the one built in init, so a reset
     * never leaves zero rows.
     */
    fun cleanPage() {
        adapter.getList().clear()

        var list = adapter.getList()

        val bean = ProcessManagermentBean()
        val img: ImageRecAdapter = ImageRecAdapter(getContext()!!)
        img.setActivity(activity!!)
        img.setUtil(util)
        val imgList = ArrayList<ImageRecBean>()
        img.setList(imgList)
        img.setOnlyCamera(false)
        img.setShowEmptyView(false)
        bean.setImgAdapter(img)

        val file: FileRecAdapter = FileRecAdapter(getContext()!!, activity as ProcessMActivity)
        file.setList(ArrayList<FileRecBean>())
        file.setShowEmptyView(false)
        bean.setFileAdapter(file)

        bean.setType("normal")
        list.add(bean)

        adapter.notifyDataSetChanged()

    }

    //处理回调事件的拍摄部分
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //判断是否是照相机的Intent然后解决
        if (requestCode == CameraUtil.REQUEST_CODE_CAPTURE_RAW && resultCode == Activity.RESULT_OK) {
            // For a camera result, the captured file is read from CameraUtil's static imageFile.
            // If it is null, nothing runs and the loader is left unchanged.
            CameraUtil.imageFile?.let {
                util.compressImage(it, object : CameraUtil.CallBack {
                    override fun compressImageComplete(imgBitmap: Bitmap, file: File) {
                        // Moves to the UI thread before showing the loader and starting the
                        // upload, because the thread the compression callback runs on is not set
                        // here.
                        activity!!.runOnUiThread(Runnable {
                            //界面处理
                            showLoadImage()
                            //请求接口
                            requestImage(imgBitmap, file)
                        })
                    }
                })
            }
        } else if (requestCode == CameraUtil.REQUEST_CODE_ALBUM && resultCode == Activity.RESULT_OK) {
            val imgpath: String
            // API 19 (KitKat) and later resolve the picked image through a different handler than
            // older versions.
            if (Build.VERSION.SDK_INT >= 19) {
                //4。4及以上的系统使用
                imgpath = ImgUtil.handleImageOnKitKat(activity, data)
            } else {
                imgpath = ImgUtil.handleImageBeforeKitKat(activity, data)
            }
            util.compressImage(File(imgpath), object : CameraUtil.CallBack {
                override fun compressImageComplete(imgBitmap: Bitmap, file: File) {
                    activity!!.runOnUiThread(Runnable {
                        //界面处理
                        showLoadImage()
                        //请求接口
                        requestImage(imgBitmap, file)
                    })
                }
            })
        } else if (requestCode == 2 && resultCode == -1) {
            val str = data?.extras?.getString("filePath")
            var file: File = File(str)
            showLoadImage()
            requestFile(file)
        } else {
            hideLoadImage()
        }
    }

    /**
     * Uploads the compressed image to the same endpoint as requestFile, under form field "file"
     * with no extra parameters. The closure receives the bitmap for handling the reply.
     */
    fun requestImage(imgBitmap: Bitmap, file: File) {
        OkHttpUtil.getInstance().upLoadFile(
            UrlForOkhttp.uploadImage("12"), "file", file, HashMap<String, String>(),
            ProcessMNormalFragmentRequestImageClosure(this, imgBitmap)
        )
    }

    /**
     * Same upload as requestImage, but the closure keeps the File. The UploadRejected,
     * UploadRequestError and UploadSuccess runnables are built around this closure type.
     */
    fun requestFile(file: File) {
        OkHttpUtil.getInstance().upLoadFile(
            UrlForOkhttp.uploadImage("12"), "file", file, HashMap<String, String>(),
            ProcessMNormalFragmentRequestFileClosure(this, file)
        )
    }

}
