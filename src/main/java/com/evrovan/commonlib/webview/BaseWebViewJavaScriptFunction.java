/*
 * Java-to-JavaScript bridge for a Tencent X5 WebView page. todetail moves the JSON payload onto
 * the activity's UI thread. onBaseJS then parses it and shows its "toast" field as an Android
 * toast. The onBQ methods forward event ids and descriptions straight to BQLogAgent. The activity
 * and WebView are held through weak references, so every use must cope with them being gone.
 */
package com.evrovan.commonlib.webview;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.evrovan.bqdatacollect.BQLogAgent;
import com.evrovan.commonlib.kits.Empty;
import com.evrovan.commonlib.kits.ToastUtils;
import com.tencent.smtt.sdk.WebView;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseWebViewJavaScriptFunction {
	/**
	 * get() returns null once the activity has been collected, which todetail checks before doing
	 * any work.
	 */
	protected WeakReference<Activity> mActivity;
	protected WeakReference<WebView> mWebView;

	public BaseWebViewJavaScriptFunction(Activity act, WebView wv) {
		mActivity = new WeakReference<Activity>(act);
		mWebView = new WeakReference<WebView>(wv);
	}

	@JavascriptInterface
	public void todetail(final int book_id, final String s) {
		// Read once into a local so the null check and the runOnUiThread call use the same object.
		Activity activity = mActivity.get();
		if (Empty.check(s) || Empty.check(activity)) {
			return;
		}
		// The parse and the toast run later on the activity's main thread, not on the thread the
		// page called from.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				onBaseJS(s);
			}
		});
	}

	/**
	 * A string that is not a JSON object, such as "abc", is logged and dropped. A parsed object is
	 * passed to showToast.
	 */
	public void onBaseJS(String s) {
		JSONObject result = null;
		try {
			result = new JSONObject(s);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}

		if (Empty.check(result)) {
			return;
		}
		if (showToast(result)) {
			return;
		}
	}

	/**
	 * None of these forwarders check their arguments; an empty or null event id is passed on as
	 * given.
	 */
	@JavascriptInterface
	public void onBQEvent(String eventID) {
		BQLogAgent.onEvent(eventID);
	}

	@JavascriptInterface
	public void onBQEventEnum(String eventID, String desc) {
		BQLogAgent.onEvent(eventID, desc);
	}

	@JavascriptInterface
	public void onBQEventOnline(String eventID) {
		BQLogAgent.onEventOnline(eventID);
	}

	@JavascriptInterface
	public void onBQEventEnumOnline(String eventID, String desc) {
		BQLogAgent.onEventOnline(eventID, desc);
	}
	
	@JavascriptInterface
	public void onBQCustomEvent(String eventID, String desc) {
		BQLogAgent.onEventCustom(eventID, desc);
	}

	/**
	 * 如果有："toast"字段则显示toast
	 * 
	 * @return 是否有toast
	 */
	private boolean showToast(JSONObject jsonObject) {
		String toast = null;
		try {
			if (jsonObject != null && jsonObject.has("toast")) {
				toast = jsonObject.getString("toast");
			}
			if (!TextUtils.isEmpty(toast)) {
				ToastUtils.show(mActivity.get(), toast);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
