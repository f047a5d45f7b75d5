// Stand-in for com.tencent.tauth.Tencent (outside code that no registry serves); called members only.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the QQ open SDK's sign-in entry (com.tencent.tauth.Tencent), which no registry
 * serves. There is no real sign-in: login hands the listener the reply JSON (access_token,
 * expires_in, openid) computed plainly from the app id and the package.
 */
public class Tencent {

    private static final String EXPIRES_IN = "7776000";

    private final String appId;
    private final Context context;
    private String accessToken;
    private String expiresIn;
    private String openId;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        String openid = md5("openid:" + appId + ":" + context.getPackageName());
        String token = md5("token:" + openid + ":" + scope + ":" + System.currentTimeMillis());
        JSONObject reply = new JSONObject();
        try {
            reply.put("ret", 0);
            reply.put("openid", openid);
            reply.put("access_token", token);
            reply.put("expires_in", EXPIRES_IN);
        } catch (JSONException e) {
            UiError error = new UiError();
            error.errorDetail = e.getMessage();
            listener.onError(error);
            return -1;
        }
        listener.onComplete(reply);
        return 0;
    }

    public void setAccessToken(String token, String expiresIn) {
        this.accessToken = token;
        this.expiresIn = expiresIn;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /** login answers at once, so no result ever waits for an activity result. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return text;
        }
    }
}
