package com.evrovan.translator.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import com.evrovan.reader.doggy.ScreenTestSupport;
import com.evrovan.stubserver.StubServer;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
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
            // one thread, as the app has it: the rules are in before the page is read
            ExecutorService service = Executors.newSingleThreadExecutor();
            NovelTranslator translator = NovelTranslator.getInstance();
            translator.init(service, service,
                    new DefaultLocalStorage(RuntimeEnvironment.getApplication()), true, true, "1000");
            translator.updateRulesFromRemote();
            final AtomicReference<Object> result = new AtomicReference<>();
            translator.load("http://127.0.0.1:" + moved.getAddress().getPort() + "/old", false,
                    new ReadNovelAsyncLoader.LoadCallback<NovelTextInfo>() {
                        public void onProcess(int process) {
                        }

                        public boolean shouldInterruptOnProcess(int process) {
                            return false;
                        }

                        public void onSuccess(NovelTextInfo info) {
                            result.set(info);
                        }

                        public void onFail(TranslateException e) {
                            result.set(e);
                        }
                    });
            ScreenTestSupport.waitUntil(() -> result.get() != null);
            assertTrue(String.valueOf(result.get()), result.get() instanceof NovelTextInfo);
            assertEquals("第一章 上岛", ((NovelTextInfo) result.get()).getTitle());
        } finally {
            moved.stop(0);
            ScreenTestSupport.stop(server);
        }
    }
}
