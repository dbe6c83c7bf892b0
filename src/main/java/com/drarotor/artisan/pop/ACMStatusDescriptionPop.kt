/*
 * Shows a centered popup over a blurred background with a title, optional free text and five
 * colored rows, each made visible only when init supplies text for it. The view fields are looked
 * up once at construction from the layout that onCreateContentView inflates, and init and setTitle
 * then fill them. The dismiss icon just closes the popup, while the submit button notifies the
 * optional listener first and then closes. Callers set the title and call init with "key|text"
 * entries before showing it.
 */
package com.drarotor.artisan.pop

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.drarotor.artisan.R

import razerdp.basepopup.BasePopupWindow

class ACMStatusDescriptionPop(context: Context) : BasePopupWindow(context) {

    interface OnInspectionClickListener {
        fun clickSubmit()
    }

    /**
     * May stay null: submit then only dismisses without notifying anyone.
     */
    var listen: OnInspectionClickListener? = null

    /**
     * These lookups run while the popup is being constructed, so they depend on the content view
     * from onCreateContentView already existing at that point.
     */
    private val ivDismiss: ImageView = findViewById(R.id.ivDismiss)
    private val tvSubmit: TextView = findViewById(R.id.tvSubmit)
    private val llGreen: LinearLayout = findViewById(R.id.llGreen)
    private val llRed: LinearLayout = findViewById(R.id.llRed)
    private val llBlack: LinearLayout = findViewById(R.id.llBlack)
    private val llYellow: LinearLayout = findViewById(R.id.llYellow)
    private val llBlue: LinearLayout = findViewById(R.id.llBlue)

    private val tvTitle: TextView = findViewById(R.id.tvTitle)

    private val tvContent: TextView = findViewById(R.id.tvContent)
    private val tvBlack: TextView = findViewById(R.id.tvBlack)
    private val tvYellow: TextView = findViewById(R.id.tvYellow)
    private val tvRed: TextView = findViewById(R.id.tvRed)
    private val tvGreen: TextView = findViewById(R.id.tvGreen)
    private val tvBlue: TextView = findViewById(R.id.tvBlue)

    init {
        setBlurBackgroundEnable(true)
        setPopupGravity(Gravity.CENTER)
        ivDismiss.setOnClickListener {
            dismiss()
        }
        // The listener runs before dismiss, so it sees the popup still open.
        tvSubmit.setOnClickListener {
            listen?.clickSubmit()
            dismiss()
        }
    }

    /**
     * The key before the first '|' picks the row and the second segment becomes its text, so
     * "green|Passed" shows the green row reading "Passed", and in "red|a|b" only "a" is shown.
     * Unknown keys are skipped. Any entry with a known key must contain '|', or reading index 1
     * fails. A repeated key overwrites the earlier text. Rows are never hidden again, so on a
     * reused popup, rows from an earlier call stay visible.
     */
    fun init(list: ArrayList<String>) {
        for (item in list) {
            when (item.split("|")[0]) {
                "green" -> {
                    llGreen.visibility = View.VISIBLE
                    tvGreen.text = item.split("|")[1]
                }
                "red" -> {
                    llRed.visibility = View.VISIBLE
                    tvRed.text = item.split("|")[1]
                }
                "black" -> {
                    llBlack.visibility = View.VISIBLE
                    tvBlack.text = item.split("|")[1]
                }
                "yellow" -> {
                    llYellow.visibility = View.VISIBLE
                    tvYellow.text = item.split("|")[1]
                }
                "blue" -> {
                    llBlue.visibility = View.VISIBLE
                    tvBlue.text = item.split("|")[1]
                }
                "text" -> {
                    tvContent.visibility = View.VISIBLE
                    tvContent.text = item.split("|")[1]
                }
            }
        }
    }

    fun setTitle(title: String) {
        tvTitle.text = title
    }

    /**
     * Fades in on show and fades out on dismiss.
     */
    override fun onCreateShowAnimation(): Animation {
        return getDefaultAlphaAnimation(true)
    }

    override fun onCreateDismissAnimation(): Animation {
        return getDefaultAlphaAnimation(false)
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pop_acm_status_description)
    }

}
