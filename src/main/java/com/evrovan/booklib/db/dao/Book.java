/*
 * Holds one book record as a plain mutable bean and lets it pass between Android components as a
 * Parcelable. writeToParcel writes twenty-five fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order, so the two lists must
 * change together. status, isUpdate, addFrom, displayStatus, pirate and type1 are not written. A
 * copy rebuilt from a parcel therefore holds their defaults: status 0, which makes isUpdate()
 * return true, displayStatus "browse", and false, null or 0 for the rest.
 */
package com.evrovan.booklib.db.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class Book implements Parcelable {
    /**
     * Android rebuilds Book objects through this factory, and it only finds it as a public static
     * field named CREATOR.
     */
    public static final Creator<Book> CREATOR = new Creator<Book>() {
        @Override
        public Book createFromParcel(Parcel source) {
            // Hands the whole parcel to the protected constructor, which does all of the field
            // reading.
            return new Book(source);
        }

        @Override
        public Book[] newArray(int size) {
            // Returns an array of the requested length filled with nulls, for Parcel methods that
            // read arrays of books.
            return new Book[size];
        }
    };
    private int chargeType;
    private int buy;
    private int publishBookType;
    private int status;
    private String pirate;
    /**
     * Boxed so it can be null; writeValue and readValue carry that null through a parcel
     * unchanged.
     */
    private Long _id;
    private String bookId;
    private String name;
    private String author;
    /**
     * Both times start at 0 until a constructor or setter gives them a value.
     */
    private long lastReadTime = 0L;
    private long updateTime = 0L;
    private long userTableId;
    private String loc;
    private String localBookPath;
    private String localBookMD5;
    private String lastKey;  //最新章节key
    private String ISBN;
    private String site;
    private String lastChapter;
    /**
     * Stored flag returned by getIsUpdate; isUpdate() ignores it and works its answer out from
     * status instead.
     */
    private boolean isUpdate;
    private String cover;
    private String intro;
    private String charset;
    private String rmb;
    private String gl;
    private int sourceId;
    private String press;
    private String pubtime;
    private int addFrom;
    /**
     * The full constructor overwrites this default with whatever it is given, null included, while
     * a parcelled copy always gets "browse" back.
     */
    private String displayStatus = "browse";
    /**
     * Set only through setType1; neither constructor nor the parcel touches it, so it starts at 0.
     */
    private int type1;

    /**
     * Leaves every field at its declared default, for example displayStatus "browse" and both
     * times 0.
     */
    public Book() {
    }

    /**
     * A Parcel has no field names, so reads must follow writeToParcel exactly; swapping two string
     * reads, such as name and author, would silently exchange their values.
     */
    protected Book(Parcel in) {
        // readValue gives back null when null was written, and the cast keeps _id null instead of
        // failing.
        this._id = (Long) in.readValue(Long.class.getClassLoader());
        this.bookId = in.readString();
        this.name = in.readString();
        this.author = in.readString();
        this.cover = in.readString();
        this.intro = in.readString();
        this.lastReadTime = in.readLong();
        this.updateTime = in.readLong();
        this.userTableId = in.readLong();
        this.loc = in.readString();
        this.localBookPath = in.readString();
        this.localBookMD5 = in.readString();
        this.charset = in.readString();
        this.rmb = in.readString();
        this.gl = in.readString();
        // Each typed read must meet the same typed write, because reading an int where a string
        // was written shifts every later value.
        this.chargeType = in.readInt();
        this.buy = in.readInt();
        this.lastKey = in.readString();
        this.lastChapter = in.readString();
        this.site = in.readString();
        this.sourceId = in.readInt();
        this.publishBookType = in.readInt();
        this.press = in.readString();
        this.pubtime = in.readString();
        this.ISBN = in.readString();
    }

    /**
     * Sets every field except type1. The argument order matches neither the field declarations nor
     * the parcel order, so callers must line up arguments by position with care.
     */
    public Book(Long _id, String bookId, String name, String author,
                String cover, String intro, long lastReadTime, long updateTime,
                long userTableId, String loc, String localBookPath,
                String localBookMD5, String charset, int status, String rmb,
                String gl, int chargeType, int buy, String lastKey,
                String lastChapter, String site, int sourceId,
                int publishBookType, String press, String pubtime, String ISBN,
                boolean isUpdate, int addFrom, String displayStatus, String pirate) {
        this._id = _id;
        this.bookId = bookId;
        this.name = name;
        this.author = author;
        this.cover = cover;
        this.intro = intro;
        this.lastReadTime = lastReadTime;
        this.updateTime = updateTime;
        this.userTableId = userTableId;
        this.loc = loc;
        this.localBookPath = localBookPath;
        this.localBookMD5 = localBookMD5;
        this.charset = charset;
        this.status = status;
        this.rmb = rmb;
        this.gl = gl;
        this.chargeType = chargeType;
        this.buy = buy;
        this.lastKey = lastKey;
        this.lastChapter = lastChapter;
        this.site = site;
        this.sourceId = sourceId;
        this.publishBookType = publishBookType;
        this.press = press;
        this.pubtime = pubtime;
        this.ISBN = ISBN;
        this.isUpdate = isUpdate;
        this.addFrom = addFrom;
        // A null argument replaces the "browse" default with null.
        this.displayStatus = displayStatus;
        this.pirate = pirate;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public long getLastReadTime() {
        return lastReadTime;
    }

    public void setLastReadTime(long lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getUserTableId() {
        return userTableId;
    }

    public void setUserTableId(long userTableId) {
        this.userTableId = userTableId;
    }

    public String getLoc() {
        return loc;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }

    public String getLocalBookPath() {
        return localBookPath;
    }

    public void setLocalBookPath(String localBookPath) {
        this.localBookPath = localBookPath;
    }

    public String getLocalBookMD5() {
        return localBookMD5;
    }

    public void setLocalBookMD5(String localBookMD5) {
        this.localBookMD5 = localBookMD5;
    }

    public String getRmb() {
        return rmb;
    }

    public void setRmb(String rmb) {
        this.rmb = rmb;
    }

    public String getGl() {
        return gl;
    }

    public void setGl(String gl) {
        this.gl = gl;
    }

    public int getChargeType() {
        return chargeType;
    }

    public void setChargeType(int chargeType) {
        this.chargeType = chargeType;
    }

    public int getBuy() {
        return buy;
    }

    public void setBuy(int buy) {
        this.buy = buy;
    }

    public String getLastKey() {
        return lastKey;
    }

    public void setLastKey(String lastKey) {
        this.lastKey = lastKey;
    }

    public String getLastChapter() {
        return lastChapter;
    }

    public void setLastChapter(String lastChapter) {
        this.lastChapter = lastChapter;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public int getPublishBookType() {
        return publishBookType;
    }

    public void setPublishBookType(int publishBookType) {
        this.publishBookType = publishBookType;
    }

    public String getPress() {
        return press;
    }

    public void setPress(String press) {
        this.press = press;
    }

    public String getPubtime() {
        return pubtime;
    }

    public void setPubtime(String pubtime) {
        this.pubtime = pubtime;
    }

    public String getISBN() {
        return ISBN;
    }

    public void setISBN(String ISBN) {
        this.ISBN = ISBN;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    @Override
    public int describeContents() {
        // 0 tells the framework the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value with its type so a null _id can be written, and every call
        // below must stay in step with the Parcel constructor.
        dest.writeValue(this._id);
        dest.writeString(this.bookId);
        dest.writeString(this.name);
        dest.writeString(this.author);
        dest.writeString(this.cover);
        dest.writeString(this.intro);
        dest.writeLong(this.lastReadTime);
        dest.writeLong(this.updateTime);
        dest.writeLong(this.userTableId);
        dest.writeString(this.loc);
        dest.writeString(this.localBookPath);
        dest.writeString(this.localBookMD5);
        dest.writeString(this.charset);
        dest.writeString(this.rmb);
        dest.writeString(this.gl);
        dest.writeInt(this.chargeType);
        dest.writeInt(this.buy);
        dest.writeString(this.lastKey);
        dest.writeString(this.lastChapter);
        dest.writeString(this.site);
        dest.writeInt(this.sourceId);
        dest.writeInt(this.publishBookType);
        dest.writeString(this.press);
        dest.writeString(this.pubtime);
        dest.writeString(this.ISBN);
    }

    public String getDisplayStatus() {
        return displayStatus;
    }

    public void setDisplayStatus(String displayStatus) {
        this.displayStatus = displayStatus;
    }

    /**
     * Returns the stored flag as set by the full constructor or setIsUpdate, which can disagree
     * with isUpdate().
     */
    public boolean getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    /**
     * Kept in memory and by the full constructor only, so it comes back null after parcelling.
     */
    public String getPirate() {
        return pirate;
    }

    public void setPirate(String pirate) {
        this.pirate = pirate;
    }

    /**
     * Changing status is the only way to change what isUpdate() returns.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Any nonzero status, such as 1 or -1, gives false, and the isUpdate field plays no part.
     */
    public boolean isUpdate() {
        //当isupdate=true 时，代表可以更新
        // 而 status 意为 0 时，是可以更新的，所以返回true
        return status == 0;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Like status and pirate, addFrom is not parcelled, so it reads 0 on a rebuilt copy.
     */
    public int getAddFrom() {
        return addFrom;
    }

    public void setAddFrom(int addFrom) {
        this.addFrom = addFrom;
    }

    public int getType1() {
        return type1;
    }

    public void setType1(int type1) {
        this.type1 = type1;
    }
}
