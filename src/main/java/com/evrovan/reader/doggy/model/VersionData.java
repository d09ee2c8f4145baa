/*
 * Holds one available app version. It records the name, code, date, description, force-update
 * flag, two download URLs and a content MD5. The @Expose fields keep snake_case names, which Gson
 * uses as JSON keys, while the accessors use camelCase. The two notification fields have no
 * @Expose.
 */
package com.evrovan.reader.doggy.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class VersionData implements Serializable{

	@Expose
	private String version_name;
	@Expose
	private String datetime;
	@Expose
	private String description;
	/**
	 * Stays 0 if the JSON leaves it out, because Gson leaves missing primitives at their default.
	 */
	@Expose
	private int version_code;
	@Expose
	private boolean force_update;
	@Expose
	private String download_url1;
	@Expose
	private String download_url2;
	/**
	 * Stored exactly as received; nothing in this class computes or checks the digest.
	 */
	@Expose
	private String content_md5;
	
	
	/**
	 * A Gson set up with excludeFieldsWithoutExposeAnnotation skips these two fields both when
	 * reading and when writing, so they are filled only through their setters.
	 */
	private String notification_title;//通知栏标题 
	private String notification_subtitle;//通知栏副标题
	
	
	public String getNotification_title() {
		return notification_title;
	}

	public void setNotification_title(String notification_title) {
		this.notification_title = notification_title;
	}

	public String getNotification_subtitle() {
		return notification_subtitle;
	}

	public void setNotification_subtitle(String notification_subtitle) {
		this.notification_subtitle = notification_subtitle;
	}

	public void setForceUpdate(boolean _force_update) {
		force_update = _force_update;
	}
	public boolean getForceUpdate() {
		return force_update;
	}
	
	public void setDownloadUrl1(String _download_url1) {
		download_url1 = _download_url1;
	}
	public String getDownloadUrl1() {
		return download_url1;
	}
	
	public void setDownloadUrl2(String _download_url2) {
		download_url2 = _download_url2;
	}
	public String getDownloadUrl2() {
		return download_url2;
	}

	public void setContentMd5(String _content_md5) {
		content_md5 = _content_md5;
	}
	public String getContentMd5() {
		return content_md5;
	}
	
	public void setDescription(String _description) {
		description = _description;
	}
	public String getDescription() {
		return description;
	}
	
	public void setVersionCode(int _version_code) {
		version_code = _version_code;
	}
	public int getVersionCode() {
		return version_code;
	}
	
	public void setVersionName(String _version_name) {
		version_name = _version_name;
	}
	public String getVersionName() {
		return version_name;
	}
	
	public void setDatetime(String _datetime) {
		datetime = _datetime;
	}
	public String getDatetime() {
		return datetime;
	}
}
