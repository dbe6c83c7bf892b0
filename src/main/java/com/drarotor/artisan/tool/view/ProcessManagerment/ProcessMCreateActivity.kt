/*
 * Lets the user build two lists in separate fragments, normal and yhyd, which are stacked in
 * llFragment and switched by checkBtn. llAdd adds an item to whichever fragment curType names.
 * btnCreate publishes both lists through static fields on Contants and finishes with RESULT_OK and
 * an empty Intent, so the caller reads the lists from Contants, not from the result.
 */
package com.drarotor.artisan.tool.view.ProcessManagerment

import android.app.Activity
import android.content.Intent
import android.view.View
import com.drarotor.artisan.R
import com.drarotor.artisan.app.Contants
import com.wusy.wusylibrary.base.BaseActivity
import kotlinx.android.synthetic.main.activity_process_managerment_create.*

class ProcessMCreateActivity : BaseActivity() {

    override fun getContentViewId(): Int {
        return R.layout.activity_process_managerment_create
    }

    override fun findView() {

    }

    override fun init() {
        titleView.setTitle("创建资料").showBackButton(true, this).build()
        val intent = intent
        // Missing extras or a missing key leave programId as an empty string.
        programId = intent.extras?.getString("programId") ?: ""
        createNormalFragment = ProcessMCreateNormalFragment()
        createYHYDFragment = ProcessMCreateYHYDFragment()
        // Both fragments are added once and afterwards only hidden or shown, so each keeps its
        // items while the user switches tabs.
        val ft = supportFragmentManager.beginTransaction()
        ft.add(R.id.llFragment, createYHYDFragment)
        ft.add(R.id.llFragment, createNormalFragment)
        ft.hide(createYHYDFragment)
        ft.show(createNormalFragment)
        ft.commit()

        rlNormal.setOnClickListener { checkBtn("normal") }
        rlYHYD.setOnClickListener { checkBtn("yhyd") }
        llAdd.setOnClickListener {
            // checkBtn only ever sets normal or yhyd, and any other value would make this click do
            // nothing.
            when (curType) {
                "normal" -> createNormalFragment.addNewItem()
                "yhyd" -> createYHYDFragment.addNewItem()
            }
        }
        btnCreate.setOnClickListener {
            val thisIntent = Intent()
            // Both fragments' lists are stored, not just the visible one's.
            Contants.mSelectNormalPMList = createNormalFragment.getNormalAdapterList()
            Contants.mSelectYHYDPMList = createYHYDFragment.getYHYDAdapterList()
            setResult(Activity.RESULT_OK, thisIntent)
            finish()
        }
    }

    var curType = "normal"
    lateinit var createYHYDFragment: ProcessMCreateYHYDFragment
    lateinit var createNormalFragment: ProcessMCreateNormalFragment
    var programId = ""
    // Sets curType first so llAdd targets the fragment being shown, then swaps the indicator views
    // and fragment visibility in one transaction.
    private fun checkBtn(type: String) {

        curType = type

        when (type) {
            "normal" -> {
                viewNormal.visibility = View.VISIBLE
                viewYHYD.visibility = View.GONE

                val ft = supportFragmentManager.beginTransaction()
                ft.hide(createYHYDFragment)
                ft.show(createNormalFragment)
                ft.commit()
            }
            "yhyd" -> {
                viewNormal.visibility = View.GONE
                viewYHYD.visibility = View.VISIBLE

                val ft = supportFragmentManager.beginTransaction()

                ft.hide(createNormalFragment)
                ft.show(createYHYDFragment)
                ft.commit()
            }
        }

    }


}
