/*
 * Stand-in for MPAndroidChart's PercentFormatter (not served): writes a value as a percentage ("12.5 %").
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

import java.text.DecimalFormat;

/**
 * Unlike MPAndroidChart's PercentFormatter, this stub does not also format axis values.
 */
public class PercentFormatter implements IValueFormatter {
    private final DecimalFormat format;

    public PercentFormatter() {
        this(new DecimalFormat("###,###,##0.0"));
    }

    public PercentFormatter(DecimalFormat format) {
        this.format = format;
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex) {
        return format.format(value) + " %";
    }
}
