/*
 * Builds an exit confirmation alert whose positive and negative buttons report to a ClickListen. A
 * null or empty message falls back to a default question.
 */
package com.game.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 退出游戏确认弹窗：确定为同意，取消为不同意
 */
public class ZYExitDialog extends AlertDialog {

    public ZYExitDialog(Context context, String message, final ClickListen clickListen) {
        super(context);
        setTitle("温馨提示");
        setMessage(message == null || message.isEmpty() ? "确定要退出游戏吗？" : message);
        setButton(BUTTON_POSITIVE, "确定", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog ends nothing itself: leaving the app is up to the listener, and the
                // AlertDialog dismisses itself after the click.
                clickListen.clickAgreeBtn();
            }
        });
        setButton(BUTTON_NEGATIVE, "取消", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clickListen.clickDisAgreeBtn();
            }
        });
    }
}
