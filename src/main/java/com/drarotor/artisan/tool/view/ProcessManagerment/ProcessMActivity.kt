/*
 * Lets the user pick images and files for two kinds of entries, normal and yhyd, and upload them
 * as one batch. Each kind has its own fragment, and the two tabs switch between them. On upload,
 * getUpdateBeanList turns the rows of both fragments' adapters into ProcessMUpdateBean records.
 * Those records are then sent one of two ways: as JSON through
 * ProcessManagerModel.requestDocumentAdd, with a progress popup, or to
 * ProcessMActivityRequestLocationUpClosure on a background thread. The "batch create" button opens
 * ProcessMCreateActivity with request code 333, and the chosen items come back through shared
 * lists in Contants.
 */
package com.drarotor.artisan.tool.view.ProcessManagerment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.google.gson.Gson
import com.drarotor.artisan.R
import com.drarotor.artisan.app.Contants
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.dbBean.ProcessMUpdateBean
import com.drarotor.artisan.home.model.ProcessManagerModel
import com.drarotor.artisan.pop.UploadPointPop
import com.drarotor.artisan.pop.UploadProgressPop
import com.drarotor.artisan.tool.bean.FileRecBean
import com.drarotor.artisan.tool.bean.ImageRecBean
import com.drarotor.artisan.tool.bean.ProcessManagerment.ProcessMNormalCreateBean
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.util.CommonUtil
import com.wusy.wusylibrary.util.SharedPreferencesUtil
import com.wusy.wusylibrary.view.TitleView

class ProcessMActivity : BaseActivity() {
    override fun findView() {
    }

    /**
     * Both fragments are lateinit and only set in init, so changeBtn, getUpdateBeanList and
     * onActivityResult must not run before init.
     */
    lateinit var normalFragment: ProcessMNormalFragment
    lateinit var yhydFragment: ProcessMYHYDFragment
    lateinit var model: ProcessManagerModel
    /**
     * Stays null until the first service upload, so uploadFinish does nothing before then; each
     * service upload replaces it with a new popup.
     */
    var loadPop: UploadProgressPop? = null
    lateinit var pointPop: UploadPointPop

    override fun getContentViewId(): Int {
        return R.layout.activity_process_managerment_upload
    }

