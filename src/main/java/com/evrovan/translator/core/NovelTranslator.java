/*
 * A process-wide singleton that loads a novel page in the background and extracts either its text
 * or its chapter list. init supplies executors, storage and an app id, and builds the RuleManager
 * and NovelParser that every later call uses, so it must run before load, canTranslate or
 * updateRulesFromRemote. load runs on the translate executor: it fetches the page, picks a rule by
 * URL (preferring the redirect target), cleans the HTML into a DOM and parses it. Chapter lists
 * are first requested from a remote API, with page parsing as the fallback, and may be served from
 * an optional memory cache. Progress, success and failure reach the callback on the main thread
 * through a Handler, and every progress step lets the callback cancel the load.
 */
package com.evrovan.translator.core;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;

import com.evrovan.translator.cache.Cache;
import com.evrovan.translator.utils.HttpUtils;
import com.evrovan.translator.utils.HttpUtils.HtmlResult;
import com.evrovan.translator.utils.IOUtils;
import com.evrovan.translator.utils.ListUtils;
import com.evrovan.translator.utils.UrlUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.htmlcleaner.TagNode;
import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;

public class NovelTranslator implements ReadNovelAsyncLoader {

    /**
     * findUA picks between this desktop agent and the mobile one below.
     */
    private static final String PC_UA = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/57.0.2987.133 Safari/537.36";
    private static final String MOBILE_UA = "Mozilla/5.0 (Linux; Android 5.1.1; SM-G9280 Build/LMY47X; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/43.0.2357.121 Mobile Safari/537.36 ";

    /**
     * Base of the chapter-list API; fetchChapterListFromNetwork appends title, author, host and
     * offset as query parameters.
     */
    private static final String URL_CHAPTER_LIST = "http://novel-api.example/data/chapter/book?";

    /**
     * Passed to RuleManager along with the app id when init runs.
     */
    private static final String VERSION = "1.0";

    /**
     * Optional cache set through putChapterMemCache; while it is null, load always does a full
     * fetch and the API offset is always 0.
     */
    private Cache<NovelChapterInfo> mChapterMemCache;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile NovelTranslator sNovelTranslator;

    private LocalStorage mLocalStorage;

    private NovelParser mNovelParser;
    private RuleManager mRuleManager;

    @Nullable
    private ExecutorService mTranslateExecutorService;
    @Nullable
    private ExecutorService mUpdateRulesExecutorService;

    /**
     * Bound to the main looper, so every callback runs on the UI thread even though the work runs
     * on executor threads.
     */
    @NonNull
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @NonNull
    public LocalStorage getLocalStorage() {
        return mLocalStorage;
    }

    @Nullable
    private String mAppId;

    /**
     * Double-checked locking: the lock is taken only while no instance exists yet, and the second
     * check stops two threads from both creating one.
     */
    public static NovelTranslator getInstance() {
        if (sNovelTranslator == null) {
            synchronized (NovelTranslator.class) {
                if (sNovelTranslator == null) {
                    sNovelTranslator = new NovelTranslator();
                }
            }
        }
        return sNovelTranslator;
    }

    private NovelTranslator() {
    }

    /**
     * Forwards with both try-every-site flags set to true.
     */
    @Deprecated
    public void init(@NonNull ExecutorService translateExecutorService,
                     @NonNull ExecutorService updateRulesExecutorService,
                     @NonNull LocalStorage localStorage,
                     @NonNull String appId) {

        init(translateExecutorService, updateRulesExecutorService,
                localStorage, true, true, appId);
    }

    /**
     * Calling this again replaces the executors and builds a new RuleManager and NovelParser.
     */
    public void init(@NonNull ExecutorService translateExecutorService,
                     @NonNull ExecutorService updateRulesExecutorService,
                     @NonNull LocalStorage localStorage,
                     boolean translateTextTryEverySite,
                     boolean translateChapterTryEverySite,
                     @NonNull String appId) {
        mTranslateExecutorService = translateExecutorService;
        mUpdateRulesExecutorService = updateRulesExecutorService;
        mLocalStorage = localStorage;
        mAppId = appId;
        mRuleManager = new RuleManager(localStorage, VERSION, mAppId);
        mNovelParser = new NovelParser(mRuleManager, translateTextTryEverySite, translateChapterTryEverySite);
    }

    public void putChapterMemCache(Cache<NovelChapterInfo> cache){
        this.mChapterMemCache = cache;
    }

