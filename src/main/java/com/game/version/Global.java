/*
 * Holds one static, mutable Activity reference shared process-wide.
 */
package com.game.version;

import android.app.Activity;

/**
 * 热更新使用的全局对象
 */
public class Global {

    public static Activity main;
}
