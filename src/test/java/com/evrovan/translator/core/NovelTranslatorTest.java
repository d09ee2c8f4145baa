package com.evrovan.translator.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import com.evrovan.reader.doggy.ScreenTestSupport;
import com.evrovan.stubserver.StubServer;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NovelTranslatorTest {

    private static final String CHAPTER = "http://www.novelsite.example/book/2/1.html";

    @Test
    public void movedPageIsReadWithTheRuleOfWhereItMovedTo() throws Exception {
        StubServer server = StubServer.start().useForApp();
        HttpServer moved = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        moved.createContext("/", exchange -> {
            exchange.getResponseHeaders().add("Location", CHAPTER);
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        moved.start();
        try {
            translator().updateRulesFromRemote();
            Object result = load("http://127.0.0.1:" + moved.getAddress().getPort() + "/old", false);
            assertTrue(String.valueOf(result), result instanceof NovelTextInfo);
            assertEquals("第一章 上岛", ((NovelTextInfo) result).getTitle());
        } finally {
            moved.stop(0);
            ScreenTestSupport.stop(server);
        }
    }

    @Test
    public void aChapterListOnASecondPageIsReadWithThatPagesRule() throws Exception {
        StubServer server = StubServer.start().useForApp();
        HttpServer site = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        site.createContext("/", exchange -> {
            byte[] page = (exchange.getRequestURI().getPath().endsWith("list.html")
                    ? "<html><body><dl><dd><a href='1.html'>第一章 上岛</a></dd><dd><a href='2.html'>第二章 出海</a></dd></dl></body></html>"
                    : "<html><body><h1>海岛记</h1><p class='author'>林木</p></body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        site.start();
        // the book page's rule names the list page, which has a rule of its own
        new DefaultLocalStorage(RuntimeEnvironment.getApplication()).saveRules("{\"directory_rules\": ["
                + "{\"site\": \"book.example\", \"pattern\": \"/book/7/$\", \"title\": \"//h1/text()\","
                + " \"author\": \"//p[@class='author']/text()\", \"ch_url_rule\": {\"url_type\": \"1\","
                + " \"regex\": \"(.*/book/7/)$\", \"fetch_url\": \"%slist.html\"},"
                + " \"chapter_name\": \"//ul/li/a/text()\", \"chapter_url\": \"//ul/li/a/@href\"},"
                + "{\"site\": \"list.example\", \"pattern\": \"/book/7/list\\\\.html$\","
                + " \"chapter_name\": \"//dl/dd/a/text()\", \"chapter_url\": \"//dl/dd/a/@href\"}]}");
        translator();
        try {
            Object result = load("http://127.0.0.1:" + site.getAddress().getPort() + "/book/7/", true);
            assertTrue(String.valueOf(result), result instanceof NovelChapterInfo);
            List<NovelChapterInfo.Chapter> chapters = ((NovelChapterInfo) result).getChapterList();
            assertEquals(2, chapters.size());
            assertTrue(chapters.get(1).getChapterUrl(), chapters.get(1).getChapterUrl().endsWith("/book/7/2.html"));
        } finally {
            site.stop(0);
            ScreenTestSupport.stop(server);
        }
    }

    private static NovelTranslator translator() {
        // one thread, as the app has it: the rules are in before the page is read
        ExecutorService service = Executors.newSingleThreadExecutor();
        NovelTranslator translator = NovelTranslator.getInstance();
        translator.init(service, service,
                new DefaultLocalStorage(RuntimeEnvironment.getApplication()), true, true, "1000");
        return translator;
    }

    /** What the translator hands its callback for the page: the page's info or the failure. */
    private static Object load(String url, boolean chapterList) throws Exception {
        final AtomicReference<Object> result = new AtomicReference<>();
        NovelTranslator.getInstance().load(url, chapterList, new ReadNovelAsyncLoader.LoadCallback<Object>() {
            public void onProcess(int process) {
            }

            public boolean shouldInterruptOnProcess(int process) {
                return false;
            }

            public void onSuccess(Object info) {
                result.set(info);
            }

            public void onFail(TranslateException e) {
                result.set(e);
            }
        });
        ScreenTestSupport.waitUntil(() -> result.get() != null);
        return result.get();
    }
}
