/*
 * Shows one inspection check item passed in through the launching intent's "bean" extra. Its name
 * and remark appear as text, its attached files as a three-column image grid, and its sales
 * results as a vertical list. init reads the extra once and sets up both RecyclerViews. Tapping an
 * image opens ImageViewPagerPop with the full path list and the tapped index.
 */
package com.drarotor.artisan.tool.view.InspectionNew

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.home.presenter.ImageAdapter
import com.drarotor.artisan.pop.ImageViewPagerPop
import com.drarotor.artisan.tool.bean.inspectionNew.InsNewSalesBean
import com.drarotor.artisan.tool.presenter.inspectionNew.InsNewRectificationRecodingAdapter
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.view.TitleView

class InsFileActivity : BaseActivity() {
    lateinit var adapter: InsNewRectificationRecodingAdapter
    override fun getContentViewId(): Int = R.layout.activity_ins_new_file

    override fun findView() {

    }

    override fun init() {
        findViewById<TitleView>(R.id.titleView).setTitle("安全检查").showBackButton(true, this).build()
        // The cast is non-null, so a missing "bean" extra, or one of another type, throws here and
        // the screen is never filled.
        val bean = intent.extras?.getSerializable("bean") as InsNewSalesBean.DataBean.MouldListBean.ResultListBean
        findViewById<TextView>(R.id.tvTitle).text = bean.qualityCheckItemModel?.name ?: ""
        findViewById<TextView>(R.id.tvRemarks).text = "备注：${bean.remark ?: ""}"
        findViewById<RecyclerView>(R.id.imgRecyclerView).layoutManager = GridLayoutManager(this@InsFileActivity, 3)

        val imglist = ArrayList<String>()
        var imageAdapter = ImageAdapter(this)
        imageAdapter.setShowEmptyView(false)
        // A null file path becomes an empty string rather than being dropped, so grid positions
        // stay aligned with fileList.
        bean.fileList?.forEach {
            imglist.add(it.filePath ?: "")
        }
        imageAdapter.list = imglist
        imageAdapter.setOnRecyclerItemClickLitener(object : BaseRecyclerAdapter.onRecyclerItemClickLitener {
            override fun onRecyclerItemClick(view: RecyclerView.ViewHolder?, position: Int) {
                val intent = Intent()
                intent.setClass(imageAdapter.context, ImageViewPagerPop::class.java)
                val bundle = Bundle()
                // This is the same list the grid shows, so position indexes into it. For example,
                // tapping the third cell sends currentCount 2.
                bundle.putStringArrayList("imageList", imglist)
                bundle.putInt("currentCount", position)
                intent.putExtras(bundle)
                imageAdapter.context.startActivity(intent)
            }

            override fun onRecyclerItemLongClick(view: RecyclerView.ViewHolder?, position: Int) {

            }
        })
        findViewById<RecyclerView>(R.id.imgRecyclerView).adapter = imageAdapter

        findViewById<RecyclerView>(R.id.rectificationRecyclerView).layoutManager = LinearLayoutManager(this@InsFileActivity)
        adapter = InsNewRectificationRecodingAdapter(this@InsFileActivity)
        // A null result list falls back to an empty one, so the adapter gets a list rather than
        // null.
        adapter.list = bean.resultSalesList ?: ArrayList();
        findViewById<RecyclerView>(R.id.rectificationRecyclerView).adapter = adapter;
    }
}
