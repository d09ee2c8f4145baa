/*
 * Request wrapper configured through Builder: get and post preset the method and URL, and build
 * always sets Referer to DEFAULT_REFER. Both call methods open a connection, apply method,
 * timeouts, redirect flag, headers, User-Agent and Referer through getParamConn, connect, and take
 * the charset from Content-Type with GBK as the fallback. callForStreamWithEncoding also follows
 * every 3xx by hand through get30XFinalUrl and returns the charset with the open stream;
 * callForStringWithEncoding reads the whole body without that step.
 */
package com.evrovan.translator.utils;

import android.util.Pair;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Deprecated
class ReadHttp {

    public static final String DEFAULT_UA = "Mozilla/5.0 (Linux; Android 5.1.1; SM-G9280 Build/LMY47X; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/43.0.2357.121 Mobile Safari/537.36 ";
    public static final String DEFAULT_REFER = "http://m.provider.example";

    private String mUrl;
    private String mUserAgent = DEFAULT_UA;
    private String mRefer = DEFAULT_REFER;
    /**
     * -1 leaves the platform default; getParamConn applies only values of 0 or more, and 0 means
     * no timeout.
     */
    private int mConnTimeout = -1;
    private int mSocketTimeout = -1;
    private int mMethod;
    private Map<String, String> mHeader;
    /**
     * With false, 3xx responses reach get30XFinalUrl instead of being followed by the connection.
     */
    private boolean mFollowRedirects = false;

    private ReadHttp(String url, String ua, String refer, int methd, int connTimeout, int socketTimeout, Map<String, String> header, boolean followRedirects) {
        this.mUrl = url;
        this.mUserAgent = ua;
        this.mRefer = refer;
        this.mMethod = methd;
        this.mConnTimeout = connTimeout;
        this.mSocketTimeout = socketTimeout;
        this.mHeader = header;
        this.mFollowRedirects = followRedirects;
    }

    /**
     * Returns a Builder with method and URL already set; the caller adds options and then calls
     * build.
     */
    public static Builder get(String url) {
        Builder builder = new Builder();
        builder.method(Method.GET).url(url);
        return builder;
    }

    public static Builder post(String url) {
        Builder builder = new Builder();
        builder.method(Method.POST).url(url);
        return builder;
    }

    /**
     * The returned stream is open and the connection is not disconnected here, so the caller must
     * close the stream.
     */
    public Pair<String, InputStream> callForStreamWithEncoding() throws IOException {
        URL serverUrl = new URL(mUrl);
        //创建连接对象
        HttpURLConnection conn = (HttpURLConnection) serverUrl.openConnection();
        // Settings must be applied before connect, since the request method and headers cannot
        // change after connecting.
        conn = getParamConn(conn);
        //重定向
        conn.connect();
        // Runs after connect because it reads the response code, and it replaces conn with the
        // connection of the final hop.
        conn = get30XFinalUrl(conn);  //获取到300系状态码即重新获取新的连接对象
        //获取页面编码
        String encodeing = "GBK";
        String contentType = conn.getHeaderField("Content-Type");
        if (contentType != null && !contentType.isEmpty()) {
            final String charSetRegEx = "charset=(.*)";
            Pattern pattern = Pattern.compile(charSetRegEx);
            Matcher matcher = pattern.matcher(contentType);
            if (matcher.find()) {
                encodeing = matcher.group(1);
            }
        }
        return new Pair<>(encodeing, conn.getInputStream());
    }

    /**
     * Reads the body from the first response; with the default false redirect flag, a 3xx response
     * body is what gets read.
     */
    public String callForStringWithEncoding() throws IOException {


        URL serverUrl = new URL(mUrl);
        //创建连接对象
        HttpURLConnection conn = (HttpURLConnection) serverUrl.openConnection();
        conn = getParamConn(conn);

        conn.connect();
        //获取页面编码
        String encodeing = "GBK";
        String contentType = conn.getHeaderField("Content-Type");
        if (contentType != null && !contentType.isEmpty()) {
            final String charSetRegEx = "charset=(.*)";
            Pattern pattern = Pattern.compile(charSetRegEx);
            Matcher matcher = pattern.matcher(contentType);
            if (matcher.find()) {
                encodeing = matcher.group(1);
            }
        }

        return IOUtils.inputStream2String(conn.getInputStream(), encodeing);
    }


