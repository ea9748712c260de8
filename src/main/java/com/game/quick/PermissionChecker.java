/*
 * Checks whether the app's own manifest requests a permission by scanning the package's
 * requested-permission list, which says nothing about whether it was granted.
 */
package com.game.quick;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class PermissionChecker {

    /**
     * 清单中是否声明了该权限
     */
    public static boolean hasPermissionInManifest(Context context, String permission) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest requests nothing, which gives false.
            if (info.requestedPermissions != null) {
                for (String requested : info.requestedPermissions) {
                    // The comparison is exact and case-sensitive, and a null permission never
                    // matches.
                    if (requested.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("ContentValues", "hasPermissionInManifest--->" + e.getMessage());
        }
        return false;
    }
}
