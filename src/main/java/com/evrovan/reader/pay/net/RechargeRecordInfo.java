/*
 * One recharge entry from the record list. The accessor names differ from the fields:
 * getUpdateTime returns time and getAmount returns gl, while the JSON keys follow the field names.
 */
package com.evrovan.reader.pay.net;

public class RechargeRecordInfo {
 
    private long time;
    private String paygate;
    private String paygateAlias;
    private int gl;
 
    public long getUpdateTime() {
        return time;
    }
 
    public void setUpdateTime(long updateTime) {
        this.time = updateTime;
    }
 
    public String getPaygate() {
        return paygate;
    }
 
    public void setPaygate(String paygate) {
        this.paygate = paygate;
    }
 
    public String getPaygateAlias() {
        return paygateAlias;
    }
 
    public void setPaygateAlias(String paygateAlias) {
        this.paygateAlias = paygateAlias;
    }
 
    public int getAmount() {
        return gl;
    }
 
    public void setAmount(int amount) {
        this.gl = amount;
    }
}
