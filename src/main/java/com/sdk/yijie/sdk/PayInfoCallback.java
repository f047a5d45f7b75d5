package com.sdk.yijie.sdk;

import com.sdk.helper.YJInfoListener;
import com.sdk.helper.YJResultData;
import com.sdk.pay.channel.WXfg;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PayInfoCallback implements ResponseCallback {
    private final YJInfoListener listener;
    private PayInfoManager owner;

    PayInfoCallback(PayInfoManager owner, YJInfoListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void response(boolean ok, HttpResponse resp, String failReason) {
        Logger.log("getPayInfo: response result =  " + ok);

        if (ok) {
            int resultCode = resp.reader.readInt();
            Logger.log("getPayParams: #resultcode=" + resultCode);
            if (resultCode == 0) {
                long paytype = resp.reader.readUnsignedInt();
                SdkState3.setPayType(paytype);
                String payparam = resp.reader.readString();

                try {
                    JSONArray jsonArray = new JSONArray(payparam);
                    int ptype = 0;

                    for (int i = 0; i < jsonArray.length(); i++) {
                        String payParams = null;

                        JSONObject jsonItem = jsonArray.getJSONObject(i);
                        if (jsonItem.has("paytype")) {
                            ptype = jsonItem.getInt("paytype");
                        }
                        if (jsonItem.has("payparam")) {
                            payParams = jsonItem.getString("payparam");
                        }
                        if (payParams != null && !(payParams.isEmpty())) {
                            JSONObject child = new JSONObject(payParams);

                            if (ptype == 8) {
                                if (child.has("partner")) {
                                    String partner = child.getString("partner");
                                }
                                if (child.has("seller")) {
                                    String seller = child.getString("seller");
                                }

                                if (child.has("rsaprivate")) {
                                    String rsaprivate = child.getString("rsaprivate");
                                }

                                if (child.has("rsapublic")) {
                                    String rsapublic = child.getString("rsapublic");
                                }

                                if (child.has("callbackurl")) {
                                    String url = child.getString("callbackurl");
                                }

                            }

                            if (ptype == 16) {
                                if (child.has("mchid")) {
                                    WXfg.MCHID = (child.getString("mchid"));
                                }

                                if (child.has("appid")) {
                                    WXfg.APPID = (child.getString("appid"));
                                }

                                if (child.has("appkey")) {
                                    WXfg.APP_SECRET = (child.getString("appkey"));
                                }

                                if (child.has("apikey")) {
                                    WXfg.APIKEY = (child.getString("apikey"));
                                }

                                if (child.has("callbackurl")) {
                                    WXfg.NOTIFY_URL = (child.getString("callbackurl"));
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                SdkState2.setActualPay(resp.reader.readUnsignedInt());
                SdkState2.setCurrencyPay(resp.reader.readUnsignedInt());
                SdkState2.setWalletPay(resp.reader.readUnsignedInt());
                SdkState2.setWalletBalance(resp.reader.readUnsignedInt());
                String currencyinfo = resp.reader.readString();

                try {
                    JSONObject jsonObject = new JSONObject(currencyinfo);
                    if (jsonObject.has("currencyName")) {
                        SdkState.sessionToken = jsonObject.getString("currencyName");
                    }
                    if (jsonObject.has("currencyBalance")) {
                        SdkState.lastTime = jsonObject.getLong("currencyBalance");
                    }
                    if (jsonObject.has("payRate")) {
                        SdkState.retryCount = jsonObject.getInt("payRate");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SdkState2.setPayRate(resp.reader.readShort());
                int redCount = resp.reader.readShort();
                int usableRedCount = 0;
                for (int i = 0; i < redCount; i++) {
                    PayOption option = new PayOption();
                    option.status = resp.reader.readInt();
                    option.id = resp.reader.readUnsignedInt();
                    resp.reader.readUnsignedInt();
                    option.amount = resp.reader.readUnsignedInt();
                    option.condition = resp.reader.readUnsignedInt();
                    option.expireTime = resp.reader.readLong();
                    option.unavailableReason = resp.reader.readString();
                    this.owner.payOptions.add(option);
                    if (option.status == 0) {
                        usableRedCount += 1;
                    }
                }
                SdkState2.setRedPacketCount(usableRedCount);
                Logger.log("getPayParams: #paytype=" + paytype + " #currencyInfo=" + currencyinfo + " #ActualPay=" + SdkState2.getActualPay() + " #CurrencyPay=" + SdkState2.getCurrencyPay() + " #WalletPay=" + SdkState2.getWalletPay() + " #WalletBalance=" + SdkState2.getWalletBalance() + " #payrate=" + SdkState2.getPayRate() + " #redCount = " + redCount);
                this.listener.onCallBack(YJResultData.REQUST_SUCCESS, payparam);
                return;
            }
        }

        if (failReason == null || !failReason.equals("networkerror")) {
            this.listener.onCallBack(YJResultData.GET_PAY_INFO_FAIL, "获取支付参数失败");
        } else {
            this.listener.onCallBack(YJResultData.NETWORK_ERROR, "网络错误");
        }
    }
}
