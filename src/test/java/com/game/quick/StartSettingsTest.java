/*
 * Checks the start-up gates that run before SDK init, each switched on by a resource qualifier:
 * refusing emulators, a one-time privacy dialog, skipping that dialog, and asking for missing
 * permissions. Each test checks whether the init entry reached the SDK call log to see if start-up
 * got past its gate.
 */
package com.game.quick;

import static org.junit.Assert.*;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.game.ui.ZYPrivacyDialog;
import com.quicksdk.Sdk;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class StartSettingsTest extends GameTestBase {

    private static final String INIT = "init:local_product_code:local_product_key";

    /**
     * Depth-first search for the first platform WebView, used to reach the page inside the privacy
     * dialog's X5 view.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    @Config(qualifiers = "mcc001")
    public void emulatorIsRefusedWhenForbidden() {
        // Robolectric's default build values match no emulator pattern, so this start reaches
        // init.
        start();
        assertTrue(Sdk.getInstance().calls.contains(INIT));

        Sdk.getInstance().calls.clear();
        // These values are ones that the patterns in Utils.isTrulyDevice flag as an emulator: the
        // generic fingerprint prefix and the ranchu hardware.
        ShadowBuild.setFingerprint("generic/sdk_gphone64_x86_64/emu64x:15/AE3A.240806.005/12228598:userdebug/dev-keys");
        ShadowBuild.setHardware("ranchu");
        MainActivity activity = start();
        assertEquals("该游戏禁止模拟器登陆!", ShadowToast.getTextOfLatestToast());
        assertFalse(Sdk.getInstance().calls.contains(INIT));
        // A refused start stops before the bridge is added, so the page gets no android interface.
        assertNull(shadowWeb(activity).getJavascriptInterface("android"));
    }

    @Test
    @Config(qualifiers = "mcc002")
    public void privacyDialogOnFirstStartOnly() {
        start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ZYPrivacyDialog);
        assertTrue(dialog.isShowing());
        assertFalse(Shadows.shadowOf(dialog).isCancelable());
        assertEquals("http://localhost:8080/privacy.html",
                Shadows.shadowOf(findWebView(dialog.getWindow().getDecorView())).getLastLoadedUrl());
        // SDK init waits for the user's answer.
        assertFalse(Sdk.getInstance().calls.contains(INIT));

        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        assertTrue(Sdk.getInstance().calls.contains(INIT));

        Sdk.getInstance().calls.clear();
        start();
        // The second start shows no new dialog, so the agreement is remembered across starts, and
        // init runs at once.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(Sdk.getInstance().calls.contains(INIT));
    }

    @Test
    @Config(qualifiers = "mcc002")
    public void disagreeMovesTheGameToTheBackground() {
        MainActivity activity = start();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        // Disagreeing sends the task to the background instead of finishing it, and init never
        // runs.
        assertTrue(Shadows.shadowOf(activity).isTaskMovedToBack());
        assertFalse(Sdk.getInstance().calls.contains(INIT));
    }

    @Test
    @Config(qualifiers = "mcc003")
    public void dachenStartsWithoutPrivacyDialog() {
        start();
        // Under mcc003 the privacy dialog is skipped and init runs straight away.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(Sdk.getInstance().calls.contains(INIT));
    }

    @Test
    @Config(qualifiers = "mcc004")
    public void missingPermissionsAreAskedForEveryTwoDays() {
        MainActivity activity = start();
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
        // Both permissions are asked for in one request with this code, and init waits for its
        // result.
        assertEquals(10086, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(request.requestedPermissions));
        assertFalse(Sdk.getInstance().calls.contains(INIT));
        // Init follows the result even when every permission is denied.
        activity.onRequestPermissionsResult(10086, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(Sdk.getInstance().calls.contains(INIT));

        Sdk.getInstance().calls.clear();
        activity = start();
        // A start right after the last request asks for nothing and goes straight to init.
        assertNull(Shadows.shadowOf(activity).getLastRequestedPermission());
        assertTrue(Sdk.getInstance().calls.contains(INIT));

        // Moves the stored start_time back by 3 × 24 × 60 × 60 = 259200 seconds so that the next
        // start is due to ask again.
        long threeDaysAgo = System.currentTimeMillis() / 1000 - 3 * 24 * 60 * 60;
        RuntimeEnvironment.getApplication().getSharedPreferences("requestPremiss", Context.MODE_PRIVATE)
                .edit().putLong("start_time", threeDaysAgo).commit();
        // Only the permission that is still missing is requested.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = start();
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE),
                Arrays.asList(Shadows.shadowOf(activity).getLastRequestedPermission().requestedPermissions));
    }
}
