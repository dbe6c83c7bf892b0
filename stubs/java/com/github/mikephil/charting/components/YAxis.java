/*
 * Stand-in for MPAndroidChart's YAxis (not served): a value axis of a bar or line chart, left or right of the
 * data (above or below it in a horizontal bar chart).
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
