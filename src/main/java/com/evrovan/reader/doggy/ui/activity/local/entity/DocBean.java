package com.evrovan.reader.doggy.ui.activity.local.entity;

/**
 * A row of the scanned file list: a book file's date, size, name, path and type (its extension),
 * and whether it is checked.
 */
public class DocBean {

    public boolean select;
    private String date;
    private String size;
    private String name;
    private String path;
    private String type;

    public DocBean() {
    }

    public DocBean(String date, String size, String name, String filepath, String type) {
        this.date = date;
        this.size = size;
        this.name = name;
        this.path = filepath;
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public String getSize() {
        return size;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getType() {
        return type;
    }
}
