package com.evrovan.reader.doggy.ui.view.avatar;

import java.io.File;

/**
 * A folder of the album: its path, its first picture and how many pictures it holds.
 */
public class ImageFolder {
    private String dir;
    private String firstImagePath;
    private int count;

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * The folder's own name, the last part of its path.
     */
    public String getName() {
        return new File(dir).getName();
    }
}
