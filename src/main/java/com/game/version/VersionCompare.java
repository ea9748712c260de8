/*
 * Keeps the Activity passed to its constructor in a final field and exposes no methods of its own.
 */
package com.game.version;

import android.app.Activity;

/**
 * 热更新版本对比，以 Version 注入网页
 */
public class VersionCompare {

    private final Activity activity;

    public VersionCompare(Activity activity) {
        this.activity = activity;
    }
}
