/* Stand-in for QuickSDK, the sign-in and billing service (not rebuilt here): it signs nobody in and takes no money. */
package com.quicksdk.entity;

public class UserInfo {

    private String uid;
    private String token;

    public String getUID() {
        return uid;
    }

    public void setUID(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
