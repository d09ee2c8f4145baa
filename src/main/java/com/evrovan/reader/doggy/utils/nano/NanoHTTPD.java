package com.evrovan.reader.doggy.utils.nano;

import android.os.Handler;
import android.os.Message;

import com.evrovan.booklib.PathUtil;
import com.evrovan.booklib.book.page.view.menu.FontManager;
import com.evrovan.reader.doggy.ui.activity.setting.FontWiFiTransportActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The font upload server's base, over the served org.nanohttpd 2.3.1 (package fi.iki.elonen): it
 * gives NanoHTTPServer the members it calls (a Response with public constructors and the
 * five-argument serve). A TTF/TTC file uploaded in a form is written into the fonts folder; once
 * the request is done, its size, progress and end go to the handler as FontWiFiTransportActivity's
 * messages (an upload of another type ends with no path).
 */
public abstract class NanoHTTPD extends fi.iki.elonen.NanoHTTPD {

    private volatile Handler mHandler;

    public NanoHTTPD(int port) {
        super(port);
        setTempFileManagerFactory(new TempFileManagerFactory() {
            @Override
            public TempFileManager create() {
                return new UploadFileManager();
            }
        });
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    public Response serve(String uri, Method method, Map<String, String> headers, Map<String, String> parms, Map<String, String> files) {
        return new Response(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
    }

    public static class Response extends fi.iki.elonen.NanoHTTPD.Response {

        public Response(String msg) {
            this(Status.OK, MIME_HTML, msg);
        }

        public Response(IStatus status, String mimeType, InputStream data) {
            super(status, mimeType, data, -1);
        }

        public Response(IStatus status, String mimeType, String txt) {
            this(status, mimeType + "; charset=UTF-8", txt.getBytes(Charset.forName("UTF-8")));
        }

        private Response(IStatus status, String mimeType, byte[] bytes) {
            super(status, mimeType, new ByteArrayInputStream(bytes), bytes.length);
        }
    }

    private void sendMessage(int what, int arg1, Object obj) {
        Handler handler = mHandler;
        if (handler != null) {
            handler.obtainMessage(what, arg1, 0, obj).sendToTarget();
        }
    }

    /**
     * One request's files: the request body's bucket and uploads of other types are temporary; a
     * font is written straight into the fonts folder under its own name.
     */
    private class UploadFileManager implements TempFileManager {
        private final DefaultTempFileManager mTempFiles = new DefaultTempFileManager();
        private final List<String> mUploads = new ArrayList<>();

        @Override
        public TempFile createTempFile(String fileNameHint) throws Exception {
            if (fileNameHint == null) {
                return mTempFiles.createTempFile(null);
            }
            if (!FontManager.isFontFile(fileNameHint)) {
                mUploads.add(null);
                return mTempFiles.createTempFile(fileNameHint);
            }
            final File font = new File(PathUtil.getFontsDirPath(), new File(fileNameHint).getName());
            mUploads.add(font.getAbsolutePath());
            return new TempFile() {
                @Override
                public void delete() {
                }

                @Override
                public String getName() {
                    return font.getAbsolutePath();
                }

                @Override
                public OutputStream open() throws Exception {
                    return new FileOutputStream(font);
                }
            };
        }

        @Override
        public void clear() {
            mTempFiles.clear();
            for (String path : mUploads) {
                if (path != null) {
                    File font = new File(path);
                    sendMessage(FontWiFiTransportActivity.MSG_FONT_FILE_SIZE, (int) font.length(), font.getName());
                    sendMessage(FontWiFiTransportActivity.MSG_UPDATE_TRANSPORT_PERCENT, (int) font.length(), null);
                }
                sendMessage(FontWiFiTransportActivity.MSG_TRANSPORT_OK, 0, path);
            }
            mUploads.clear();
        }
    }
}
