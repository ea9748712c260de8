/*
 * Covers how the app leaves and how it handles its lifecycle: the back key's confirmation dialog,
 * the SDK's exit notice, and forwarding activity callbacks to the SDK and the web view. It also
 * covers full-package mode replacing the web client and resizing the content above a soft
 * keyboard. Paths that end the app are wrapped in expectExit because they call System.exit after
 * finishing.
 */
package com.game.quick;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.game.ui.VersionWebClient;
import com.game.ui.ZYExitDialog;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;

public class LifecycleTest extends GameTestBase {

    @Test
    public void backKeyAsksBeforeLeaving() {
        final MainActivity activity = start();
        // onKeyDown consumes Back and shows the exit dialog instead of closing at once.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ZYExitDialog);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        // Cancelling only closes the dialog; the activity keeps running.
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        final AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming posts the exit to the main looper, so the exit happens during idle(0) inside
        // expectExit, not during the click.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        expectExit(new Runnable() {
            public void run() {
                idle(0);
            }
        });
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sdkExitNoticeFinishesAndExits() {
        MainActivity activity = start();
        expectExit(new Runnable() {
            public void run() {
                // The SDK's exit notice finishes and exits straight away, with no dialog.
                QuickSDK.getInstance().exitNotifier.onSuccess();
            }
        });
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleIsHandedToTheSdkAndTheWebView() {
        final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ShadowWebView web = shadowWeb(activity);
        // The web view is resumed together with the activity at launch.
        assertTrue(web.wasOnResumeCalled());
        controller.pause().stop().restart().resume();
        assertTrue(web.wasOnPauseCalled());
        controller.newIntent(new Intent());
        // Request code 11100 is not passed on to the SDK, while 7 is, as the expected log shows.
        activity.onActivityResult(11100, 0, null);
        activity.onActivityResult(7, 0, null);
        expectExit(new Runnable() {
            public void run() {
                // Destroying the activity ends in System.exit, after the SDK's onDestroy and the
                // web view cleanup checked below.
                controller.pause().stop().destroy();
            }
        });
        assertEquals(Arrays.asList("onCreate", "init:local_product_code:local_product_key", "onStart", "onResume",
                "onPause", "onStop", "onRestart", "onStart", "onResume", "onNewIntent", "onActivityResult:7",
                "onPause", "onStop", "onDestroy"), Sdk.getInstance().calls);
        assertTrue(web.wasClearCacheCalled());
        assertTrue(web.wasClearHistoryCalled());
        assertTrue(web.wasDestroyCalled());
    }

    @Test
    public void fullPackageModeIsOffByDefault() {
        MainActivity activity = start();
        Object client = shadowWeb(activity).getWebViewClient();
        // Under the default resources, startPullPackage leaves the web client as it was.
        activity.startPullPackage();
        assertSame(client, shadowWeb(activity).getWebViewClient());
    }

    @Test
    @Config(qualifiers = "mcc006")
    public void fullPackageModeInjectsTheMessageScript() {
        MainActivity activity = start();
        activity.startPullPackage();
        // Under mcc006 it installs a VersionWebClient, and a finished page still gets the message
        // script.
        assertTrue(((com.tencent.smtt.sdk.WebView) view(activity, "root_web_view")).getWebViewClient() instanceof VersionWebClient);
        pageFinished(activity);
        assertTrue(shadowWeb(activity).getLastEvaluatedJavascript().contains("android.sendMessage(data_str)"));
    }

    @Test
    public void contentKeepsAboveTheSoftKeyboard() {
        MainActivity activity = start();
        View page = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ShadowDisplay display = Shadows.shadowOf(ShadowDisplay.getDefaultDisplay());
        Rect frame = new Rect();
        page.getWindowVisibleDisplayFrame(frame);
        // The visible frame height before any change is taken as the full height.
        int fullHeight = frame.height();

        display.setHeight(fullHeight - 200); // Robolectric's visible frame: the keyboard takes 200 px
        // Each dispatch plays the layout pass after a keyboard change. With a full height of 1000,
        // the first sets 800 and the second restores 1000.
        page.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(fullHeight - 200, page.getLayoutParams().height);
        display.setHeight(fullHeight);
        page.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(fullHeight, page.getLayoutParams().height);
    }
}