    /**
     * Falls back to "" when the starting Intent has no "programId" extra; it is copied into every
     * upload record and passed on to the create screen.
     */
    var programId: String = ""
    /**
     * The Kotlin property already generates a JVM getter named getProgramId, so this function
     * needs a different JVM name to avoid a signature clash.
     */
    @JvmName("getProgramIdFun") fun getProgramId() = programId
    override fun init() {
        findViewById<TitleView>(R.id.titleView)
                .setTitle("资料上传")
                .showBackButton(true, this)
                .showOKButton("批量创建", true, View.OnClickListener {
                    val bundle = Bundle()
                    // programId is read when the button is clicked, not when the listener is
                    // built, so it holds the value that init sets further down.
                    val id = programId
                    bundle.putString("programId", id)
                    // Request code 333 is the only one onActivityResult handles.
                    navigateTo(ProcessMCreateActivity::class.java, bundle, 333)
                })
                .build()

        model = ProcessManagerModel()

        programId = intent.extras?.getString("programId") ?: ""
        normalFragment = ProcessMNormalFragment()
        yhydFragment = ProcessMYHYDFragment()
        // Both fragments are added to the same container only once, and tab switches just hide and
        // show them, so each keeps its rows; that lets getUpdateBeanList read both, including the
        // hidden one.
        val ft = supportFragmentManager.beginTransaction()
        ft.add(R.id.llFragment, normalFragment)
        ft.add(R.id.llFragment, yhydFragment)

        ft.hide(yhydFragment)
        ft.show(normalFragment)

        ft.commit()
        findViewById<TextView>(R.id.tvYHYD).setOnClickListener {
            changeBtn("yhyd")
        }
        findViewById<TextView>(R.id.tvNormal).setOnClickListener {
            changeBtn("normal")
        }

        pointPop = UploadPointPop(this)
        // The upload starts first, then the "don't ask again" checkbox and the chosen path
        // (LOCATION or SERVICE) are saved; the off-Wi-Fi branch below reads both keys back.
        pointPop.setListener(object : UploadPointPop.OnBtnClickListener {
            override fun clickOk() {
                requestLocationUp()
                SharedPreferencesUtil.getInstance(this@ProcessMActivity).saveData("POINTPOPISNOTSHOW", pointPop.isSelect())
                SharedPreferencesUtil.getInstance(this@ProcessMActivity).saveData("POINTPOPISNOTSHOWSTATUS", "LOCATION")
            }

            override fun clickCancel() {
                requestServiceUp()
                SharedPreferencesUtil.getInstance(this@ProcessMActivity).saveData("POINTPOPISNOTSHOW", pointPop.isSelect())
                SharedPreferencesUtil.getInstance(this@ProcessMActivity).saveData("POINTPOPISNOTSHOWSTATUS", "SERVICE")
            }

        })
        findViewById<TextView>(R.id.btnUpload).setOnClickListener {
            // On Wi-Fi the service upload always runs, with no popup and no use of the saved
            // preference.
            if (CommonUtil.isWifiConnected(this)) {
                requestServiceUp()
            } else {
                // Off Wi-Fi: reuse the remembered choice, or ask the user
                val boolean = SharedPreferencesUtil.getInstance(this).getData("POINTPOPISNOTSHOW", false) as Boolean
                if (boolean) {
                    // Defaults to "SERVICE"; any other stored value, such as "LOCATION", takes the
                    // location path.
                    val status = SharedPreferencesUtil.getInstance(this).getData("POINTPOPISNOTSHOWSTATUS", "SERVICE")
                    if (status == "SERVICE") {
                        requestServiceUp()
                    } else {
                        requestLocationUp()
                    }
                } else {
                    pointPop.showPopupWindow()
                }
            }
        }
    }

    /**
     * The record list is built on the calling thread, then handed to the closure on a new thread;
     * no progress popup is shown on this path.
     */
    private fun requestLocationUp() {
        val list = getUpdateBeanList()
        Thread(ProcessMActivityRequestLocationUpClosure(this, list)).start()
    }

    private fun requestServiceUp() {
        // On success both fragments are cleared so the uploaded rows are not sent again; on
        // failure the rows stay and only the popup closes.
        loadPop = UploadProgressPop(this)
        loadPop!!.setListener(object : UploadProgressPop.OnProgressListener {
            override fun success() {
                normalFragment.cleanPage()
                yhydFragment.cleanPage()
                loadPop!!.dismiss()
            }

            override fun faild() {
                loadPop!!.dismiss()
            }

        })
        loadPop!!.showPopupWindow()
        loadPop!!.startAnim()
        // Closes the point popup in case this call came from its cancel button.
        pointPop.dismiss()

        // The employee id is sent as "" when no employee bean is available.
        model.requestDocumentAdd(this, Gson().toJson(getUpdateBeanList()
        ), LoginBeanUtil(this).getEmployeeBean()?.id ?: "")
    }

    /**
     * Forwards an upload count to the progress popup, if one exists; with no service upload
     * started yet, the call is ignored.
     */
    fun uploadFinish(count: Int) {
        loadPop?.let {
            it.setProgressCount(count)
        }
    }

