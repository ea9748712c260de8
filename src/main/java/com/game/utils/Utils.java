/*
 * Treats the app as running on real hardware unless a Build field matches a pattern typical of
 * emulator images.
 */
package com.game.utils;

import android.os.Build;

public class Utils {

    /**
     * 根据系统构建信息判断是否为真机，模拟器返回false
     */
    public static boolean isTrulyDevice() {
        // A single match is enough to mark an emulator, so a real device whose build values happen
        // to match one pattern is reported as an emulator too.
        boolean emulator = Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.equals("goldfish")
                || Build.HARDWARE.equals("ranchu")
                || Build.PRODUCT.startsWith("sdk")
                || Build.PRODUCT.equals("google_sdk")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
        return !emulator;
    }
}