    /**
     * Only checks whether a text rule matches the URL as given; it makes no request, so a page
     * that redirects to a supported site still returns false here.
     */
    public boolean canTranslate(String url) {
        return mRuleManager.queryTextRule(url) != null;
    }


    /**
     * 翻译章节的具体内容
     * 参选解析文本内容一样
     * @param result
     */
    @NonNull
    private NovelChapterInfo translateChapter(String url,
                                              NovelChapterInfo result,
                                              NovelChapterRule rule,
                                              HtmlResult htmlResult,
                                              Document doc,
                                              LoadCallback callback) {
        // The remote API is tried first; only when it yields no chapters is the list parsed from
        // HTML, either from a separate chapter-list page named by the rule or from the document
        // already built.
        try {
            // 解析作者和小说名
            NovelChapterRule chrule = mNovelParser.parseChapterNameAndAuthor(result, rule, doc);

            // 首先从网络获取章节信息
            Pair<String, List<NovelChapterInfo.Chapter>> pair = fetchChapterListFromNetwork(url, result);
            // The novel id comes only from the API, so it stays null when the request failed or
            // returned an empty body.
            result.setNovelId(pair.first);
            List<NovelChapterInfo.Chapter> chapterList = pair.second;
            if (ListUtils.isNotEmpty(chapterList)) {
                result.setChapterList(chapterList);
            } else {
                HtmlResult htmlResultSec = null;
                // When the rule names a separate chapter-list page, its URL is derived from the
                // current URL, fetched with the matching user agent, checked, and then used to
                // look up a rule that fits that page.
                if (chrule.churlRule != null) {
                    String chRuleUrl = finalFetchUrl(url, chrule.churlRule);
                    String ua = findUA(chRuleUrl);
                    htmlResultSec = HttpUtils.requestManualHandleRedirect(chRuleUrl, ua);
                    verifyHtmlResult(htmlResultSec);

                    // 重新获取一次章节的解析规则
                    chrule = queryChapterRule(chRuleUrl, htmlResultSec);
                }

                // TODO : chrule为null
                if (htmlResultSec != null) {
                    process(callback, PROCESS.CLEAN_HTML_START);
                    TagNode tagNode = mNovelParser.cleanHtml(htmlResultSec);
                    process(callback, PROCESS.CLEAN_HTML_END);

                    process(callback, PROCESS.CREATE_DOM_START);
                    Document document = mNovelParser.createDocument(tagNode, htmlResultSec.encoding);
                    process(callback, PROCESS.CREATE_DOM_END);
                    chrule = mNovelParser.parseChapterList(htmlResultSec.finalUrl, result, chrule, document);
                } else {
                    // Without a separate page, the list is parsed from the document and rule that
                    // the caller already has.
                    chrule = mNovelParser.parseChapterList(htmlResult.finalUrl, result, rule, doc);
                }
            }
            // The site is taken from whichever rule the final parse returned.
            result.setSite(chrule.site);
            process(callback, PROCESS.PARSE_CHAPTER_END);

        } catch (SocketTimeoutException e) {
            throw new TranslateException(TranslateException.REASON_TIMEOUT, e);
        } catch (Exception e) {
            throw new TranslateException(TranslateException.REASON_PARSE_EX, e);
        }
        return result;
    }

