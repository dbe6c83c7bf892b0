/*
 * Shows a blurred popup anchored to the bottom that steps through a list of inspection results one
 * at a time and submits an answer for each. init(list) loads the results and resets the index
 * curCount to 0. initView then clears the inputs, and showItem fills either the measurement
 * section (llSCSL) or the remarks-and-photos section (llNormal), depending on whether the current
 * result's qualityCheckTypeId is "2". The next button submits the current entry, moves curCount
 * forward and redraws, while the finish button submits and dismisses. Each submit builds a
 * one-element JSON array and hands it to InspectionNewModel.submitSalesData.
 */
package com.drarotor.artisan.tool.view.InspectionNew

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.app.CameraUtil
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.home.presenter.ImageAdapter
import com.drarotor.artisan.tool.bean.ImageRecBean
import com.drarotor.artisan.tool.bean.inspectionNew.InsNewSalesBean
import com.drarotor.artisan.tool.model.InspectionNewModel
import com.drarotor.artisan.tool.presenter.ImageRecAdapter
import com.drarotor.artisan.tool.presenter.inspectionNew.InsNewBDAdapter
import com.drarotor.artisan.tool.presenter.inspectionNew.InspectionNewEditSixAdapter
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.view.FullyGridLayoutManager
import com.wusy.wusylibrary.view.FullyLinearLayoutManager

import java.util.concurrent.atomic.AtomicReference

import org.json.JSONArray
import org.json.JSONObject

import razerdp.basepopup.BasePopupWindow

/**
 * The constructor's mA is copied into the mA property inside the init block. That property is then
 * used for adapters, login data, toasts and the submit call.
 */
class InspectionNewSalePop(context: Context, mA: BaseActivity) : BasePopupWindow(context) {
    lateinit var mA: BaseActivity;
    lateinit var ivCancel: ImageView;

    lateinit var tvTitle: TextView;
    lateinit var tvCount: TextView;
    lateinit var tvRemarks: TextView;
    lateinit var recyclerView: RecyclerView;
    lateinit var edRemarks: EditText;
    lateinit var tvDate: TextView;
    lateinit var imgRecyclerView: RecyclerView;//照片展示
    lateinit var tvNest: TextView;//下一个
    lateinit var tvSubmit: TextView;//完成
    lateinit var llNormal: LinearLayout;
    lateinit var llSCSL: LinearLayout;
    lateinit var BDRecyclerView: RecyclerView;
    lateinit var BDZGRecyclerView: RecyclerView;
    /**
     * The init block replaces this list with an empty one, and init(list) replaces it again with
     * the list passed in. curCount indexes into it.
     */
    var resultList: ArrayList<InsNewSalesBean.DataBean.MouldListBean.ResultListBean> = ArrayList();
    lateinit var tvQJ: TextView;
    /**
     * submit reads resultList at this index, so it must be below resultList.size whenever a button
     * triggers submit.
     */
    var curCount: Int = 0;
    var listener: OnDismissListener? = null;
    /**
     * The explicit setter needs the JVM name setListenerFun because the var listener already
     * generates a setListener method with the same signature.
     */
    @JvmName("setListenerFun") fun setListener(listener: OnDismissListener?) { this.listener = listener }

    private var bdAdapter: InsNewBDAdapter? = null
    private var bdzgAdaper: InspectionNewEditSixAdapter? = null
    /**
     * The accessors are renamed to adapterProp and adapterPropSet so they do not clash with the
     * explicit getAdapter and setAdapter below. This photo adapter for imgRecyclerView stays null
     * until initView first runs.
     */
    @get:JvmName("adapterProp") @set:JvmName("adapterPropSet") var adapter: ImageRecAdapter? = null

    fun getBdAdapter(): InsNewBDAdapter? {
        return bdAdapter
    }

    fun setBdAdapter(bdAdapter: InsNewBDAdapter?) {
        this.bdAdapter = bdAdapter
    }

    fun getBdzgAdaper(): InspectionNewEditSixAdapter? {
        return bdzgAdaper
    }

    fun setBdzgAdaper(bdzgAdaper: InspectionNewEditSixAdapter?) {
        this.bdzgAdaper = bdzgAdaper
    }

    fun getAdapter(): ImageRecAdapter? {
        return adapter
    }

    fun setAdapter(adapter: ImageRecAdapter?) {
        this.adapter = adapter
    }

