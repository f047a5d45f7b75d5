/*
 * Runs the Runnable carried in obj of messages with what 0 and ignores other codes. Any Throwable
 * is logged and swallowed, so one failing task does not stop the handler's thread.
 */
package com.sdk.yijie.sdk;

import android.os.Handler;
import android.os.Message;

final class RunnableHandler extends Handler {

	RunnableHandler(LooperThread looper) {
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			try {
				Runnable run;
				if(msg.obj != null) {
					run = (Runnable)msg.obj;
					if(run != null) {
						run.run();
					}
				} else {
					Logger.log("SFLooper msg.obj == null");
				}
			} catch (Throwable e) {
				Logger.logException(e);
			}
			break;
		default:
			break;
		}
	}
}
