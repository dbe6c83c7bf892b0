/*
 * Handles the participant picker's selection. It shows the picked names in tvPerson, replaces
 * activity.participantNames, and maps each picked position to an employee id from the list held in
 * the AtomicReference. It then stores those ids as a JSONArray in the view's tag and sends the
 * project id with the comma-joined ids to updateParticipant.
 */
package com.drarotor.artisan.home.view

import android.text.Html
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.home.bean.EmployeeBean
import com.drarotor.artisan.home.bean.SelectPersonBean
import com.drarotor.artisan.pop.RightSelectPop

import org.json.JSONArray
import org.json.JSONObject

import java.util.concurrent.atomic.AtomicReference

class ProgramDetailMoreActivityParticipantsPickedListener(private val outer: ProgramDetailMoreActivityEmpHandlerClosure, private val bean: AtomicReference<EmployeeBean?>) : RightSelectPop.OnOutSideTouchListener{
    override fun outSideClick(positions: ArrayList<SelectPersonBean>) {
        val activity = outer.activity
        // Strips the brackets from the list's text, so [A, B] is shown as "A, B".
        activity.findViewById<TextView>(R.id.tvPerson).setText(Html.fromHtml("其他参与人：" + positions.map { it.name }.toString().replace("[","").replace("]","") + "   <font color='#56D7BE'>+</font>"))
        val listLS = arrayListOf<String>()
        for (tb in positions){
            listLS.add(tb.name.toString())
        }
        activity.participantNames = listLS
        val list = JSONArray()
        var ids = ""
        for (postion in positions){
            // The picked position indexes the employee list. An index out of range throws, and a
            // missing id adds an empty entry.
            list.put(bean.get()!!.data?.get(postion.position)?.id ?: "")
            ids += (bean.get()!!.data?.get(postion.position)?.id ?: "") + ","
        }
        activity.findViewById<TextView>(R.id.tvPerson).tag = list
        val post = JSONObject()
        post.put("id", activity.programId)
        // An empty selection sends empty linkIds. Otherwise the trailing comma is cut, so "a,b,"
        // becomes "a,b".
        if (ids==""){
            post.put("linkIds", "")
        }else{
            ids = ids.substring(0,ids.length-1)
            post.put("linkIds", ids)
        }
        activity.model.updateParticipant(post.toString())
    }
}
