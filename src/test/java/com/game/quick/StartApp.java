package com.game.quick;

import android.view.View;

import org.junit.Test;

/**
 * Starts the app as Android's launcher does (create, start, resume), under Robolectric, lets the main looper run
 * past the SDK's delayed sign-in and prints what the screen then holds. Run by the README's start command.
 */
public class StartApp extends GameTestBase {

    @Test
    public void launch() {
        MainActivity activity = start();
        idle(2000);
        System.out.println("== MainActivity started");
        for (String name : new String[]{"root_web_view", "gameBg", "gameLoginBtn"}) {
            System.out.println(name + ": " + (view(activity, name).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        }
        String page = shadowWeb(activity).getLastLoadedUrl();
        System.out.println("page in root_web_view: " + (page == null ? "none (no sign-in yet)" : page));
    }
}
