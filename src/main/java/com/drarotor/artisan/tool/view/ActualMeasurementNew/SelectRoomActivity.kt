/*
 * Shows the rooms of one floor, fetched by SQLManager.findRoomList on a background thread, as a
 * single-line list. Tapping a room stores it in selectBean and opens ACMSelectPageActivity for a
 * result, passing on the caller's modelId. When that page returns RESULT_OK under the same
 * requestCode, the chosen article bean and the stored room bean go back to this activity's caller,
 * and the activity finishes.
 */
package com.drarotor.artisan.tool.view.ActualMeasurementNew

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.app.SQLManager
import com.drarotor.artisan.dbBean.RoomListBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.view.TitleView

/**
 * 可选房间列表页面
 */
class SelectRoomActivity  : BaseActivity(){

    var adapter : SelectRoomAdapter ?= null
    /**
     * Set in the item click handler and read in onActivityResult, so it holds the room tapped just
     * before the selection page opened.
     */
    var selectBean : RoomListBean ?= null
    /**
     * The same value starts ACMSelectPageActivity and is matched in onActivityResult; results
     * arriving under any other code are ignored.
     */
    var requestCode = 111

    override fun getContentViewId() = R.layout.activity_base_recycle

    override fun findView() {

    }

    override fun init() {
        findViewById<TitleView>(R.id.titleView).setTitle("选择房间")
                .showBackButton(true,this).build()

        // Refresh and load-more are turned off because the list is loaded once in init.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)

        //从数据库加载数据
        showLoadImage()
        // The database query runs off the main thread, and runOnUiThread hands the result back
        // because views may only be touched on the UI thread.
        Thread {
            // A missing floorId extra is passed as an empty string.
            val roomList = SQLManager.findRoomList(intent.extras?.getString("floorId") ?: "")
            //在UI中显示
            runOnUiThread {
                adapter = SelectRoomAdapter(this).apply {
                    setList(ArrayList(roomList))
                    setOnRecyclerItemClickLitener(object : BaseRecyclerAdapter.onRecyclerItemClickLitener {
                        override fun onRecyclerItemClick(view: RecyclerView.ViewHolder, position: Int) {
                            this@SelectRoomActivity.selectBean = this@SelectRoomActivity.adapter!!.list[position] as RoomListBean
                            this@SelectRoomActivity.navigateTo(ACMSelectPageActivity::class.java, Bundle().apply {
                                // modelId is forwarded unchanged from this activity's own extras,
                                // with an empty string if it is absent.
                                putString("modelId",this@SelectRoomActivity.intent.extras?.getString("modelId") ?: "")
                            },this@SelectRoomActivity.requestCode)
                        }

                        override fun onRecyclerItemLongClick(view: RecyclerView.ViewHolder, position: Int) {

                        }
                    })
                }
                findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
                hideLoadImage()
            }
        }.start()
    }

    /**
     * 可选房间列表适配器
     */
    class SelectRoomAdapter(context: Context) : BaseRecyclerAdapter<RoomListBean>(context) {

        override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return TableSearchHolder(LayoutInflater.from(context).inflate(R.layout.item_base_recycler,parent,false))
        }

        override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if(holder is TableSearchHolder ){
                (list[position] as RoomListBean?)?.let {
                    holder.tvText.text = it.roomNumber
                }
            }
        }

        /**
         * 要显示的字段
         */
        inner class TableSearchHolder(view: View) : RecyclerView.ViewHolder(view) {
            val tvText : TextView = view.findViewById(R.id.tvText)
        }

    }

    /**
     * 从选择页面返回，则带回结果并结束activity
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both checks must pass; a cancelled or foreign result leaves this page open.
        if(resultCode == Activity.RESULT_OK && requestCode == this.requestCode){
            val intent = Intent()
            val articleItemBean = data?.extras?.getSerializable("articleBean") as ACMSelectPageActivity.ACMSelectPageBean
            intent.putExtras(Bundle().apply {
                putSerializable("articleBean",articleItemBean)
                // This is the room from the most recent tap.
                putSerializable("roomBean",selectBean)
            })
            setResult(Activity.RESULT_OK,intent)
            finish()
        }
    }

}
