/*
 * Base type holding one public text value set by its constructor.
 */
package com.evrovan.reader.doggy.ui.activity.local.entity;

/**
 * @ClassName BaseEntity
 * @Description 基类entity
 */

public class BaseEntity {
    public String text;

    public BaseEntity(String text) {
        this.text = text;
    }
}
