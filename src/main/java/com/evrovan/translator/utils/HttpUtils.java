/*
 * Builds configured HttpURLConnections, picks a charset from Content-Type or by scanning raw
 * bytes, and fetches pages while following 301/302 by hand. requestManualHandleRedirect recurses
 * through redirects carrying the headers and the latest Set-Cookie forward, then decodes a 2xx
 * body with the header charset, else a byte-scan guess, else GBK, and wraps the outcome in
 * HtmlResult. Each connection opened in the fetch is disconnected in a finally block.
 */
package com.evrovan.translator.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * HttpUtil
 *
 */
public class HttpUtils {

    /**
     * Five redirects are followed; the sixth makes the count 6, which exceeds the limit and throws
     * IOException.
     */
    private final static int MAX_REDIRECT_COUNT = 5;
    /**
     * Both the connect and the read timeout are 10 seconds.
     */
    private static final int DEFAULT_CONN_TIMEOUT = 10 * 1000;
    private static final int DEFAULT_SOCKET_TIMEOUT = 10 * 1000;
    public static final String CHARSET_UTF8 = "UTF-8";
    public static final String CHARSET_GBK = "GBK";
    /**
     * ISO8859_1 is a Java alias for Latin-1, accepted by new String(bytes, name).
     */
    public static final String CHARSET_ISO88591 = "ISO8859_1";

    /**
     * Returns the connection unconnected so callers can still change settings; the caller must
     * call connect. The request method is left at the platform default.
     */
    @NonNull
    public static HttpURLConnection getDefaultConnection(String urlString, Map<String, String> headers) throws IOException {
        URL url = new URL(urlString);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setDoInput(true);
        conn.setConnectTimeout(DEFAULT_CONN_TIMEOUT);
        conn.setReadTimeout(DEFAULT_SOCKET_TIMEOUT);
        setHeaders(headers, conn);
        return conn;
    }

