/*
 * Copies the selected item of the single-select popup into the project-type text view, hides the
 * matching image view, then closes the popup.
 */
package com.drarotor.artisan.home.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.drarotor.artisan.R
import com.drarotor.artisan.pop.SingleSelectPop

internal class CreateProActivityPickProTypeListener(private val pop: SingleSelectPop, private val activity: CreateProActivity) : View.OnClickListener {

    /**
     * The clicked view is not used; both target views are looked up in the activity on every
     * click.
     */
    override fun onClick(v: View) {
        val tv = activity.findViewById<TextView>(R.id.tvProType)
        tv.text = pop.selectItem
        val iv = activity.findViewById<ImageView>(R.id.ivProType)
        iv.visibility = View.GONE
        pop.dismiss()
    }
}
