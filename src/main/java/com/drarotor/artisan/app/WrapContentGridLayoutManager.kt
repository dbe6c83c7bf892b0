/*
 * Lays out a grid but catches any IndexOutOfBoundsException from the parent layout pass and prints
 * it, so that pass ends early instead of crashing the app.
 */
package com.drarotor.artisan.app

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView

/**
 * 嵌在列表条目里的表格：数据在布局过程中变化时不让RecyclerView崩溃
 */
class WrapContentGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }
}
