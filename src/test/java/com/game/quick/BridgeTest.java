/*
 * Drives MainActivity's sign-in flow and its JavaScript bridge named android the way the SDK and
 * the page would. Each test then checks the loaded URL, which views are visible and what the SDK
 * singletons recorded. Sign-in results are fired through the notifiers stored on QuickSDK, and
 * page calls go through GameTestBase.bridge. The looper is advanced by hand because sign-in and
 * hiding the background are delayed. Role messages only count once pageFinished has injected the
 * message script.
 */
package com.game.quick;

import static org.junit.Assert.*;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

public class BridgeTest extends GameTestBase {

    /**
     * Equal to the zy_app_url string; each expected page URL is this plus the encoded sign-in
     * query.
     */
    private static final String GAME = "http://localhost:8080/game/index.html";

    private static UserInfo user(String uid, String token) {
        UserInfo user = new UserInfo();
        user.setUID(uid);
        user.setToken(token);
        return user;
    }

    @Test
    public void signInLoadsTheGameAndTheButtonSignsInAgain() {
        MainActivity activity = start();
        View login = view(activity, "gameLoginBtn");
        assertEquals(0, User.getInstance().loginCount);
        // Launch does not sign in at once; the SDK login comes after a delay of up to 1500 ms on
        // the main looper.
        idle(1500);
        assertEquals(1, User.getInstance().loginCount);
        assertEquals(View.VISIBLE, login.getVisibility()); // the stand-in answers cancel

        // Both values need URL encoding, as the expected URL shows: a space becomes +, & becomes
        // %26, / becomes %2F, = becomes %3D and ? becomes %3F.
        QuickSDK.getInstance().loginNotifier.onSuccess(user("u 1&2", "t/k=?"));
        idle(0);
        assertEquals(GAME + "?user_id=u+1%262&cp_token=t%2Fk%3D%3F&v=1.2", shadowWeb(activity).getLastLoadedUrl());
        assertEquals(View.GONE, login.getVisibility());
        assertEquals(View.VISIBLE, view(activity, "gameBg").getVisibility());
        // The background stays up after the page loads and is gone once 2000 ms have passed.
        idle(2000);
        assertEquals(View.GONE, view(activity, "gameBg").getVisibility());

        // A failed sign-in shows the button again without running the looper. Clicking it starts a
        // new sign-in after the same delay.
        QuickSDK.getInstance().loginNotifier.onFailed("no network", "");
        assertEquals(View.VISIBLE, login.getVisibility());
        login.performClick();
        idle(1500);
        assertEquals(2, User.getInstance().loginCount);
    }

    @Test
    public void accountSwitchAndLogoutReloadOrSignInAgain() {
        MainActivity activity = start();
        idle(1500);
        QuickSDK.getInstance().switchAccountNotifier.onSuccess(user("u2", "t2"));
        idle(0);
        assertEquals(GAME + "?user_id=u2&cp_token=t2&v=1.2", shadowWeb(activity).getLastLoadedUrl());

        // A switch without a user loads no page and leads to a new delayed sign-in.
        QuickSDK.getInstance().switchAccountNotifier.onSuccess(null);
        idle(1500);
        assertEquals(2, User.getInstance().loginCount);

        // Loading a blank page first makes any reload detectable; logout must leave it as the last
        // URL.
        web(activity).loadUrl("about:blank");
        QuickSDK.getInstance().logoutNotifier.onSuccess();
        idle(0);
        assertEquals("about:blank", shadowWeb(activity).getLastLoadedUrl());
        idle(1500);
        assertEquals(3, User.getInstance().loginCount);
    }

