package example;

import android.app.Activity;
import android.os.Bundle;

import com.quicksdk.apiadapter.yehua.UserAdapter;
import com.sdk.helper.YJSDKHelper;
import com.sdk.yijie.sdk.ServerConfig;

/** The channel host's part: points the SDK at the backend, inits it, logs in through UserAdapter. */
public class ChannelHostActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServerConfig.url = System.getProperty(GameActivity.BACKEND_URL, ServerConfig.url);
        YJSDKHelper.init(this, success -> {
            System.out.println("init callback: onCallBack(" + success + ")");
            if (success) {
                System.out.println("host: UserAdapter.getInstance().login(activity)");
                UserAdapter.getInstance().login(this);
            }
        });
    }
}
