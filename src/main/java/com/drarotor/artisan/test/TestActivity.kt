/*
 * Screen whose only work is handing the activity_test layout to BaseActivity as its content view.
 */
package com.drarotor.artisan.test

import com.drarotor.artisan.R
import com.wusy.wusylibrary.base.BaseActivity

class TestActivity : BaseActivity() {
    override fun init() {

    }

    override fun getContentViewId(): Int {
        return R.layout.activity_test
    }

    override fun findView() {

    }

}
