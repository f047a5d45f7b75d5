/*
 * On create it sets the SDK's server URL from a system property, keeping the current value when
 * the property is unset, then starts init. Login is started only from a successful init callback,
 * and its three outcomes are just printed. The resume, pause, stop and destroy callbacks each
 * forward this activity to YJSDKHelper.
 */
package example;

import android.app.Activity;
import android.os.Bundle;

import com.sdk.helper.YJSDKHelper;
import com.sdk.usercenter.YJLoginListener;
import com.sdk.usercenter.YJUserInfo;
import com.sdk.yijie.sdk.ServerConfig;

/** The game's part: points the SDK at the backend, inits it, logs in, forwards its lifecycle. */
public class GameActivity extends Activity {

    /** Set by Main to the stand-in backend's service URL. */
    public static final String BACKEND_URL = "example.backend.url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done before init, so the chosen URL is already in place when init runs.
        ServerConfig.url = System.getProperty(BACKEND_URL, ServerConfig.url);
        YJSDKHelper.init(this, success -> {
            System.out.println("init callback: onCallBack(" + success + ")");
            if (success) {
                // Nested in the init callback, so login never starts when init reports false.
                YJSDKHelper.login(this, new YJLoginListener() {
                    public void loginSuccess(YJUserInfo userInfo) {
                        System.out.println("login callback: loginSuccess(" + userInfo + ")");
                    }
                    public void loginFail(String message) {
                        System.out.println("login callback: loginFail(" + message + ")");
                    }
                    public void logoutSuccess() {
                        System.out.println("login callback: logoutSuccess()");
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        YJSDKHelper.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        YJSDKHelper.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        YJSDKHelper.onStop(this);
    }

    @Override
    protected void onDestroy() {
        // Forwarded before super.onDestroy, the reverse of the other callbacks, so the SDK sees
        // the activity before the framework finishes destroying it.
        YJSDKHelper.onDestroy(this);
        super.onDestroy();
    }
}