    /**
     * super runs first and then the listener is notified. The callback therefore fires on every
     * dismissal path: the cancel icon, the finish button, or showItem running out of results.
     */
    override fun dismiss() {
        super.dismiss()
        listener?.onDismiss()
    }

    interface OnDismissListener {
        fun onDismiss()
    }

    lateinit var model: InspectionNewModel;
    /**
     * Without this call resultList stays empty, adapter stays null and nothing is drawn.
     */
    fun init(list: ArrayList<InsNewSalesBean.DataBean.MouldListBean.ResultListBean>) {
        resultList = list;
        curCount = 0;
        initView();
    }

    init {
        ivCancel = findViewById(R.id.ivCancel);

        tvTitle = findViewById(R.id.tvTitle);
        tvCount = findViewById(R.id.tvCount);
        tvRemarks = findViewById(R.id.tvRemarks);
        recyclerView = findViewById(R.id.recyclerView);
        edRemarks = findViewById(R.id.edRemarks);
        tvDate = findViewById(R.id.tvDate);
        imgRecyclerView = findViewById(R.id.imgRecyclerView);
        tvNest = findViewById(R.id.tvNest);
        tvSubmit = findViewById(R.id.tvSubmit);
        llNormal = findViewById(R.id.llNormal);
        llSCSL = findViewById(R.id.llSCSL);
        BDRecyclerView = findViewById(R.id.BDRecyclerView);
        BDZGRecyclerView = findViewById(R.id.BDZGRecyclerView);
        tvQJ = findViewById(R.id.tvQJ);
        resultList = ArrayList();
        this.mA = mA;
        this.setBlurBackgroundEnable(true);
        popupGravity = Gravity.BOTTOM;

        ivCancel.setOnClickListener { dismiss() };
        // Photos and existing files use 3-column grids, the check entries a 5-column grid, and the
        // measurement inputs a vertical list.
        imgRecyclerView.layoutManager = FullyGridLayoutManager(context, 3)
        recyclerView.layoutManager = FullyGridLayoutManager(context, 3)
        BDRecyclerView.layoutManager = FullyGridLayoutManager(context, 5)
        BDZGRecyclerView.layoutManager = FullyLinearLayoutManager(context)

        bdAdapter = InsNewBDAdapter(mA)
        BDRecyclerView.adapter = bdAdapter

        bdzgAdaper = InspectionNewEditSixAdapter(mA)
        BDZGRecyclerView.adapter = bdzgAdaper

        // Submits before moving forward, so the data sent belongs to the item still on screen.
        // showItem then dismisses with a toast once curCount reaches resultList.size. Example:
        // with 2 results, the second tap submits index 1, sets curCount to 2 and closes.
        tvNest.setOnClickListener {
            submit();
            curCount++;
            initView();
        }
        // Submits only the current item and closes; later items in resultList are not visited.
        tvSubmit.setOnClickListener {
            submit()
            dismiss()
        }
        model = InspectionNewModel();
    }

    /**
     * Reads resultList.get(curCount), so an empty list or an index past the end throws
     * IndexOutOfBoundsException. Both branches send the employee name and id from LoginBeanUtil,
     * using an empty string when no employee bean is available.
     */
    private fun submit() {
        val ja = JSONArray()
        if (resultList.get(curCount).qualityCheck?.qualityCheckTypeId == "2") {
            val jo = JSONObject()
            jo.put("resultId", resultList.get(curCount).id)
            jo.put("employeeName", LoginBeanUtil(mA).getEmployeeBean()?.getUserName() ?: "")
            jo.put("employeeId", LoginBeanUtil(mA).getEmployeeBean()?.getId() ?: "")
            val resultJa = (JSONArray())
            // Each value in bdzgAdaper's list becomes {"result": value}, and a null adapter gives
            // an empty array. Example: the list [1.5, 0.0] gives [{"result":1.5},{"result":0.0}].
            val list = bdzgAdaper?.list ?: ArrayList()
            for (item in list) {
                val jo = JSONObject()
                jo.put("result", item)
                resultJa.put(jo)
            }
            jo.put("resultCheckList", resultJa)
            ja.put(jo)
        } else {
            val jo = JSONObject()
            jo.put("resultId", resultList.get(curCount).id)
            jo.put("employeeName", LoginBeanUtil(mA).getEmployeeBean()?.getUserName() ?: "")
            jo.put("employeeId", LoginBeanUtil(mA).getEmployeeBean()?.getId() ?: "")
            jo.put("content", edRemarks.text.toString())
            val fileJa = JSONArray()
            // An adapter that was never created yields an empty list. Entries whose imgId is ""
            // are skipped, so only entries with an id are sent as filePath.
            val list = this.adapter?.getList() ?: ArrayList()
            for (item in list) {
                if (item.imgId == "") continue
                val jo = JSONObject()
                jo.put("filePath", item.imgId)
                fileJa.put(jo)
            }
            jo.put("fileList", fileJa)
            ja.put(jo)
        }

        // The payload is an array holding exactly one object, serialized to a string before the
        // model call.
        val s = ja.toString()
        model.submitSalesData(mA, s);
    }

