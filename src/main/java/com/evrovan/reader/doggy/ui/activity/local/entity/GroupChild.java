/*
 * A selectable file entry that only passes date, size, name, path and type to DocBean.
 */
package com.evrovan.reader.doggy.ui.activity.local.entity;

/**
 * @ClassName GroupChild
 */

public class GroupChild extends DocBean {
    public GroupChild(String date, String size, String name, String filepath, String type) {
        super(date, size, name, filepath, type);
    }
}
