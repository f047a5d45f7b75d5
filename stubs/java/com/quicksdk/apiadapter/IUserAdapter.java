// Stand-in for com.quicksdk.apiadapter.IUserAdapter (outside code that no registry serves); called members only.
package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

/**
 * Stand-in for QuickSDK's channel user-adapter interface (com.quicksdk.apiadapter.IUserAdapter),
 * which no registry serves: the members the channel adapter implements.
 */
public interface IUserAdapter {

    UserInfo getUserInfo(Activity activity);

    void login(Activity activity);

    void logout(Activity activity);

    void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean isCreateRole);
}
