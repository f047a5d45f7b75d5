package com.sdk.yijie.sdk;

/**
 * One red envelope. Amounts are in cents, expireTime in epoch milliseconds (0 = none).
 * Pay-info reply: status (0 = usable now), id, amount, condition (minimum price),
 * expireTime, unavailableReason. Red-envelope list reply: state (0 = not yet received),
 * amount, condition, expireTime, sendTime.
 */
public final class PayOption {
    public long id;
    public long amount;
    public int status;
    public long condition;
    public long expireTime;
    public String unavailableReason = "";
    public int state;
    public int sendTime;
}
