/*
 * Stand-in for the SDK's backend (the sign-in and billing service the SDK talks to); not the real
 * service. This file: the data a fresh server holds. Amounts are in 1/100 yuan.
 */
package backend;

final class Seed {

    private Seed() {
    }

    /** Wallet balance every new account starts with. */
    static final long NEW_ACCOUNT_WALLET = 1000;

    /** Platform currency: its name and the recharge rate in percent (100 = no discount). */
    static final String CURRENCY_NAME = "平台币";
    static final int CURRENCY_RATE = 100;

    /** Red envelopes every new account receives: amount, threshold (minimum order price), days valid. */
    static final Object[][] NEW_ACCOUNT_RED_ENVELOPES = {
            {500L, 3000L, 30},
            {1000L, 6800L, 30},
    };

    /** Gifts: id, game id, name, content, icon, stock, start, end. */
    static final Object[][] GIFTS = {
            {1L, 1L, "新手礼包", "金币x1000，体力药水x5", "", 100L, "2024-01-01", "2030-12-31"},
            {2L, 1L, "每日礼包", "钻石x20", "", 500L, "2024-01-01", "2030-12-31"},
            {3L, 1L, "限量礼包", "坐骑体验卡x1", "", 1L, "2024-01-01", "2030-12-31"},
    };

    /** Third-party login parameters answered to init (61 -> 62); "" leaves a login off. */
    static final String QQ_APP_ID = "1000000001";
    static final String QQ_APP_KEY = "qqappkey-standin";
    static final String WX_APP_ID = "wx00000000standin";
    static final String WX_APP_SECRET = "wxsecret-standin";
    static final String WX_MCH_ID = "1000000002";
    static final String WX_API_KEY = "wxapikey-standin";

    /** Pay channels offered (bits: 2 Alipay web, 4 WeChat web, 8 Alipay app, 16 WeChat app). */
    static final long PAY_CHANNELS = 2 | 4 | 8 | 16;
    static final String ALIPAY_PARTNER = "2088000000000000";
    static final String ALIPAY_SELLER = "pay@seller.invalid";

    /** Customer-service contact. */
    static final String SERVICE_PHONE = "400-000-0000";
    static final String SERVICE_EMAIL = "service@support.invalid";
    static final String SERVICE_QQ = "800000000";

    /** Seconds a verify code waits before another may be asked for; minutes it stays valid. */
    static final int CODE_INTERVAL = 60;
    static final int CODE_VALID_MINUTES = 10;
}
