/*
 * Lists the outcomes of network requests and file downloads, each with a numeric code and a
 * Chinese message. toString returns the message, so printing a constant or joining it to a string
 * shows that text and not the constant's name.
 */
package com.evrovan.booklib.net.model;

public enum LinkStatus {
	STATUS_OK(1, "链路有效"), // 链路状况良好
	ERROR_NO_CONNECT(2, "当前无网络"), // 网络没有连接
	ERROR_NET_ACCESS(4, "网络连接失败"), // 网络访问接入异常
	ERROR_NET_TIMEOUT(5, "网络连接网络超时"), // 网络访问接入超时
	USER_CANCELLED(6, "请求被取消"), // 用户取消
	SYSTEM_CANCELLED(7, "请求被队列取消"), // 队列中取消
	ERROR_SERVICE_ACCESS(8, "服务器异常"),
	ERROR_UNKNOWN_HOST(9, "DNS解析错误"), // 域名异常，无法解析DNS
	ERROR_OOM(10, "内存溢出"),
	ERROR_DOWNLOAD(11, "下载文件异常"),
	ERROR_DOWNLOAD_UN_PAIED(12, "下载文件异常未付费"),
	ERROR_DOWNLOAD_UN_LOGIN(13, "下载文件异常未登录"),
	ERROR_DOWNLOAD_WRONG_TOKEN(14, "下载文件异常uid或者token错误"),
	ERROR_DOWNLOAD_NOBOOK(15, "下载文件异常书本不存在"),
	ERROR_DOWNLOAD_ERROR(16, "下载文件异常605"),
    ERROR_SDCARD_NOT_ENOUGH_SPACE(17, "sdcard 空间不足"),
    ERROR_CHECK_SDCARD(18, "文件创建失败"),
    ERROR_504(19, "服务器异常504"),
    ERROR_DATA(20, "数据异常"),
    ERROR_DOWNLOAD_AUTO_PAY(21, "假钱自动购买"), // 假钱自动购买
    ERROR_SD_CARD(22, "SD卡加载异常"); // SD卡加载异常

	/**
	 * Codes are not contiguous: STATUS_OK is 1 and no constant uses 3. The field is
	 * package-private, so only this package reads it.
	 */
	final int nativeInt;
	String message;

	LinkStatus(int nativeInt, String message) {
		this.nativeInt = nativeInt;
		this.message = message;
	}

	@Override
	public String toString() {
		return message;
	}
}
