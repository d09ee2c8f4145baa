package com.evrovan.reader.doggy.utils.nano;

/**
 * The MIME type of a file the font upload server sends, from its name's extension.
 */
public class HttpServerMIMEUtil {

    public static String getMimeTypeForFile(String uri) {
        return fi.iki.elonen.NanoHTTPD.getMimeTypeForFile(uri);
    }
}
