/* Stand-in for QuickSDK, the sign-in and billing service (not rebuilt here): it signs nobody in and takes no money. */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {

    private static final Payment instance = new Payment();

    public OrderInfo orderInfo;
    public GameRoleInfo gameRoleInfo;

    public static Payment getInstance() {
        return instance;
    }

    /** Takes no money: answers the pay notifier unpaid. */
    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
        this.orderInfo = orderInfo;
        this.gameRoleInfo = gameRoleInfo;
        QuickSDK.getInstance().payNotifier.onFailed(orderInfo.getCpOrderID(), "unpaid", "stand-in takes no payment");
    }
}
