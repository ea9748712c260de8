/*
 * Keeps the content view's first child as tall as the window's visible frame, so a soft keyboard
 * shrinks the page instead of covering it. getInstance caches one instance per activity. init
 * hooks a global-layout listener that resizes the child only when the visible height changes.
 */
package com.game.quick;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 全屏模式下软键盘弹出时，把内容高度调整为可见区域的高度，避免遮挡网页输入框
 */
public class KeyBoardListener {

    private static KeyBoardListener keyBoardListener;
    private final Activity activity;
    private View mChildOfContent;
    private int usableHeightPrevious;

    private KeyBoardListener(Activity activity) {
        this.activity = activity;
    }

    public static KeyBoardListener getInstance(Activity activity) {
        if (keyBoardListener == null || keyBoardListener.activity != activity) {
            keyBoardListener = new KeyBoardListener(activity);
        }
        return keyBoardListener;
    }

    public void init() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // init needs the content view already set: with no child here, getChildAt returns null and
        // the next line throws.
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.height();
        // The previous height starts at 0, so the first layout always applies the height. An equal
        // height skips requestLayout, so the layout pass that requestLayout triggers does not
        // resize again.
        if (usableHeightNow != usableHeightPrevious) {
            mChildOfContent.getLayoutParams().height = usableHeightNow;
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
