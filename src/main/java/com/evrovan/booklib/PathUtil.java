package com.evrovan.booklib;

import java.io.File;

/**
 * Paths of the app's files under StorageUtil.getCacheRootDir(). A chapter list lies outside its
 * book's folder, so deleting downloaded chapters keeps the list (a local book's only split).
 */
public class PathUtil {

    /**
     * The folder the file browser starts in.
     */
    public static String getRootDir() {
        return StorageUtil.getSDPath();
    }

    /**
     * Folder of a book's downloaded chapters.
     */
    public static String getBookDirectory(String bkey) {
        return dir("books" + File.separator + bkey);
    }

    /**
     * One downloaded chapter of a book.
     */
    public static String getChapterContentPath(String bkey, String md5) {
        return path("books" + File.separator + bkey + File.separator + "_chapter_content_" + md5);
    }

    /**
     * A book's chapter list (JSON).
     */
    public static String getChapterPath(String bkey) {
        return path("chapters" + File.separator + bkey);
    }

    /**
     * The shelf's order and folders (JSON).
     */
    public static String getFolderJsonPath() {
        return StorageUtil.getCacheRootDir() + File.separator + "shelf.json";
    }

    public static String getDownloadDir() {
        return dir("download");
    }

    public static String getFontsDirPath() {
        return dir("fonts");
    }

    /**
     * Folder of the font upload page, unpacked from the font zip into the cache root.
     */
    public static String getHtmlDirPath() {
        return StorageUtil.getCacheRootDir() + File.separator + "html";
    }

    /**
     * Folder of downloaded app updates, with a trailing separator for the file name.
     */
    public static String getVersionDirPath() {
        return dir("version") + File.separator;
    }

    private static String dir(String name) {
        File dir = new File(StorageUtil.getCacheRootDir(), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * A file's path, without making folders (it is looked up per chapter); its writer makes them.
     */
    private static String path(String name) {
        return new File(StorageUtil.getCacheRootDir(), name).getAbsolutePath();
    }
}
