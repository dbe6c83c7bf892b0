package com.drarotor.artisan.home.presenter

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter

class MyXFormatter : IAxisValueFormatter {
    private val mValues: MutableMap<Float, String>

    constructor(mValues: MutableMap<Float, String>) {
        this.mValues = mValues
    }

    override fun getFormattedValue(value: Float, axis: AxisBase): String {

        // "value" represents the position of the label on the axis (x or y)
        val string = mValues[value];

        return string ?: "";
    }
}
