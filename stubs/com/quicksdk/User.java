/* Stand-in for QuickSDK, the sign-in and billing service (not rebuilt here): it signs nobody in and takes no money. */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;

public class User {

    private static final User instance = new User();

    public int loginCount;
    public GameRoleInfo gameRoleInfo;
    public boolean isCreateRole;

    public static User getInstance() {
        return instance;
    }

    /** Signs nobody in: answers the login notifier with cancel. */
    public void login(Activity activity) {
        loginCount++;
        QuickSDK.getInstance().loginNotifier.onCancel();
    }

    public void logout(Activity activity) {
        QuickSDK.getInstance().logoutNotifier.onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean isCreateRole) {
        this.gameRoleInfo = gameRoleInfo;
        this.isCreateRole = isCreateRole;
    }
}
