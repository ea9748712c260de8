/*
 * Two callbacks, one per dialog button; each dialog click calls exactly one of them.
 */
package com.game.ui;

/**
 * 弹窗按钮回调
 */
public interface ClickListen {

    void clickAgreeBtn();

    void clickDisAgreeBtn();
}
