/*
 * Reads one application-level meta-data value from the app's own manifest and returns it as text.
 */
package com.game.quick;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class PlatformInfo {

    /**
     * 读取清单中application的meta-data配置，未配置时返回""
     */
    public static String getInfoWithKey(Activity activity, String key) {
        try {
            ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the application declares no meta-data at all.
            Object value = info.metaData == null ? null : info.metaData.get(key);
            if (value != null) {
                // String.valueOf also turns numeric or boolean meta-data into text, e.g. an
                // integer 5 becomes "5".
                return String.valueOf(value);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("ContentValues", "getInfoWithKey--->" + e.getMessage());
        }
        // A failed package lookup gives the same empty string, so callers cannot tell it apart
        // from a missing key.
        return "";
    }
}
