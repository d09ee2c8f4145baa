package com.evrovan.reader.pay.net;

/**
 * One voucher record: where the vouchers came from, how many, and when.
 */
public class VoucherRecordInfo {

    private String paygateAlias;
    private int amount;
    private long createTime;

    public String getPaygateAlias() {
        return paygateAlias;
    }

    public int getAmount() {
        return amount;
    }

    public long getCreateTime() {
        return createTime;
    }
}
