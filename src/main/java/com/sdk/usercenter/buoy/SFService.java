/*
 * Bound service behind a floating menu. onCreate builds the window layout config into the static
 * mHotspot, and onBind returns the FloatViewControl binder kept in the static mService, creating
 * it on first bind. onDestroy asks that binder to hide the floating view and then drops it.
 * isGameOnTop checks the top running task to tell whether the foreground screen belongs to this
 * app and is not one of the listed user centre screens.
 */
package com.sdk.usercenter.buoy;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.WindowManager;

import com.sdk.yijie.sdk.FloatLayoutConfig;
import com.sdk.yijie.sdk.FloatServiceStub;
import com.sdk.yijie.sdk.FloatViewControl;
import com.sdk.yijie.sdk.FloatViewHandler;

import java.util.List;

public class SFService extends Service{
    /**
     * Static, so it outlives a single service instance and is shared across the process; onDestroy
     * clears it so the next bind creates a new one.
     */
    public  static FloatServiceStub mService;
    
    public static FloatLayoutConfig mHotspot;

    /**
     * Task codes for showing or dismissing the floating menu.
     */
    public static final int  TASK_CODE_SHOW_FLOATING_MENU = 101110001;       //显示浮动菜单
    public static final int  TASK_CODE_DISMISS_FLOATING_MENU = 101110002;    //隐藏浮动菜单
    public boolean isShow = false;

    private ActivityManager mActivityManager;
    
    /**
     * Fully qualified class names stored as byte arrays. isGameOnTop treats these classes as the user
     * centre rather than the game.
     */
    public static final byte[][] USER_CENTER_ACTIVITY = {
    	{99, 111, 109, 46, 115, 110, 111, 119, 102, 105, 115, 104, 46,
				103, 97, 110, 103, 97, 46, 117, 115, 101, 114, 99, 101,
				110, 116, 101, 114, 46, 97, 99, 116, 105, 118, 105, 116,
				121, 46, 85, 115, 101, 114, 67, 101, 110, 116, 101, 114,
				65, 99, 116, 105, 118, 105, 116, 121},
		{ 99, 111, 109, 46, 115, 110, 111, 119, 102, 105, 115, 104, 46,
				103, 97, 110, 103, 97, 46, 117, 115, 101, 114, 99, 101, 110,
				116, 101, 114, 46, 97, 99, 116, 105, 118, 105, 116, 121,
				46, 85, 115, 101, 114, 68, 101, 116, 97, 105, 108, 115, 65,
				99, 116, 105, 118, 105, 116, 121 },
		{ 99, 111, 109, 46, 115, 110, 111, 119, 102, 105, 115, 104, 46,
				103, 97, 110, 103, 97, 46, 117, 115, 101, 114, 99, 101, 110,
				116, 101, 114, 46, 97, 99, 116, 105, 118, 105, 116, 121, 46,
				65, 99, 99, 111, 117, 110, 116, 66, 105, 110, 100, 105, 110,
				103, 65, 99, 116, 105, 118, 105, 116, 121 },
		{ 99, 111, 109, 46, 115, 110, 111, 119, 102, 105, 115, 104, 46,
				103, 97, 110, 103, 97, 46, 117, 115, 101, 114, 99, 101, 110,
				116, 101, 114, 46, 97, 99, 116, 105, 118, 105, 116, 121, 46,
				67, 104, 97, 110, 103, 101, 80, 97, 115, 115, 119, 111, 114,
				100, 65, 99, 116, 105, 118, 105, 116, 121 },
		{ 99, 111, 109, 46, 115, 110, 111, 119, 102, 105, 115, 104, 46,
				103, 97, 110, 103, 97, 46, 117, 115, 101, 114, 99, 101, 110,
				116, 101, 114, 46, 97, 99, 116, 105, 118, 105, 116, 121, 46,
				67, 117, 115, 116, 111, 109, 101, 114, 83, 101, 114, 118, 105, 
				99, 101, 65, 99, 116, 105, 118, 105, 116, 121}

		};
    
    public static final int HANDLE_CHECK_ACTIVITY =0;
    
    /**
     * Given this service so it can call back into it; as a field initializer it is built when the
     * service object is constructed, before onCreate runs.
     */
    public Handler mHandler = new FloatViewHandler(this);

    @Override
    public void onCreate() {
        super.onCreate();

        // Needs the window manager from getSystemService, so it is built in onCreate, once the
        // service's context is attached.
        mHotspot = FloatLayoutConfig.create((WindowManager) getSystemService(Context.WINDOW_SERVICE), this);

    }

    @Override
    public void onDestroy() {
        if (mService != null){
            try {
                // mService is cleared only if hideFloatingView returns normally; a RemoteException
                // leaves the old binder in place for the next bind.
                mService.hideFloatingView();
                mService = null;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Checked outside and again inside the lock, so later binds skip locking while concurrent
        // first binds still create only one FloatViewControl.
        if (mService ==null){
            synchronized (this){
                if (mService == null){
                    mService = new FloatViewControl(this);
                }
            }
        }
        return mService;
    }
    
    /**
     * 判断当前界面是游戏还是用户中心
     * 游戏：true   用户中心：false
     */
public boolean isGameOnTop() {
    	
    	
		if(mActivityManager == null){
			mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		}
		// Only the topmost task matters, so a single entry is requested.
		List<RunningTaskInfo> runningTasks = mActivityManager.getRunningTasks(1);
		boolean sameApp = false; 
		// With no task info sameApp stays false, so the method reports false.
		if (runningTasks != null && runningTasks.size() > 0) {
			
			
			sameApp = getBaseContext().getPackageName()
					
					.equals(runningTasks.get(0).topActivity.getPackageName());
			
		}
		
		if (sameApp) {
			for (int i = 0; i < USER_CENTER_ACTIVITY.length; i++) {
				
				// Each byte array is turned into a String with the platform default charset and
				// compared with the top activity's full class name; a match means a user centre
				// screen is on top, so the result is false.
				if(runningTasks.get(0).topActivity.getClassName().equals(new String(USER_CENTER_ACTIVITY[i]))) {
			
					return  false;
				}
			}
		}
		
		// Reached either when another app is on top, giving false, or when this app is on top with
		// none of the listed classes, giving true.
		return sameApp;
	}

}
