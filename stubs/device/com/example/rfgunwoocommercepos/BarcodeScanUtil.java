/*
 * Stand-in for the handheld's barcode engine (a device that cannot be had here). Like the engine,
 * scan() reads the code under the scanner and broadcasts com.rfid.SCAN with the code's bytes in
 * the "data" extra. A run or test puts the code under the scanner (codeUnderScanner).
 */
package com.example.rfgunwoocommercepos;

import android.content.Context;
import android.content.Intent;

import java.nio.charset.StandardCharsets;

public class BarcodeScanUtil {
    /** The code under the scanner, or null when there is none. */
    public static volatile String codeUnderScanner;

    private final Context context;
    private int scanMode;
    private boolean open = true;

    public BarcodeScanUtil(Context context) {
        this.context = context;
    }

    public void scan() {
        String code = codeUnderScanner;
        if (open && code != null) {
            context.sendBroadcast(new Intent("com.rfid.SCAN").putExtra("data", code.getBytes(StandardCharsets.UTF_8)));
        }
    }

    public void setScanMode(int mode) {
        scanMode = mode;
    }

    public void close() {
        open = false;
    }
}