    @Test
    public void payHandsTheOrderAndRoleToTheSdk() {
        MainActivity activity = start();
        // Arguments in order: goods name, amount, order ID, role ID, role name, server ID, role
        // level.
        bridge(activity, "pay", "钻石", "6.5", "order-1", "role-9", "Nick", "s1", "30");

        OrderInfo order = Payment.getInstance().orderInfo;
        assertEquals("order-1", order.getCpOrderID());
        assertEquals("钻石", order.getGoodsName());
        assertEquals("钻石", order.getGoodsDesc());
        // The order carries one item; amount and price both come from the amount string, and the
        // name doubles as the description.
        assertEquals(1, order.getCount());
        assertEquals(6.5, order.getAmount(), 0);
        assertEquals(6.5, order.getPrice(), 0);
        // The goods ID is the whole part of the amount, raised to 1 when that part is 0: 6.5 gives
        // 6 here and 0.5 gives 1 below.
        assertEquals("6", order.getGoodsID());
        // The game's order ID also travels as the extras parameters, and the callback URL comes
        // from the app's resources.
        assertEquals("order-1", order.getExtrasParams());
        assertEquals("http://localhost:8080/pay/callback", order.getCallbackUrl());
        GameRoleInfo role = Payment.getInstance().gameRoleInfo;
        assertEquals("s1", role.getServerID());
        assertEquals("s1", role.getServerName());
        assertEquals("Nick", role.getGameRoleName());
        assertEquals("role-9", role.getGameRoleID());
        assertEquals("30", role.getGameUserLevel());

        bridge(activity, "pay", "钻石", "0.5", "order-2", "role-9", "Nick", "s1", "30");
        assertEquals("1", Payment.getInstance().orderInfo.getGoodsID());
    }

    @Test
    public void payWithExtraArgumentPutsItInTheCreateTime() {
        MainActivity activity = start();
        // An eighth argument selects the longer pay method; under the default configuration it
        // becomes the role's creation time.
        bridge(activity, "pay", "钻石", "6", "order-1", "role-9", "Nick", "s1", "30", "1700000000");

        assertEquals("1700000000", Payment.getInstance().gameRoleInfo.getRoleCreateTime());
        assertEquals("s1", Payment.getInstance().gameRoleInfo.getServerName());
    }

    /**
     * Under the mcc005 qualifier the same extra argument is read as a server name instead. A
     * server name later reported by an enterGame message then wins for every payment, with or
     * without the extra argument.
     */
    @Test
    @Config(qualifiers = "mcc005")
    public void payWithExtraArgumentPutsItInTheServerNameUnlessOneWasReported() {
        MainActivity activity = start();
        bridge(activity, "pay", "钻石", "6", "order-1", "role-9", "Nick", "s1", "30", "一区");
        assertEquals("一区", Payment.getInstance().gameRoleInfo.getServerName());
        assertNotEquals("一区", Payment.getInstance().gameRoleInfo.getRoleCreateTime());
        assertNull(Payment.getInstance().orderInfo.getCallbackUrl()); // zy_callback_url is 0

        // The enterGame message is only acted on after the page has finished, so pageFinished must
        // come first.
        pageFinished(activity);
        bridge(activity, "sendMessage", "{\"identify\":\"g2460\",\"data\":{\"action\":\"enterGame\",\"srvid\":\"s1\",\"sname\":\"双线一服\"}}");
        bridge(activity, "pay", "钻石", "6", "order-2", "role-9", "Nick", "s1", "30", "一区");
        assertEquals("双线一服", Payment.getInstance().gameRoleInfo.getServerName());
        bridge(activity, "pay", "钻石", "6", "order-3", "role-9", "Nick", "s1", "30");
        assertEquals("双线一服", Payment.getInstance().gameRoleInfo.getServerName());
    }

