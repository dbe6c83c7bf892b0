/*
 * Shows an editable list of ProcessMNormalCreateBean entries in a RecyclerView through
 * ProcessMCreateYHYDAdapter, starting with one blank entry. findView must run before init, and
 * init must run before addNewItem or getYHYDAdapterList, because the two lateinit fields are set
 * only there.
 */
package com.drarotor.artisan.tool.view.ProcessManagerment

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.drarotor.artisan.R
import com.drarotor.artisan.tool.bean.ProcessManagerment.ProcessMNormalCreateBean
import com.drarotor.artisan.tool.presenter.ProcessManagerment.ProcessMCreateYHYDAdapter
import com.wusy.wusylibrary.base.BaseFragment

class ProcessMCreateYHYDFragment : BaseFragment() {
    lateinit var adapter: ProcessMCreateYHYDAdapter
    lateinit var recyclerView: RecyclerView
    override fun getContentViewId(): Int {
        return R.layout.fragment_process_managerment_create
    }

    override fun findView(view: View?) {
        recyclerView = view!!.findViewById(R.id.recyclerView)
    }

    override fun init() {
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The host activity must be ProcessMCreateActivity, because any other host makes this cast
        // throw ClassCastException.
        adapter = ProcessMCreateYHYDAdapter(context!!,activity as ProcessMCreateActivity)
        adapter.setProgramId((activity as ProcessMCreateActivity).programId)
        adapter.list = ArrayList<ProcessMNormalCreateBean>().apply {
            add(ProcessMNormalCreateBean())
        }
        recyclerView.adapter = adapter
    }

    //添加一个新的Item
    fun addNewItem() {
        adapter.list.add(ProcessMNormalCreateBean())
        // A full data-set refresh rebinds every row, so each call shows one more blank entry at
        // the end.
        adapter.notifyDataSetChanged()
    }

    fun getYHYDAdapterList(): ArrayList<ProcessMNormalCreateBean> {
        return adapter.list as ArrayList<ProcessMNormalCreateBean>
    }
}
