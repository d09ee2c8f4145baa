package com.evrovan.booklib;

import android.content.Context;
import android.os.Environment;

import com.evrovan.booklib.db.DaoManager;
import com.evrovan.commonlib.kits.FileUtil;
import com.evrovan.commonlib.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Where the app keeps its files: the external storage when it is mounted, else the app's own files
 * dir. init must run first, from the Application.
 */
public class StorageUtil {

    private static final String ROOT_DIR_NAME = "DoggyReader";
    private static Context sContext;

    public void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static String getSDPath() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return sContext.getFilesDir().getAbsolutePath();
    }

    /**
     * The app's folder on the storage: books, chapter lists, fonts, downloads and the shelf file.
     */
    public static String getCacheRootDir() {
        return getSDPath() + File.separator + ROOT_DIR_NAME;
    }

    /**
     * Copies the book database into the app's folder, where it can be taken off the device.
     */
    public static void copyDataBaseToSD(Context context) {
        File target = new File(getCacheRootDir(), DaoManager.DB_NAME);
        target.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(context.getDatabasePath(DaoManager.DB_NAME));
             OutputStream out = new FileOutputStream(target)) {
            FileUtil.copy(in, out);
        } catch (IOException e) {
            Logger.w("Copy database fail: " + e.getMessage());
        }
    }
}
