/*
 * Carries the result of a chapter purchase: the inherited status decides success, and the strings
 * hold gl, rmb, a decrypt key and a message.
 */
package com.evrovan.booklib.net.model;

import com.evrovan.commonlib.net.BaseModel;

public class BuyChapterResult extends BaseModel {
	private String gl;
	private String rmb;
	private String decryptKey;
	// 服务器返回的msg字符串，客户端只负责toast显示即可
	private String toast;

	public String getGl() {
		return gl;
	}

	public void setGl(String gl) {
		this.gl = gl;
	}

	public String getRmb() {
		return rmb;
	}

	public void setRmb(String rmb) {
		this.rmb = rmb;
	}

	public String getDecryptKey() {
		return decryptKey;
	}

	public void setDecryptKey(String decryptKey) {
		this.decryptKey = decryptKey;
	}

	public String getToast() {
		return toast;
	}

	public void setToast(String toast) {
		this.toast = toast;
	}

	/**
	 * status is declared in BaseModel, not here.
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Only 0 counts as success, so every other code, negative ones included, is a failure.
	 */
	public boolean isSuccess() {
		return status == 0;
	}

	/**
	 * Overwrites all five values with those of other; a null other leaves this object as it was.
	 */
	public void copyValue(BuyChapterResult other) {
		if (other != null) {
			status = other.status;
			decryptKey = other.decryptKey;
			gl = other.gl;
			rmb = other.rmb;
			toast = other.toast;
		}
	}
}