    /**
     * Makes one record per image and one per file attached to each row, putting normal rows first
     * and yhyd rows after. All records from one row share a groupId, while each record gets its
     * own serviceId. Example: a normal row with 2 images and 1 file gives 3 records with the same
     * groupId, 3 different serviceIds, and a fileSize only on the file record.
     */
    private fun getUpdateBeanList(): ArrayList<ProcessMUpdateBean> {
        val normalAdapter = normalFragment.openAdapter()
        val yhydAdapter = yhydFragment.openAdapter()
        val l = ArrayList<ProcessMUpdateBean>()
        for (item in normalAdapter.list) {
            // Elvis binds tighter than ==, so this reads (fileId ?: "") == ""; rows with a null or
            // empty fileId are skipped.
            if (item.fileBean?.fileId ?: "" == "") {
                continue
            }
            val groupId = CommonUtil.getUUID()
            // A row whose adapter is null counts as having no images and adds no records.
            for (i in item.imgAdapter?.list ?: arrayListOf<ImageRecBean>()) {
                val data = ProcessMUpdateBean()
                data.comId = LoginBeanUtil(this).employeeBean?.comId ?: ""
                data.employeeId = LoginBeanUtil(this).employeeBean?.id ?: ""
                data.createBy = LoginBeanUtil(this).employeeBean?.userName ?: ""
                data.directoryId = item.fileBean?.fileId ?: ""
                // Image records take imgId as filePath, while file records below take the file's
                // id.
                data.filePath = i.imgId
                data.parentId = item.fileBean?.folderId ?: ""
                data.programId = programId
                data.processManagerType = "normal"
                // Each record gets its own timestamp, so records from one batch can differ by a
                // few milliseconds.
                data.createTime = System.currentTimeMillis()
                data.name = i.file?.name ?: ""
                data.serviceId = CommonUtil.getUUID()
                data.groupId = groupId
                data.parentName = item.fileBean?.folderName ?: ""
                data.directoryName = item.fileBean?.fileName ?: ""
                l.add(data)
            }
            for (i in item.fileAdapter?.list ?: arrayListOf<FileRecBean>()) {
                val data = ProcessMUpdateBean()
                data.comId = LoginBeanUtil(this).employeeBean?.comId ?: ""
                data.employeeId = LoginBeanUtil(this).employeeBean?.id ?: ""
                data.createBy = LoginBeanUtil(this).employeeBean?.userName ?: ""
                data.directoryId = item.fileBean?.fileId ?: ""
                data.filePath = i.id
                data.parentId = item.fileBean?.folderId ?: ""
                data.programId = programId
                data.processManagerType = "normal"
                data.createTime = System.currentTimeMillis()
                data.name = i.file?.name ?: ""
                data.serviceId = CommonUtil.getUUID()
                data.groupId = groupId
                data.parentName = item.fileBean?.folderName ?: ""
                data.directoryName = item.fileBean?.fileName ?: ""
                // fileSize is set only on file records; image records leave it at the bean's
                // default.
                data.fileSize = i.fileSize
                l.add(data)
            }
        }
        for (item in yhydAdapter.list) {
            if (item.fileBean?.fileId ?: "" == "") {
                continue
            }
            // yhyd rows also need a room, so a null roomBean or an empty roomId skips the row.
            // That means roomBean is non-null below, though any of its fields may still map to "".
            if (item.roomBean?.roomId ?: "" == "") {
                continue
            }
            val groupId = CommonUtil.getUUID()
            for (i in item.imgAdapter?.list ?: arrayListOf<ImageRecBean>()) {
                val data = ProcessMUpdateBean()
                data.comId = LoginBeanUtil(this).employeeBean?.comId ?: ""
                data.employeeId = LoginBeanUtil(this).employeeBean?.id ?: ""
                data.createBy = LoginBeanUtil(this).employeeBean?.userName ?: ""
                data.directoryId = item.fileBean?.fileId ?: ""
                data.filePath = i.imgId
                data.parentId = item.fileBean?.folderId ?: ""
                data.programId = programId
                // The room ids and the numbers set further down exist only on yhyd records; normal
                // records never set them.
                data.buildingId = item.roomBean?.buildingId ?: ""
                data.unitId = item.roomBean?.unitId ?: ""
                data.floorId = item.roomBean?.floorId ?: ""
                data.roomId = item.roomBean?.roomId ?: ""
                data.processManagerType = "yhyd"
                data.createTime = System.currentTimeMillis()
                data.name = i.file?.name ?: ""
                data.serviceId = CommonUtil.getUUID()
                data.buildingNumber = item.roomBean?.buildingNumber ?: ""
                data.unitNumber = item.roomBean?.unitNumber ?: ""
                data.floorNumber = item.roomBean?.floorNumber ?: ""
                data.roomNumber = item.roomBean?.roomNumber ?: ""
                data.groupId = groupId
                data.parentName = item.fileBean?.folderName ?: ""
                data.directoryName = item.fileBean?.fileName ?: ""
                l.add(data)
            }
            for (i in item.fileAdapter?.list ?: arrayListOf<FileRecBean>()) {
                val data = ProcessMUpdateBean()
                data.comId = LoginBeanUtil(this).employeeBean?.comId ?: ""
                data.employeeId = LoginBeanUtil(this).employeeBean?.id ?: ""
                data.createBy = LoginBeanUtil(this).employeeBean?.userName ?: ""
                data.directoryId = item.fileBean?.fileId ?: ""
                data.filePath = i.id
                data.parentId = item.fileBean?.folderId ?: ""
                data.programId = programId
                data.buildingId = item.roomBean?.buildingId ?: ""
                data.unitId = item.roomBean?.unitId ?: ""
                data.floorId = item.roomBean?.floorId ?: ""
                data.roomId = item.roomBean?.roomId ?: ""
                data.processManagerType = "yhyd"
                data.createTime = System.currentTimeMillis()
                data.name = i.file?.name ?: ""
                data.serviceId = CommonUtil.getUUID()
                data.buildingNumber = item.roomBean?.buildingNumber ?: ""
                data.unitNumber = item.roomBean?.unitNumber ?: ""
                data.floorNumber = item.roomBean?.floorNumber ?: ""
                data.roomNumber = item.roomBean?.roomNumber ?: ""
                data.groupId = groupId
                data.parentName = item.fileBean?.folderName ?: ""
                data.directoryName = item.fileBean?.fileName ?: ""
                data.fileSize = i.fileSize
                l.add(data)
            }
        }
        return l
    }

