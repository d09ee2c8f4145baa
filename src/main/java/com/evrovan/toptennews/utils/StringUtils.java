package com.evrovan.toptennews.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringUtils {
    /**
     * URL-encodes text in the given charset; "" for null or an unknown charset.
     */
    public static String getEncodedString(String text, String charset) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, charset);
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
