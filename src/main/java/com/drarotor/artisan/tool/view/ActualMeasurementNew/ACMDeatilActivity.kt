/*
 * Shows a floor-plan image with pins and switches between two pin modes, "1" and "2", through the
 * rlCL and rlBD tabs; isCL records the current mode. The image path comes from SQLManager by the
 * floorId and formId extras. Once the layout is ready, updatePoint("") loads the pins on a
 * background thread. Tapping a pin opens ACMDeatilPop in the first mode and BDQDActivity in the
 * second. New pins and article links come back through onActivityResult, which builds database
 * beans and saves them on background threads.
 */
package com.drarotor.artisan.tool.view.ActualMeasurementNew

import android.app.Activity
import android.content.Intent
import android.graphics.Matrix
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import com.cat.cc.taglibrary.view.ImageDotLayout
import com.drarotor.artisan.R
import com.drarotor.artisan.app.SQLManager
import com.drarotor.artisan.dbBean.ActualMeasurementsFormPointArticleItemLinkListBean
import com.drarotor.artisan.dbBean.ActualMeasurementsFormPointListBean
import com.drarotor.artisan.dbBean.RoomListBean
import com.drarotor.artisan.downApk.Constant
import com.drarotor.artisan.pop.ACMLocationPop
import com.drarotor.artisan.pop.ACMSelectPop
import com.drarotor.artisan.pop.ACMStatusDescriptionPop
import com.wusy.wusylibrary.base.BaseActivity
import kotlinx.android.synthetic.main.activity_acm_detail.*
import java.io.File
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference

class ACMDeatilActivity : BaseActivity() {


    var autoPop: ACMSelectPop? = null

    /**
     * Created on the first pin tap in the first mode and reused after that; init refills it on
     * every tap.
     */
    var acmDetailPop: ACMDeatilPop? = null
    var selectPop: ACMSelectPop? = null

    /**
     * When this is non-null, updatePoint refreshes the icons through this filter list; when it is
     * null, icons are refreshed by mode only.
     */
    var selectList: ArrayList<ACMSelectPop.ACMSelectPopBean>? = null

    /**
     * Two legend popups, one per mode; the legend button shows the one that matches isCL.
     */
    private var acmStatusDescriptionPop: ACMStatusDescriptionPop? = null
    private var acmStatusDescriptionPopForBD: ACMStatusDescriptionPop? = null
    /**
     * Decides what clickIcon does, which legend is shown and whether updatePoint passes "1" or "2"
     * to updateIconList.
     */
    var isCL = true

    /**
     * Overwritten with the photo view's current matrix each time a pin is tapped in the first
     * mode.
     */
    var curMatrix = Matrix()


    override fun findView() {

    }