    /**
     * Hides both fragments and then shows the selected one in a single transaction. Any string
     * other than "yhyd" or "normal" leaves both hidden and the tab styling unchanged.
     */
    private fun changeBtn(str: String) {
        val ft = supportFragmentManager.beginTransaction()
        ft.hide(yhydFragment)
        ft.hide(normalFragment)
        when (str) {
            "yhyd" -> {
                // The selected tab gets the image background and white text, and the other tab
                // goes to a white background with black text.
                findViewById<TextView>(R.id.tvYHYD).setBackgroundResource(R.mipmap.icon_process_maagerment_rightlin)
                findViewById<TextView>(R.id.tvNormal).setBackgroundColor(Color.WHITE)
                findViewById<TextView>(R.id.tvYHYD).setTextColor(Color.WHITE)
                findViewById<TextView>(R.id.tvNormal).setTextColor(Color.BLACK)
                ft.show(yhydFragment)
            }
            "normal" -> {
                findViewById<TextView>(R.id.tvNormal).setBackgroundResource(R.mipmap.icon_process_maagerment_leftlin)
                findViewById<TextView>(R.id.tvYHYD).setBackgroundColor(Color.WHITE)
                findViewById<TextView>(R.id.tvYHYD).setTextColor(Color.BLACK)
                findViewById<TextView>(R.id.tvNormal).setTextColor(Color.WHITE)
                ft.show(normalFragment)
            }
        }
        ft.commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            333 -> {
                // The created items are read from the static lists in Contants, not from the
                // result Intent, and a null list is treated as empty. New items are appended to
                // the existing rows, and results other than RESULT_OK change nothing.
                if (resultCode == Activity.RESULT_OK) {
                    for (item in Contants.mSelectNormalPMList ?: arrayListOf<ProcessMNormalCreateBean>()) {
                        normalFragment.addNewItem(item)
                    }
                    for (item in Contants.mSelectYHYDPMList ?: arrayListOf<ProcessMNormalCreateBean>()) {
                        yhydFragment.addNewItem(item)
                    }
                }
            }
        }
    }

}
