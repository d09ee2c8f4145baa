package com.evrovan.reader.doggy.module.transcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.evrovan.booklib.db.BookRepository;
import com.evrovan.booklib.db.dao.Book;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.SampleApplication;
import com.evrovan.reader.doggy.ScreenTestSupport;
import com.evrovan.reader.doggy.WebPageTestSupport;
import com.evrovan.translator.core.NovelTranslator;
import com.evrovan.translator.view.NovelTransJSInvoker;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(application = SampleApplication.class)
public class NovelTransCodeActivityTest {

    private static final String SITE = "http://www.novelsite.example/book/1/";
    private static final String CALLBACK = "FrontPageAPI.onChapter";

    @Rule
    public final ScreenTestSupport.Server standIn = new ScreenTestSupport.Server();

    private NovelTransCodeActivity activity;

    @Test
    public void novelPageOffersReadModeOnChapterPages() throws Exception {
        open(SITE + "index.html");
        ShadowWebView origin = web(R.id.web_origin_mode);
        assertEquals(SITE + "index.html", origin.getLastLoadedUrl());

        // the user taps the first chapter's link; its page offers read mode once the rules are in
        origin.performSuccessfulPageLoadClientCallbacks();
        origin.getWebViewClient().shouldOverrideUrlLoading(webView(R.id.web_origin_mode), SITE + "1.html");
        idle();
        assertEquals(SITE + "1.html", origin.getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.reader_mode_button).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.read_mode_dialog).getVisibility());

        activity.findViewById(R.id.read_mode_try_now).performClick();
        idle();
        assertTrue(web(R.id.web_read_mode).getLastLoadedUrl().startsWith("file:///android_asset/reader/reader.html?stamp="));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_read_mode_content).getVisibility());
    }

    @Test
    public void readModeShowsChapterTextAndChapterList() throws Exception {
        NovelTransJSInvoker page = readMode(SITE + "1.html");
        JSONObject text = pageCall(() -> page.loadCurrentChapter(CALLBACK));
        assertEquals("第一章 春", text.getString("title"));
        assertTrue(text.getString("novelContent").startsWith("山里的春天来得晚"));
        assertEquals(SITE + "2.html", text.getString("nextChapter"));

        JSONObject list = pageCall(() -> page.loadChapterList("FrontPageAPI.onChapterList"));
        assertEquals(3, list.getInt("totalChapterNumber"));
        JSONObject third = list.getJSONArray("chapterList").getJSONObject(2);
        assertEquals("第三章 秋 " + SITE + "3.html 2", third.getString("chapterName") + " " + third.getString("chapterUrl") + " " + third.getInt("index"));

        page.openChapterList("");
        idle();
        assertEquals("http://k.evrovan.com/vr/list?v=5&id=novel-1&md=md-1", web(R.id.web_origin_mode).getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_read_mode_content).getVisibility());
    }

    @Test
    public void nextAndPreviousChapter() throws Exception {
        NovelTransJSInvoker page = readMode(SITE + "1.html");
        pageCall(() -> page.loadCurrentChapter(CALLBACK));

        // the first turn asks whether to go on in read mode; going on makes the page turn again
        page.loadNextChapter(SITE + "2.html", CALLBACK);
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        idle();
        assertEquals("FrontPageAPI.loadNextChapter()", web(R.id.web_read_mode).getLastEvaluatedJavascript());

        JSONObject next = pageCall(() -> page.loadNextChapter(SITE + "2.html", CALLBACK));
        assertEquals("第二章 夏", next.getString("title"));
        assertEquals(SITE + "1.html", next.getString("preChapter"));
        assertEquals("第一章 春", pageCall(() -> page.loadPreviousChapter(SITE + "1.html", CALLBACK)).getString("title"));
    }

    @Test
    public void bookPutOnShelfOpensAgainAtItsChapter() throws Exception {
        NovelTransJSInvoker page = readMode(SITE + "2.html");
        pageCall(() -> page.loadCurrentChapter(CALLBACK));

        page.openBookrack();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        idle();
        assertTrue(activity.isFinishing());
        Book shelved = BookRepository.getInstance().getBookByIdAndMd("novel-1", "md-1");
        assertEquals("add", shelved.getDisplayStatus());

        // from the shelf: the book alone, with from=1
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NovelTransCodeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(NovelTransCodeActivity.PARAM_BOOK_INFO, shelved);
        intent.putExtras(bundle).putExtra(NovelTransCodeActivity.PARAM_FROM, NovelTransCodeActivity.TO_READ_FROM_SHELF);
        activity = Robolectric.buildActivity(NovelTransCodeActivity.class, intent).setup().get();
        assertEquals(SITE + "2.html", web(R.id.web_origin_mode).getLastLoadedUrl());
    }

    /** Opens the page as a web-novel search result does. */
    private void open(String url) throws Exception {
        Book book = new Book();
        book.setBookId("novel-1");
        book.setLocalBookMD5("md-1");
        book.setName("山居笔记");
        book.setLoc("0");
        Bundle bundle = new Bundle();
        bundle.putParcelable(NovelTransCodeActivity.PARAM_BOOK_INFO, book);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NovelTransCodeActivity.class)
                .putExtra("source_url", url).putExtra("id", "novel-1").putExtra("md", "md-1").putExtras(bundle);
        activity = Robolectric.buildActivity(NovelTransCodeActivity.class, intent).setup().get();
        ScreenTestSupport.waitUntil(() -> NovelTranslator.getInstance().canTranslate(SITE + "1.html"));
    }

    /** Opens the chapter page and read mode; answers the reader page's bridge. */
    private NovelTransJSInvoker readMode(String url) throws Exception {
        open(url);
        activity.findViewById(R.id.reader_mode_button).performClick();
        idle();
        return (NovelTransJSInvoker) web(R.id.web_read_mode).getJavascriptInterface(NovelTransJSInvoker.getName());
    }

    /** Makes the page's bridge call and returns what the app answers the page's callback with. */
    private JSONObject pageCall(Runnable call) throws Exception {
        ShadowWebView read = web(R.id.web_read_mode);
        String before = read.getLastEvaluatedJavascript();
        call.run();
        ScreenTestSupport.waitUntil(() -> read.getLastEvaluatedJavascript() != null && !read.getLastEvaluatedJavascript().equals(before));
        String script = read.getLastEvaluatedJavascript();
        return new JSONObject(script.substring(script.indexOf('(') + 1, script.length() - 1));
    }

    private WebView webView(int id) {
        return WebPageTestSupport.systemWebView(activity.findViewById(id));
    }

    private ShadowWebView web(int id) {
        return shadowOf(webView(id));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
