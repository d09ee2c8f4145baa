/*
 * Runs one embedded HTTP server on port 8000 that accepts uploads and serves pages from the app's
 * HTML directory. getInstance creates the single instance lazily, and start and stop use a running
 * flag so repeated calls are ignored. serve(IHTTPSession) dispatches by method: PUT and POST
 * bodies are parsed and answered with a fixed text. A GET for the root returns upload.html, and
 * other GET paths are served only when they resolve inside the HTML directory. Anything left over
 * goes to the older serve overload.
 */
package com.evrovan.reader.doggy.utils.nano;

import com.evrovan.booklib.PathUtil;
import com.evrovan.commonlib.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class NanoHTTPServer extends NanoHTTPD {
    private static NanoHTTPServer mNanoHTTPServer;
    /**
     * Guarded by the synchronized start and stop; stop does nothing unless start succeeded.
     */
    private boolean mIsRunning = false;

    private NanoHTTPServer(int port) {
        super(port);
    }

    public static synchronized NanoHTTPServer getInstance() {
        if (mNanoHTTPServer == null) {
            mNanoHTTPServer = new NanoHTTPServer(8000);
        }
        return mNanoHTTPServer;
    }


    @Override
    public synchronized void start() {
        // The flag is set before super.start(). If that throws, it is cleared again, so a later
        // start() call can retry.
        if (!mIsRunning) {
            mIsRunning = true;
            try {
                super.start();
            } catch (IOException e) {
                mIsRunning = false;
                Logger.e(e.getMessage());
            }
        }
    }

    @Override
    public synchronized void stop() {
        if (mIsRunning) {
            super.stop();
            mIsRunning = false;
        }
    }

    @Override
    public Response serve(String uri, Method method, Map<String, String> headers, Map<String, String> parms, Map<String, String> files) {
        Logger.e(uri);
        // GET requests go to the base class handling, and every other method gets the fixed upload
        // reply.
        return Method.GET.equals(method) ? super.serve(uri, method, headers, parms, files) : new Response("上传成功");
    }

    @Override
    public Response serve(IHTTPSession session) {
        Response res;
        Map<String, String> files = new HashMap<String, String>();
        Method method = session.getMethod();
        if (Method.PUT.equals(method) || Method.POST.equals(method)) {
            try {
                // parseBody reads the request body and fills files with the uploaded parts. An IO
                // or protocol failure returns an error response instead of the upload reply.
                session.parseBody(files);
            } catch (IOException ioe) {
                return new Response(Response.Status.INTERNAL_ERROR, "text/plain", "SERVER INTERNAL ERROR: IOException: " + ioe.getMessage());
            } catch (ResponseException re) {
                return new Response(re.getStatus(), "text/plain", re.getMessage());
            }
            res = new Response("上传成功");
        } else if (Method.GET.equals(method)) {
            if ("/".equals(session.getUri())) {
                try {
                    // The URI here is exactly "/", so the path becomes the HTML directory followed
                    // by /upload.html. If that file is missing, the request falls through to the
                    // generic handling below.
                    FileInputStream fis = new FileInputStream(PathUtil.getHtmlDirPath() + session.getUri() + "upload.html");
                    return new Response(Response.Status.OK, "text/html", fis);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // resolveHtmlFile returns null for paths outside the HTML directory, and those
                    // requests also fall through to the generic handling.
                    File file = resolveHtmlFile(session.getUri());
                    if (file != null) {
                        FileInputStream fis = new FileInputStream(file);
                        return new Response(Response.Status.OK, HttpServerMIMEUtil.getMimeTypeForFile(session.getUri()), fis);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            Map<String, String> parms = session.getParms();
            // Passes the raw query string to the older serve overload inside parms, under this
            // key.
            parms.put("NanoHttpd.QUERY_STRING", session.getQueryParameterString());
            res = serve(session.getUri(), method, session.getHeaders(), parms, files);
        } else {
            Map<String, String> parms = session.getParms();
            parms.put("NanoHttpd.QUERY_STRING", session.getQueryParameterString());
            res = serve(session.getUri(), method, session.getHeaders(), parms, files);
        }
        return res;
    }

    /**
     * Both paths are canonicalized so that ".." segments and symlinks are resolved before
     * comparing; an IO error yields null. With base /data/html and uri /../x, the file becomes
     * /data/x, which lacks the prefix /data/html/ and gives null. The trailing separator stops a
     * sibling such as /data/html2 from matching.
     */
    private static File resolveHtmlFile(String uri) {
        String base = PathUtil.getHtmlDirPath();
        try {
            String basePath = new File(base + File.separator).getCanonicalPath();
            File file = new File(base + uri).getCanonicalFile();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return file.getPath().startsWith(prefix) ? file : null;
        } catch (IOException e) {
            return null;
        }
    }
}
