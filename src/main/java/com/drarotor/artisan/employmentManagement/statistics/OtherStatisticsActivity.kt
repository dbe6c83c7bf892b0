/*
 * Shows a grid of statistics entries for one program and opens the screen matching the tapped
 * cell. The header shows ConfigUtils.programInfo and today's date formatted by sdf_ymd. Every tap
 * forwards the programId this activity received, plus the tapped label as the next title.
 */
package com.drarotor.artisan.employmentManagement.statistics

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import com.drarotor.artisan.R
import com.drarotor.artisan.employmentManagement.utils.ConfigUtils
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.view.TitleView
import kotlinx.android.synthetic.main.activity_other_statistics.*

class OtherStatisticsActivity : BaseActivity() {

    val names = arrayOf("用工分析", "计划用工", "加班统计", "新增统计", "工种统计", "班组统计", "异常统计")
    val imgs = arrayOf(R.mipmap.btn_recruit, R.mipmap.btn_plan, R.mipmap.btn_overtime, R.mipmap.btn_addnew, R.mipmap.btn_type, R.mipmap.btn_team, R.mipmap.btn_abnormal)
    // names, imgs and types are parallel by position, so adding an entry means adding to all three
    // at the same index; for example, tapping position 2 sends title names[2] and type "4".
    val types = arrayOf(1, 2, 4, 5, 0, 7, 6)

    override fun getContentViewId(): Int {
        return R.layout.activity_other_statistics
    }

    override fun findView() {
    }

    override fun init() {
        (titleView as TitleView).setTitle(intent.getStringExtra("title")).build()
        (titleView as TitleView).showBackButton(true, this, null)
        tv_name.text = ConfigUtils.programInfo
        tv_time.text = ConfigUtils.sdf_ymd.format(System.currentTimeMillis())
        val adapter = OtherStatisticsAdapter(this, names, imgs)
        showLogError("OtherStatisticsActivity")
        grd.adapter = adapter
        grd.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val bundle = Bundle();
                // If the launching intent has no extras or no programId, null is put into the
                // bundle.
                bundle.putString("programId", intent.extras?.getString("programId"));
                bundle.putString("title", names[position]);
                // the work-type entry has its own screen; the rest share StatisticsActivity by type
                if (position == 4) {
                    navigateTo(JobStatisticsActivity::class.java, bundle)
                } else {
                    bundle.putString("type", types[position].toString())
                    navigateTo(StatisticsActivity::class.java, bundle)
                }
            }
        }
    }
}
