package com.pellerio.run.novedad.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Build

/**
 * Utility to check device capabilities for 3D effects
 */
object DeviceCapabilities {

    /**
     * Null means not yet computed. Once set, every later call returns this value for the rest of
     * the process, whichever context is passed.
     */
    private var cached3DSupport: Boolean? = null

    /**
     * Check if device supports 3D mode
     *
     * Devices that support 3D:
     * - Not flagged as low-RAM devices
     * - 4 GB RAM or more
     * - Android 8.0 (API 26) or newer
     *
     * The result is cached after the first call.
     *
     * @param context Any context; its application context is used
     * @return true if device supports 3D effects
     */
    fun is3DSupported(context: Context): Boolean {
        // Return cached result if already computed
        cached3DSupport?.let { return it }

        val appContext = context.applicationContext

        // 1. Get ActivityManager
        val manager = appContext.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        if (manager == null) {
            // A missing service counts as unsupported and is cached like any other result, so it
            // is never retried.
            cached3DSupport = false
            return false
        }

        // 2. Exclude low-RAM devices
        if (manager.isLowRamDevice) {
            cached3DSupport = false
            return false
        }

        // 3. Check total memory
        val memoryInfo = ActivityManager.MemoryInfo()
        manager.getMemoryInfo(memoryInfo)
        val totalRAM = memoryInfo.totalMem // bytes
        // 4 × 1024³ = 4,294,967,296 bytes. The comparison is strict, so a device reporting exactly
        // this much passes.
        val ram4GB = 4L * 1024L * 1024L * 1024L

        if (totalRAM < ram4GB) {
            cached3DSupport = false
            return false
        }

        // 4. Require Android 8.0 (API 26) or newer
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            cached3DSupport = false
            return false
        }

        // 5. All checks passed
        cached3DSupport = true
        return true
    }
}
