/*
 * Bridges QuickSDK's user interface to the YJSDKHelper calls. login registers a YJLoginListener
 * whose callbacks show or hide the float view and then call loginSuccessed, logoutSuccessed or
 * loginFailed, which report to the QuickSDK notifiers. A successful login or account switch stores
 * a new UserInfo and hands it to Connect with the matching notifier, and a successful logout
 * clears it. The state kept in loginStatus decides the role type that setGameRoleInfo sends, so
 * role submission depends on an earlier login callback. Each notifier is checked for null before
 * use.
 */
package com.quicksdk.apiadapter.yehua;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.net.Connect;
import com.sdk.helper.YJSDKHelper;
import com.sdk.usercenter.YJLoginListener;
import com.sdk.usercenter.YJRoleInfo;
import com.sdk.usercenter.YJSubmitRoleListener;
import com.sdk.usercenter.YJUserInfo;

public class UserAdapter implements IUserAdapter {
    /**
     * Starts at 0, becomes 1 in the loginSuccess callback and 3 after the first non-create role
     * submission that follows; logout leaves it unchanged.
     */
    protected int loginStatus = 0;
    /**
     * Holds the account from the last successful login or switch, and is null before that and
     * after a successful logout; getUserInfo returns exactly this.
     */
    private UserInfo userInfo = null;
    String tag = ActivityAdapter.logTag;

    public static UserAdapter getInstance() {
        return AdapterHolder.instance;
    }

    @Override
    public UserInfo getUserInfo(Activity activity) {
        return this.userInfo;
    }

    /**
     * The JVM initialises this nested holder class on the first getInstance call, so the single
     * instance is created lazily and only once.
     */
    static class AdapterHolder {static UserAdapter instance = new UserAdapter();}

    @Override
    public void login(final Activity activity) {
        Log.d(tag, "login");
        try {
            // This listener receives all three outcomes, including a later logout, so logout
            // results reach QuickSDK through this callback rather than through logout().
            YJSDKHelper.login(activity, new YJLoginListener() {
                @Override
                public void loginSuccess(YJUserInfo yjUserInfo) {
                    // Setting 1 here makes the next non-create setGameRoleInfo call send role type
                    // 1.
                    loginStatus = 1;
                    YJSDKHelper.showFloatView(activity);
                    loginSuccessed(activity, String.valueOf(yjUserInfo.user_id), yjUserInfo.user_name, yjUserInfo.session_id);
                }

                @Override
                public void logoutSuccess() {
                    YJSDKHelper.hideFloatView(activity);
                    logoutSuccessed();
                }

                @Override
                public void loginFail(String message) {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    loginFailed(message);
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown synchronously while starting the login land here; they are
            // recorded under the LOGIN node and then reported as a failure.
            ExCollector.reportError(e, ExNode.LOGIN);
            loginFailed(e);
        }
    }

    public void loginCanceled() {
        Log.d(tag, "login canceled");
        if (QuickSDK.getInstance().getLoginNotifier() != null)
            QuickSDK.getInstance().getLoginNotifier().onCancel();
    }

    public void loginFailed(String content) {
        Log.e(tag, "login failed content：" + content);
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            if (content == null)
                content = "";

            QuickSDK.getInstance().getLoginNotifier().onFailed(content, "");
        }
    }

    public void loginFailed(Throwable e) {
        Log.e(tag, "login failed");
        SdkAdapter.printThrowableInfo(e);
        if (QuickSDK.getInstance().getLoginNotifier() != null) {

            QuickSDK.getInstance().getLoginNotifier().onFailed(e.getMessage(), "");
        }
    }

    public void loginSuccessed(Activity activity, String UID, String userName, String token) {
        Log.d(tag, "login successed");
        this.userInfo = new UserInfo();
        this.userInfo.setUID(UID);
        this.userInfo.setUserName(userName);
        this.userInfo.setToken(token);

        // The login notifier goes to Connect, so the result of this step is reported there;
        // switchAccountSuccessed makes the same call with the switch-account notifier.
        Connect.getInstance().login(activity, this.userInfo, QuickSDK.getInstance().getLoginNotifier());
    }

    @Override
    public void logout(Activity activity) {
        Log.d(tag, "logout");
        try {
            // Success is reported through the logoutSuccess callback registered in login, not
            // here; this method only handles exceptions thrown while starting the logout.
            YJSDKHelper.logout(activity);
        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.LOGOUT);
            logoutFailed(e);
        }
    }

    public void logoutFailed(String content) {
        Log.e(tag, "logout failed content：" + content);
        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            if (content == null)
                content = "";

            QuickSDK.getInstance().getLogoutNotifier().onFailed(content, "");
        }
    }

