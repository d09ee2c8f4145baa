package com.evrovan.novel.loginsdk.share_media;

import android.graphics.Bitmap;

/**
 * 网页分享: WeChat sends the thumb, QQ the cover URL.
 */
public class ShareWebMedia implements IShareMedia {
	private String title;
	private String description;
	private String webPageUrl;
	private Bitmap thumb;
	private String coverUrl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getWebPageUrl() {
		return webPageUrl;
	}

	public void setWebPageUrl(String webPageUrl) {
		this.webPageUrl = webPageUrl;
	}

	public Bitmap getThumb() {
		return thumb;
	}

	public void setThumb(Bitmap thumb) {
		this.thumb = thumb;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}
}
