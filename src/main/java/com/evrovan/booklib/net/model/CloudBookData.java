/*
 * Models one book record synced from the cloud: a Fields block with the book key, offsets and the
 * raw bookmark string, and a BookValue that describes the book and its first and last chapters.
 * getBookMarks lazily turns fields.markValue into a list of BookLabel, uncompressing it first when
 * it does not already start like a JSON array, and caches the list in bookmarks. getDefaultMark
 * builds on that same cache. getBookMarks and getTimestamp read through fields without a check, so
 * fields must be set before either is called.
 */
package com.evrovan.booklib.net.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.evrovan.booklib.db.dao.BookLabel;
import com.evrovan.commonlib.kits.ZipUtil;

import java.util.List;

public class CloudBookData {
    public static class Fields {
        public long timestamp;
        public String bookKey;
        public int contentOffset;
        public int chapterIndex;
        public String markValue;
        public String vrUrl;

        /**
         * Prints only the book key, under the label md, and the mark string; the other fields are
         * left out.
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("\tmd:").append(bookKey)
                    .append("\nmarkValue:").append(markValue);
            return sb.toString();
        }
    }

    public class BookValue {
        public String key;
        public String keyEx;
        public String bookName;
        public String author;
        public String coverUrl;
        public int chapterNum;
        public long updateTime;
        public int gl;
        public int chargeType;
        public boolean d;
        public int statusCode;
        public String status;
        public boolean t;
        public String categoryName;
        public String feature;
        public int sourceId;
        public String sourceName;
        public CloudChapter lastChapter;
        public CloudChapter firstChapter;
        public int type;
        public boolean z;
        public CopyrightInfo copyrightInfo;

        @Override
        public String toString() {
            StringBuffer sb = new StringBuffer();
            // A null chapter is appended as the text null, and a set chapter through its own
            // toString.
            sb.append("\nauthor:").append(author)
                    .append("\nbookName:").append(bookName)
                    .append("\ncategoryName:").append(categoryName)
                    .append("\nchapterNum:").append(chapterNum)
                    .append("\ncoverUrl:").append(coverUrl)
                    .append("\nfeature:").append(feature)
                    .append("\ngl:").append(gl)
                    .append("\nchargeType:").append(chargeType)
                    .append("\nkey:").append(key)
                    .append("\nkeyEx:").append(keyEx)
                    .append("\nsourceName:").append(sourceName)
                    .append("\nstatus:").append(status)
                    .append("\nfirstChapter:").append(firstChapter)
                    .append("\nlastChapter:").append(lastChapter)
                    .append("\n");
            return sb.toString();
        }
    }

    public class CopyrightInfo {
        public String press;
        public String pubtime;
        public String ISBN;

        @Override
        public String toString() {
            StringBuffer sb = new StringBuffer();
            sb.append("\npress:").append(press)
                    .append("\npubtime:").append(pubtime)
                    .append("\nISBN:").append(ISBN);
            return sb.toString();
        }
    }

    public class CloudChapter {
        public int index;
        public String key;
        public String name;

        @Override
        public String toString() {
            StringBuffer sb = new StringBuffer();
            sb.append("\tindex:").append(index)
                    .append(" key:").append(key)
                    .append(" name:").append(name);
            return sb.toString();
        }
    }

    public Fields fields;

    public boolean selected;
    /**
     * Read from the JSON key bookKey, the same name that Fields uses for its own bookKey.
     */
    @SerializedName("bookKey")
    private String bookid;
    private String markListValues;
    private BookLabel defaultMark;
    public BookValue bookValue;
    private int status;

    /**
     * Cache for getBookMarks; it stays null until a parse succeeds, so an empty or failed parse is
     * tried again on the next call.
     */
    private List<BookLabel> bookmarks;

    /**
     * An empty or null markValue gives null. A value starting with [{ is parsed as it is, and any
     * other value goes through ZipUtil.uncompress first. For example, a compressed value is
     * expanded and must then start with [{, or the method returns null without filling the cache.
     * An uncompress or Gson failure also returns null.
     */
    public List<BookLabel> getBookMarks() {
        if (bookmarks == null) {
            String markStringValue = fields.markValue;
            if (TextUtils.isEmpty(markStringValue)) {
                return null;
            }
            // 书签解压缩逻辑：非JSON数组开头的内容视为压缩数据
            boolean decode = true;
            if (markStringValue.startsWith("[{")) {
                decode = false;
            }
            if (decode) {
                try {
                    markStringValue = ZipUtil.uncompress(markStringValue);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
            // Checked again because the uncompressed text may still not be a JSON array; then
            // bookmarks stays null and null is returned.
            if (markStringValue.startsWith("[{")) {
                try {
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the generic List<BookLabel> type, so
                    // Gson builds BookLabel elements and not maps.
                    bookmarks = gson.fromJson(markStringValue, new TypeToken<List<BookLabel>>() {
                    }.getType());
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return bookmarks;
    }

    /**
     * Loads the bookmark cache through getBookMarks first when it is empty, then returns
     * defaultMark.
     */
    public BookLabel getDefaultMark() {
        if (defaultMark == null) {
            if (bookmarks == null) {
                getBookMarks();
            }
            if (bookmarks != null) {
                for (BookLabel bm : bookmarks) {
                }
            }
        }

        return defaultMark;
    }

    public String getBookid() {
        return bookid;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public String getMarkListValues() {
        return markListValues;
    }

    public void setMarkListValues(String markListValues) {
        this.markListValues = markListValues;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Reads through fields, so fields must be non-null here.
     */
    public long getTimestamp() {
        return fields.timestamp;
    }
}
