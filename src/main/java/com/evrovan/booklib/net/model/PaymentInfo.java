/*
 * Holds a payment payload: user data, the book, the chapter and a list of Mcs entries, plus a
 * status code where 0 means success. getDisplayPrice picks the price string to show from the
 * book's chargeType. copyValue moves another instance's references into this one. The nested
 * classes are Gson field holders whose @SerializedName keys map short JSON names onto fields with
 * an m prefix. The same JSON key can change type between classes: gl is a double in User, a String
 * in Book and Chapter, and an int in Mcs.
 */
package com.evrovan.booklib.net.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentInfo {
    /**
     * Any of these four stays null when the JSON lacks its key; getDisplayPrice reads book on
     * every call and chapter only for chargeType 2.
     */
    public User user;
    public Book book;
    public Chapter chapter;
    public List<Mcs> mcs;
    /**
     * Starts at -1, so an instance that was never filled in reports isSuccess as false.
     */
    public int status = -1;

    /**
     * For chargeType 0 it returns the book price, falling back to the book gl string cut before
     * its first slash. For chargeType 2 it returns the chapter gl, and any other type gives null.
     * Example: chargeType 0 with an empty price and gl '120/abc' yields '120'.
     */
    public String getDisplayPrice() {
        int chargeType = book.getChargeType();
        String displayPrice = null;
        if (chargeType == 0) {
            displayPrice = book.getPrice();
            // TextUtils.isEmpty treats both null and an empty string as missing, so either one
            // falls through to gl.
            if (TextUtils.isEmpty(displayPrice)) {
                displayPrice = book.getGL();
                // Keeps only the text before the first slash, so '30/5' becomes '30'; with no
                // slash the whole string is returned.
                int i = displayPrice.indexOf("/");
                if (i != -1) {
                    displayPrice = displayPrice.substring(0, i);
                }
            }
        } else if (chargeType == 2) {
            displayPrice = chapter.getGL();
        }
        return displayPrice;
    }

    /**
     * Copies references and not deep copies, so both objects then share the same User, Book,
     * Chapter and list. A null info is ignored, and every field, status included, is replaced
     * otherwise.
     */
    public void copyValue(PaymentInfo info) {
        if (null != info) {
            status = info.status;
            book = info.book;
            chapter = info.chapter;
            mcs = info.mcs;
            user = info.user;
        }
    }

    /**
     * Only status 0 is success; the initial -1 and every other code are failures.
     */
    public boolean isSuccess() {
        return status == 0;
    }

    /**
     * rmb and gl are read here as doubles and balance and voucher as ints, while Book and Chapter
     * read the same rmb and gl keys as strings.
     */
    public static class User {
        @SerializedName("rmb")
        private double mRMB;
        @SerializedName("gl")
        private double mGL;
        @SerializedName("voucher")
        private int mVoucher;
        @SerializedName("nickName")
        private String mNickName;
        @SerializedName("balance")
        private int mBalance;
        @SerializedName("mobile")
        private String mobile;

        public String getUserId() {
            return mUserId;
        }

        public void setUserId(String userId) {
            mUserId = userId;
        }

        /**
         * Declared after its accessors but still mapped from the key userId; the order of fields
         * has no effect on Gson's mapping.
         */
        @SerializedName("userId")
        private String mUserId;

        public double getRMB() {
            return mRMB;
        }

        public void setRMB(double RMB) {
            mRMB = RMB;
        }

        public double getGL() {
            return mGL;
        }

        public void setGL(double GL) {
            mGL = GL;
        }

        public int getVoucher() {
            return mVoucher;
        }

        public void setVoucher(int voucher) {
            mVoucher = voucher;
        }

        public String getNickName() {
            return mNickName;
        }

        public void setNickName(String nickName) {
            mNickName = nickName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getBalance() {
            return mBalance;
        }

        public void setBalance(int balance) {
            mBalance = balance;
        }
    }

    /**
     * chargeType here drives getDisplayPrice. sourceId is a String here, while
     * BookDataResult.BookInfo reads the same key as an int.
     */
    public static class Book {
        @SerializedName("name")
        private String mName;
        @SerializedName("author")
        private String mAuthor;
        @SerializedName("bkey")
        private String mBookId;
        @SerializedName("cover")
        private String mCover;
        @SerializedName("rmb")
        private String mRMB;
        /**
         * price is the value getDisplayPrice prefers for chargeType 0.
         */
        @SerializedName("price")
        private String mPrice;
        /**
         * gl is the fallback for price and may carry a slash suffix that getDisplayPrice cuts off.
         */
        @SerializedName("gl")
        private String mGL;
        @SerializedName("chargeType")
        private int mChargeType;
        @SerializedName("status")
        private int mStatus;
        @SerializedName("categoryName")
        private String mCategoryName;
        @SerializedName("intro")
        private String mIntro;
        @SerializedName("latestKey")
        private String mLatestKey;
        @SerializedName("latestChapter")
        private String mLatestChapter;
        @SerializedName("site")
        private String mSite;
        @SerializedName("sourceId")
        private String mSourceId;
        @SerializedName("type")
        private int mType;

        public CopyrightInfo getCopyrightInfo() {
            return mCopyrightInfo;
        }

        public void setCopyrightInfo(CopyrightInfo copyrightInfo) {
            mCopyrightInfo = copyrightInfo;
        }

        @SerializedName("copyrightInfo")
        private CopyrightInfo mCopyrightInfo;

        public String getName() {
            return mName;
        }

        public void setName(String name) {
            mName = name;
        }

        public String getAuthor() {
            return mAuthor;
        }

        public void setAuthor(String author) {
            mAuthor = author;
        }

        public String getBookId() {
            return mBookId;
        }

        public void setBookId(String bookId) {
            mBookId = bookId;
        }

        public String getCover() {
            return mCover;
        }

        public void setCover(String cover) {
            mCover = cover;
        }

        public String getRMB() {
            return mRMB;
        }

        public void setRMB(String RMB) {
            mRMB = RMB;
        }

        /**
         * Returns the raw string with any slash suffix; getDisplayPrice does the cutting, not this
         * getter.
         */
        public String getGL() {
            return mGL;
        }

        public void setGL(String GL) {
            mGL = GL;
        }

        public int getChargeType() {
            return mChargeType;
        }

        public void setChargeType(int chargeType) {
            mChargeType = chargeType;
        }

        public int getStatus() {
            return mStatus;
        }

        public void setStatus(int status) {
            mStatus = status;
        }

        public String getCategoryName() {
            return mCategoryName;
        }

        public void setCategoryName(String categoryName) {
            mCategoryName = categoryName;
        }

        public String getIntro() {
            return mIntro;
        }

        public void setIntro(String intro) {
            mIntro = intro;
        }

        public String getLatestKey() {
            return mLatestKey;
        }

        public void setLatestKey(String latestKey) {
            mLatestKey = latestKey;
        }

        public String getLatestChapter() {
            return mLatestChapter;
        }

        public void setLatestChapter(String latestChapter) {
            mLatestChapter = latestChapter;
        }

        public String getSite() {
            return mSite;
        }

        public void setSite(String site) {
            mSite = site;
        }

        /**
         * Returned as a String, so a caller comparing it with BookDataResult's int sourceId must
         * convert it first.
         */
        public String getSourceId() {
            return mSourceId;
        }

        public void setSourceId(String sourceId) {
            mSourceId = sourceId;
        }

        public int getType() {
            return mType;
        }

        public void setType(int type) {
            mType = type;
        }

        public String getPrice() {
            return mPrice;
        }

        public void setPrice(String price) {
            mPrice = price;
        }
    }

    public static class CopyrightInfo {
        @SerializedName("press")
        private String mPress;
        @SerializedName("pubtime")
        private String mPubTime;
        @SerializedName("ISBN")
        private String mISBN;
        @SerializedName("author")
        private String mAuthor;
        @SerializedName("name")
        private String mName;
        @SerializedName("bkey")
        private String mBookId;

        public String getBookId() {
            return mBookId;
        }

        public void setBookId(String bookId) {
            mBookId = bookId;
        }

        public String getName() {
            return mName;
        }

        public void setName(String name) {
            mName = name;
        }

        public String getAuthor() {
            return mAuthor;
        }

        public void setAuthor(String author) {
            mAuthor = author;
        }

        public String getPress() {
            return mPress;
        }

        public void setPress(String press) {
            mPress = press;
        }

        public String getPubTime() {
            return mPubTime;
        }

        public void setPubTime(String pubTime) {
            mPubTime = pubTime;
        }

        public String getISBN() {
            return mISBN;
        }

        public void setISBN(String ISBN) {
            mISBN = ISBN;
        }
    }

    /**
     * gl here is what getDisplayPrice returns when the book's chargeType is 2.
     */
    public static class Chapter {
        @SerializedName("name")
        private String mName;
        @SerializedName("bkey")
        private String mBookId;
        @SerializedName("ckey")
        private String mChapterId;
        @SerializedName("words")
        private String mWords;
        /**
         * gl and rmb are strings here, so any number format the server sends is passed through
         * unchanged.
         */
        @SerializedName("gl")
        private String mGL;
        @SerializedName("rmb")
        private String mRMB;
        @SerializedName("hasBuy")
        private boolean hasBuy;
        @SerializedName("index")
        private int mIndex;
        @SerializedName("updateTime")
        private long mUpdateTime;
        /**
         * The JSON key is isfree in lower case, so a key spelled isFree would not fill this field
         * and it would stay false.
         */
        @SerializedName("isfree")
        private boolean isFree;
        @SerializedName("content")
        private String mContent;

        public String getBookId() {
            return mBookId;
        }

        public void setBookId(String bookId) {
            mBookId = bookId;
        }

        public String getChapterId() {
            return mChapterId;
        }

        public void setChapterId(String chapterId) {
            mChapterId = chapterId;
        }

        public String getName() {
            return mName;
        }

        public void setName(String name) {
            mName = name;
        }

        public String getWords() {
            return mWords;
        }

        public void setWords(String words) {
            mWords = words;
        }

        /**
         * Returned without trimming, unlike Book's gl, which getDisplayPrice cuts at a slash.
         */
        public String getGL() {
            return mGL;
        }

        public void setGL(String GL) {
            mGL = GL;
        }

        public String getRMB() {
            return mRMB;
        }

        public void setRMB(String RMB) {
            mRMB = RMB;
        }

        public boolean isHasBuy() {
            return hasBuy;
        }

        public void setHasBuy(boolean hasBuy) {
            this.hasBuy = hasBuy;
        }

        public boolean isFree() {
            return isFree;
        }

        public void setFree(boolean free) {
            isFree = free;
        }

        public int getIndex() {
            return mIndex;
        }

        public void setIndex(int index) {
            mIndex = index;
        }

        public long getUpdateTime() {
            return mUpdateTime;
        }

        public void setUpdateTime(long updateTime) {
            mUpdateTime = updateTime;
        }

        public String getContent() {
            return mContent;
        }

        public void setContent(String content) {
            mContent = content;
        }
    }

    /**
     * Each entry keys a book and chapters through bkey, ckey, firstCkey and lastCkey. Every count
     * and price value is an int, and displayDc is the only string besides the keys.
     */
    public static class Mcs {

        @SerializedName("bkey")
        private String mBookId;
        @SerializedName("ckey")
        private String mChapterId;
        @SerializedName("firstCkey")
        private String mFirstCKey;
        @SerializedName("lastCkey")
        private String mLastCKey;
        @SerializedName("amount")
        private int mAmount;
        @SerializedName("notBuyChapterAmount")
        private int mNotBuyChapterAmount;
        @SerializedName("gl")
        private int mGL;
        @SerializedName("saved")
        private int mSaved;
        @SerializedName("discountPrice")
        private int mDiscountPrice;
        @SerializedName("discount")
        private int mDiscount;
        /**
         * Both flags are mapped by their own names and stay false when their keys are absent from
         * the JSON.
         */
        @SerializedName("allFree")
        private boolean allFree;
        @SerializedName("followAll")
        private boolean followAll;
        @SerializedName("displayDc")
        private String mDisplayDc;
        @SerializedName("styleDc")
        private int mStyleDc;
        @SerializedName("price")
        private int mPrice;


        public String getBookId() {
            return mBookId;
        }

        public void setBookId(String bookId) {
            mBookId = bookId;
        }

        public String getChapterId() {
            return mChapterId;
        }

        public void setChapterId(String chapterId) {
            mChapterId = chapterId;
        }

        public String getFirstCKey() {
            return mFirstCKey;
        }

        public void setFirstCKey(String firstCKey) {
            mFirstCKey = firstCKey;
        }

        public String getLastCKey() {
            return mLastCKey;
        }

        public void setLastCKey(String lastCKey) {
            mLastCKey = lastCKey;
        }

        public int getAmount() {
            return mAmount;
        }

        public void setAmount(int amount) {
            mAmount = amount;
        }

        /**
         * An int here, while Book and Chapter expose gl as a String and User as a double.
         */
        public int getGL() {
            return mGL;
        }

        public void setGL(int GL) {
            mGL = GL;
        }

        public int getSaved() {
            return mSaved;
        }

        public void setSaved(int saved) {
            mSaved = saved;
        }

        public int getDiscountPrice() {
            return mDiscountPrice;
        }

        public void setDiscountPrice(int discountPrice) {
            mDiscountPrice = discountPrice;
        }

        public int getDiscount() {
            return mDiscount;
        }

        public void setDiscount(int discount) {
            mDiscount = discount;
        }

        public int getNotBuyChapterAmount() {
            return mNotBuyChapterAmount;
        }

        public void setNotBuyChapterAmount(int notBuyChapterAmount) {
            mNotBuyChapterAmount = notBuyChapterAmount;
        }

        public boolean isAllFree() {
            return allFree;
        }

        public void setAllFree(boolean allFree) {
            this.allFree = allFree;
        }

        public boolean isFollowAll() {
            return followAll;
        }

        public void setFollowAll(boolean followAll) {
            this.followAll = followAll;
        }

        /**
         * The one text value among the Mcs amounts, returned as received; styleDc next to it is an
         * int.
         */
        public String getDisplayDc() {
            return mDisplayDc;
        }

        public void setDisplayDc(String displayDc) {
            mDisplayDc = displayDc;
        }

        public int getStyleDc() {
            return mStyleDc;
        }

        public void setStyleDc(int styleDc) {
            mStyleDc = styleDc;
        }

        public int getPrice() {
            return mPrice;
        }

        public void setPrice(int price) {
            mPrice = price;
        }
    }
}
