package com.evrovan.booklib.net.model;

import com.google.gson.annotations.SerializedName;
import com.evrovan.commonlib.net.BaseModel;

public class BookDataResult extends BaseModel {

	public static class BookInfo {
        public String bkey;
        public String cover;
        public String intro;
        public String latestChapter; // 最新章节名
        public String latestKey;
        public String categoryName;
        public int sourceId;
        public String site;
        public int status;
        public String gl;
        public String rmb;
        public int chargeType;
        public int type;
        public CopyRightInfo copyRightInfo;
        public String name;
        public String author;
	}

	public static class CopyRightInfo {
        public String press;
        public String pubtime;
        public String ISBN;
        public String author;
        public String name;
        public String bkey;
	}

	private int buy;

	/**
	 * Read from the JSON key book_info rather than from the field name.
	 */
	@SerializedName("book_info")
    private BookInfo bookInfo;

	private boolean free;

	private String freeType;
	// 实体版ISBN等
	private CopyRightInfo copyRightInfo;

	public int getBuy() {
		return buy;
	}

	public void setBuy(int buy) {
		this.buy = buy;
	}

	public BookInfo getBookInfo() {
		return bookInfo;
	}

	public boolean isFree() {
		return free;
	}

	public String getFreeType() {
		return freeType;
	}

	public CopyRightInfo getCopyRightInfo() {
		return copyRightInfo;
	}
}
