/*
 * Describes one purchase record from the server, with counts, price, purchase time and an optional
 * nested BuyRecordBookInfo under the JSON key "bookinfo".
 */
package com.evrovan.reader.pay.net;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BuyRecordInfo implements Serializable {

    private int status;
    private int gl;
    /**
     * A double here, unlike the string rmb value in BuyRecordBookInfo.
     */
    private double rmb;
    private int count;
    private String buytime;
    /**
     * Server flag for whether bookInfo is present. Both getHasBookInfo/setHasBookInfo and
     * getHasbookinfo/setHasbookinfo read and write this one field.
     */
    private int hasbookinfo;
    @SerializedName("bookinfo")
    public BuyRecordBookInfo bookInfo;
    private String name;
    private String bkey;
    private int voucher;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getGl() {
        return gl;
    }

    public void setGl(int gl) {
        this.gl = gl;
    }

    public double getRmb() {
        return rmb;
    }

    public void setRmb(double rmb) {
        this.rmb = rmb;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getBuytime() {
        return buytime;
    }

    public void setBuytime(String buytime) {
        this.buytime = buytime;
    }

    public int getHasBookInfo() {
        return hasbookinfo;
    }

    public void setHasBookInfo(int hasbookinfo) {
        this.hasbookinfo = hasbookinfo;
    }

    public BuyRecordBookInfo getBookInfo() {
        return bookInfo;
    }

    public void setBookInfo(BuyRecordBookInfo bookInfo) {
        this.bookInfo = bookInfo;
    }

    public int getHasbookinfo() {
        return hasbookinfo;
    }

    public void setHasbookinfo(int hasbookinfo) {
        this.hasbookinfo = hasbookinfo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBkey() {
        return bkey;
    }

    public void setBkey(String bkey) {
        this.bkey = bkey;
    }

    public int getVoucher() {
        return voucher;
    }

    public void setVoucher(int voucher) {
        this.voucher = voucher;
    }
}
