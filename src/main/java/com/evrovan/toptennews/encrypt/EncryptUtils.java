package com.evrovan.toptennews.encrypt;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (CBC, PKCS5 padding) with the SDK's fixed key, for data the app keeps on the device; the
 * cipher text is Base64 without line breaks.
 */
public class EncryptUtils {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final byte[] KEY = "ttn.sdk.localkey".getBytes(UTF8);
    private static final byte[] IV = "ttn.sdk.local.iv".getBytes(UTF8);

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }

    /**
     * @return the Base64 cipher text, or null if it can't be made
     */
    public static String encryptByAES(String plain) {
        try {
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(UTF8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * @return the plain text, or null if the text isn't cipher text of this key
     */
    public static String decryptByAES(String encrypted) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), UTF8);
        } catch (Exception e) {
            return null;
        }
    }
}
