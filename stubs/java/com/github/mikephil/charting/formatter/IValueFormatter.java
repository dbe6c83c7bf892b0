/*
 * Stand-in for MPAndroidChart 3.0's IValueFormatter (not served): turns an entry's value into the text drawn
 * beside it.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

public interface IValueFormatter {
    /**
     * The library's method also takes a ViewPortHandler, which this stub drops.
     */
    String getFormattedValue(float value, Entry entry, int dataSetIndex);
}
