package com.sdk.yijie.sdk;

/**
 * One row of the pay record list: its view type (0 = bill row, 1 = not tappable) and bill.
 */
public final class PayRecordItem {
    public int type;
    public PayBill bill;

    public PayRecordItem(int type, PayBill bill) {
        this.type = type;
        this.bill = bill;
    }
}
