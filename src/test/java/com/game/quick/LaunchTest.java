/*
 * Checks what a plain launch leaves behind: the view tree, the JavaScript interfaces, the window
 * flags, the ordered SDK calls and how getResId resolves names.
 */
package com.game.quick;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.game.version.VersionCompare;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;

public class LaunchTest extends GameTestBase {

    @Test
    public void launchShowsTheGameScreen() {
        MainActivity activity = start();

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The web view sits in the content's first child, the same view that LifecycleTest resizes
        // for the keyboard.
        assertSame(content.getChildAt(0), view(activity, "root_web_view").getParent());
        // Right after launch the login button is hidden and the background is shown, because
        // sign-in is still pending.
        assertEquals(View.GONE, view(activity, "gameLoginBtn").getVisibility());
        assertEquals(View.VISIBLE, view(activity, "gameBg").getVisibility());
        assertTrue(web(activity).getSettings().getJavaScriptEnabled());
        ShadowWebView web = shadowWeb(activity);
        assertNotNull(web.getJavascriptInterface("android"));
        // Page calls to AndroidCall land on the activity itself.
        assertSame(activity, web.getJavascriptInterface("AndroidCall"));
        assertTrue(web.getJavascriptInterface("Version") instanceof VersionCompare);
        assertTrue(activity.getWindow().getDecorView().getKeepScreenOn());
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
    }

    @Test
    public void sdkStartsWithTheAppsSettings() {
        start();

        // SDK init, with the product code and key from the resources, runs between onCreate and
        // onStart.
        assertEquals(Arrays.asList("onCreate", "init:local_product_code:local_product_key", "onStart", "onResume"),
                Sdk.getInstance().calls);
        assertTrue(QuickSDK.getInstance().isLandScape);
        assertNotNull(QuickSDK.getInstance().loginNotifier);
        assertNotNull(QuickSDK.getInstance().exitNotifier);
    }

    @Test
    public void getResIdFindsTheAppsResourcesOnly() {
        MainActivity activity = start();

        assertTrue(activity.getResId("zy_app_url", "string") > 0);
        assertEquals(activity.getString(activity.getResId("zy_app_url", "string")), "http://localhost:8080/game/index.html");
        // An unknown name gives 0 rather than throwing.
        assertEquals(0, activity.getResId("no_such_string", "string"));
    }
}
