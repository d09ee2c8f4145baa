package com.evrovan.commonlib.kits;

public class FilenameUtils {

    /**
     * 文件名去掉目录和扩展名, "/a/b/kai.ttf" -> "kai"
     */
    public static String getBaseName(String path) {
        if (path == null) {
            return null;
        }
        String name = path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }
}
