// Stand-in for the maker's own social sign-in module (com.tortenex.social), which no registry
// serves: what a sign-in through WeChat or QQ reports back.
package com.tortenex.social;

public interface SocialLoginListener {
    void loginWithType(String userID, String userToken, String loginFrom, String nickName, int sex);

    void showMessage(String msg);

    void onLoginCancelled();
}
