/*
 * Carries the server reply to order creation and pingback calls. The status that WeiXinPay tests
 * comes from BaseModel, not from this class.
 */
package com.evrovan.reader.pay.net;

import com.google.gson.annotations.SerializedName;
import com.evrovan.commonlib.net.BaseModel;

public class PayMsgResult extends BaseModel {

	/**
	 * Fixed so that serialized instances stay readable after the class changes.
	 */
	private static final long serialVersionUID = 3846440858329136252L;

	String amount;
	String gl;
	String merid;
	String appid;
	String payid;
	String codetype;
	int price;
	String payname;
	@SerializedName("apporderId")
	String app_orderid;
	String message;
	/**
	 * WeiXinPay saves this as the current order id, which later goes into the pingback.
	 */
	String orderid;
	/**
	 * For WeChat orders this is Base64 text of a JSON object whose "result" member holds the order
	 * fields.
	 */
	String data;
	
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getGl() {
		return gl;
	}
	public void setGl(String gl) {
		this.gl = gl;
	}

	public String getMerid() {
		return merid;
	}
	public void setMerid(String merid) {
		this.merid = merid;
	}
	public String getAppid() {
		return appid;
	}
	public void setAppid(String appid) {
		this.appid = appid;
	}
	public String getPayid() {
		return payid;
	}
	public void setPayid(String payid) {
		this.payid = payid;
	}
	public String getCodetype() {
		return codetype;
	}
	public void setCodetype(String codetype) {
		this.codetype = codetype;
	}
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public String getPayname() {
		return payname;
	}
	public void setPayname(String payname) {
		this.payname = payname;
	}
	public String getApp_orderid() {
		return app_orderid;
	}
	public void setApp_orderid(String app_orderid) {
		this.app_orderid = app_orderid;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	public String getOrderid() {
		return orderid;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}


	
}