    public HttpURLConnection getParamConn(HttpURLConnection conn) throws IOException {

        // Any method code other than POST sends GET.
        switch (mMethod) {
            case Method.GET:
                conn.setRequestMethod("GET");
                break;
            case Method.POST:
                conn.setRequestMethod("POST");
                break;
            default:
                conn.setRequestMethod("GET");
                break;
        }

        // Negative timeouts, the Builder default, leave the platform timeouts in place.
        if (mConnTimeout >= 0) conn.setConnectTimeout(mConnTimeout);
        if (mSocketTimeout >= 0) conn.setReadTimeout(mSocketTimeout);
        conn.setInstanceFollowRedirects(mFollowRedirects);

        // Custom headers go in first with setRequestProperty; User-Agent and Referer are then
        // added with addRequestProperty, which appends a value, so a User-Agent in the map is sent
        // alongside mUserAgent.
        if (mHeader != null && mHeader.size() > 0) {
            Iterator<Map.Entry<String, String>> iter = mHeader.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }

        //加ua
        conn.addRequestProperty("User-Agent", mUserAgent);
        conn.addRequestProperty("Referer", mRefer);

        return conn;
    }


    //获取重定向后的URL
    public HttpURLConnection get30XFinalUrl(HttpURLConnection conn) throws IOException {
        // Every code from 300 to 399 counts as a redirect; each hop builds a new connection
        // through getParamConn, so method, timeouts and headers repeat on every hop.
        int responseCode = conn.getResponseCode();
        if (300 <= responseCode && responseCode < 400) {
            // conn.getHeaderField("Location"):获取设置的新URL
            String newURL = conn.getHeaderField("Location");

            String cookies = conn.getHeaderField("Set-Cookie");

            // Location is resolved against the current connection URL, so relative locations work.
            conn = getParamConn((HttpURLConnection) new URL(conn.getURL(), newURL).openConnection());

            // Set after getParamConn, so this hop's Set-Cookie value replaces any Cookie given in
            // the header map.
            conn.setRequestProperty("Cookie", cookies);// 带上cookie信息

            System.out.println("跳转地址:" + newURL);
            conn.connect();
            // 递归调用判断当前获得到的URL是否还需要重定向
            return get30XFinalUrl(conn);

        } else {
            return conn;
        }
    }


    /**
     * GET is 0, which is also what Builder.mMethod holds when method is never called.
     */
    public interface Method {
        int GET = 0;
        int POST = 1;
    }


    /**
     * <p/>
     * 构造一个Request
     */
    public static class Builder {
        /**
         * Mirrors the ReadHttp settings except Referer, which has no setter; build always passes
         * DEFAULT_REFER.
         */
        String mUrl;
        int mConnTimeout = -1;
        int mSocketTimeout = -1;
        int mMethod;
        Map<String, String> mHeader;
        String mUserAgent;
        boolean mFollowRedirects = false;

        public Builder url(String url) {
            this.mUrl = url;
            return this;
        }

        public Builder method(int method) {
            this.mMethod = method;
            return this;
        }

        public Builder headers(Map<String, String> headers) {
            this.mHeader = headers;
            return this;
        }

        public Builder connTimeout(int time) {
            this.mConnTimeout = time;
            return this;
        }

        public Builder socketTimeout(int time) {
            this.mSocketTimeout = time;
            return this;
        }

        public Builder ua(String ua) {
            this.mUserAgent = ua;
            return this;
        }

        public Builder followRedirects(boolean b) {
            this.mFollowRedirects = b;
            return this;
        }

        /**
         * Each call creates a new ReadHttp; the header map is passed as the same reference, so
         * later changes to it appear in requests built from it.
         */
        public ReadHttp build() {
            return new ReadHttp(mUrl, mUserAgent, DEFAULT_REFER, this.mMethod, mConnTimeout, mSocketTimeout, mHeader, this.mFollowRedirects);
        }
    }


}
