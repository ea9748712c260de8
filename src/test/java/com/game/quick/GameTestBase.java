/*
 * Shared Robolectric base for the tests. It starts MainActivity through a full launch lifecycle
 * and resets the SDK singletons' recorded state before each test. Its helpers read views by
 * resource name, reach the platform WebView inside the X5 view and run the main looper. They also
 * simulate a finished page load, call the page bridge by reflection and run code that is expected
 * to call System.exit.
 */
package com.game.quick;

import static org.junit.Assert.fail;

import android.view.View;
import android.webkit.WebView;

import com.quicksdk.Payment;
import com.quicksdk.Sdk;
import com.quicksdk.User;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.Permission;
import java.util.concurrent.TimeUnit;

/** Starts MainActivity as the launcher does and reads what it shows; the QuickSDK stand-in's record is cleared per test. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

    /**
     * The SDK singletons outlive each test, so without this reset their calls, counters and
     * captured orders would carry over from earlier tests.
     */
    @Before
    public void clearStandIn() {
        Sdk.getInstance().calls.clear();
        User.getInstance().loginCount = 0;
        User.getInstance().gameRoleInfo = null;
        Payment.getInstance().orderInfo = null;
        Payment.getInstance().gameRoleInfo = null;
    }

    static MainActivity start() {
        // setup runs create, start, postCreate, resume and visible, which yields the SDK call
        // order LaunchTest expects.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static View view(MainActivity activity, String name) {
        return activity.findViewById(activity.getResId(name, "id"));
    }

    static WebView web(MainActivity activity) {
        // getView yields the platform WebView inside the X5 view; only that one has a Robolectric
        // shadow recording loads, scripts and interfaces.
        return (WebView) ((com.tencent.smtt.sdk.WebView) view(activity, "root_web_view")).getView();
    }

    static ShadowWebView shadowWeb(MainActivity activity) {
        return Shadows.shadowOf(web(activity));
    }

    static void idle(long millis) {
        // Advances the looper clock by millis and runs every task due by then; idle(0) only runs
        // tasks already due.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Finishes loading a page, as the WebView does, so that the message script is injected. */
    static void pageFinished(MainActivity activity) {
        shadowWeb(activity).getWebViewClient().onPageFinished(web(activity), "http://localhost:8080/game/index.html");
    }

    /** Calls the page's bridge `android`, as the page's JavaScript does. */
    static void bridge(MainActivity activity, String method, Object... args) {
        Object bridge = shadowWeb(activity).getJavascriptInterface("android");
        for (Method m : bridge.getClass().getMethods()) {
            // Matching is by name and argument count only, so the call takes whichever method with
            // that count getMethods lists first.
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                try {
                    m.invoke(bridge, args);
                } catch (InvocationTargetException e) {
                    // Rethrows the bridge method's own exception rather than the reflection
                    // wrapper.
                    throw (RuntimeException) e.getCause();
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
                return;
            }
        }
        throw new AssertionError("no bridge method " + method);
    }

    /** Runs what should exit the process; System.exit is refused so that the test run goes on. */
    @SuppressWarnings("removal")
    static void expectExit(Runnable action) {
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                // Refusing exit keeps the JVM running the tests, and the empty checkPermission
                // lets every other check pass.
                throw new SecurityException("exit");
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            action.run();
            // Reached only when the action returns without trying to exit.
            fail("the app did not exit");
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(previous);
        }
    }
}