    @Test
    public void roleReportReachesTheSdk() {
        MainActivity activity = start();
        pageFinished(activity);
        // The injected script forwards page events through android.sendMessage, and role reports
        // depend on it.
        assertTrue(shadowWeb(activity).getLastEvaluatedJavascript().contains("android.sendMessage(data_str)"));

        // Field mapping: srvid to server ID, srvidname to server name, rolelevel to level, power,
        // rolename, cproleid to role ID, createroletime to creation time.
        bridge(activity, "sendMessage", "{\"identify\":\"g2460\",\"data\":{\"action\":\"create_role\",\"srvid\":\"7\","
                + "\"srvidname\":\"七服\",\"rolelevel\":\"1\",\"power\":\"99\",\"rolename\":\"Li\",\"cproleid\":\"r7\",\"createroletime\":\"1600000000\"}}");
        GameRoleInfo role = User.getInstance().gameRoleInfo;
        assertTrue(User.getInstance().isCreateRole);
        assertEquals("7", role.getServerID());
        assertEquals("七服", role.getServerName());
        assertEquals("1", role.getGameUserLevel());
        assertEquals("99", role.getGameRolePower());
        assertEquals("Li", role.getGameRoleName());
        assertEquals("r7", role.getGameRoleID());
        assertEquals("1600000000", role.getRoleCreateTime());

        // level_up clears the create-role flag that create_role set.
        bridge(activity, "sendMessage", "{\"identify\":\"g2460\",\"data\":{\"action\":\"level_up\",\"srvid\":\"7\",\"rolelevel\":\"2\"}}");
        assertFalse(User.getInstance().isCreateRole);
        assertEquals("7", User.getInstance().gameRoleInfo.getServerName()); // falls back to the server id
        assertEquals("2", User.getInstance().gameRoleInfo.getGameUserLevel());
    }

    @Test
    public void otherMessagesAndMessagesBeforeTheScriptDoNothing() {
        MainActivity activity = start();
        String enter = "{\"identify\":\"g2460\",\"data\":{\"action\":\"enterGame\",\"srvid\":\"7\"}}";
        bridge(activity, "sendMessage", enter);
        assertNull(User.getInstance().gameRoleInfo);

        pageFinished(activity);
        // An unhandled action, an unknown identify and malformed JSON are all ignored without
        // throwing.
        bridge(activity, "sendMessage", "{\"identify\":\"g2460\",\"data\":{\"action\":\"logout\",\"srvid\":\"7\"}}");
        bridge(activity, "sendMessage", "{\"identify\":\"other\",\"data\":{\"action\":\"enterGame\"}}");
        bridge(activity, "sendMessage", "{not json");
        assertNull(User.getInstance().gameRoleInfo);
        bridge(activity, "sendMessage", enter);
        assertNotNull(User.getInstance().gameRoleInfo);
    }

    @Test
    public void openUrlStartsABrowserOrSaysThereIsNone() {
        MainActivity activity = start();
        bridge(activity, "openUrl", "http://localhost:8080/news");
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://localhost:8080/news", intent.getDataString());

        pageFinished(activity);
        bridge(activity, "sendMessage", "{\"identify\":\"openUrl\",\"data\":{\"url\":\"http://localhost:8080/help\"}}");
        assertEquals("http://localhost:8080/help", Shadows.shadowOf(activity).getNextStartedActivity().getDataString());

        // With checkActivities(true), startActivity fails when nothing resolves the intent; the
        // app catches that and shows a toast instead.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        bridge(activity, "openUrl", "http://localhost:8080/news");
        assertEquals("未找到可用浏览器", ShadowToast.getTextOfLatestToast());

        ResolveInfo firefox = new ResolveInfo();
        firefox.activityInfo = new ActivityInfo();
        firefox.activityInfo.packageName = "org.mozilla.firefox";
        firefox.activityInfo.name = "Browser";
        // Once an intent bound to this package resolves, the app sends the URL to that package
        // directly.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost:8080/news")).setPackage("org.mozilla.firefox");
        Shadows.shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, firefox);
        bridge(activity, "openUrl", "http://localhost:8080/news");
        assertEquals("org.mozilla.firefox", Shadows.shadowOf(activity).getNextStartedActivity().getPackage());
    }

    @Test
    public void pageLogoutFinishesAndExits() {
        final MainActivity activity = start();
        expectExit(new Runnable() {
            public void run() {
                // The page's logout finishes the activity and then exits the process, hence
                // expectExit.
                bridge(activity, "logout");
            }
        });
        assertTrue(activity.isFinishing());
    }
}
