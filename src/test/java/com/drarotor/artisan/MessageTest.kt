/*
 * Checks three message screens after login: monthly attendance statistics, labourer applications
 * and missing-punch notices. Where expected values depend on the date, they are computed from the
 * test backend's tables, such as last month's distinct labourers per project, so the assertions
 * follow the month the tests run in. Screens are reached by launch, then click and next. list and
 * store are short lookups used by the assertions.
 */
package com.drarotor.artisan

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.support.v7.widget.RecyclerView
import android.view.View
import com.drarotor.artisan.me.presenter.message.MessageAdapter
import com.drarotor.artisan.me.view.message.MessageApplyActivity
import com.drarotor.artisan.me.view.message.MessageNotSignActivity
import com.drarotor.artisan.me.view.message.SignedStatisticsActivity
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.YearMonth

class MessageTest : AppTest() {

    private fun shows(a: Activity, vararg expected: String) =
            assertTrue(texts(a).toString(), waitUntil { texts(a).containsAll(expected.toList()) })

    private fun list(a: Activity) = a.findViewById<RecyclerView>(R.id.recyclerView)

    private fun store(table: String, id: String) = backend.find(table, "id", id)

    @Test
    fun attendanceStatisticsListsPastMonthsAndShowsAMonthPerProject() {
        login()
        val list = launch(SignedStatisticsActivity::class.java)
        // Statistics are generated for the previous month. Its YearMonth text is used in the
        // expected notice, in the period text and in the shared file's name.
        val month = YearMonth.now().minusMonths(1).toString()
        shows(list, "${month}考勤统计已经生成，点击查看")
        click(list(list), 0)
        val detail = next(list)!!
        // pro rebuilds the project label the detail shows: location, party A and project name
        // joined by hyphens.
        fun pro(id: String) = backend.find("programs", "id", id)!!.let { "${it["locationName"].asString}-${it["partyaName"].asString}-${it["programName"].asString}" }
        // Counts distinct labourer ids among the project's punches whose groupTime falls in last
        // month. The screen shows that count as a decimal, for example 3 labourers give 3.0 人.
        fun labourers(programId: String) = backend.table("punches").map { it as JsonObject }
                .filter { it["programId"].asString == programId && it["groupTime"].asString.startsWith(month) }.map { it["labourerId"] }.toSet().size
        shows(detail, pro("p1"), "${labourers("p1")}.0 人")
        // The period runs from day 01 to the month's last day, taken from lengthOfMonth; a 30-day
        // month ends on 30.
        assertTrue(texts(detail).contains("张三您好，$month-01至$month-${YearMonth.parse(month).lengthOfMonth()}考勤统计已经生成，请查收。"))
        // another project picked in the project pop
        detail.findViewById<View>(R.id.llSelectPro).performClick()
        // The project pop is the app's latest popup window. It lists three projects, and row 1
        // switches the detail to p2.
        val pop = shadowOf(app).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { pop.adapter!!.itemCount == 3 }
        click(pop, 1)
        shows(detail, pro("p2"), "${labourers("p2")}.0 人")
        // share: the month's file is downloaded from the backend and handed to the system share
        detail.findViewById<View>(R.id.rlShare).performClick()
        var shared: Intent? = null
        // The started activity is kept while polling, because reading nextStartedActivity removes
        // it from the shadow's queue.
        assertTrue(waitUntil { shadowOf(detail).nextStartedActivity?.also { shared = it } != null })
        assertEquals(Intent.ACTION_CHOOSER, shared!!.action)
        // The shared CSV for p2 and the month is written under external storage and starts with
        // the month's title.
        assertTrue(File(Environment.getExternalStorageDirectory(), "Wusy/p2_$month.csv").readText().startsWith("${month}考勤统计"))
    }

    @Test
    fun dealingWithAnApplyChangesItsStatus() {
        login()
        val apply = launch(MessageApplyActivity::class.java)
        shows(apply, "工匠申请", "姓名：陈磊", "姓名：周杰")
        // The row is located by the applicant's name, so the test does not depend on the order of
        // the messages.
        val row = (list(apply).adapter as MessageAdapter).list.indexOfFirst { it.applyLink?.labourer?.name == "陈磊" }
        click(list(apply), row)
        // The pass button lives in the clicked row's item view, reached through its view holder.
        list(apply).findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.tvPass).performClick()
        shows(apply, "已通过")
        // Passing sets checkStatus of programLabourers pl5, and dealStatus of the message linked
        // to pl5, to 1 in the backend.
        assertEquals("1", store("programLabourers", "pl5")!!["checkStatus"].asString)
        assertEquals("1", backend.find("msgs", "linkId", "pl5")!!["dealStatus"].asString)
    }

    @Test
    fun notSignMessageOpensTheLabourersWithoutAPunch() {
        login()
        val msgs = launch(MessageNotSignActivity::class.java)
        shows(msgs, "未打卡", "今日有1名工匠未打卡：王刚", "项目：锦江花园三期")
        click(list(msgs), 0)
        // The notice's row opens the list of labourers without a punch, where 王刚 appears.
        shows(next(msgs)!!, "未打卡工匠", "姓名：王刚", "未打卡")
    }
}
