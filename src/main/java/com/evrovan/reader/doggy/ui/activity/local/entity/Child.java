/*
 * A DocBean entry that only forwards date, size, name, path and type to DocBean.
 */
package com.evrovan.reader.doggy.ui.activity.local.entity;

/**
 * @ClassName Child
 */

public class Child extends DocBean {

    public Child(String date, String size, String name, String filepath, String type) {
        super(date, size, name, filepath, type);
    }
}