    /**
     * A null or empty map adds nothing; setRequestProperty replaces any earlier value for the same
     * key.
     */
    private static void setHeaders(Map<String, String> headers, HttpURLConnection conn) {
        if (headers != null && headers.size() > 0) {
            Iterator<Map.Entry<String, String>> iter = headers.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Falls back to GBK when the header names no charset.
     */
    public static String guessEncodingFromHeader(HttpURLConnection conn) {
        return guessEncodingFromHeader(conn, CHARSET_GBK);
    }

    /**
     * 状态机 判断一段 byte数组的编码类型
     *
     * @param bytes bytes
     * @return 编码类型
     */
    @Nullable
    private static String guessEncodingFromByteArray(byte[] bytes) {
        // Scans the bytes once while tracking three candidates, UTF-8, GBK and Latin-1, and ruling
        // each out when a byte sequence cannot belong to it, then picks the first one still
        // possible in that order, or null.
        String encode;
        if (bytes.length > 3 && bytes[0] == (byte) 0xEF && bytes[1] == (byte) 0xBB && bytes[2] == (byte) 0xBF) {
            encode = CHARSET_UTF8;
        } else {

            int state_gbk = 0; // 0 正常  1 跳过双字节的第二个字节  3 不可能是GBK
            int state_LATIN_1_UTF8 = 0; // UTF8 当前字符剩余的后续字节数
            boolean maybeLATIN_1 = true; // 是否可能是LATIN_1
            boolean hasLATIN_1_UTF8 = false; // 是否遇到LATIN_1补充字符的UTF8双字节
            boolean hasUTF8Start = false; // 是否遇到UTF8首字节
            boolean isUTF8 = true;

            // The scan stops early once all three candidates are ruled out.
            for (int i = 0, n = bytes.length; i < n && (maybeLATIN_1 || isUTF8 || 3 != state_gbk); ++i) {
                int valChar = bytes[i] & 0xFF;
                // Bytes 0x80–0xBF are UTF-8 continuation bytes; one that no lead byte asked for
                // rules out UTF-8.
                if (valChar >= 0x80 && valChar <= 0xBF) {
                    if (state_LATIN_1_UTF8 > 0) {
                        --state_LATIN_1_UTF8;
                    } else {
                        isUTF8 = false;
                    }
                } else {
                    // Any non-continuation byte while continuation bytes are still owed rules out
                    // UTF-8.
                    if (state_LATIN_1_UTF8 > 0) {
                        isUTF8 = false;
                    }

                    if (valChar >= 0xC0 && valChar <= 0xF7) {
                        hasUTF8Start = true;
                        // Counts the continuation bytes a lead needs from its high bits: 0xE4
                        // (1110 0100) passes the bit-6 test twice and so needs 2, while 0xC3 needs
                        // 1.
                        for (int shifted = valChar; 0 != (shifted & 0x40); shifted <<= 1) {
                            ++state_LATIN_1_UTF8;
                        }
                    }
                }

                // 判断 GBK
                if (1 == state_gbk) {
                    state_gbk = 0;
                } else if (0 == state_gbk) {
                    // A byte 0x81–0xFE followed by a byte of at least 0x40 other than 0x7F is
                    // taken as a GBK pair, and state 1 skips its second byte; any other follower
                    // sets state 3, which rules GBK out for good.
                    if (valChar >= 0x81 && valChar <= 0xFE && i + 1 < bytes.length) {
                        int valChar1 = bytes[i + 1] & 0xFF;
                        if (valChar1 >= 0x40 && valChar1 != 0x7F) {
                            state_gbk = 1;
                        } else {
                            state_gbk = 3;
                        }
                    }
                }
                // 记录是否出现LATIN_1补充字符的UTF8编码
                if ((valChar == 0xC2 || valChar == 0xC3) && i < (n - 1)) {
                    // C2 A0–BF and C3 80–BF are the UTF-8 forms of U+00A0–U+00FF; seeing them
                    // blocks a Latin-1 guess for text that is really UTF-8.
                    int valChar1 = bytes[i + 1] & 0xFF;
                    if (valChar1 <= 0xBF) {
                        if (valChar == 0xC2 && valChar1 >= 0xA0) {
                            hasLATIN_1_UTF8 = true;
                        } else if (valChar == 0xC3 && valChar1 >= 0x80) {
                            hasLATIN_1_UTF8 = true;
                        }
                    }
                }

                // 0x7f-0x9f 不是LATIN_1的可见字符
                if (valChar >= 0x7f && valChar <= 0x9f) {
                    maybeLATIN_1 = false;
                }
            }

            // A multi-byte sequence cut off at the end of the data rules out UTF-8.
            if (state_LATIN_1_UTF8 > 0) {
                isUTF8 = false;
            }

            // UTF-8 wins only if at least one lead byte was seen, so pure ASCII such as "abc"
            // skips it and, with the GBK state still 0, is reported as GBK.
            if (isUTF8 && hasUTF8Start) {
                encode = CHARSET_UTF8;
            } else if (0 == state_gbk) {
                encode = CHARSET_GBK;
            } else if (!hasLATIN_1_UTF8 && maybeLATIN_1) {
                encode = CHARSET_ISO88591;
            } else {
                encode = null;
            }
        }
        return encode;
    }

    /**
     * Takes everything after "charset=" up to the end of the header: "text/html; charset=utf-8"
     * gives "utf-8"; the match is case-sensitive, and a missing header or charset returns
     * defaultEncoding.
     */
    public static String guessEncodingFromHeader(HttpURLConnection conn, String defaultEncoding) {
        String encodeing = defaultEncoding;
        String contentType = conn.getHeaderField("Content-Type");
        if (!TextUtils.isEmpty(contentType)) {
            final String charSetRegEx = "charset=(.*)";
            Pattern pattern = Pattern.compile(charSetRegEx);
            Matcher matcher = pattern.matcher(contentType);
            if (matcher.find()) {
                encodeing = matcher.group(1);
            }
        }
        return encodeing;
    }

    // ***** 辅助解决网页301 302跳转的逻辑

    public static HtmlResult requestManualHandleRedirect(String url, String ua) throws IOException {
        // Sends a User-Agent header only when ua is non-empty; otherwise the request carries no
        // custom headers.
        Map<String, String> headers = null;
        if (!TextUtils.isEmpty(ua)) {
            headers = new HashMap<>();
            headers.put("User-Agent", ua);
        }
        return requestManualHandleRedirectInternal(url, headers, false, 0);
    }

    /**
     * Each 301 or 302 recurses with a fresh connection; hasRedirect records that at least one hop
     * happened and redirectCount counts the hops.
     */
    private static HtmlResult requestManualHandleRedirectInternal(String url, Map<String, String> headers, boolean hasRedirect, int redirectCount) throws IOException {
        HttpURLConnection conn = null;
        try {
            conn = getDefaultConnection(url, headers);
            // Automatic redirects are turned off so this code sees the 301/302 itself and can
            // forward cookies; other 3xx codes are not followed and are returned as the final
            // response.
            conn.setInstanceFollowRedirects(false);
            conn.connect();
            int finalRespCode = conn.getResponseCode();
            if (finalRespCode == 301
                    || finalRespCode == 302) {
                if (++redirectCount > MAX_REDIRECT_COUNT) {
                    throw new IOException("Too many Redirects");
                }
                String newURL = new URL(new URL(url), conn.getHeaderField("Location")).toString();
                String cookies = conn.getHeaderField("Set-Cookie");
                Map<String, String> headers30X = new HashMap<>();
                if (headers != null && headers.size() > 0) {
                    headers30X.putAll(headers);
                }
                // The previous headers are copied first, so a Cookie from an earlier hop is
                // replaced by this hop's Set-Cookie value.
                headers30X.put("Cookie", cookies);
                return requestManualHandleRedirectInternal(newURL, headers30X, true, redirectCount);
            } else {
                // For a non-2xx response the body is never read and html stays empty.
                String htmlStr = "";
                // An empty default lets the code tell when the header named no charset.
                String encoding = guessEncodingFromHeader(conn, "");// 解析失败时为空
                if (finalRespCode >= 200 && finalRespCode < 300) {
                    byte[] byteHtml = IOUtils.inputStream2ByteArray(conn.getInputStream());
                    if (TextUtils.isEmpty(encoding)) {
                        encoding = guessEncodingFromByteArray(byteHtml);
                    }
                    if (TextUtils.isEmpty(encoding)) {
                        encoding = CHARSET_GBK;//猜也不是 then 默认GBK
                    }
                    htmlStr = new String(byteHtml, encoding);
                }
                // For a non-2xx response with no header charset, encoding is still empty and the
                // GBK-default lookup fills it; finalUrl is the URL of the last hop.
                return new HtmlResult(TextUtils.isEmpty(encoding) ? guessEncodingFromHeader(conn) : encoding, htmlStr, url, finalRespCode, hasRedirect);
            }
        } finally {
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Result of requestManualHandleRedirect; the private constructor means only HttpUtils creates
     * it.
     */
    public static class HtmlResult {

        public final String encoding;
        public final String html;
        public final String finalUrl;
        public final int finalRespCode;
        public final boolean hasRedirect;

        private HtmlResult(String encoding, String html, String finalUrl, int finalRespCode, boolean hasRedirect) {
            this.encoding = encoding;
            this.html = html;
            this.finalUrl = finalUrl;
            this.finalRespCode = finalRespCode;
            this.hasRedirect = hasRedirect;
        }
    }
}
