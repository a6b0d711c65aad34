/*
 * Stand-in for the handheld's scan-key control (a device that cannot be had here): it switches
 * the hardware scan keys, named by key code, off and on for the system's own scanner service.
 */
package com.example.rfgunwoocommercepos;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class ScanUtil {
    private static ScanUtil instance;
    private final Set<String> disabledKeys = new HashSet<>();

    public static synchronized ScanUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ScanUtil();
        }
        return instance;
    }

    public void disableScanKey(String keyCode) {
        disabledKeys.add(keyCode);
    }

    public void enableScanKey(String keyCode) {
        disabledKeys.remove(keyCode);
    }
}
