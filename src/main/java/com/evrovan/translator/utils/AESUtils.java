package com.evrovan.translator.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 规则文件解密: Base64 文本, AES/ECB/PKCS5Padding, 密钥为 key 的 UTF-8 字节, 明文为 UTF-8
 */
public final class AESUtils {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private AESUtils() {
    }

    /**
     * @return 明文, 失败时为 null
     */
    public static String decrypt(String data, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(UTF8), "AES"));
            return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), UTF8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
