/*
 * Produces a per-install device identifier and keeps it across launches in an AES-encrypted file
 * in the app's files directory. getHid returns the in-memory value when present. Otherwise it
 * trusts the file only if its last-modified time equals the time saved in Config, and only if the
 * decrypted text starts with the salt. When nothing valid is found it builds a new id from
 * telephony and Android ids and writes the salted, encrypted form. It then saves the file's new
 * modification time in Config so that the next read passes the check.
 */
package com.evrovan.toptennews.common.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.evrovan.toptennews.encrypt.EncryptUtils;
import com.evrovan.toptennews.utils.configs.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.UUID;

public class HidUtils {
    private static final String HID_SALT_KEY = "shida_hid";
    private static final String KEY_FILE_NAME = "hid";
    /**
     * Process-wide cache; once it is non-empty, getHid returns it without touching the file or
     * Config.
     */
    private static String sID = null;

    public synchronized static String getHid(Context context) {
        // Set only after the encrypted id was handed to writeHidFile, so the finally block saves a
        // modification time only for a file this call wrote.
        boolean isDone = false;
        File hidFile = new File(context.getFilesDir(), KEY_FILE_NAME);
        try {
            // try to get hid
            if (TextUtils.isEmpty(sID) && hidFile.exists()) {
                // check last modify time
                long lastModifyTime = hidFile.lastModified();
                long lastSaveTime = Config.getInstance().getConfigLong(Config.ConfigIndex.Conf_Hid_Last_Modify_Time);
                // A mismatch means the file changed without going through this code, or Config
                // lost its value; the file is then deleted and a fresh id is generated below.
                if (lastModifyTime == lastSaveTime) {
                    String content = readHidFile(hidFile);
                    String decodedHid = EncryptUtils.decryptByAES(content);
                    // An empty or unsalted result leaves sID empty, which falls through to
                    // regeneration.
                    if (!TextUtils.isEmpty(decodedHid) && decodedHid.startsWith(HID_SALT_KEY)) {
                        sID = decodedHid.replace(HID_SALT_KEY, "");
                    }
                } else {
                    hidFile.delete();
                }
            }
            // try to generate hid
            if (TextUtils.isEmpty(sID)) {
                sID = generateHid(context);
                String encryptedHid = EncryptUtils.encryptByAES(HID_SALT_KEY + sID);
                // If encryption yields nothing, the new id is kept in memory only and Config is
                // not updated.
                if (!TextUtils.isEmpty(encryptedHid)) {
                    writeHidFile(hidFile, encryptedHid);
                    isDone = true;
                }
            }
        } catch (Exception e) {
            // On any exception an id is still returned, but nothing is saved to Config.
            if (TextUtils.isEmpty(sID)) {
                sID = generateHid(context);
            }
        } finally {
            if (isDone) {
                Config.getInstance().setConfigLong(Config.ConfigIndex.Conf_Hid_Last_Modify_Time, hidFile.lastModified());
            }
        }

        return sID;
    }

    /**
     * Returns the whole file decoded with the platform charset, or an empty string on any read
     * error.
     */
    private static String readHidFile(File hid) {
        String content = "";
        try {
            RandomAccessFile raf = new RandomAccessFile(hid, "r");
            byte[] bytes = new byte[(int)raf.length()];
            raf.readFully(bytes);
            raf.close();
            content = new String(bytes);
        } catch (Exception e) {

        }
        return content;
    }

    /**
     * Replaces any existing content; write errors are ignored here.
     */
    private static void writeHidFile(File hidFile, String hid) {
        try {
            FileOutputStream fos = new FileOutputStream(hidFile);
            fos.write(hid.getBytes());
            fos.close();
        } catch (Exception e) {

        }
    }

    @SuppressLint("HardwareIds")
    private static String generateHid(@NonNull Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        String tmDevice, tmSerial, androidId;

        try {
            // String concatenation turns a null id into the text "null", so the hashing below
            // always has a string to work on.
            tmDevice = "" + tm.getDeviceId();
            tmSerial = "" + tm.getSimSerialNumber();
        } catch (SecurityException e) {
            // without READ_PHONE_STATE (and from API 29 on) the phone ids can't be read
            tmDevice = tmSerial = "null";
        }
        androidId = "" + android.provider.Settings.Secure.getString(
                context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);

        // The Android id hash fills the high 64 bits; the device id hash is shifted into the upper
        // half of the low 64 bits and ORed with the SIM serial hash, so unchanged ids give the
        // same UUID on every call.
        UUID deviceUuid = new UUID(
                androidId.hashCode(),
                ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode()
        );

        String deviceId;
        deviceId = deviceUuid.toString();

        if (deviceId == null) {
            deviceId = "";
        }

        return deviceId;
    }
}
