/*
 * Holds the book details attached to one purchase record, filled from JSON and passable between
 * Android components as a Parcelable. Three fields take their JSON keys from @SerializedName, so
 * their Java names differ from the server keys. writeToParcel and the Parcel constructor must list
 * the fields in the same order, since a Parcel carries no field names. CREATOR is the only path
 * from a Parcel back to an object.
 */
package com.evrovan.reader.pay.net;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BuyRecordBookInfo implements Parcelable {

    private int status;
    private String categoryName;
    private String name;
    private String author;
    /**
     * Read from the JSON key "gl" and kept as text.
     */
    @SerializedName("gl")
    private String gl_per;
    /**
     * Read from the JSON key "cover".
     */
    @SerializedName("cover")
    private String cover_url;
    private String latestKey;
    private String latestChapter;
    /**
     * Read from the JSON key "rmb" and kept as a string, not a number.
     */
    @SerializedName("rmb")
    private String rmb_per;
    private String bkey;
    private int chargeType;
    private String intro;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getChargeType() {
        return chargeType;
    }

    public void setChargeType(int chargeType) {
        this.chargeType = chargeType;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getGl_per() {
        return gl_per;
    }

    public void setGl_per(String gl_per) {
        this.gl_per = gl_per;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getLatestKey() {
        return latestKey;
    }

    public void setLatestKey(String latestKey) {
        this.latestKey = latestKey;
    }

    public String getLatestChapter() {
        return latestChapter;
    }

    public void setLatestChapter(String latestChapter) {
        this.latestChapter = latestChapter;
    }

    public String getRmb_per() {
        return rmb_per;
    }

    public void setRmb_per(String rmb_per) {
        this.rmb_per = rmb_per;
    }

    public String getBkey() {
        return bkey;
    }

    public void setBkey(String bkey) {
        this.bkey = bkey;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeString(this.categoryName);
        dest.writeString(this.name);
        dest.writeString(this.author);
        dest.writeString(this.gl_per);
        dest.writeString(this.cover_url);
        dest.writeString(this.latestKey);
        dest.writeString(this.latestChapter);
        dest.writeString(this.rmb_per);
        dest.writeString(this.bkey);
        dest.writeInt(this.chargeType);
        dest.writeString(this.intro);
    }

    /**
     * Android uses this to rebuild single objects and arrays from a Parcel, for example when the
     * object travels in an Intent or Bundle.
     */
    public static final Creator<BuyRecordBookInfo> CREATOR = new Creator<BuyRecordBookInfo>() {
        @Override
        public BuyRecordBookInfo createFromParcel(Parcel in) {
            return new BuyRecordBookInfo(in);
        }

        @Override
        public BuyRecordBookInfo[] newArray(int size) {
            return new BuyRecordBookInfo[size];
        }
    };

    /**
     * Reads back in exactly the write order; any mismatch would shift values into the wrong fields
     * or break the int reads.
     */
    private BuyRecordBookInfo(Parcel in) {
        this.status = in.readInt();
        this.categoryName = in.readString();
        this.name = in.readString();
        this.author = in.readString();
        this.gl_per = in.readString();
        this.cover_url = in.readString();
        this.latestKey = in.readString();
        this.latestChapter = in.readString();
        this.rmb_per = in.readString();
        this.bkey = in.readString();
        this.chargeType = in.readInt();
        this.intro = in.readString();
    }
}