    private fun initView() {
        // Each item starts from blank remarks and a one-element image list holding a bean flagged
        // isDefault.
        edRemarks.setText("");
        val imgList = ArrayList<ImageRecBean>();
        val bean = ImageRecBean()
        bean.isDefault = true
        imgList.add(bean)
        // The ImageRecAdapter is built and attached only once. Later calls just swap in the fresh
        // list and refresh, so its activity and CameraUtil settings carry over between items.
        if (adapter == null) {
            adapter = ImageRecAdapter(context)
            adapter?.list = imgList
            adapter?.setActivity(mA)
            adapter?.setUtil(CameraUtil(context))
            adapter?.setOnlyCamera(false)
            imgRecyclerView.adapter = adapter
        }
        adapter?.list = imgList
        adapter?.notifyDataSetChanged()
        showItem()
    }

    /**
     * Once curCount is past the end, it shows a toast and dismisses instead of drawing.
     */
    private fun showItem() {
        if (curCount < resultList.size) {
            if (resultList.get(curCount).qualityCheck?.qualityCheckTypeId == "2") {
                llNormal.visibility = View.GONE
                llSCSL.visibility = View.VISIBLE
                // qualifiedRegion is shown in square brackets, and a null region yields "[]".
                tvQJ.text =
                    "[" + (resultList.get(curCount).qualityCheckItemModel?.qualifiedRegion ?: "") + "]"
                bdAdapter?.list = resultList.get(curCount).resultCheckList
                bdAdapter?.notifyDataSetChanged()
                // bdzgAdaper gets one 0f per entry in resultCheckList, so submit later sends as
                // many results as there are check entries. A null list gives an empty one.
                // Example: 4 entries give [0f, 0f, 0f, 0f].
                val sl = ArrayList<Float>()
                for (bean in resultList.get(curCount).resultCheckList ?: ArrayList()) {
                    sl.add(0f)
                }
                bdzgAdaper?.setList(sl)
                bdzgAdaper?.notifyDataSetChanged()
            } else {
                llNormal.visibility = View.VISIBLE
                llSCSL.visibility = View.GONE
                tvTitle.text =
                    resultList.get(curCount).qualityCheckItemModel?.getName() ?: ""
                tvRemarks.text =
                    "备注：" + (resultList.get(curCount).remark
                        ?: "")
                // A new ImageAdapter is made for each item to list the result's existing files.
                // Null file paths are added as empty strings, and the empty view is turned off.
                val adapter = ImageAdapter(context)
                // The AtomicReference wraps the same list given to the adapter, and both are
                // handed to the click listener.
                val imglist = AtomicReference<ArrayList<String>?>(ArrayList())
                adapter.setShowEmptyView(false)
                for (bean in resultList.get(curCount).fileList ?: ArrayList()) {
                    imglist.get()?.add(bean.filePath ?: "")
                }
                adapter.setList(imglist.get())
                adapter.setOnRecyclerItemClickLitener(InspectionNewSalePopImagePreviewClickListener(adapter, imglist))
                recyclerView.adapter = adapter
            }

        } else {
            mA.showToast("没有更多了");
            dismiss();
        }
    }

    /**
     * Slides in vertically from offset 1 to 0 over 250 ms, and the dismiss animation below
     * reverses it.
     */
    override fun onCreateShowAnimation(): Animation {
        return getTranslateVerticalAnimation(1F, 0F, 250)
    }

    override fun onCreateDismissAnimation(): Animation {
        return getTranslateVerticalAnimation(0F, 1F, 250)
    }

    /**
     * The views looked up by id in the init block come from this pop_ins_new_sales layout.
     */
    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pop_ins_new_sales)
    }

}
