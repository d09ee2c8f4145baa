package com.evrovan.commonlib.kits;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.DecimalFormat;

/**
 * 文件读写工具, 出错时不抛异常
 */
public class FileUtil {

    /**
     * saveFile writes in this charset, the one its readers (readString) use for chapter and shelf files.
     */
    private static final String SAVE_CHARSET = "GBK";

    public static boolean isFileExist(String path) {
        return !Empty.check(path) && new File(path).exists();
    }

    /**
     * 按charset读取整个文件, 读不到时返回null
     */
    public static String readString(String path, String charset) {
        try (InputStream in = new FileInputStream(path)) {
            return new String(readAll(in), charset);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * UTF-8 text of the file, "" if it can't be read.
     */
    public static String readStringFromFile(String path) {
        String text = readString(path, "UTF-8");
        return text == null ? "" : text;
    }

    public static String readStringFromAssets(Context context, String name, String charset) {
        try (InputStream in = context.getAssets().open(name)) {
            return new String(readAll(in), charset);
        } catch (Exception e) {
            return null;
        }
    }

    public static void saveFile(String content, String path, boolean append) {
        write(path, content, SAVE_CHARSET, append);
    }

    public static void write(String path, String data, String charset) {
        write(path, data, charset, false);
    }

    private static void write(String path, String data, String charset, boolean append) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, append), charset)) {
            writer.write(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteFile(String path) {
        new File(path).delete();
    }

    /**
     * 删除目录及其中所有文件
     */
    public static void deleteDir(String path) {
        File dir = new File(path);
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDir(child.getPath());
                } else {
                    child.delete();
                }
            }
        }
        dir.delete();
    }

    /**
     * Files and folders directly in the directory, null if it doesn't exist.
     */
    public static File[] getFilesInDirectory(String path) {
        return new File(path).listFiles();
    }

    public static String formatFileSize(File file) {
        return getFormatSize(file.length());
    }

    /**
     * 字节数转成B/KB/MB/GB, 如 "8.2MB"
     */
    public static String getFormatSize(long size) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new DecimalFormat("0.#").format(value) + units[unit];
    }

    /**
     * 扩展名(不带点), 没有时返回""
     */
    public static String getFileExtention(String path) {
        return StringUtil.getFileExtension(path);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toByteArray();
    }

    /**
     * Copies what is left of in to out; closes neither.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) > 0) {
            out.write(buffer, 0, len);
        }
    }
}
