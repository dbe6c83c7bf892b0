/*
 * Shows a blurred-background popup with a yes and a no option that slides up on show and back down
 * on dismiss over 250 ms. The caller supplies both click handlers through init. The popup adds no
 * dismiss behaviour of its own, so those handlers decide whether it closes.
 */
package com.drarotor.artisan.pop

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.widget.TextView

import com.drarotor.artisan.R

import razerdp.basepopup.BasePopupWindow

class SelectYesPop(context: Context) : BasePopupWindow(context) {
    var tvYes:TextView

    var tvNo:TextView

    init {
        tvYes = findViewById(R.id.tvYes)
        tvNo = findViewById(R.id.tvNo)
        this.setBlurBackgroundEnable(true)
    }
    override fun onCreateShowAnimation(): Animation {
        return getTranslateVerticalAnimation(1f, 0f, 250)
    }

    override fun onCreateDismissAnimation(): Animation {
        return getTranslateVerticalAnimation(0f, 1f, 250)
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pop_select_yes)
    }
    fun init(yesListen:View.OnClickListener,noListen:View.OnClickListener){
        tvYes.setOnClickListener(yesListen)
        tvNo.setOnClickListener(noListen)
    }
}
