/*
 * Shows a page in an X5 WebView inside an alert and reports the agree or disagree choice to a
 * ClickListen. The page starts loading in the constructor, before the dialog is shown.
 */
package com.game.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.tencent.smtt.sdk.WebView;

/**
 * 隐私政策弹窗：展示隐私政策页面，只能通过同意或不同意关闭
 */
public class ZYPrivacyDialog extends AlertDialog {

    public ZYPrivacyDialog(Context context, String url, final ClickListen clickListen) {
        super(context);
        WebView webView = new WebView(context);
        webView.loadUrl(url);
        setTitle("用户协议与隐私政策");
        setView(webView);
        // Back and outside touches cannot close it, so the only way out is one of the two buttons,
        // and a choice is always reported.
        setCancelable(false);
        setButton(BUTTON_POSITIVE, "同意", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // As with any AlertDialog button, the dialog dismisses itself after this callback.
                clickListen.clickAgreeBtn();
            }
        });
        setButton(BUTTON_NEGATIVE, "不同意", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clickListen.clickDisAgreeBtn();
            }
        });
    }
}
