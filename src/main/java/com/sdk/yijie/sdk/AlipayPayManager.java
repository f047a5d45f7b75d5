/*
 * Drives the Alipay SDK only by reflection, so this class loads even when the Alipay classes are
 * absent. getAlipayVersion reads the version that is sent with the order request, and
 * payWithAlipay, run by AlipaySignTask, starts the payment. One shared instance holds the pay
 * listener and the handler through which results reach AlipayResultHandler.
 */
package com.sdk.yijie.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.sdk.pay.YJPayListener;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URLEncoder;

public final class AlipayPayManager {
	private static AlipayPayManager instance;

	/**
	 * Created with the first getInstance call, and AlipayResultHandler calls the no-argument
	 * Handler constructor, so results posted from the background sign thread are handled on the
	 * Looper of that first calling thread.
	 */
	Handler handler = new AlipayResultHandler(this);
	public YJPayListener payListener;

	public static synchronized AlipayPayManager getInstance() {
		if (null == instance) {
			instance = new AlipayPayManager();
		}
		return instance;
	}

	/** 用反射处理支付宝支付问题 */
	@SuppressLint("NewApi")
	static Object payWithAlipay(Context activity, String orderInfo, String sign) {
		Object result = null;

		// 获取PayTask.pay方法
		try {
			Class<?> PayTaskClazz = Class.forName("com.alipay.sdk.app.PayTask");
			try {
				Constructor<?> activityConstructor;
				Object mPayTask;
				// 优先使用Activity参数的构造函数，失败时使用无参构造函数
				try {
					activityConstructor = PayTaskClazz
							.getConstructor(new Class[] { Activity.class });
					mPayTask = activityConstructor
							.newInstance(new Object[] { activity });
				} catch (Exception ex) {
					mPayTask = PayTaskClazz.newInstance();
				}

				if (null != mPayTask) {
					Method method = PayTaskClazz.getDeclaredMethod("getVersion");
					method.setAccessible(true);
					String version = (String) method.invoke(mPayTask);
					// Dots are removed before comparing: "15.5.3" gives 1553 and takes payV2 with
					// the order string alone, while "9.1.0" gives 910 and takes pay with the
					// encoded signature appended. A non-numeric version throws, and the method
					// returns null.
					Integer ver = Integer.valueOf(version.replace(".", ""));
					if (ver >= 1553) {
						Method mMethodPay = PayTaskClazz.getDeclaredMethod("payV2",
								new Class[] { String.class, boolean.class });
						mMethodPay.setAccessible(true);
						result = mMethodPay.invoke(mPayTask, new Object[] {
								orderInfo, true });
					} else {
						Method mMethodPay = PayTaskClazz.getDeclaredMethod("pay",
								new Class[] { String.class });
						mMethodPay.setAccessible(true);

						if (null != sign && !sign.isEmpty()) {
							try {
								sign = URLEncoder.encode(sign, "UTF-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}

							result = mMethodPay.invoke(mPayTask, new Object[] { orderInfo
									+ "&sign=\"" + sign + "\"&sign_type=\"RSA\"" });
						}
					}
				}
			} catch (Exception ex) {
				Logger.log("alipay result ex:" + ex.toString());
			}
		} catch (Throwable th) {
			Logger.log("alipay result Throwable:" + th.toString());
		}

		return result;
	}

	/** 获取支付宝版本号 */
	public static String getAlipayVersion(Context activity) {
		String versionName = "";
		try {
			Class<?> PayTaskClazz = Class.forName("com.alipay.sdk.app.PayTask");
			Constructor<?> activityConstructor;
			Object mPayTask = null;

			try {
				activityConstructor = PayTaskClazz
						.getConstructor(new Class[] { Activity.class });
				mPayTask = activityConstructor
						.newInstance(new Object[] { activity });
			} catch (Exception ex) {
				mPayTask = PayTaskClazz.newInstance();
			}

			if (null != mPayTask) {
				Method mMethodVersion = PayTaskClazz
						.getDeclaredMethod("getVersion");
				mMethodVersion.setAccessible(true);
				versionName = (String) mMethodVersion.invoke(mPayTask);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
		return versionName;
	}
}
