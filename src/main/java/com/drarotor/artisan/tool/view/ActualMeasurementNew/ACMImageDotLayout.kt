/*
 * Extends the tag-image layout so that pin icons can be recolored and filtered in bulk. Every
 * child whose tag is an IconBean gets a drawable chosen from the mode type and the pin's flags.
 * The filtering variant also hides each pin that lacks a selected check item or a selected state.
 * The matrix accessors copy the view transform in and out, so a transform can be saved and
 * restored.
 */
package com.drarotor.artisan.tool.view.ActualMeasurementNew

import android.content.Context
import android.graphics.Matrix
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.cat.cc.taglibrary.view.ImageDotLayout
import com.drarotor.artisan.R
import com.drarotor.artisan.pop.ACMSelectPop
import com.wusy.wusylibrary.base.BaseActivity

/**
 * 实测实量户型图：图钉按测量状态("1")或爆点状态("2")着色，并可按检查项、测量类型筛选
 */
class ACMImageDotLayout(context: Context, attrs: AttributeSet?) : ImageDotLayout(context, attrs) {

    //户型图的像素宽高，点位坐标以此为准
    val WIDTH: Int get() = bitmap?.width ?: 0
    /**
     * Like WIDTH, this is 0 until a bitmap is set.
     */
    val HEIGHT: Int get() = bitmap?.height ?: 0

    fun getPhotoViewMatrix(m: Matrix) {
        m.set(matrix)
    }

    fun setMatrixToPhotoView(m: Matrix) {
        matrix.set(m)
        applyMatrix()
    }

    fun updateIconList(type: String) {
        forEachIcon { view, bean ->
            bean.drawable = ContextCompat.getDrawable(context, iconRes(type, bean))
            view.setImageDrawable(bean.drawable)
        }
    }

    fun updateIconList(activity: BaseActivity, type: String, selectList: ArrayList<ACMSelectPop.ACMSelectPopBean>) {
        val itemIds = selectList.filter { it.type == ACMContants.articleSelectType }.map { it.id }
        val clIds = selectList.filter { it.type == ACMContants.cLTypeSelectType }.map { it.id }
        forEachIcon { view, bean ->
            bean.drawable = ContextCompat.getDrawable(activity, iconRes(type, bean))
            view.setImageDrawable(bean.drawable)
            // articleItemIds is a comma-separated list and one match is enough: "3,7" with
            // selected id 7 keeps the pin.
            val hasItem = bean.articleItemIds.split(",").any { it in itemIds }
            // Maps the pin's complete flag to the matching state id, then checks that this state
            // was selected.
            val hasState = (if (bean.isComplete) ACMContants.cLCompleteId else ACMContants.cLNeedId) in clIds
            view.visibility = if (hasItem && hasState) View.VISIBLE else View.GONE
        }
    }

    private fun iconRes(type: String, bean: IconBean): Int = if (type == "2") {
        if (bean.isBD) R.mipmap.icon_acm_red else R.mipmap.icon_acm_green
    } else {
        if (bean.isComplete) R.mipmap.icon_location_conpete else R.mipmap.icon_location_need
    }

    private fun forEachIcon(action: (ImageView, IconBean) -> Unit) {
        for (i in 0 until childCount) {
            val view = getChildAt(i)
            // Children without an IconBean tag are left untouched.
            val bean = view.tag as? IconBean ?: continue
            action(view as ImageView, bean)
        }
    }
}