    public void logoutFailed(Throwable e) {
        Log.e(tag, "logout failed");
        SdkAdapter.printThrowableInfo(e);
        if (QuickSDK.getInstance().getLogoutNotifier() != null)
            QuickSDK.getInstance().getLogoutNotifier().onFailed(e.getMessage(), "");
    }

    public void logoutSuccessed() {
        Log.d(tag, "logout successed");
        // Cleared before notifying, so a listener that calls getUserInfo already sees null.
        this.userInfo = null;
        if (QuickSDK.getInstance().getLogoutNotifier() != null)
            QuickSDK.getInstance().getLogoutNotifier().onSuccess();
    }

    @Override
    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean isCreateRole) {
        Log.d(tag, "setGameRoleInfo");
        // The role info is stored in CheckGameRoleInfo first, and every field below is read back
        // from it.
        CheckGameRoleInfo.setGameRoleInfo(gameRoleInfo);

        final YJRoleInfo yjRoleInfo = new YJRoleInfo();
        // Role type trace: before any login it is 0; after loginSuccess the first non-create call
        // sends 1 and moves the state to 3, so later calls send 3; a create call sends 2 and
        // leaves the state as it is.
        if (isCreateRole) {
            yjRoleInfo.setRoleType(2);
        } else {
            yjRoleInfo.setRoleType(loginStatus);
            if (loginStatus == 1) {
                loginStatus = 3;
            }
        }
        yjRoleInfo.setRoleId(CheckGameRoleInfo.getGameRoleID());
        yjRoleInfo.setRoleName(CheckGameRoleInfo.getGameRoleName());
        yjRoleInfo.setRoleLevel(CheckGameRoleInfo.getGameRoleLevel());
        yjRoleInfo.setServerId(CheckGameRoleInfo.getServerID());
        yjRoleInfo.setServerName(CheckGameRoleInfo.getServerName());

        // The result is only logged; neither success nor failure is passed back to the caller.
        YJSDKHelper.submitRoleInfo(activity, yjRoleInfo, new YJSubmitRoleListener() {

            @Override
            public void submitFail(String message) {
                Log.d(tag, "submitFail:" + message);
            }

            @Override
            public void submitSuccess() {
                Log.d(tag, "submitSuccess");
            }
        });
    }

    public void switchAccountCanceled() {
        Log.d(tag, "switchAccount canceled");
        if (QuickSDK.getInstance().getSwitchAccountNotifier() != null)
            QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
    }

    public void switchAccountFailed(String content) {
        Log.e(tag, "switchAccount failed content：" + content);
        if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
            if (content == null)
                content = "";

            QuickSDK.getInstance().getSwitchAccountNotifier().onFailed(content, "");
        }
    }

    public void switchAccountSuccessed(Activity activity, String UID, String userName, String token) {
        Log.d(tag, "switchAccount successed");
        this.userInfo = new UserInfo();
        this.userInfo.setUID(UID);
        this.userInfo.setUserName(userName);
        this.userInfo.setToken(token);

        Connect.getInstance().login(activity, this.userInfo, QuickSDK.getInstance().getSwitchAccountNotifier());
    }

}