    override fun init() {
        titleView.setTitle(intent.extras?.getString("title") ?: "").showBackButton(true, this).build()
        // Clears the selection ids held in ACMContants so each opening of this screen starts with
        // none.
        ACMContants.selectIds = ""

        // If no image URL is found, initImageDotLayout hides this again straight away.
        showLoadImage("加载时间较长，请耐心等待")

        initImageDotLayout()

        // First mode: enlarges its own tab text, shows tvPresent and tvWriteForLot, and redraws
        // the icons with "1".
        rlCL.setOnClickListener {
            tvCL.textSize = 15f
            tvBD.textSize = 13f
            viewCL.visibility = View.VISIBLE
            viewBD.visibility = View.GONE
            imageDotLayout.updateIconList("1")
            tvPresent.visibility = View.VISIBLE
            tvWriteForLot.visibility = View.VISIBLE
            llAdd.visibility = View.VISIBLE
            llToBDQD.visibility = View.VISIBLE
            isCL = true


        }
        // Second mode hides tvPresent and tvWriteForLot; llAdd and llToBDQD stay visible in both
        // modes.
        rlBD.setOnClickListener {
            tvCL.textSize = 13f
            tvBD.textSize = 15f
            viewCL.visibility = View.GONE
            viewBD.visibility = View.VISIBLE
            imageDotLayout.updateIconList("2")
            tvPresent.visibility = View.GONE
            tvWriteForLot.visibility = View.GONE
            llAdd.visibility = View.VISIBLE
            llToBDQD.visibility = View.VISIBLE
            isCL = false


        }

        tvWriteForLot.setOnClickListener(ACMDeatilActivityAutoFillClickListener(this))
        llAdd.setOnClickListener {
            // Adding a pin needs the floor-plan file, which stays null when no image URL was
            // found.
            if (imgFile == null) {
                return@setOnClickListener
            }
            // The location popup is built once with the image and the modelId and floorId extras,
            // and reused after that.
            if (acmLocationPop == null) {
                acmLocationPop = ACMLocationPop(this)
                acmLocationPop!!.init(imgFile!!, intent.getStringExtra("modelId") ?: "", intent.getStringExtra("floorId") ?: "")
            }
            // Passes the next pin number. For example, 4 pins already on the layout give 5.
            acmLocationPop!!.setPointSize(imageDotLayout.allIconInfos.size + 1)
            acmLocationPop!!.clearIcon()
            acmLocationPop!!.showPopupWindow()
        }

        // Passes the floor under "BDfloorId", whereas clickIcon passes a single pin under
        // "BDpointId".
        llToBDQD.setOnClickListener {
            navigateTo(BDQDActivity::class.java, Bundle().apply {
                putString("BDfloorId", intent.getStringExtra("floorId"))
                putString("modelId", intent.getStringExtra("modelId"))
                putString("formId", intent.getStringExtra("formId"))
                putString("title", intent.extras?.getString("title") ?: "")
            })
        }

        llToShowStatus.setOnClickListener {
            // Both legend popups are built on the first tap whatever the mode; isCL then picks
            // which one is shown.
            if (acmStatusDescriptionPop == null) {
                acmStatusDescriptionPop = ACMStatusDescriptionPop(this)
                acmStatusDescriptionPop!!.init(arrayListOf("yellow|需要检测", "blue|完成检测"))

                acmStatusDescriptionPop!!.setTitle("图钉颜色图例说明")
            }
            if (acmStatusDescriptionPopForBD == null) {
                acmStatusDescriptionPopForBD = ACMStatusDescriptionPop(this)
                acmStatusDescriptionPopForBD!!.init(arrayListOf("green|爆点问题已处理", "red|爆点问题需要处理"))


                acmStatusDescriptionPopForBD!!.setTitle("图钉颜色图例说明")
            }
            if (isCL) {
                acmStatusDescriptionPop!!.showPopupWindow()
            } else {
                acmStatusDescriptionPopForBD!!.showPopupWindow()
            }
        }

        tvSX.setOnClickListener(ACMDeatilActivityFilterClickListener(this))
    }

    /**
     * Builds a four-row filter list. It has one title row (showStatus 1, hasChild) and three child
     * rows with showStatus 3 under cLTypeSelectId: the "all" row and the two status rows. Every
     * child starts with isSelect true, so nothing is filtered out at first.
     */
    fun createNeedSXList(): java.util.ArrayList<ACMSelectPop.ACMSelectPopBean> {
        val res = arrayListOf<ACMSelectPop.ACMSelectPopBean>()
        res.add(ACMSelectPop.ACMSelectPopBean().apply {
            id = ACMContants.cLTypeSelectId
            name = ACMContants.cLTypeSelectName
            titleShow = ACMContants.cLTypeSelectName
            showStatus = 1
            parentId = ""
            titleId = ""
            hasChild = true
            isShow = true
        })
        res.add(ACMSelectPop.ACMSelectPopBean().apply {
            showStatus = 3
            name = ACMSelectPop.ACMSelectPopAdapter.allStr
            parentId = ACMContants.cLTypeSelectId
            titleId = ACMContants.cLTypeSelectId
            isSelect = true
        })
        res.add(ACMSelectPop.ACMSelectPopBean().apply {
            id = ACMContants.cLNeedId
            name = "需要检测"
            parentId = ACMContants.cLTypeSelectId
            titleId = ACMContants.cLTypeSelectId
            showStatus = 3
            type = ACMContants.cLTypeSelectType
            isSelect = true
        })
        res.add(ACMSelectPop.ACMSelectPopBean().apply {
            id = ACMContants.cLCompleteId
            name = "完成检测"
            parentId = ACMContants.cLTypeSelectId
            type = ACMContants.cLTypeSelectType
            titleId = ACMContants.cLTypeSelectId
            showStatus = 3
            isSelect = true
        })
        return res
    }

    /**
     * Set only when SQLManager returns a non-empty image URL.
     */
    internal var imgFile: File? = null

    private fun initImageDotLayout() {
        // Each icon view carries its IconBean as its tag, and the tap hands that bean to
        // clickIcon.
        imageDotLayout.setOnIconClickListener {
            clickIcon(it.tag as ImageDotLayout.IconBean)
        }

        imageDotLayout.setOnImageClickListener(ACMDeatilActivityImageDotClickListener(this))

        // The pins are loaded only after the layout reports it is ready. It then goes through the
        // full-refresh branch of updatePoint.
        imageDotLayout.setOnLayoutReadyListener({

            updatePoint("")

        })
        val imgUrl = SQLManager.findImageById(intent.getStringExtra("floorId"), intent.getStringExtra("formId"))

        // An empty string from findImageById means this floor and form have no floor plan.
        if (imgUrl == "") {
            hideLoadImage()
            showToast("未发现户型图")
        } else {
            // the local file name is the fourth segment of the image url
            val imgName = imgUrl.split("/")[3]
            // The image is read from the local download directory under the extracted name.
            imgFile = File(Constant.FILEDIR + imgName)
            imageDotLayout.setImage(imgFile, 1)
        }
    }

