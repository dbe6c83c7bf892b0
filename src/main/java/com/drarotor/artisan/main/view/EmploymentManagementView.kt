/*
 * Activity that shows the employment-management items in a vertical list and opens a detail screen
 * when one is tapped. It builds its presenter in createPresenter and binds the title bar and
 * RecyclerView in findView. In init it loads the presenter's items into an
 * EmploymentManagementAdapter. Each click packs the program id and the item's name into a Bundle,
 * then navigates by matching that name against four fixed labels.
 */
package com.drarotor.artisan.main.view

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.drarotor.artisan.R
import com.drarotor.artisan.employmentManagement.bean.EmploymentManagementBean
import com.drarotor.artisan.employmentManagement.presenter.EmploymentManagementAdapter
import com.drarotor.artisan.employmentManagement.statistics.LabourPoolActivity
import com.drarotor.artisan.employmentManagement.statistics.OtherStatisticsActivity
import com.drarotor.artisan.employmentManagement.statistics.StatisticsActivity
import com.drarotor.artisan.employmentManagement.statistics.TeamManagementActivity
import com.drarotor.artisan.employmentManagement.utils.ConfigUtils
import com.drarotor.artisan.main.presenter.EmploymentManagementPresenter
import com.wusy.wusylibrary.base.BaseMVPActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.view.TitleView

class EmploymentManagementView : BaseMVPActivity<IEmploymentManagementView, EmploymentManagementPresenter>(), IEmploymentManagementView {
    /**
     * Both views are lateinit and assigned in findView; reading them in init before findView has
     * run throws UninitializedPropertyAccessException.
     */
    lateinit var titleView: TitleView
    lateinit var rlview_employment_management: RecyclerView
    override fun createPresenter(): EmploymentManagementPresenter {
        return EmploymentManagementPresenter()
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_employment_management
    }

    override fun findView() {
        titleView = findViewById(R.id.titleView) as TitleView
        rlview_employment_management =
            findViewById(R.id.rlview_employment_management) as RecyclerView
    }

    override fun init() {
        titleView.setTitle("用工管理").build()
        titleView.showBackButton(true, this, null)

        rlview_employment_management.layoutManager =
                LinearLayoutManager(this)
        val adapter = EmploymentManagementAdapter(this)
        // The ArrayList constructor copies the presenter's items into a new list, so later changes
        // to the adapter's list do not alter the list the model returned.
        adapter.setList(ArrayList(mPresenter.getEmploymentManagementData()))
        adapter.setOnRecyclerItemClickLitener(object : BaseRecyclerAdapter.onRecyclerItemClickLitener {
            override fun onRecyclerItemLongClick(view: RecyclerView.ViewHolder, position: Int) {}
            override fun onRecyclerItemClick(view: RecyclerView.ViewHolder, position: Int) {
                val bundle = Bundle()
                // ConfigUtils.programId is read at click time, so the value sent is whatever it
                // holds when the item is tapped, not when the screen opened.
                bundle.putString("programId",ConfigUtils.programId)
                bundle.putString("title",(adapter.getList()[position] as EmploymentManagementBean).name)
                // Open the screen that matches the clicked item's name
                if ((adapter.getList()[position] as EmploymentManagementBean).name.equals("考勤统计")){
                    bundle.putString("type","3")
                    navigateTo(StatisticsActivity::class.java, bundle)
                }else if ((adapter.getList()[position] as EmploymentManagementBean).name.equals("劳工库")){
                    navigateTo(LabourPoolActivity::class.java, bundle)
                }else if ((adapter.getList()[position] as EmploymentManagementBean).name.equals("班组管理")){
                    navigateTo(TeamManagementActivity::class.java, bundle)
                }else if ((adapter.getList()[position] as EmploymentManagementBean).name.equals("其他统计")){
                    navigateTo(OtherStatisticsActivity::class.java, bundle)
                }

            }
        })
        rlview_employment_management.adapter = adapter
    }

    override fun getmContext(): Context {
        return this
    }

}
