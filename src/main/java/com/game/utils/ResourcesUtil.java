/*
 * Looks up resource IDs by name and type with getIdentifier in the app's own package. The three
 * public helpers only fix the type.
 */
package com.game.utils;

import android.content.Context;

/**
 * 通过名称获取本应用包内的资源ID，未找到时返回0
 */
public class ResourcesUtil {

    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getStringId(Context context, String name) {
        return getId(context, name, "string");
    }

    public static int getViewId(Context context, String name) {
        return getId(context, name, "id");
    }

    private static int getId(Context context, String name, String type) {
        // Scoping the lookup to getPackageName means resources that belong to other packages are
        // not found.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
