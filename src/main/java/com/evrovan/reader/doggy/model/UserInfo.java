/*
 * Carries a user's profile as plain getters and setters with no validation. The profile includes
 * ids, names, phone numbers, age, gender, location, avatar, tags and balances. It can be built
 * empty or seeded from a UserPassportInfo. Seeding fills only userId and sgid. Every other field
 * keeps its Java default (null, 0 or 0.0), except gender, which starts at GENDER_DEFAULT.
 */
package com.evrovan.reader.doggy.model;

public class UserInfo {
	/**
	 * Gender codes are -1 for unset, 0 for boy and 1 for girl. setGender stores any int without
	 * checking it against these.
	 */
	public static final int GENDER_DEFAULT = -1;
	public static final int GENDER_BOY = 0;
	public static final int GENDER_GIRL = 1;

	private String sgid;

	private String userId;

	private String uniqueName;
	private int gl;
	private double rmb;
	private String introduction;
	/**
	 * phone and phoneNum are separate fields with separate accessors, so setting one leaves the
	 * other unchanged.
	 */
	private String phone;
	private long initTime;
	private int age;
	private String phoneNum;
	private int extraStatus;
	private String nickName;
	private String location;
	/**
	 * Starting at -1 keeps an unset gender distinct from GENDER_BOY, which is 0 and is also the
	 * int default.
	 */
	private int gender = GENDER_DEFAULT;
	private String avatar;
	private String tags;
	private int voucher;

	public UserInfo() {
	}
	/**
	 * Calls methods on info directly, so a null argument throws NullPointerException.
	 */
	public UserInfo(UserPassportInfo info){
	    this.userId = info.getUserid();
	    this.sgid = info.getSgid();
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUniqueName() {
		return uniqueName;
	}

	public void setUniqueName(String uniqueName) {
		this.uniqueName = uniqueName;
	}

	public int getGl() {
		return gl;
	}

	public void setGl(int gl) {
		this.gl = gl;
	}

	public double getRmb() {
		return rmb;
	}

	public void setRmb(double rmb) {
		this.rmb = rmb;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public long getInitTime() {
		return initTime;
	}

	public void setInitTime(long initTime) {
		this.initTime = initTime;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public int getExtraStatus() {
		return extraStatus;
	}

	public void setExtraStatus(int extraStatus) {
		this.extraStatus = extraStatus;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getVoucher() {
		return voucher;
	}

	public void setVoucher(int voucher) {
		this.voucher = voucher;
	}

	public String getSgid() {
		return sgid;
	}

	public void setSgid(String sgid) {
		this.sgid = sgid;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
}
