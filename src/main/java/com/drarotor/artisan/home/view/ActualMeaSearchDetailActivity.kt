/*
 * Loads measurement search results for one group and room and shows them as a four-level tree.
 * init sets up the title bar, creates the model and passes it the handler along with the two ids.
 * The model's replies arrive through the handler: a text message becomes a toast, and a detail
 * bean goes to createTreeList. createTreeList flattens the nested report into one list in which
 * each node points to its parent's id, then hands that list to a new adapter. The adapter is only
 * set up after a what-0 message arrives.
 */
package com.drarotor.artisan.home.view

import android.os.Handler
import android.os.Message
import com.drarotor.artisan.R
import com.drarotor.artisan.home.bean.ActualMeaSearchDetailBean
import com.drarotor.artisan.home.bean.ActualMeaSearchMoreBean
import com.drarotor.artisan.home.model.ActualMeasurementModel
import com.drarotor.artisan.tool.bean.ActualMeasurement.CheckPointTreeBean
import com.drarotor.artisan.tool.presenter.ActualMeasurement.CheckPointTreeListViewAdapter
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.view.CustListView
import com.wusy.wusylibrary.view.TitleView

// 实测实量查询详情界面
class ActualMeaSearchDetailActivity : BaseActivity() {

    lateinit var model: ActualMeasurementModel
    lateinit var adapter: CheckPointTreeListViewAdapter

    // 0：查询结果，1：提示信息
    val handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // msg.what is a non-null Int, so the fallback 1 applies only when msg itself is null,
            // and the toast then shows the text "null". Any other what value matches no branch and
            // is dropped.
            when (msg?.what ?: 1) {
                1 -> showToast(msg?.obj.toString())
                0 -> {
                    // A what-0 message must carry an ActualMeaSearchDetailBean in obj, since the
                    // cast assumes it.
                    var bean = msg?.obj as ActualMeaSearchDetailBean
                    createTreeList(bean)
                }
            }
        }
    }

    override fun findView() {
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_actualmea_search_detail
    }

    override fun init() {
        findViewById<TitleView>(R.id.titleView)
                .setTitle("实测实量")
                .showBackButton(true, this)
                .build()
        model = ActualMeasurementModel()
        // Missing extras fall back to empty strings, so the model call always receives two
        // non-null ids.
        val groupId = intent.extras?.getString("groupId") ?: ""
        val roomId = intent.extras?.getString("roomId") ?: ""
        model.getActualMeaSearchInfoByGroupIdAndRoomId(handler, groupId, roomId)
    }

    private fun createTreeList(data: ActualMeaSearchDetailBean) {
        var mTreeList = ArrayList<CheckPointTreeBean>()
        val reportArticleList = data.data?.reportArticleList ?: ArrayList()
        for (i in 0.until(reportArticleList.size)) {
            // Ids are taken from the list size before adding, so each node's id equals its 1-based
            // position in the flat list. For example, the first article gets 1, its first item 2
            // and that item's first model 3.
            val firstLevelId = mTreeList.size + 1
            val firstLevelItem = reportArticleList[i]
            // 第一层
            var fb = CheckPointTreeBean(firstLevelId, 0, (i + 1).toString() + "、 " + firstLevelItem?.name.orEmpty())
            fb.data = firstLevelItem?.id.orEmpty()
            // A missing percentage counts as 0. The same fallback is used at every level.
            fb.qualifiendProbability = (firstLevelItem?.qualifiedPercent ?: "0").toFloat()
            mTreeList.add(fb)
            val reportItemList = firstLevelItem?.reportItemList ?: ArrayList()
            for (i2 in 0.until(reportItemList.size)) {
                val secondLevelId = mTreeList.size + 1
                val secondLevelItem = reportItemList[i2]
                val reportModelList = secondLevelItem?.reportModelList ?: ArrayList()
                // 第二层
                var sb = CheckPointTreeBean(secondLevelId, firstLevelId, (i + 1).toString() + "." + (i2 + 1) + " " + secondLevelItem?.name.orEmpty() + "(" + reportModelList.size + ")")
                sb.data = secondLevelItem?.id.orEmpty()
                sb.qualifiendProbability = (secondLevelItem?.qualifiedPercent ?: "0").toFloat()
                mTreeList.add(sb)
                for (i3 in 0.until(reportModelList.size)) {
                    val thirdLevelId = mTreeList.size + 1
                    val thirdLevelItem = reportModelList[i3]
                    // 第三层
                    var tb = CheckPointTreeBean(thirdLevelId, secondLevelId, thirdLevelItem.name + "[" + thirdLevelItem.criteria + "]mm")
                    tb.data = thirdLevelItem.id
                    tb.qualifiendProbability = (thirdLevelItem.qualifiedPercent ?: "0").toFloat()
                    mTreeList.add(tb)
                    // 测点的详细
                    val allPositionList = thirdLevelItem.allPositionList ?: ArrayList()
                    for (i4 in 0.until(allPositionList.size)) {
                        val fourthLevelId = mTreeList.size + 1
                        val fourthLevelItem = allPositionList[i4]
                        // 第四层
                        var focb = CheckPointTreeBean(fourthLevelId, thirdLevelId, "")
                        focb.list = java.util.ArrayList<ActualMeaSearchMoreBean>()
                        val dataList = fourthLevelItem.data ?: ArrayList()
                        for (i5 in 0.until(dataList.size)) {
                            val dataItem = dataList.get(i5)
                            val foddBean = ActualMeaSearchMoreBean()
                            foddBean.date = dataItem.groupTime.toString()
                            foddBean.roomName = dataItem.name.toString()
                            // A null percentage becomes 0f.
                            foddBean.qualifiedPercent = dataItem.qualifiedPercent?.toFloat() ?: 0f
                            val pointList = dataItem.pointList ?: ArrayList()
                            for (i6 in 0.until(pointList.size)) {
                                val point = pointList[i6]
                                // Only status "1" is shown in green. Any other status, including
                                // null, is shown in red, and each point is appended to content as
                                // an HTML font fragment.
                                if (point.qualifiedStatus == "1") {
                                    foddBean.content += "<font color='#19be6b'>" + point.name.toString() + " " + point.result.toString() + "mm</font>" + "  "
                                } else {
                                    foddBean.content += "<font color='#e01a21'>" + point.name.toString() + " " + point.result.toString() + "mm</font>" + "  "
                                }
                            }
                            focb.list.add(foddBean)
                        }
                        mTreeList.add(focb)
                        // 第四层结束
                    }
                    // 测点的详细结束
                    // 第三层结束
                }
                // 第二层结束
            }
            // 第一层结束
        }
        // A new adapter is built from the flat list each time a result message arrives, replacing
        // any earlier one on the view.
        adapter = CheckPointTreeListViewAdapter(findViewById<CustListView>(R.id.treeView), this,
                mTreeList, 2, true)
        findViewById<CustListView>(R.id.treeView).setAdapter(adapter)
    }
}
