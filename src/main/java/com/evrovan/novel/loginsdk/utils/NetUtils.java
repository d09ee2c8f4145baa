package com.evrovan.novel.loginsdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Requests run on a worker thread; the callback runs on the main thread.
 */
public class NetUtils {

	private static final int TIMEOUT = 15000;

	public interface HttpResponseCallBack {
		void onSuccess(JSONObject json);

		void onFailure();
	}

	public static void doGet(final String url, final HttpResponseCallBack callBack) {
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject json = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(TIMEOUT);
					conn.setReadTimeout(TIMEOUT);
					try {
						if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
							json = new JSONObject(read(conn.getInputStream()));
						}
					} finally {
						conn.disconnect();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				final JSONObject result = json;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (result != null) {
							callBack.onSuccess(result);
						} else {
							callBack.onFailure();
						}
					}
				});
			}
		}).start();
	}

	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		try {
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		return out.toString("UTF-8");
	}
}
