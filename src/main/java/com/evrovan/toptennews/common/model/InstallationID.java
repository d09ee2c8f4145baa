package com.evrovan.toptennews.common.model;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * A random id made on the first call after installation and kept in the file "INSTALLATION" of
 * the app's files directory, so that it lasts until the app's data is cleared.
 */
public class InstallationID {
    private static final String INSTALLATION = "INSTALLATION";
    private static String sID = null;

    public synchronized static String id(Context context) {
        if (sID == null) {
            File installation = new File(context.getFilesDir(), INSTALLATION);
            try {
                if (!installation.exists()) {
                    FileOutputStream out = new FileOutputStream(installation);
                    try {
                        out.write(UUID.randomUUID().toString().getBytes("UTF-8"));
                    } finally {
                        out.close();
                    }
                }
                RandomAccessFile f = new RandomAccessFile(installation, "r");
                try {
                    byte[] bytes = new byte[(int) f.length()];
                    f.readFully(bytes);
                    sID = new String(bytes, "UTF-8");
                } finally {
                    f.close();
                }
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return sID;
    }
}
