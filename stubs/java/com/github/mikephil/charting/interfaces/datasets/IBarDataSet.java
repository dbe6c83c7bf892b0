/*
 * Stand-in for MPAndroidChart's IBarDataSet (not served): the type of the bar data sets a BarData is made of;
 * BarDataSet is the one kind there is.
 */
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarDataSet {
}