    /**
     * Returns the novel id and a chapter list, and never throws: any error is logged and whatever
     * was gathered so far is returned. The offset sent is the size of the cached list, so with 120
     * cached chapters the API is asked only for chapters after the first 120, which are then
     * appended.
     */
    private Pair<String, List<NovelChapterInfo.Chapter>> fetchChapterListFromNetwork(String url, NovelChapterInfo result){
        List<NovelChapterInfo.Chapter> list = null;
        String novelID = null;

        //TODO 是否有效
        boolean isnetworkWork = true;

        if(isnetworkWork){
            try {
                //获取已有章节数目offset
                if(mChapterMemCache != null){
                    // With no cache entry for this URL, the list starts empty, so the offset
                    // becomes 0.
                    if(mChapterMemCache.get(url) == null){
                        list = null;
                    }else{
                        list = mChapterMemCache.get(url).getChapterList();
                    }
                }
                if(list == null){
                    list = new ArrayList<>();
                }

                String auth = result.getAuthor();
                String ti = result.getName();
                String hos = UrlUtils.getHost(url);
                // Each value goes through encodeQueryParam, so a null title or author is sent as
                // the text "null".
                String apiURL = URL_CHAPTER_LIST + "title=" + encodeQueryParam(ti) + "&author=" + encodeQueryParam(auth)
                        + "&host=" + encodeQueryParam(hos) + "&offset=" + list.size();
                HttpURLConnection conn = HttpUtils.getDefaultConnection(apiURL, null);
                conn.connect();
                String rlt = IOUtils.inputStream2String(conn.getInputStream(), "utf-8");
                // An empty body leaves the novel id null and returns the cached (or empty) list
                // unchanged.
                if(!TextUtils.isEmpty(rlt)){
                    JSONObject jo = new JSONObject(rlt);
                    JSONArray jaChapterList = jo.getJSONArray("chapters");
                    novelID = jo.getString("novelid");
                    String upadate = jo.getString("status");

                    // Chapters are added only when the status is "append"; any other status keeps
                    // the list as it was.
                    if(upadate.equals("append")){
                        for(int i=0; i<jaChapterList.length(); i++){
                            JSONObject joItem = jaChapterList.getJSONObject(i);
                            String chapterName = joItem.getString("ch_name");
                            String chapterUrl  = joItem.getString("ch_url");
                            NovelChapterInfo.Chapter item = new NovelChapterInfo.Chapter(chapterName, chapterUrl);
                            list.add(item);
                        }
                    }
                }
            } catch (Exception e) {
                // If parsing fails part way through the array, the chapters already appended stay
                // in the list.
                e.printStackTrace();
            }
        }

        return new Pair<String, List<NovelChapterInfo.Chapter>>(novelID, list);
    }

    /**
     * String.valueOf turns null into "null" before the value is percent-encoded as UTF-8, where a
     * space becomes '+'.
     */
    private static String encodeQueryParam(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }

    private String findUA(String url) {
        String ua = MOBILE_UA;
        if (url.startsWith("http://www") || url.startsWith("www")) {
            ua = PC_UA;
        }
        return ua;
    }

    private String finalFetchUrl(String url, @NonNull NovelChapterRule.ChapterUrlRule churlRule) {
        return UrlUtils.replaceUrlParams(churlRule.regex, url, churlRule.fetchUrl);
    }

