/*
 * Handles the pay-info reply. On result code 0 it reads, in wire order, the pay type, a JSON array
 * of per-channel parameters, four amounts, a currency JSON object, a pay rate and a list of red
 * envelope options. It stores these in SdkState, WXfg and the owner's payOptions, then passes the
 * raw parameter JSON to the listener. JSON errors are printed and skipped, but the binary fields
 * after them are still read, so the read order must stay as it is.
 */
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
                SdkState.setPayType(paytype);
                String payparam = resp.reader.readString();

                try {
                    JSONArray jsonArray = new JSONArray(payparam);
                    // ptype is declared outside the loop, so an item without a paytype key reuses
                    // the previous item's type. If no earlier item set it, it stays 0 and matches
                    // neither branch.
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
                        // Items with a missing or empty payparam are skipped. A present value is
                        // itself parsed as a nested JSON object string.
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

                            // For paytype 16, each key that is present overwrites a static field
                            // on WXfg, and absent keys leave earlier values in place. For example,
                            // {"appid":"x"} changes only WXfg.APPID.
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

                // These four unsigned ints follow the payparam string on the wire and set actual,
                // currency and wallet pay and then wallet balance.
                SdkState.setActualPay(resp.reader.readUnsignedInt());
                SdkState.setCurrencyPay(resp.reader.readUnsignedInt());
                SdkState.setWalletPay(resp.reader.readUnsignedInt());
                SdkState.setWalletBalance(resp.reader.readUnsignedInt());
                String currencyinfo = resp.reader.readString();

                try {
                    // Only keys present in currencyinfo update SdkState. A malformed string leaves
                    // the previous currency values.
                    JSONObject jsonObject = new JSONObject(currencyinfo);
                    if (jsonObject.has("currencyName")) {
                        SdkState.currencyName = jsonObject.getString("currencyName");
                    }
                    if (jsonObject.has("currencyBalance")) {
                        SdkState.currencyBalance = jsonObject.getLong("currencyBalance");
                    }
                    if (jsonObject.has("payRate")) {
                        SdkState.payRate = jsonObject.getInt("payRate");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SdkState.setPayRate(resp.reader.readShort());
                // redCount is read as a short and gives the number of fixed-layout option records
                // that follow.
                int redCount = resp.reader.readShort();
                int usableRedCount = 0;
                for (int i = 0; i < redCount; i++) {
                    PayOption option = new PayOption();
                    option.status = resp.reader.readInt();
                    option.id = resp.reader.readUnsignedInt();
                    // This unsigned int sits between id and amount in each record and is read only
                    // to keep the reader aligned.
                    resp.reader.readUnsignedInt();
                    option.amount = resp.reader.readUnsignedInt();
                    option.condition = resp.reader.readUnsignedInt();
                    option.expireTime = resp.reader.readLong();
                    option.unavailableReason = resp.reader.readString();
                    // Every option is added to the owner's list, which requestPayInfo cleared
                    // before sending.
                    this.owner.payOptions.add(option);
                    // Only status 0 counts as usable. For example, records with status 0, 1 and 0
                    // store a count of 2.
                    if (option.status == 0) {
                        usableRedCount += 1;
                    }
                }
                SdkState.setRedPacketCount(usableRedCount);
                Logger.log("getPayParams: #paytype=" + paytype + " #currencyInfo=" + currencyinfo + " #ActualPay=" + SdkState.getActualPay() + " #CurrencyPay=" + SdkState.getCurrencyPay() + " #WalletPay=" + SdkState.getWalletPay() + " #WalletBalance=" + SdkState.getWalletBalance() + " #payrate=" + SdkState.getPayRate() + " #redCount = " + redCount);
                // The listener receives the raw payparam JSON array string, not the parsed values.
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
