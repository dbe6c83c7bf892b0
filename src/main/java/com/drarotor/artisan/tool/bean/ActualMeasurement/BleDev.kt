/*
 * Pairs a Bluetooth device with the scan result that found it, and bases equality and hashing on
 * the device alone.
 */
package com.drarotor.artisan.tool.bean.ActualMeasurement

import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanResult

import java.util.Objects

class BleDev(var dev: BluetoothDevice, internal var scanResult: ScanResult) {

    /**
     * The scan result is ignored, so two scans of one device compare equal.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        // This cannot be null, because the line above already returned for null.
        val bleDev = o as BleDev?
        return dev == bleDev!!.dev
    }

    override fun hashCode(): Int {
        return Objects.hash(dev)
    }
}
