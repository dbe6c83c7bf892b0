/*
 * Shows a paged drill-down list of items in a RecyclerView. Tapping an item adds it to selectList,
 * appends its name to the dash-joined path in tvNavigate and reloads the list for that item. The
 * back icon removes the last level and reloads the level before it. Every load goes through
 * getProList, which can clear the adapter and show the loading image, then hands the fragment and
 * the chosen bean to QYMSFragmentGetProListClosure on a new thread.
 */
package com.drarotor.artisan.tool.view.ActualMeasurementNew

import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.tool.model.ActualMeasurement.ActualMeasurementNewModel
import com.drarotor.artisan.tool.presenter.ActualMeasurementNew.TableSearchAdapter
import com.drarotor.artisan.tool.presenter.ActualMeasurementNew.TableSearchAdapter.QYMSItemBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.wusy.wusylibrary.base.BaseFragment
import com.wusy.wusylibrary.base.BaseRecyclerAdapter

class QYMSFragment : BaseFragment() {
    /**
     * Zero-based page counter, reset to 0 by each clearing load and raised by one before each
     * load-more request.
     */
    var pageIndex = 0
    lateinit var recyclerView: RecyclerView
    lateinit var tvNavigate: TextView
    lateinit var cardNavigate: CardView
    lateinit var ivNavigate: ImageView
    lateinit var refreshLayout: SmartRefreshLayout
    lateinit var cardToNest: CardView
    lateinit var tvToNest: TextView
    lateinit var tvToNestCount: TextView
    lateinit var model: ActualMeasurementNewModel
    lateinit var adapter: TableSearchAdapter
    lateinit var loginBeanUtil: LoginBeanUtil
    /**
     * Stack of the items drilled into; the last entry is the current level and is what back
     * navigation reloads.
     */
    var selectList: ArrayList<QYMSItemBean> = ArrayList()
    var programName = ""
    override fun getContentViewId(): Int {
        return R.layout.fragment_acm_qyms
    }

    override fun findView(view: View?) {
        // The view must be non-null here, otherwise the !! throws; the lateinit fields must be
        // bound before init runs.
        recyclerView = view!!.findViewById(R.id.recyclerView)
        tvNavigate = view.findViewById(R.id.tvNavigate)
        cardNavigate = view.findViewById(R.id.cardNavigate)
        ivNavigate = view.findViewById(R.id.ivNavigate)
        refreshLayout = view.findViewById(R.id.refreshLayout)
        cardToNest = view.findViewById(R.id.cardToNest)
        tvToNest = view.findViewById(R.id.tvToNest)
        tvToNestCount = view.findViewById(R.id.tvToNestCount)
    }

    override fun init() {
        model = ActualMeasurementNewModel()
        loginBeanUtil = LoginBeanUtil(activity!!)
        adapter = TableSearchAdapter(activity!!)
        adapter.setShowEmptyView(false)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                getProList(true, false, null)
            }
        })
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                pageIndex++
                getProList(false, false, null)
            }
        })
        // Pull-to-refresh and load-more are both switched off, so the two listeners above stay
        // idle until they are switched back on.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setEnableRefresh(false)
        // First load: clears the list, shows the loading image and passes a null bean for the top
        // level.
        getProList(true, true, null)
        adapter.setOnRecyclerItemClickLitener(object : BaseRecyclerAdapter.onRecyclerItemClickLitener {
            override fun onRecyclerItemClick(view: RecyclerView.ViewHolder?, position: Int) {
                cardNavigate.visibility = View.VISIBLE
                selectList.add(adapter.list.get(position))
                // The dash is added only when the path already has text: with "A" shown, tapping B
                // gives "A-B", while with an empty path it gives just "B".
                tvNavigate.text = tvNavigate.text.toString() + (if (tvNavigate.text.toString() != "") "-" else "") + adapter.list.get(position).name
                tvToNest.text = adapter.list.get(position).name + "自身"
                tvToNestCount.text = "爆点问题数量：" + adapter.list.get(position).bdCount
                // The card accepts taps only when the tapped item's findType equals "2".
                cardToNest.isClickable = adapter.list.get(position).findType == "2"
                cardToNest.visibility = View.VISIBLE
                // Clears the current page and loads the list for the tapped item.
                getProList(true, true, adapter.list.get(position))
            }

            override fun onRecyclerItemLongClick(view: RecyclerView.ViewHolder?, position: Int) {}
        })
        // Steps back one level in the navigation path
        ivNavigate.setOnClickListener {
            if (tvNavigate.text.toString() == "") {
                return@setOnClickListener
            }
            // No dash means only one level is shown, so going back returns to the top level with a
            // null bean.
            if (!tvNavigate.text.toString().contains("-")) {
                tvNavigate.text = ""
                cardNavigate.visibility = View.GONE
                cardToNest.visibility = View.GONE
                getProList(true, true, null)
            } else {
                cardNavigate.visibility = View.VISIBLE
                cardToNest.visibility = View.VISIBLE
                // After going back, the card does not accept taps, whatever the restored item's
                // findType is.
                cardToNest.isClickable = false
                val clearList = tvNavigate.text.toString().split("-")
                // Example: for "A-B-C" the last part is "C", and removing "-C" leaves "A-B".
                tvNavigate.text = tvNavigate.text.toString().replace("-" + clearList[clearList.size - 1], "")
                // Pops the current level; the new last entry then sets the labels and is reloaded.
                selectList.removeAt(selectList.size - 1)
                tvToNest.text = selectList[selectList.size - 1].name + "自身"
                tvToNestCount.text = "爆点问题数量：" + selectList[selectList.size - 1].bdCount
                getProList(true, true, selectList[selectList.size - 1])
            }
        }
        // Taps on the card are handled by QYMSFragmentFloorPlanClickListener, which receives this
        // fragment.
        cardToNest.setOnClickListener(QYMSFragmentFloorPlanClickListener(this))
    }

    /**
     * When isClear is true, it resets paging and empties the adapter at once, so old rows are not
     * shown while the load runs. When isShowAnim is true, it shows the loading image. A null bean
     * stands for the top level. Each call starts a new thread.
     */
    private fun getProList(isClear: Boolean, isShowAnim: Boolean, bean: QYMSItemBean?) {
        if (isClear) {
            pageIndex = 0
            adapter.list.clear()
            adapter.notifyDataSetChanged()
        }
        if (isShowAnim) showLoadImage()
        Thread(QYMSFragmentGetProListClosure(this, bean)).start()
    }
}