    private var acmLocationPop: ACMLocationPop? = null
    /**
     * First mode: shows the measurement popup for the tapped pin. Second mode: opens BDQDActivity
     * for that single pin, using the pin name as the title.
     */
    internal fun clickIcon(info: ImageDotLayout.IconBean) {
        if (isCL)
        {
            if (acmDetailPop == null) {
                acmDetailPop = ACMDeatilPop(this)
                acmDetailPop!!.setListen(ACMDeatilActivityClickIconClosure(this))
            }
            // The loading indicator is shown before init fills the popup for this pin.
            showLoadImage()

            acmDetailPop!!.init(info.id, info.name, this, intent.getStringExtra("modelId") ?: "")
            // Copies the current zoom and pan into curMatrix before the popup opens.
            imageDotLayout.getPhotoViewMatrix(curMatrix)
            acmDetailPop!!.showPopupWindow()
        }
        else
        {
            navigateTo(BDQDActivity::class.java, Bundle().apply {
                putString("BDpointId", info.id)
                putString("modelId", intent.getStringExtra("modelId"))
                putString("formId", intent.getStringExtra("formId"))
                putString("title", info.name)
            })
        }
    }


    /**
     * An empty id starts a full reload on a new thread. Any other id recomputes only that pin on
     * the calling thread and then refreshes the UI through runOnUiThread.
     */
    internal fun updatePoint(updatePointId: String) {
        if (updatePointId == "") {
            Thread(ACMDeatilActivityUpdatePointClosure(this)).start()
        } else {

            // The first query returns every result for the point. The second, keyed by
            // "article_Item_Id", is compared with the linked article count to judge completion.
            val pointResultList = SQLManager.findPointResultByPointId(updatePointId)
            val pointResultOfArticleItemList = SQLManager.findPointResultByPointId(updatePointId, "article_Item_Id")

            val pointArticleList = SQLManager.findPointArticleByPointId(updatePointId)
            imageDotLayout.getAllIconInfos().forEach {
                if (it.id == updatePointId) {
                    // complete once every linked article item has a result
                    it.isComplete = pointArticleList.size <= pointResultOfArticleItemList.size


                    // For example, 3 linked article items with 2 results give the "need" icon, and
                    // 3 results give the "complete" icon.
                    if (it.isComplete) {
                        it.drawable = ContextCompat.getDrawable(this, R.mipmap.icon_location_conpete)
                    } else {
                        it.drawable = ContextCompat.getDrawable(this, R.mipmap.icon_location_need)
                    }

                    // One failing result is enough. A result with passStatus "1" and
                    // rectificationStatus "0" sets the flag. If every result with passStatus "1"
                    // has rectificationStatus "1", it stays false. A null passStatus counts as "".
                    var isAllBD = false
                    for (result in pointResultList) {
                        if ((result.passStatus ?: "") == "1" && result.rectificationStatus != "1")
                        {
                            isAllBD = true
                            break
                        }
                    }
                    it.setBD(isAllBD)

                    // Both lists are rebuilt from scratch. For example, articles A and B give
                    // ",A,B", and the separator is then dropped to give "A,B". With no articles,
                    // both stay "".
                    it.articleIds = ""
                    it.articleItemIds = ""
                    pointArticleList.forEach { article ->
                        it.articleIds = it.articleIds + "," + article.articleId
                        it.articleItemIds = it.articleItemIds + "," + article.articleItemId
                    }
                    // drop the leading separator
                    it.articleIds = if (it.articleIds != "") it.articleIds.substring(1, it.articleIds.length) else ""
                    it.articleItemIds = if (it.articleItemIds != "") it.articleItemIds.substring(1, it.articleItemIds.length) else ""

                    // The recount and the redraw touch views, so they run on the UI thread. The
                    // redraw uses selectList when a filter has been set.
                    runOnUiThread {
                        calcPresent()
                        if (selectList != null) {
                            imageDotLayout.updateIconList(this, if (isCL) "1" else "2", selectList!!)
                        } else {
                            imageDotLayout.updateIconList(if (isCL) "1" else "2")
                        }
                    }
                }
            }
        }
    }

    /**
     * Each call starts a new thread; calls that overlap are not merged.
     */
    fun calcPresent() {
        Thread(ACMDeatilActivityCalcPresentClosure(this)).start()
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_acm_detail
    }

