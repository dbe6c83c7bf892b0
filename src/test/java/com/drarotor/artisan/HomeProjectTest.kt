/*
 * Tests project creation and editing through CreateProActivity. With no extras the activity
 * creates a project; opened from the project information screen it edits one. Each choice is made
 * in a SingleSelectPop wheel and confirmed. The stored program then shows how wheel positions map
 * to saved codes and how location names and codes are joined. Editing must keep the type and id
 * and must not add a second program with the same name.
 */
package com.drarotor.artisan

import android.os.Bundle
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import com.drarotor.artisan.home.view.CreateProActivity
import com.drarotor.artisan.home.view.ProgramDetailMoreActivity
import com.drarotor.artisan.pop.SingleSelectPop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class HomeProjectTest : AppTest() {

    /**
     * The pop is passed as a lambda because the activity sets each pop once its options load, so
     * it is read again on every check.
     */
    private fun pick(pop: () -> SingleSelectPop?, position: Int) {
        // Waits until the wheel has enough entries for the requested position.
        waitUntil { pop() != null && pop()!!.wheel.data.size > position }
        // Selects without animation, then confirms with the pop's OK button.
        pop()!!.wheel.setSelectedItemPosition(position, false)
        pop()!!.btnOk.performClick()
    }

    private fun text(a: android.app.Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    @Test
    fun createdProjectKeepsItsTypeWhenEdited() {
        login()
        // create mode: nothing in the code opens it, it starts without extras
        val create = launch(CreateProActivity::class.java)
        create.findViewById<EditText>(R.id.edProName).setText("城南新苑")
        create.findViewById<EditText>(R.id.edJFName).setText("城南置业")
        pick({ create.popProType }, 2)
        pick({ create.popProvince }, 0)
        pick({ create.popCity }, 0)
        pick({ create.popTownship }, 1)
        pick({ create.popProManager }, 1)
        pick({ create.popMethod }, 1)
        pick({ create.popSignMethod }, 0)
        pick({ create.popBZSH }, 1)
        pick({ create.popGZHDK }, 0)
        pick({ create.popStatus }, 3)
        // DatePicker months are zero-based, so 11 is saved as month 12.
        create.popStartTime!!.contentView.findViewById<DatePicker>(R.id.datePicker).updateDate(2026, 11, 1)
        create.popStartTime!!.contentView.findViewById<TextView>(R.id.tvOk).performClick()
        assertEquals(listOf("公区", "四川省", "成都市", "武侯区", "李工", "班主不可审核", "完成"),
                listOf(R.id.tvProType, R.id.tvProvince, R.id.tvCity, R.id.tvTownship, R.id.tvProManager, R.id.tvBZSH, R.id.tvStatus).map { text(create, it) })
        // no participants picked
        create.findViewById<TextView>(R.id.btnSubmit).performClick()
        waitUntil { create.isFinishing }
        val p = backend.find("programs", "programName", "城南新苑")
        // Wheel positions are not saved codes: type position 2 gives 2, method position 1 gives
        // rateType 1, foreman-review position 1 gives 2, and status position 3 gives 2.
        assertEquals("2", p.get("programType").asString)
        assertEquals("1", p.get("rateType").asString)
        assertEquals("2", p.get("checkLabourerType").asString)
        assertEquals("2", p.get("programStatus").asString)
        // The three picked region names and their codes are each joined with commas, in province,
        // city, district order.
        assertEquals("四川省,成都市,武侯区", p.get("locationName").asString)
        assertEquals("510000,510100,510107", p.get("location").asString)
        assertEquals("2026-12-01", p.get("startTime").asString)
        assertEquals(0, p.getAsJsonArray("participantIds").size())

        // edit from the project information screen (ProgramDetailMoreActivity, branch home7)
        val more = launch(ProgramDetailMoreActivity::class.java, Bundle().apply { putString("programId", p.get("id").asString) })
        // bean is set once the program loads, and the edit button needs it.
        waitUntil { more.bean != null }
        more.findViewById<android.view.View>(R.id.ll_more).performClick()
        val edit = next(more) as CreateProActivity
        // The edit screen opens pre-filled from the saved program.
        assertEquals(listOf("公区", "简易计税(3%)", "班主不可审核", "完成"), listOf(R.id.tvProType, R.id.tvMethod, R.id.tvBZSH, R.id.tvStatus).map { text(edit, it) })
        edit.findViewById<EditText>(R.id.edArea).setText("30000")
        // Submitting waits until the participant pop is built.
        waitUntil { edit.popPerson != null }
        edit.findViewById<TextView>(R.id.btnSubmit).performClick()
        waitUntil { edit.isFinishing }
        // The edit screen returns RESULT_OK to the screen that opened it.
        assertEquals(android.app.Activity.RESULT_OK, result(edit).first)
        val edited = backend.find("programs", "programName", "城南新苑")
        assertEquals("2", edited.get("programType").asString)
        assertEquals("30000", edited.get("area").asString)
        // The same id and a single row with this name show that the edit updated the program
        // instead of creating another.
        assertEquals(p.get("id").asString, edited.get("id").asString)
        assertTrue(backend.table("programs").count { it.asJsonObject.get("programName").asString == "城南新苑" } == 1)
    }
}
