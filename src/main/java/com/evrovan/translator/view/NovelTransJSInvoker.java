/*
 * Connects a reader page loaded from app assets, shown in either a WebView or a WebLoader, to
 * native novel loading and host callbacks. Page script calls the @JavascriptInterface methods, and
 * most of them post their work to the UI thread. Chapter and chapter-list requests go through
 * ReadNovelAsyncLoader, and the results are cached in the mCurr* fields. The results then go back
 * to the page as JSON, passed to a named JS callback through loadUrl("javascript:..."). Native
 * code drives the page through WebViewInterface: enter loads the reader with a stamp query
 * parameter and records stamp to source URL in mHistory, so later page calls can recover the
 * position from the page's own URL.
 */
package com.evrovan.translator.view;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.evrovan.translator.core.LocalStorage;
import com.evrovan.translator.core.NovelChapterInfo;
import com.evrovan.translator.core.NovelTextInfo;
import com.evrovan.translator.core.NovelTranslator;
import com.evrovan.translator.core.ReadNovelAsyncLoader;
import com.evrovan.translator.core.TranslateException;
import com.evrovan.translator.utils.ListUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NovelTransJSInvoker {

    /**
     * 小说
     */
    static final String TRANSLATE_URL = "file:///android_asset/reader/reader.html";

    /**
     * js方法名
     */
    private static final String JS_CONTROL_BAR_TOGGLE = "FrontPageAPI.controlBarToggle";

    /**
     * context间交互类
     */
    private final NovelTransContext mNovelContext;
    /**
     * activity上交互类
     */
    private final ActivityContext mActivityContext;

    /**
     * sp存储类
     */
    private final LocalStorage mLocalStorage;

    /**
     * 小说加载类
     */
    private final ReadNovelAsyncLoader mReadNovelLoader;

    /**
     * 当前url
     */
    @Nullable
    private String mCurrUrl;

    /**
     * 当前小说解析内容
     */
    @Nullable
    private NovelTextInfo mCurrNovelTextInfo;

    /**
     * 当前小说目录
     */
    @Nullable
    private NovelChapterInfo mCurrNovelChapterInfo;

    /**
     * Extra string from enter, or read lazily from the page URL's "extra" query parameter in
     * wrapNovelTextInfo; sent to the page as extra_data and cleared by reset.
     */
    @Nullable
    private String mCurrExtraData;

    /**
     * Holds the callback registered by the latest getExtraData; onReceiveExtraData delivers to it
     * only while it is still reachable, so the invoker does not keep it alive.
     */
    private WeakReference<GetExtraDataCallback> mGetExtraDataCallbackRef;

    /**
     * 使用{@link WebView}时注入
     */
    private final WebView mWebView;

    /**
     * 使用{@link WebLoader}时注入
     */
    private final WebLoader mWebLoader;

    /**
     * Maps a page stamp to the novel URL to resume from; enter and each successful chapter load
     * write to it, and the shown code only ever adds entries.
     */
    private Map<String, String> mHistory;

    private WebViewInterface mWebViewInterface;

    /**
     * Custom key/value pairs taken from onTurnChapter just before each chapter load and merged as
     * top-level keys into the next chapter JSON; cleared after use or when the load ends.
     */
    private Map<String, String> mCustomExtraData;

    public WebViewInterface getWebViewInterface() {
        return mWebViewInterface;
    }

    /**
     * Either the WebView or the WebLoader from the context is used; every page call checks
     * mWebView first, so when both are set the WebLoader is ignored.
     */
    public NovelTransJSInvoker(@NonNull NovelTransContext context) {
        mNovelContext = context;
        mActivityContext = context.getActivityContext();
        mLocalStorage = NovelTranslator.getInstance().getLocalStorage();
        mReadNovelLoader = NovelTranslator.getInstance();
        mWebView = context.getWebView();
        mWebLoader = context.getWebLoader();
        mHistory = new HashMap<>();
        mWebViewInterface = new WebViewInterface();
    }

    public static String getName() {
        return "NovelTransInvoker";
    }

    /**
     * Clears only the per-novel position and extra data; mHistory, mCustomExtraData and the
     * extra-data callback survive.
     */
    private void reset() {
        mCurrUrl = null;
        mCurrNovelTextInfo = null;
        mCurrNovelChapterInfo = null;
        mCurrExtraData = null;
    }

    /**
     * 加载下一章
     *
     * @param url          url
     * @param callbackName 回调名
     */
    @JavascriptInterface
    public void loadNextChapter(String url, String callbackName) {
        // No UI-thread hop here because loadChapterContent posts itself; on success
        // mRefreshCurrentCallback makes the loaded chapter current.
        loadChapterContent(mNovelContext, url, PageType.NEXT, callbackName, mRefreshCurrentCallback);
    }

    /**
     * 加载上一章
     *
     * @param url          url
     * @param callbackName 回调名
     */
    @JavascriptInterface
    public void loadPreviousChapter(String url, String callbackName) {
        loadChapterContent(mNovelContext, url, PageType.PREVIOUS, callbackName, mRefreshCurrentCallback);
    }

    /**
     * 加载章节
     *
     * @param index        章节索引
     * @param callbackName 回调名
     */
    @JavascriptInterface
    public void loadChapter(final int index, final String callbackName) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The index refers to the cached list, matching the "index" field that
                // processLoadChapterSucc writes. If the list is not loaded or the index is out of
                // range, the request is dropped and the JS callback never fires.
                if (mCurrNovelChapterInfo == null) {
                    return;
                }
                List<NovelChapterInfo.Chapter> chapterList = mCurrNovelChapterInfo.getChapterList();
                if (chapterList == null || index < 0 || index >= chapterList.size()) {
                    return;
                }
                NovelChapterInfo.Chapter chapter = chapterList.get(index);
                if (chapter != null) {
                    loadChapterContent(mNovelContext, chapter.getChapterUrl(), PageType.CURRENT, callbackName, mRefreshCurrentCallback);
                }
            }
        });
    }

    /**
     * 加载目录
     *
     * @param callbackName 回调名
     */
    @JavascriptInterface
    public void loadChapterList(String callbackName) {
        loadChapterList(mNovelContext, callbackName, mRefreshChapterListCallback);
    }

    /**
     * 加载当前章节
     *
     * @param callbackName 回调名
     */
    @JavascriptInterface
    public void loadCurrentChapter(final String callbackName) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Recovers the source URL from the page URL. For example, enter(A) loads
                // reader.html?stamp=123 and stores 123→A; after chapter B loads, the entry becomes
                // 123→B, so a reload of the same page resumes at B.
                String stamp = parseStampFromUrl();
                String fetchUrl = mHistory.get(stamp);
                if (TextUtils.isEmpty(fetchUrl)) {
                    Log.e("NovelTranslator", "fetchUrl : " + (mWebView != null ? mWebView.getUrl() : mWebLoader != null ? mWebLoader.getUrl() : ""));
                    return;
                }

                // Drops cached text, chapter list and extra data from another position, so
                // isChapterListUrl does not compare against the wrong list URL and
                // wrapNovelTextInfo does not reuse old extra data.
                if (!fetchUrl.equals(mCurrUrl)) {
                    reset();
                }

                loadChapterContent(mNovelContext, fetchUrl, PageType.CURRENT, callbackName, mRefreshCurrentCallback);
            }
        });
    }

    /**
     * Runs on the bridge thread rather than posting to the UI thread like the event methods below.
     */
    @JavascriptInterface
    public void onControlBarStatus(boolean visible) {
        mNovelContext.onControlBarStatus(visible);
    }

    /**
     * 计数事件
     *
     * @param event 事件id
     */
    @JavascriptInterface
    public void onCountEvent(final String event) {
        // This and the following event methods all forward their arguments unchanged, posted to
        // the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mNovelContext.onCountEvent(event);
            }
        });
    }

    /**
     * 枚举事件
     *
     * @param event 事件id
     * @param value 枚举值
     */
    @JavascriptInterface
    public void onEnumEvent(final String event, final String value) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mNovelContext.onEnumEvent(event, value);
            }
        });
    }

    /**
     * 自定义事件
     *
     * @param event    事件id
     * @param jsonData json
     */
    @JavascriptInterface
    public void onCustomEvent(final String event, final String jsonData) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mNovelContext.onCustomEvent(event, jsonData);
            }
        });
    }

    /**
     * 广告点击
     *
     * @param jsonData json
     */
    @JavascriptInterface
    public void onAdClick(final String jsonData) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mNovelContext.onAdClick(jsonData);
            }
        });
    }

    /**
     * 广告展示
     *
     * @param jsonData json
     */
    @JavascriptInterface
    public void onAdShow(final String jsonData) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mNovelContext.onAdShow(jsonData);
            }
        });
    }

    /**
     * wap页广告中浏览器uri跳转
     *
     * @param jsonData json
     */
    @JavascriptInterface
    public void openBrowser(final String jsonData) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The "browser", "internal" and "app" tags tell onAdEvent which of the three jump
                // methods fired.
                mNovelContext.onAdEvent("browser", jsonData);
            }
        });
    }

    /**
     * wap页广告中内部app展示uri跳转
     *
     * @param jsonData json
     */
    @JavascriptInterface
    public void openInternal(final String jsonData) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mNovelContext.onAdEvent("internal", jsonData);
            }
        });
    }

    /**
     * wap页广告中app展示uri跳转
     *
     * @param jsonData json
     */
    @JavascriptInterface
    public void openApp(final String jsonData) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mNovelContext.onAdEvent("app", jsonData);
            }
        });
    }

    /**
     * 打开小说封面评论
     *
     * @param author 作者
     * @param name   小说名
     */
    @JavascriptInterface
    public void openComment(final String author, final String name) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mNovelContext.onCommentOpen(author, name);
            }
        });
    }

    /**
     * Returns null when there is no current URL or it has no stamp parameter; callers treat both
     * cases the same as a missing history entry.
     */
    @Nullable
    private String parseStampFromUrl() {
        String url = "";
        if (mWebView != null) {
            url = mWebView.getUrl();
        } else if (mWebLoader != null) {
            url = mWebLoader.getUrl();
        }

        if (TextUtils.isEmpty(url)) return null;

        Uri uri = Uri.parse(url);
        return uri.getQueryParameter("stamp");
    }

    /**
     * 判断一个url是否为目录页
     *
     * @param url 节点url
     * @return true: 目录页
     */
    private boolean isChapterListUrl(String url) {
        // True when the URL matches, per sameUrl, either the cached list's own URL or the list URL
        // named by the current text; this stops paging forward or back onto the table of contents.
        return !TextUtils.isEmpty(url)
                && ((mCurrNovelChapterInfo != null && sameUrl(url, mCurrNovelChapterInfo.getUrl()))
                || (mCurrNovelTextInfo != null && sameUrl(url, mCurrNovelTextInfo.getChapterListUrl())));
    }

    /**
     * 加载小说内容
     *
     * @param novelContext     外部处理小说链接加载的类
     * @param url              当前章节Url
     * @param pageType         当前章节类别,当前/上一章/下一章
     * @param callbackName     回调
     * @param callbackInternal 成功回调
     */
    private void loadChapterContent(final NovelTransContext novelContext, final String url, final PageType pageType, final String callbackName,
                                    final ReadNovelAsyncLoader.LoadCallback callbackInternal) {
        // The checks run in this order: an empty URL fails with REASON_EMPTY_URL, a list URL fails
        // with REASON_CANNOT_TURNPAGE, and then the context may intercept, in which case no
        // callback reaches the page. Custom extras are captured before the load so that
        // wrapNovelTextInfo in onSuccess can merge them.
        mActivityContext.getActivity().runOnUiThread(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                if (TextUtils.isEmpty(url)) {
                    mNovelContext.onLoadContentFail(url, pageType, new TranslateException(TranslateException.REASON_EMPTY_URL));
                    return;
                }

                if (isChapterListUrl(url)) {
                    mNovelContext.onLoadContentFail(url, pageType, new TranslateException(TranslateException.REASON_CANNOT_TURNPAGE));
                    return;
                }

                if (novelContext.shouldInterceptLoad(url, pageType)) return;
                //获取自定义extra, 如果有
                mCustomExtraData = mNovelContext.onTurnChapter();

                mReadNovelLoader.load(url, false, new ReadNovelAsyncLoader.LoadCallback<NovelTextInfo>() {
                    @Override
                    public void onSuccess(@NonNull NovelTextInfo novelTextInfo) {
                        // Once the activity is finishing or destroyed, the result is dropped
                        // entirely: no cache update, no JS call and no context notice.
                        if (mActivityContext.isFinishOrDestroy()) {
                            return;
                        }

                        // The internal callback runs first, updating mCurrUrl, mCurrNovelTextInfo
                        // and history, before the JSON is built and the context is told.
                        callbackInternal.onSuccess(novelTextInfo);
                        callJs(callbackName, wrapNovelTextInfo(novelTextInfo).toString());
                        novelContext.onLoadContentSuccess(novelTextInfo, pageType);
                        mCustomExtraData = null;
                    }

                    @Override
                    public void onFail(TranslateException throwable) {
                        if (mActivityContext.isFinishOrDestroy()) {
                            return;
                        }

                        // On failure the JS callback is not called; only the internal callback and
                        // the context hear about it.
                        callbackInternal.onFail(throwable);
                        novelContext.onLoadContentFail(url, pageType, throwable);
                        mCustomExtraData = null;
                    }

                    @Override
                    public void onProcess(int progress) {
                        novelContext.onProcess(url, progress);
                    }

                    @Override
                    public boolean shouldInterruptOnProcess(int progress) {
                        // Lets the loader stop early once the activity is gone.
                        return mActivityContext.isFinishOrDestroy();
                    }
                });
            }
        });
    }

    /**
     * Makes a loaded chapter current and records it in mHistory under the page's current stamp, so
     * loadCurrentChapter resumes there.
     */
    private final ReadNovelAsyncLoader.LoadCallback<NovelTextInfo> mRefreshCurrentCallback =
            new ReadNovelAsyncLoader.LoadCallback<NovelTextInfo>() {
                @Override
                public void onSuccess(@NonNull NovelTextInfo novelTextInfo) {
                    mCurrUrl = novelTextInfo.getCurrChapter();
                    mCurrNovelTextInfo = novelTextInfo;

                    String stamp = parseStampFromUrl();
                    if (!TextUtils.isEmpty(stamp)) {
                        mHistory.put(stamp, mCurrUrl);
                    }
                }

                @Override
                public void onFail(TranslateException throwable) {
                    // DO NOTHING
                }

                @Override
                public void onProcess(int progress) {
                    // DO NOTHING
                }

                @Override
                public boolean shouldInterruptOnProcess(int progress) {
                    return false;
                }
            };

    /**
     * 加载目录页
     *
     * @param novelContext     反馈加载结果
     * @param callbackName     回调名
     * @param callbackInternal 回调
     */
    private void loadChapterList(final NovelTransContext novelContext, final String callbackName, final ReadNovelAsyncLoader.LoadCallback<NovelChapterInfo> callbackInternal) {

        // Needs a current text to learn the list URL. A non-empty cached list is replayed to the
        // page without loading, and in that case onLoadChapterListSuccess is not called again.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCurrNovelTextInfo == null) {
                    return;
                }

                if (mCurrNovelChapterInfo != null && ListUtils.isNotEmpty(mCurrNovelChapterInfo.getChapterList())) {
                    processLoadChapterSucc(callbackName, mCurrNovelChapterInfo);
                    return;
                }

                final String fetchUrl = mCurrNovelTextInfo.getChapterListUrl();
                if (TextUtils.isEmpty(fetchUrl)) {
                    return;
                }

                mReadNovelLoader.load(fetchUrl, true, new ReadNovelAsyncLoader.LoadCallback<NovelChapterInfo>() {
                    @Override
                    public void onSuccess(@NonNull NovelChapterInfo novelChapterInfo) {
                        if (mActivityContext.isFinishOrDestroy()) {
                            return;
                        }

                        // The list is cached before the page is answered, so a following
                        // loadChapter(index) can resolve the index.
                        callbackInternal.onSuccess(novelChapterInfo);
                        processLoadChapterSucc(callbackName, novelChapterInfo);
                        novelContext.onLoadChapterListSuccess(novelChapterInfo);
                    }

                    @Override
                    public void onFail(TranslateException throwable) {
                        if (mActivityContext.isFinishOrDestroy()) {
                            return;
                        }
                        callbackInternal.onFail(throwable);
                        novelContext.onLoadChapterListFail(fetchUrl, throwable);
                    }

                    @Override
                    public void onProcess(int progress) {
                        novelContext.onProcess(fetchUrl, progress);
                    }

                    @Override
                    public boolean shouldInterruptOnProcess(int progress) {
                        return mActivityContext.isFinishOrDestroy();
                    }
                });
            }
        });

    }

    /**
     * Caches the loaded table of contents for loadChapter and isChapterListUrl.
     */
    private final ReadNovelAsyncLoader.LoadCallback<NovelChapterInfo> mRefreshChapterListCallback =
            new ReadNovelAsyncLoader.LoadCallback<NovelChapterInfo>() {
                @Override
                public void onSuccess(@NonNull NovelChapterInfo novelChapterInfo) {
                    mCurrNovelChapterInfo = novelChapterInfo;
                }

                @Override
                public void onFail(TranslateException throwable) {
                    // DO NOTHING
                }

                @Override
                public void onProcess(int progress) {
                    // DO NOTHING
                }

                @Override
                public boolean shouldInterruptOnProcess(int progress) {
                    return false;
                }
            };

    /**
     * Does nothing until a chapter text is loaded, because the list URL comes from it; the
     * category JSON is passed through untouched.
     */
    @JavascriptInterface
    public void openChapterList(final String categoryJsonString) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCurrNovelTextInfo != null) {
                    String url = mCurrNovelTextInfo.getChapterListUrl();
                    mNovelContext.openChapterList(url, categoryJsonString);
                }
            }
        });
    }

    /**
     * Runs on the bridge thread without posting.
     */
    @JavascriptInterface
    public void openBookrack() {
        mNovelContext.openBookrack();
    }

    @JavascriptInterface
    public void onBack() {
    }

    @JavascriptInterface
    public void saveConfig(final String config) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLocalStorage.saveConfig(config);
            }
        });
    }

    @JavascriptInterface
    public void loadConfig(final String callbackName) {
        // Storage is read on the calling thread, and the value is quoted so the page receives a JS
        // string literal. For example, stored {"a":1} becomes callback("{\"a\":1}"), and a null
        // config becomes the string "null".
        callJsOnUiThread(callbackName, JSONObject.quote(String.valueOf(mLocalStorage.loadConfig())));
    }

    @JavascriptInterface
    public void onReceiveExtraData(final String data) {
        // The page's reply to getExtraData; a callback that has already been collected is silently
        // skipped.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mGetExtraDataCallbackRef != null) {
                    GetExtraDataCallback callback = mGetExtraDataCallbackRef.get();
                    if (callback != null) {
                        callback.onExtraDataReceived(data);
                    }
                }
            }
        });
    }

    /**
     * 获取页头高度
     *
     * @return get header
     */
    @JavascriptInterface
    public int getTransHeaderHeight() {
        // Returned synchronously to the page script.
        return mActivityContext.getHeaderHeight();
    }

    @JavascriptInterface
    private void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * 包装一次数据到json
     *
     * @param textInfo 小说数据
     * @return json
     */
    private JSONObject wrapNovelTextInfo(NovelTextInfo textInfo) {
        // Builds the chapter payload. Extra data is looked up from the page URL only while
        // mCurrExtraData is null, so after the first hit it is reused until reset. Custom extras
        // are put last, so a custom "title" key would replace the chapter title.
        JSONObject jo = new JSONObject();
        try {
            jo.put("status", 200);
            jo.put("title", textInfo.getTitle());
            jo.put("novelContent", textInfo.getNovelContent());
            jo.put("preChapter", textInfo.getPrevChapter());
            jo.put("nextChapter", textInfo.getNextChapter());
            jo.put("chapterUrl", textInfo.getChapterListUrl());
            jo.put("novelLink", textInfo.getCurrChapter());

            if (mCurrExtraData == null) {
                try {
                    String url;
                    if (mWebView != null) {
                        url = mWebView.getUrl();
                    } else if (mWebLoader != null) {
                        url = mWebLoader.getUrl();
                    } else {
                        url = "";
                    }
                    // Any exception while parsing is swallowed, and when the parameter is absent
                    // the lookup simply repeats for the next chapter.
                    Uri uri = Uri.parse(url);
                    mCurrExtraData = uri.getQueryParameter("extra");
                } catch (Exception ignore) {
                }
            }

            if (mCurrExtraData != null) {
                jo.put("extra_data", mCurrExtraData);
            }


            if (mCustomExtraData != null && !mCustomExtraData.isEmpty()) {
                for (Map.Entry<String, String> extra : mCustomExtraData.entrySet()) {
                    jo.put(extra.getKey(), extra.getValue());
                }
                mCustomExtraData = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jo;
    }

    /**
     * 处理加载目录成功
     *
     * @param callbackName     回调名
     * @param novelChapterInfo 小说目录
     */
    private void processLoadChapterSucc(String callbackName, NovelChapterInfo novelChapterInfo) {
        // Each item gets its list position as "index", which loadChapter expects back. A failure
        // mid-build still sends what was built: a null list throws at size(), so the page gets
        // only status 200.
        List<NovelChapterInfo.Chapter> chapterList = novelChapterInfo.getChapterList();
        JSONObject jo = new JSONObject();
        try {
            jo.put("status", 200);
            jo.put("totalChapterNumber", chapterList.size());
            final JSONArray ja = new JSONArray();
            for (int i = 0; i < chapterList.size(); i++) {
                NovelChapterInfo.Chapter chapter = chapterList.get(i);
                JSONObject joItem = chapter.toJson();
                joItem.put("index", i);
                ja.put(joItem);
            }
            jo.put("chapterList", ja);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        callJs(callbackName, jo.toString());
    }

    private void runOnUiThread(Runnable runnable) {
        mActivityContext.getActivity().runOnUiThread(runnable);
    }

    /**
     * Needed where the caller may be on the bridge thread, as with loadConfig and
     * controlBarToggle.
     */
    private void callJsOnUiThread(final String funcName, final String param) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callJs(funcName, param);
            }
        });
    }

    /**
     * 执行js
     *
     * @param funcName 方法名
     * @param param    参数
     */
    private void callJs(String funcName, String param) {
        if (mWebView != null) {
            // Param must already be a valid JS expression; an empty param yields funcName() with
            // no arguments.
            mWebView.loadUrl("javascript:" + funcName + "(" + param + ")");
        } else if (mWebLoader != null) {
            mWebLoader.loadUrl("javascript:" + funcName + "(" + param + ")");
        }
    }

    /**
     * Case-insensitive match that also treats an index page as the same URL. For example, "a/Book"
     * and "A/book/index.html" lowercase to strings where the second contains "a/book/index", so
     * the result is true.
     */
    private boolean sameUrl(String url1, String url2) {
        boolean bRet = false;
        if (url1 != null && url2 != null) {
            String urlParts1 = url1.toLowerCase();
            String urlParts2 = url2.toLowerCase();
            if (urlParts1.contains(urlParts2 + "/index") || urlParts1.contains(urlParts2 + "index") ||
                    urlParts2.contains(urlParts1 + "/index") || urlParts2.contains(urlParts1 + "index") ||
                    urlParts1.equals(urlParts2)) {
                bRet = true;
            }
        }
        return bRet;
    }

    /**
     * Receives whatever string the page passes to onReceiveExtraData.
     */
    public interface GetExtraDataCallback {
        void onExtraDataReceived(String extraData);
    }


    /**
     * Native-side handle to the page. Its private constructor means only the invoker creates it,
     * one per invoker. Methods that call callJs directly reach WebView.loadUrl, which needs the UI
     * thread.
     */
    public class WebViewInterface {
        private WebViewInterface() {
        }

        /**
         * 翻译入口
         *
         * @param url
         * @param extraData
         */
        public void enter(@NonNull final String url, @Nullable final String extraData) {
            // Starts a fresh session with a new millisecond stamp and URL-encoded extra data, for
            // example extra "a b" becomes "&extra=a%20b". Recording stamp→url lets the page's
            // later loadCurrentChapter find the starting chapter.
            reset();
            mCurrUrl = url;
            mCurrExtraData = extraData;
            String stamp = Long.toString(System.currentTimeMillis());
            String extraParam = extraData != null ? "&extra=" + Uri.encode(extraData) : "";
            if (mWebView != null) {
                mWebView.loadUrl(TRANSLATE_URL + "?stamp=" + stamp + extraParam);
            } else if (mWebLoader != null) {
                mWebLoader.loadUrl(TRANSLATE_URL + "?stamp=" + stamp + extraParam);
            }
            mHistory.put(stamp, url);
        }

        /**
         * Returns the last current chapter URL before clearing state and asks the page to upload
         * its config; mHistory is left untouched.
         */
        public String exit() {
            String lastUrl = mCurrUrl;
            reset();
            callJs("FrontPageAPI.uploadLastConf", "");
            return lastUrl;
        }

        /**
         * True only while the shown URL starts with the reader page URL, query string included or
         * not.
         */
        public boolean isInTranslateMode() {
            String url = null;
            if (mWebView != null) {
                url = mWebView.getUrl();
            } else if (mWebLoader != null) {
                url = mWebLoader.getUrl();
            }
            return !TextUtils.isEmpty(url) && url.startsWith(TRANSLATE_URL);
        }

        @Nullable
        public NovelTextInfo getCurrNovelTextInfo() {
            // Once the view has left the reader page, cached state is cleared so stale chapters
            // are never returned; the same rule applies in getCurrNovelChapterInfo.
            if (!isInTranslateMode()) {
                reset();
            }
            return mCurrNovelTextInfo;
        }

        @Nullable
        public NovelChapterInfo getCurrNovelChapterInfo() {
            if (!isInTranslateMode()) {
                reset();
            }
            return mCurrNovelChapterInfo;
        }

        /**
         * Replaces any earlier callback; the answer arrives later through onReceiveExtraData.
         */
        public void getExtraData(GetExtraDataCallback callback) {
            mGetExtraDataCallbackRef = new WeakReference<>(callback);
            callJs("FrontPageAPI.getExtraData", "");
        }

        public void loadNextChapter() {
            callJs(JS_LOAD_CHAPTER_NEXT, "");
        }

        public void loadPreviousChapter() {
            callJs(JS_LOAD_CHAPTER_PREV, "");
        }

        public void controlBarToggle() {
            callJsOnUiThread(JS_CONTROL_BAR_TOGGLE, "");
        }

        public void reportConfig() {
            callJs("FrontPageAPI.uploadLastConf", "");
        }

        /**
         * Count is sent as a string, not a number.
         */
        public void showCommentNum(String author, String name, String commentNum) {
            try {
                JSONObject data = new JSONObject()
                        .put("author", author)
                        .put("name", name)
                        .put("count", commentNum);
                callJs("FrontPageAPI.showCommentNum", data.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * JS function names used by WebViewInterface's page-turning calls.
     */
    private static final String JS_LOAD_CHAPTER_NEXT = "FrontPageAPI.loadNextChapter";
    private static final String JS_LOAD_CHAPTER_PREV = "FrontPageAPI.loadPreChapter";
}
