/*
 * A DocBean header entry that adds only a title string.
 */
package com.evrovan.reader.doggy.ui.activity.local.entity;

/**
 * @ClassName Group
 */

public class Group extends DocBean {

    public String mTitle;

    public Group(String title) {
        mTitle = title;
    }
}
