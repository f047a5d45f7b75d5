/*
 * Turns an Alipay result into a call on the pay listener. Message type 1 carries the SDK result,
 * either a ";"-separated String or a Map, and resultStatus and memo are taken from it. Type 0
 * carries a failure text. Only a status of exactly "9000" counts as success, with memo passed on;
 * any other status, including a missing one, is a failure.
 */
package com.sdk.yijie.sdk;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.sdk.helper.YJResultData;

import java.util.Map;
import java.util.Set;

final class AlipayResultHandler extends Handler {
	private AlipayPayManager payManager;

	AlipayResultHandler(AlipayPayManager manager) {
		super();
		payManager = manager;
	}

	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			String resultStatus = "";
			String resultInfo = "";
			String result = "";

			if (msg.obj instanceof String) {
				String strRet = (String) msg.obj;
				// An empty String result returns without notifying the listener at all.
				if (TextUtils.isEmpty(strRet)) {
					return;
				}

				// Each entry has the form key={value}, and the value is taken between "={" and the
				// last "}": "resultStatus={9000};result={x};memo={done}" yields status "9000" and
				// memo "done".
				String[] retArr = strRet.split(";");
				for (int i = 0; i < retArr.length; i++) {
					if (retArr[i].startsWith("resultStatus")) {
						result = "resultStatus";
						int startPos = retArr[i].indexOf(result + "={");
						resultStatus = retArr[i].substring(startPos
								+ (result + "={").length(),
								retArr[i].lastIndexOf("}"));
					}
					if (retArr[i].startsWith("result")) {
						result = "result";
						int startPos = retArr[i].indexOf(result + "={");
						retArr[i].substring(startPos
								+ (result + "={").length(),
								retArr[i].lastIndexOf("}"));
					}
					if (retArr[i].startsWith("memo")) {
						result = "memo";
						int startPos = retArr[i].indexOf(result + "={");
						resultInfo = retArr[i].substring(startPos
								+ (result + "={").length(),
								retArr[i].lastIndexOf("}"));
					}
				}
			} else if (msg.obj instanceof Map) {
				Map ret = (Map) msg.obj;
				Set keys = ret.keySet();
				for (Object key : keys) {
					if (TextUtils.equals((String) key, "resultStatus")) {
						resultStatus = (String) ret.get(key);
					} else if (TextUtils.equals((String) key, "result")) {
						ret.get(key);
					} else if (TextUtils.equals((String) key, "memo")) {
						resultInfo = (String) ret.get(key);
					}
				}
			}

			if (TextUtils.equals(resultStatus, "9000")) {
				if (payManager.payListener != null) {
					payManager.payListener.paySuccess(resultInfo);
				}
			} else {
				if (payManager.payListener != null) {
					payManager.payListener.payFail(YJResultData.PAY_FAIL, resultInfo);
				}
			}
		} else if (msg.what == 0) {
			// Failure texts come from AlipayOrderCallback or AlipaySignTask; a null listener drops
			// the result.
			if (payManager.payListener != null) {
				payManager.payListener.payFail(YJResultData.PAY_FAIL, (String) msg.obj);
			}
		}
	}
}
