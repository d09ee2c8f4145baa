package com.evrovan.reader.doggy.model;

/**
 * The passport user the login verification answers with: {"userid": ..., ...}. The sgid comes
 * from the sign-in SDK and is set after parsing.
 */
public class UserPassportInfo {
	private String userid;
	private String sgid;

	public String getUserid() {
		return userid;
	}

	public String getSgid() {
		return sgid;
	}

	public void setSgid(String sgid) {
		this.sgid = sgid;
	}
}
