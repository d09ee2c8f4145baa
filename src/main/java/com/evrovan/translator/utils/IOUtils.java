package com.evrovan.translator.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 流读取工具类, 读完即关闭流
 */
public final class IOUtils {

    private IOUtils() {
    }

    public static String inputStream2String(InputStream in, String encoding) throws IOException {
        return new String(inputStream2ByteArray(in), encoding);
    }

    public static byte[] inputStream2ByteArray(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
