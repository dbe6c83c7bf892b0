/*
 * Copies the date held by the date popup into the start-time text view, hides the matching image
 * view, then closes the popup.
 */
package com.drarotor.artisan.home.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.drarotor.artisan.R
import com.drarotor.artisan.pop.DateSelectPop

internal class CreateProActivityPickStartTimeListener(private val pop: DateSelectPop, private val activity: CreateProActivity) : View.OnClickListener {

    /**
     * The clicked view is not used; both target views are looked up in the activity on every
     * click.
     */
    override fun onClick(v: View) {
        val tv = activity.findViewById<TextView>(R.id.tvStartTime)
        tv.text = pop.date
        val iv = activity.findViewById<ImageView>(R.id.ivStartTime)
        iv.visibility = View.GONE
        pop.dismiss()
    }
}