    /**
     * Throws if init has not run; otherwise the update runs on its own executor, and no result is
     * reported to the caller.
     */
    public void updateRulesFromRemote() {
        if (mUpdateRulesExecutorService == null) {
            throw new IllegalStateException("mUpdateRulesExecutorService cannot be null");
        }
        mUpdateRulesExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                mRuleManager.updateRulesFromRemote();
            }
        });
    }

    /**
     * Throws at once if init has not run. All other outcomes arrive through the callback: START is
     * reported first, then either the text path or the chapter path runs.
     */
    @Override
    public void load(final String url, final boolean fetchChapterList, final LoadCallback callback) {
        if (mTranslateExecutorService == null) {
            throw new IllegalStateException("mTranslateExecutorService cannot be null");
        }
        mTranslateExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    process(callback, PROCESS.START);
                    if(fetchChapterList){
                        NovelChapterInfo chapterInfo = null;
                        if(mChapterMemCache != null){
                            chapterInfo = mChapterMemCache.get(url);
                        }
                        // A cache miss, or a cached entry that is no longer valid, falls back to a
                        // full fetch and parse of the page.
                        if(chapterInfo == null || !chapterInfo.isValid()){
                            chapterInfo = fetchAndTranslateChapter(url, callback);
                        }else{
                            // When the cache's update window has passed, only the chapter list is
                            // refreshed through the API, using the cached name and author. If the
                            // result is valid, the cache time and entry are updated; otherwise the
                            // page is fetched in full. A fresh cache entry is returned as is.
                            if(mChapterMemCache.isOutOfUpdateSpan()){
                                long t1 = System.currentTimeMillis();
                                List<NovelChapterInfo.Chapter> chapterList = fetchChapterListFromNetwork(url, chapterInfo).second;
                                chapterInfo.setChapterList(chapterList);
                                long t2 = System.currentTimeMillis();
                                if(chapterInfo.isValid()){
                                    mChapterMemCache.updateTime(System.currentTimeMillis());
                                    chapterInfo.setFetchUsedTime(t2-t1);
                                    mChapterMemCache.put(chapterInfo.getNovelId(), chapterInfo);
                                }else{
                                    chapterInfo = fetchAndTranslateChapter(url, callback);
                                }
                            }
                        }
                        postSuccessChapter(callback, chapterInfo);
                    }else{
                        NovelTextInfo textInfo = fetchAndTranslateText(url, callback);
                        postSuccess(callback, textInfo);
                    }
                } catch (IOException e) {
                    postFail(callback, new TranslateException(TranslateException.REASON_HTTPFAIL, e));
                } catch (TranslateException e) {
                    postFail(callback, e);
                }
            }
        });
    }

    /**
     * Fetches, checks the response, looks up the rule, cleans the HTML, builds the DOM and parses
     * it, in that order. Every failure after the fetch carries the fetch time in the exception.
     */
    @NonNull
    private NovelTextInfo fetchAndTranslateText(String url, LoadCallback callback) throws IOException {
        // fetch
        process(callback, PROCESS.FETCH_CONTENT_START);
        long start = System.currentTimeMillis();
        HtmlResult htmlResult = HttpUtils.requestManualHandleRedirect(url, findUA(url));
        verifyHtmlResult(htmlResult);
        long end = System.currentTimeMillis();
        process(callback, PROCESS.FETCH_CONTENT_END);

        long fetchUsedTime = end - start;
        NovelTextInfo novelTextInfo = new NovelTextInfo();
        long startParse = System.currentTimeMillis();

        // The rule is looked up after the fetch so that a redirect target can supply it.
        NovelTextRule textRule = queryTextRule(url, htmlResult);
        if (textRule == null) {
            TranslateException throwable = new TranslateException(TranslateException.REASON_RULE_NOT_FOUND);
            throwable.fetchTime = fetchUsedTime;
            throw throwable;
        }

        // clean html
        process(callback, PROCESS.CLEAN_HTML_START);
        TagNode tagNode = mNovelParser.cleanHtml(htmlResult);
        process(callback, PROCESS.CLEAN_HTML_END);

        // create doc
        process(callback, PROCESS.CREATE_DOM_START);
        Document doc = mNovelParser.createDocument(tagNode, htmlResult.encoding);
        process(callback, PROCESS.CREATE_DOM_END);
        if (doc == null) {
            TranslateException throwable = new TranslateException(TranslateException.REASON_PARSE_EX);
            throwable.fetchTime = fetchUsedTime;
            throw throwable;
        }

        // parse
        process(callback, PROCESS.PARSE_CONTENT_START);
        mNovelParser.parseTextInfo(url, novelTextInfo, textRule, doc);
        process(callback, PROCESS.PARSE_CONTENT_END);

        // A page that parses but yields no text counts as a failure, not as an empty success.
        if (TextUtils.isEmpty(novelTextInfo.getNovelContent())) {
            TranslateException throwable = new TranslateException(TranslateException.REASON_EMPTY_CONTENT);
            throwable.fetchTime = fetchUsedTime;
            throw throwable;
        }

        // The parse time covers the rule lookup, HTML cleaning, DOM building and parsing.
        long endParse = System.currentTimeMillis();
        novelTextInfo.setFetchUsedTime(fetchUsedTime);
        novelTextInfo.setParseUsedTime(endParse - startParse);
        return novelTextInfo;
    }

    /**
     * Same sequence as fetchAndTranslateText, but with a chapter rule, and it ends in
     * translateChapter.
     */
    @NonNull
    private NovelChapterInfo fetchAndTranslateChapter(String url, LoadCallback callback) throws IOException {
        process(callback, PROCESS.FETCH_CHAPTER_START);
        long start = System.currentTimeMillis();
        HtmlResult htmlResult = HttpUtils.requestManualHandleRedirect(url, findUA(url));
        verifyHtmlResult(htmlResult);
        long end = System.currentTimeMillis();
        process(callback, PROCESS.FETCH_CHAPTER_END);
        long fetchUsedTime = end - start;

        long startParse = System.currentTimeMillis();

        NovelChapterRule chapterRule = queryChapterRule(url, htmlResult);
        NovelChapterInfo novelChapterInfo = new NovelChapterInfo();
        if (chapterRule == null) {
            TranslateException throwable = new TranslateException(TranslateException.REASON_RULE_NOT_FOUND);
            throwable.fetchTime = fetchUsedTime;
            throw throwable;
        }


        // clean html
        process(callback, PROCESS.CLEAN_HTML_START);
        TagNode tagNode = mNovelParser.cleanHtml(htmlResult);
        process(callback, PROCESS.CLEAN_HTML_END);

        // create doc
        process(callback, PROCESS.CREATE_DOM_START);
        Document document = mNovelParser.createDocument(tagNode, htmlResult.encoding);
        process(callback, PROCESS.CREATE_DOM_END);
        if (document == null) {
            TranslateException throwable = new TranslateException(TranslateException.REASON_PARSE_EX);
            throwable.fetchTime = fetchUsedTime;
            throw throwable;
        }

        // parse
        process(callback, PROCESS.PARSE_CHAPTER_START);
        // translateChapter fills novelChapterInfo in place, so its return value is not needed
        // here.
        translateChapter(url, novelChapterInfo, chapterRule, htmlResult, document, callback);
        process(callback, PROCESS.PARSE_CHAPTER_END);

        long endParse = System.currentTimeMillis();
        novelChapterInfo.setFetchUsedTime(fetchUsedTime);
        novelChapterInfo.setParseUsedTime(endParse - startParse);
        return novelChapterInfo;
    }

    /**
     * Any final status outside 200 to 299, such as 404 or a 3xx left after redirect handling,
     * throws a TranslateException carrying that code. An empty body throws an IOException, which
     * load reports as REASON_HTTPFAIL.
     */
    private void verifyHtmlResult(HtmlResult htmlResult) throws IOException {
        if (htmlResult.finalRespCode >= 300 ||
                htmlResult.finalRespCode < 200) {
            throw new TranslateException(htmlResult.finalRespCode);
        }

        if (TextUtils.isEmpty(htmlResult.html)) {
            throw new IOException("html is empty");
        }
    }

    /**
     * Returns null instead of throwing on an I/O or translate failure; the error is only logged.
     */
    @Nullable
    private NovelChapterInfo fetchAndTranslateChapterIgnoreFailed(String url, LoadCallback callback) {
        try {
            return fetchAndTranslateChapter(url, callback);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TranslateException e) {
            // ignore
            e.printStackTrace();
        }
        return null;
    }


    /**
     * The rule for the requested URL is kept unless a redirect happened and the final URL matches
     * a rule of its own. For example, a URL that redirects to an unsupported host still uses the
     * original URL's rule.
     */
    private NovelTextRule queryTextRule(String url, HtmlResult htmlResult) {
        NovelTextRule textRule = mRuleManager.queryTextRule(url);
        if (htmlResult.hasRedirect) {
            NovelTextRule finalRule = mRuleManager.queryTextRule(htmlResult.finalUrl);
            if (finalRule != null) {
                textRule = finalRule;
            }
        }
        return textRule;
    }

    /**
     * Same choice as queryTextRule, applied to chapter rules.
     */
    private NovelChapterRule queryChapterRule(String url, HtmlResult htmlResult) {
        NovelChapterRule chapterRule = mRuleManager.queryChapterRule(url);
        if (htmlResult.hasRedirect) {
            NovelChapterRule finalRule = mRuleManager.queryChapterRule(htmlResult.finalUrl);
            if (finalRule != null) {
                chapterRule = finalRule;
            }
        }
        return chapterRule;
    }


    /**
     * Delivers the text result on the main thread.
     */
    private void postSuccess(final LoadCallback callback, final NovelTextInfo novelTextInfo) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(novelTextInfo);
            }
        });
    }

    /**
     * Delivers the chapter result on the main thread.
     */
    private void postSuccessChapter(final LoadCallback callback, final NovelChapterInfo novelChapterInfo){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(novelChapterInfo);
            }
        });
    }

    /**
     * Delivers the failure on the main thread.
     */
    private void postFail(final LoadCallback callback, final TranslateException throwable) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(throwable);
            }
        });
    }

    /**
     * The callback is asked synchronously on the worker thread, before anything is posted. If it
     * returns true, the load is aborted with REASON_MANUAL_INTERRUPT and onProcess is not called
     * for that step. Otherwise onProcess runs later on the main thread.
     */
    private void process(final LoadCallback callback, final int process) {
        if (callback.shouldInterruptOnProcess(process)) {
            throw new TranslateException(TranslateException.REASON_MANUAL_INTERRUPT);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onProcess(process);
            }
        });
    }

}
