/*
 * Describes one row of a settings-style menu. The row holds a display name, an event title for
 * statistics, a layout constant that picks how the row is drawn, and an activity path. The TYPE_
 * and LAYOUT_ groups are plain int constants. This class stores only layoutType and never reads
 * the TYPE_ values itself.
 */
package com.evrovan.reader.doggy.model;

public class MenuItem {
	/**
	 * -1 lies outside both constant ranges below, so it cannot be mistaken for a real type or
	 * layout.
	 */
	public static final int NULL = -1;

	public static final int TYPE_BOOLEAN_SWITCH = 1;
	public static final int TENCENT_AD_SDK = 3;
	public static final int TENCENT_CLEAN_SDK = 4;
	public static final int TYPE_NIGHT_MODE = 5;
	public static final int TYPE_READER_MODE = 6;
	public static final int TYPE_AUTO_BUY = 7;
	
	public static final int LAYOUT_NORMAL = 0;
	public static final int LAYOUT_SETTING_BRIGHTNESS = 1;
	public static final int LAYOUT_WITH_SWITCH = 2;
	public static final int LAYOUT_LOGOUT = 3;
	public static final int LAYOUT_SCREEN_ON = 4;
	public static final int LAYOUT_REST_REMIND = 5;
	public static final int LAYOUT_AUTO_BUY = 6;
	public static final int LAYOUT_CLEAN = 7;
	public static final int LAYOUT_NOARROW = 8;
	public static final int LAYOUT_AVATAR = 9;
	public static final int LAYOUT_NOTIFICATION_SETTING = 10;
	public static final int LAYOUT_ANIM_TYPE = 11;
	/**
	 * 100 stands apart from the 0 to 11 run, so new layouts can be added there without colliding
	 * with it.
	 */
	public static final int LAYOUT_BLANK = 100;

	private String name;
	private String eventTitle;	//统计title
	/**
	 * Starts as LAYOUT_NORMAL, but each constructor overwrites it with its argument.
	 */
	private int layoutType = LAYOUT_NORMAL;
	private String activity;

	/**
	 * eventTitle stays null with this constructor.
	 */
	public MenuItem(String itemName, int itemLayoutType, String path) {
		name = itemName;
		layoutType = itemLayoutType;
		activity = path;
	}

	/**
	 * activity stays null with this constructor.
	 */
	public MenuItem(String name, String eventTitle, int itemLayoutType) {
		this.name = name;
		this.eventTitle = eventTitle;
		layoutType = itemLayoutType;
	}

	public MenuItem(String name, String eventTitle, int layoutType, String activity) {
		this.name = name;
		this.eventTitle = eventTitle;
		this.activity = activity;
		this.layoutType = layoutType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEventTitle() {
		return eventTitle;
	}

	public void setEventTitle(String eventTitle) {
		this.eventTitle = eventTitle;
	}

	public int getLayoutType() {
		return layoutType;
	}

	public void setLayoutType(int layoutType) {
		this.layoutType = layoutType;
	}

	public String getActivity() {
		return activity;
	}

	public void setActivity(String activity) {
		this.activity = activity;
	}
}