    companion object {
        var CreatePointRequestCode = 11
        var CreateArticleRequestCode = 12
        /**
         * Extra getters with their own JVM names return the same request codes as the mutable
         * properties above.
         */
        val createPointRequestCode @JvmName("createPointRequestCodeAlias") get() = CreatePointRequestCode
        val createArticleRequestCode @JvmName("createArticleRequestCodeAlias") get() = CreateArticleRequestCode
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled. CreatePointRequestCode adds a new pin, and
        // CreateArticleRequestCode links an article item to the pin open in acmDetailPop.
        if (resultCode == Activity.RESULT_OK && requestCode == ACMDeatilActivity.CreatePointRequestCode) {
            // Expects the serializable extras "articleBean" and "roomBean" in the returned intent.
            val articleItemBean = data?.extras?.getSerializable("articleBean") as ACMSelectPageActivity.ACMSelectPageBean
            val roomListBean = data.extras?.getSerializable("roomBean") as RoomListBean
            // The pin data comes from the pin placed in the location popup. If the popup or its
            // curCreateBean is null, nothing is saved or drawn.
            acmLocationPop?.curCreateBean?.let {
                val pointBean = ActualMeasurementsFormPointListBean()
                pointBean.status = "1"
                pointBean.serviceId = it.id ?: ""
                pointBean.name = it.name ?: ""
                pointBean.formId = intent.getStringExtra("formId")
                pointBean.buildingId = intent.getStringExtra("buildingId")
                pointBean.unitId = intent.getStringExtra("unitId")
                pointBean.floorId = intent.getStringExtra("floorId")
                pointBean.deleteFormId = intent.getStringExtra("formId")
                pointBean.roomId = roomListBean.serviceId ?: ""
                // The stored location is the layout size times the pin's sx and sy factors. For
                // example, WIDTH 1000 and sx 0.25 give 250.
                pointBean.locationx = (imageDotLayout.WIDTH * it.sx).toString()
                pointBean.locationy = (imageDotLayout.HEIGHT * it.sy).toString()
                pointBean.addOrUpdate = "add"

                val linkBean = ActualMeasurementsFormPointArticleItemLinkListBean()
                linkBean.status = "1"
                // A random UUID with its hyphens removed, leaving 32 hex characters.
                linkBean.serviceId = UUID.randomUUID().toString().replace("-", "")
                linkBean.pointId = it.id ?: ""
                linkBean.articleId = articleItemBean.parentId
                linkBean.articleItemId = articleItemBean.id
                linkBean.addOrUpdate = "add"
                linkBean.createTime = System.currentTimeMillis()
                linkBean.updateTime = System.currentTimeMillis()
                linkBean.formId = intent.getStringExtra("formId")
                linkBean.deleteFormId = intent.getStringExtra("formId")
                linkBean.floorId = intent.getStringExtra("floorId")

                // The save runs on its own thread, and the icon is added straight after without
                // waiting for it to finish.
                Thread(ACMDeatilActivityOnActivityResultClosure(
                        AtomicReference<ActualMeasurementsFormPointListBean?>(pointBean),
                        AtomicReference<ActualMeasurementsFormPointArticleItemLinkListBean?>(linkBean))).start()
                // The new icon carries its article and item ids, so later filtered redraws can
                // match it.
                it.articleIds = articleItemBean.parentId
                it.articleItemIds = articleItemBean.id

                imageDotLayout.addIcon(it)
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == ACMDeatilActivity.CreateArticleRequestCode) {

            val articleItemBean = (data?.extras?.getSerializable("articleBean") as ACMSelectPageActivity.ACMSelectPageBean)


            val linkBean = ActualMeasurementsFormPointArticleItemLinkListBean()
            linkBean.status = "1"
            linkBean.serviceId = UUID.randomUUID().toString().replace("-", "")
            // The link goes to the pin last opened in the detail popup, or to "" if that popup was
            // never created.
            linkBean.pointId = acmDetailPop?.curPointId ?: ""
            linkBean.articleId = articleItemBean.parentId
            linkBean.articleItemId = articleItemBean.id
            linkBean.formId = intent.getStringExtra("formId")
            linkBean.createTime = System.currentTimeMillis()
            linkBean.updateTime = System.currentTimeMillis()
            linkBean.deleteFormId = intent.getStringExtra("formId") ?: ""
            linkBean.addOrUpdate = "add"
            linkBean.floorId = intent.getStringExtra("floorId")

            // The link is saved on a background thread that also receives this activity.
            Thread(ACMDeatilActivitySaveArticleItemLinkRunnable(this,
                    AtomicReference<ActualMeasurementsFormPointArticleItemLinkListBean?>(linkBean))).start()

        }
    }
}
