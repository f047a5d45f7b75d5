/*
 * Holds the result codes used by the YJ SDK. There are int codes from 0 for a successful request
 * through 22 for user logout, with each failure case given its own number. A separate group of
 * String status codes covers anti-addiction query results.
 */
package com.sdk.helper;

public class YJResultData {
    //请求成功
    public static final int REQUST_SUCCESS = 0;

    //支付超时
    public static final int PAY_TIMEOUT = 1;

    //支付取消
    public static final int PAY_CANCEL = 2;

    //支付失败
    public static final int PAY_FAIL = 3;

    //充值获取订单信息失败
    public static final int GET_PAY_INFO_FAIL = 4;

    //获取支付记录失败
    public static final int GET_PAY_RECORD_FAIL = 5;

    //获取货币充值列表失败
    public static final int GET_CURRENCY_INFO_FAIL = 6;

    //获取礼包列表失败
    public static final int GET_GIFT_INFO_FAIL = 7;

    //检测礼品码失败
    public static final int CHECK_GIFT_CODE_FAIL = 8;

    //领取礼包失败
    public static final int UPDATE_GIFT_STATE_FAIL = 9;

    //网络异常
    public static final int NETWORK_ERROR = 10;

    //货币支付失败
    public static final int PAY_CURRENCY_FAIL = 11;

    //实名注册信息提交失败
    public static final int REALNAME_REG_FAIL = 12;

    //获取验证码失败
    public static final int GET_VERIFY_CODE_FAIL = 13;

    //验证验证码失败
    public static final int CHECK_VERIFY_CODE_FAIL = 14;

    //修改密码失败
    public static final int CHANGE_PASSWD_FAIL = 15;

    //获取服务器信息失败
    public static final int GET_SERVER_INFO_FAIL = 16;

    //解绑失败
    public static final int UNBIND_FAIL = 17;

    //获取游戏列表失败
    public static final int GET_GAME_LIST_FAIL = 18;

    //获取游戏标签失败
    public static final int GET_GAME_LABEL_FAIL = 19;

    //添加子帐号失败
    public static final int ADD_SUB_ACCOUNT_FAIL = 20;

    //子帐号登录失败
    public static final int SUB_ACCOUNT_LOGIN_FAIL = 21;

    //用户登出
    public static final int USER_LOGOUT = 22;

    //以下防沉迷接口返回码
    //无用户
    public static final String NO_USER_STATUS = "0";
    /**
     * The status strings are not declared in numeric order ("2" comes after "4"), so match them
     * with equals on the exact string rather than by order or by parsing.
     */
    public static final String MINOR_STATUS = "1";
    public static final String JUNIOR_STATUS = "3";
    public static final String SENIOR_STATUS = "4";
    public static final String ADULTS_STATUS = "2";

}
