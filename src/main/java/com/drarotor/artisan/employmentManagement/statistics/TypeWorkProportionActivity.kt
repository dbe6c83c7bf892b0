/*
 * Activity that only supplies its layout resource id to the base class; its findView and init
 * overrides are empty.
 */
package com.drarotor.artisan.employmentManagement.statistics

import com.drarotor.artisan.R
import com.wusy.wusylibrary.base.BaseActivity

class TypeWorkProportionActivity : BaseActivity() {
    override fun findView() {
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_type_work_proportion
    }

    override fun init() {
    }
}
