/* Stand-in for QuickSDK, the sign-in and billing service (not rebuilt here): it signs nobody in and takes no money. */
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class Sdk {

    private static final Sdk instance = new Sdk();

    /** The calls handed to the SDK, by name, in order (init as "init:productCode:productKey"). */
    public final List<String> calls = new ArrayList<String>();

    public static Sdk getInstance() {
        return instance;
    }

    /** Answers the init notifier with success. */
    public void init(Activity activity, String productCode, String productKey) {
        calls.add("init:" + productCode + ":" + productKey);
        QuickSDK.getInstance().initNotifier.onSuccess();
    }

    /** Answers the exit notifier with success. */
    public void exit(Activity activity) {
        calls.add("exit");
        QuickSDK.getInstance().exitNotifier.onSuccess();
    }

    public void onCreate(Activity activity) {
        calls.add("onCreate");
    }

    public void onStart(Activity activity) {
        calls.add("onStart");
    }

    public void onRestart(Activity activity) {
        calls.add("onRestart");
    }

    public void onResume(Activity activity) {
        calls.add("onResume");
    }

    public void onPause(Activity activity) {
        calls.add("onPause");
    }

    public void onStop(Activity activity) {
        calls.add("onStop");
    }

    public void onDestroy(Activity activity) {
        calls.add("onDestroy");
    }

    public void onNewIntent(Intent intent) {
        calls.add("onNewIntent");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        calls.add("onActivityResult:" + requestCode);
    }
}
