package com.evrovan.stubserver;

import static com.evrovan.stubserver.Api.coverUrl;
import static com.evrovan.stubserver.Api.enc;
import static com.evrovan.stubserver.Api.novelUrl;
import static com.evrovan.stubserver.StubServer.GSON;
import static com.evrovan.stubserver.StubServer.html;
import static com.evrovan.stubserver.StubServer.map;

import com.evrovan.stubserver.Data.Book;
import com.evrovan.stubserver.Data.Chapter;
import com.evrovan.stubserver.Data.Grant;
import com.evrovan.stubserver.Data.NovelBook;
import com.evrovan.stubserver.Data.NovelChapter;
import com.evrovan.stubserver.Data.Order;
import com.evrovan.stubserver.Data.User;
import com.evrovan.stubserver.StubServer.Req;
import com.evrovan.stubserver.StubServer.Res;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in server's web pages: the H5 pages the app opens (store tabs, discovery, rank, category,
 * book detail, search results, share, tasks, gifts, reading time, agreement, policy, error report,
 * feedback), the pay pages (recharge, buy) and the novel-source pages (VR list, novel site). Links
 * call the page's JS bridge "sogoureader" with the JSON the app's bridges read
 * (WebViewJavaScriptFunction, PayWebViewJSFunction); the novel site is plain HTML for the
 * translator's rules.
 */
final class Pages {

    static final String BASE = "/ttds/android/v1/";
    private static final String PAY = "/s/ttds/wv/android/v1/";
    private static final String PAY_API = "http://reader.example/s/ttds/api/android/pay/";

    private final Data d;

    Pages(Data d) {
        this.d = d;
    }

    Res handle(Req r) {
        String p = r.path;
        if (p.startsWith(BASE)) {
            switch (p.substring(BASE.length())) {
                case "store/boy": return books(r, "书城·男生", pick(false, 0));
                case "store/girl": return books(r, "书城·女生", pick(false, 1));
                case "store/publication": return books(r, "书城·出版", pick(true, -1));
                case "discovery": return discovery(r);
                case "rank": return books(r, "人气榜", d.popular(d.books));
                case "category": return books(r, r.param("name"), find(r.param("name"), true));
                case "book/detail": return detail(r);
                case "search/copyright": return search(r);
                case "search/pirated": return searchSources(r);
                case "wxshare/copyright": return share(r);
                case "task/daily":
                case "task/signin": return tasks(r);
                case "gift":
                case "voucher": return grants(r);
                case "readtime": return readTime(r);
                case "agreement": return page("用户协议", "<p>" + esc(d.app.get("agreement").getAsString()) + "</p>");
                case "policy": return page("隐私政策", "<p>" + esc(d.app.get("policy").getAsString()) + "</p>");
                default: return null;
            }
        }
        switch (p) {
            case "/s/app/android/v3/wrongback": return report(r);
            case PAY + "recharge/index": return recharge(r);
            case PAY + "recharge/finish": return rechargeResult(r, true);
            case PAY + "recharge/fail": return rechargeResult(r, false);
            case PAY + "buy/preload": return preload(r);
            case PAY + "buy/multiple": return buy(r);
            case "/feedback/nview/biz/yuedu/portal": return feedback(r);
            case "/vr/list": return sources(r);
            default:
        }
        return p.startsWith("/book/") ? novelSite(p) : null;
    }

    // ---- store pages

    private List<Book> pick(boolean publication, int gender) {
        List<Book> list = new ArrayList<>();
        for (Book b : d.books) {
            if (b.publication == publication && (gender < 0 || b.gender == gender)) {
                list.add(b);
            }
        }
        return list;
    }

    /** Books whose category (or, for search, name, author or category) holds the text. */
    private List<Book> find(String text, boolean categoryOnly) {
        List<Book> list = new ArrayList<>();
        for (Book b : d.books) {
            if (!text.isEmpty() && (categoryOnly ? b.category.equals(text)
                    : b.name.contains(text) || b.author.contains(text) || b.category.contains(text))) {
                list.add(b);
            }
        }
        return list;
    }

    private Res books(Req r, String title, List<Book> books) {
        StringBuilder sb = new StringBuilder(list(r, books));
        sb.append("<p>分类：");
        for (String c : d.categories()) {
            sb.append(link(c, map("cate", map("title", c, "url", r.origin() + BASE + "category?name=" + enc(c))))).append(' ');
        }
        return page(title, sb.append("</p>"));
    }

    private String list(Req r, List<Book> books) {
        StringBuilder sb = new StringBuilder("<ul>");
        for (Book b : books) {
            sb.append("<li><img src=\"").append(coverUrl(b)).append("\" width=\"45\" height=\"60\"> ")
                    .append(link(b.name, map("book", map("url", r.origin() + BASE + "book/detail?bkey=" + b.bkey,
                            "title", b.name))))
                    .append(' ').append(esc(b.author)).append(" · ").append(esc(b.category))
                    .append("<br>").append(esc(b.intro)).append("</li>");
        }
        return sb.append(books.isEmpty() ? "<li>没有找到书</li>" : "").append("</ul>").toString();
    }

    private Res discovery(Req r) {
        StringBuilder sb = new StringBuilder("<ul>");
        for (String c : d.categories()) {
            sb.append("<li>").append(link(c + "频道", map("cate", map("title", c,
                    "url", r.origin() + BASE + "category?name=" + enc(c))))).append("</li>");
        }
        sb.append("<li>").append(link("人气榜", map("subPage", map("url", r.origin() + BASE + "rank?type=original",
                "title", "人气榜", "showTitle", true)))).append("</li>");
        sb.append("<li>").append(link("回到书架", map("main", map("idx", 0)))).append("</li></ul>");
        return page("发现", sb);
    }

    private Res detail(Req r) {
        Book b = d.book(r.param("bkey"));
        if (b == null) {
            return page("书籍详情", "<p>没有找到这本书</p>");
        }
        User u = d.user(r);
        int free = 0;
        for (Chapter c : b.chapters) {
            free += c.free ? 1 : 0;
        }
        String price = b.free ? "免费" : b.chargeType == 0 ? "全本 " + b.price + " 搜豆（可试读 " + free + " 章）"
                : "每章 " + b.price + " 搜豆（前 " + free + " 章免费）";
        StringBuilder sb = new StringBuilder("<p><img src=\"" + coverUrl(b) + "\" width=\"90\" height=\"120\"></p>");
        sb.append("<p>").append(esc(b.author)).append(" · ").append(esc(b.category)).append(" · ")
                .append(b.status == 1 ? "完结" : "连载").append(" · 共 ").append(b.chapters.size()).append(" 章</p>")
                .append("<p>").append(esc(b.intro)).append("</p><p>").append(esc(price))
                .append(u != null && d.bought(u, b, null) ? "，已购买" : "").append("</p><p>")
                .append(link("开始阅读", map("startReading", map("bkey", b.bkey)))).append(" <span id=\"shelf\">")
                .append(link("加入书架", map("add2Shelf", map("keys", new String[]{b.bkey}, "succCallback", "shelfAdded"))))
                .append("</span> ").append(link("目录", map("dir", map()))).append("</p>");
        List<Book> same = new ArrayList<>();
        for (Book other : d.books) {
            if (other != b && other.author.equals(b.author)) {
                same.add(other);
            }
        }
        if (!same.isEmpty()) {
            sb.append("<p>作者的其他书</p>").append(list(r, same));
        }
        sb.append("<script>function shelfAdded(){document.getElementById('shelf').textContent='已在书架';}")
                .append("function shelfList(o){if(o.copyright.indexOf('").append(b.bkey).append("')>=0)shelfAdded();}")
                .append("go({getShelf:{callback:'shelfList'}});</script>");
        return page(b.name, sb);
    }

    private Res search(Req r) {
        String q = r.param("keyword");
        return page("搜索：" + q, list(r, find(q, false)));
    }

    /** Web-novel sources for the keyword; a tap opens the transcoder on the source's index page. */
    private Res searchSources(Req r) {
        String q = r.param("keyword");
        StringBuilder sb = new StringBuilder("<ul>");
        int found = 0;
        for (NovelBook n : d.novels) {
            if (!q.isEmpty() && (n.title.contains(q) || n.author.contains(q))) {
                found++;
                String info = GSON.toJson(map("book_name", n.title, "author", n.author, "id", "novel-" + n.id,
                        "md", Data.md5(n.title + n.author), "loc", 0, "picurl", "", "info", n.intro,
                        "authorMD5", Data.md5(n.author), "vrurl", novelUrl(n, 0), "sourceUrl", Api.NOVEL_HOST,
                        "newestChapterUrl", novelUrl(n, n.chapters.size())));
                sb.append("<li>").append(link(n.title, map("SearchPiratedInfo", map("json", info))))
                        .append(' ').append(esc(n.author)).append(" · 来源 ").append(Api.NOVEL_HOST).append("</li>");
            }
        }
        return page("网络小说：" + q, sb.append(found == 0 ? "<li>没有找到来源</li>" : "").append("</ul>"));
    }

    private Res share(Req r) {
        Book b = d.book(r.param("bkey"));
        return b == null ? page("分享", "<p>没有找到这本书</p>") : page(b.name, "<p><img src=\"" + coverUrl(b)
                + "\" width=\"90\" height=\"120\"></p><p>" + esc(b.author) + "</p><p>" + esc(b.intro)
                + "</p><p>在狗狗阅读里搜索《" + esc(b.name) + "》继续阅读</p>");
    }

    // ---- user pages (the app adds ppid and sgid to their URLs)

    /** Tasks with their state; claim=<id> takes a reached task's reward. */
    private Res tasks(Req r) {
        User u = d.user(r);
        if (u == null) {
            return loginFirst("每日任务");
        }
        JsonObject claim = d.task(r.param("claim"));
        if (claim != null) {
            d.claim(u, claim);
        }
        StringBuilder sb = new StringBuilder("<p>余额 " + u.gl + " 搜豆</p><ul>");
        for (JsonElement e : d.app.getAsJsonArray("tasks")) {
            JsonObject task = e.getAsJsonObject();
            sb.append("<li>").append(esc(task.get("name").getAsString())).append(" +").append(task.get("gl").getAsInt())
                    .append(" 搜豆 ");
            if (d.received(u, task)) {
                sb.append("已领取");
            } else if (d.reached(u, task)) {
                sb.append("<a href=\"?").append(esc(r.rawQuery)).append("&amp;claim=")
                        .append(task.get("id").getAsString()).append("\">领取</a>");
            } else {
                sb.append("未完成");
            }
            sb.append("</li>");
        }
        return page("每日任务", sb.append("</ul>"));
    }

    private Res grants(Req r) {
        User u = d.user(r);
        if (u == null) {
            return loginFirst("我的书券");
        }
        StringBuilder sb = new StringBuilder("<p>书券 " + u.voucher + "，搜豆 " + u.gl + "</p><ul>");
        for (Grant g : u.grants) {
            sb.append("<li>").append(esc(g.alias)).append(" +").append(g.amount).append(g.type == 2 ? " 书券 " : " 搜豆 ")
                    .append(Api.date(g.time)).append("</li>");
        }
        return page("我的书券", sb.append(u.grants.isEmpty() ? "<li>还没有记录</li>" : "").append("</ul>"));
    }

    private Res readTime(Req r) {
        User u = d.user(r);
        if (u == null) {
            return loginFirst("阅读时长");
        }
        StringBuilder sb = new StringBuilder("<p>本周阅读 " + Data.weekSeconds(u) / 60 + " 分钟</p><ul>");
        for (LocalDate day = LocalDate.now().with(DayOfWeek.MONDAY); !day.isAfter(LocalDate.now()); day = day.plusDays(1)) {
            long seconds = u.readSeconds.getOrDefault(day.format(Data.DAY), 0L);
            sb.append("<li>").append(day).append("：").append(seconds / 60).append(" 分钟</li>");
        }
        return page("阅读时长", sb.append("</ul>"));
    }

    /** Chapter error report (ReadingPresenter): a form, answered with thanks when posted. */
    private Res report(Req r) {
        if ("POST".equals(r.method)) {
            return page("章节错误反馈", "<p>已收到，我们会尽快处理。</p>");
        }
        return page("章节错误反馈", "<p>《" + esc(r.param("book")) + "》" + esc(r.param("chapter"))
                + "</p><form method=\"post\"><textarea name=\"msg\" rows=\"4\"></textarea><br>"
                + "<button type=\"submit\">提交</button></form>");
    }

    /** Feedback portal (FeedbackActivity, bridge novel_android): a form, answered with thanks when posted. */
    private Res feedback(Req r) {
        if ("POST".equals(r.method)) {
            return page("意见反馈", "<p>已收到，谢谢！</p><a href=\"javascript:novel_android.goBack()\">返回</a>");
        }
        return page("意见反馈", "<form method=\"post\"><textarea name=\"content\" rows=\"4\"></textarea><br>"
                + "<input name=\"contact\" placeholder=\"联系方式\"><input type=\"hidden\" name=\"version\" id=\"v\">"
                + "<input type=\"hidden\" name=\"userId\" id=\"u\"><br><button type=\"submit\">提交</button></form>"
                + "<a href=\"javascript:novel_android.goBack()\">返回</a><script>if(window.novel_android){"
                + "document.getElementById('v').value=novel_android.getVersionName();"
                + "document.getElementById('u').value=novel_android.getUserId();}</script>");
    }

    // ---- pay pages (PayWebView: bridge "sogoureader", height of .popup-bottom through $)

    private Res recharge(Req r) {
        User u = d.user(r);
        String finish = r.origin() + PAY + "recharge/finish";
        String fail = r.origin() + PAY + "recharge/fail";
        StringBuilder sb = new StringBuilder("<p>余额：" + (u == null ? "未登录" : u.gl + " 搜豆") + "</p><ul>");
        for (int yuan : new int[]{6, 30, 50}) {
            String rmb = String.valueOf(yuan);
            sb.append("<li>").append(yuan).append(" 元 = ").append(yuan * 100).append(" 搜豆 ")
                    .append(link("微信支付", map("weixin", map("rmb", rmb, "finish", finish, "fail", fail,
                            "createOrder", PAY_API + "weixin/order", "pingback", PAY_API + "weixin/pingback",
                            "from", "recharge")))).append(' ')
                    .append(link("支付宝", map("alipay", map("url", "", "rmb", rmb, "succ", finish, "fail", fail,
                            "createOrder", PAY_API + "alipay/order", "pingback", PAY_API + "alipay/pingback",
                            "from", "recharge")))).append("</li>");
        }
        return payPage("充值", sb.append("</ul>"));
    }

    private Res rechargeResult(Req r, boolean finished) {
        Order order = null;
        for (Order o : d.orders) {
            order = o.id.equals(r.param("orderId")) ? o : order;
        }
        String text = order == null ? "订单不存在" : order.paid ? "充值成功，" + order.fen + " 搜豆已到账"
                : finished ? "订单 " + order.id + " 还没有到账" : "支付没有完成";
        return payPage("充值结果", "<p>" + text + "</p>" + (order != null && order.paid
                ? "<script>go({rechargeSucc:{}});</script>" : "") + link("关闭", map("closeActivity", 1)));
    }

    /** Chapters from ckey on: download the readable ones, or go on to buying the rest. */
    private Res preload(Req r) {
        Book b = d.book(r.param("bkey"));
        if (b == null) {
            return payPage("下载", "<p>没有找到这本书</p>" + link("关闭", map("closeActivity", 1)));
        }
        User u = d.user(r);
        int from = Math.max(0, b.indexOf(r.param("ckey")));
        int n = 0;
        while (from + n < b.chapters.size() && d.readable(u, b, b.chapters.get(from + n))) {
            n++;
        }
        StringBuilder sb = new StringBuilder("<p>《" + esc(b.name) + "》从「" + esc(b.chapters.get(from).name) + "」起</p><p>");
        if (n > 0) {
            sb.append(link("下载 " + n + " 章", map("preload", map("ckey", b.chapters.get(from).md5, "amount", n)))).append(' ');
        }
        if (from + n < b.chapters.size()) {
            Chapter first = b.chapters.get(from + n);
            Chapter last = b.last();
            int count = b.chapters.size() - from - n;
            sb.append(u == null ? link("登录后购买", map("activity", map("name", "/app/login")))
                    : link("购买后面 " + count + " 章", map("buyFromPreload", map("url", r.origin() + PAY
                    + "buy/multiple?bkey=" + b.bkey + "&ckey=" + first.md5 + "&fc=" + first.md5 + "&lc=" + last.md5
                    + "&dc=" + count * b.price + "&amount=" + count + "&discount=100" + commonParams(r))))).append(' ');
        }
        return payPage("下载", sb.append(link("关闭", map("closeActivity", 1))).append("</p>"));
    }

    /** The preload request's parameters but bkey and ckey: the common ones the app added, ppid and sgid among them. */
    private static String commonParams(Req r) {
        StringBuilder sb = new StringBuilder();
        for (String pair : r.rawQuery.split("&")) {
            String key = pair.split("=", 2)[0];
            if (!pair.isEmpty() && !key.equals("bkey") && !key.equals("ckey")) {
                sb.append('&').append(pair);
            }
        }
        return sb.toString();
    }

    /** Price of the unpaid chapters fc..lc (whole book for chargeType 0); buying stores nothing. */
    private Res buy(Req r) {
        Book b = d.book(r.param("bkey"));
        User u = d.user(r);
        String close = link("关闭", map("closeActivity", 1));
        if (b == null || u == null) {
            return payPage("购买", (b == null ? "<p>没有找到这本书</p>"
                    : link("登录后购买", map("activity", map("name", "/app/login")))) + close);
        }
        int first = Math.max(0, b.indexOf(r.param("fc").isEmpty() ? r.param("ckey") : r.param("fc")));
        int last = b.indexOf(r.param("lc")) < first ? b.chapters.size() - 1 : b.indexOf(r.param("lc"));
        int unpaid = 0;
        for (Chapter c : b.chapters.subList(first, last + 1)) {
            unpaid += d.readable(u, b, c) ? 0 : 1;
        }
        int discount = Math.min(100, Math.max(1, r.intParam("discount", 100)));
        int cost = b.chargeType == 0 ? (d.bought(u, b, null) ? 0 : b.price) : unpaid * b.price * discount / 100;
        if (unpaid == 0 || cost == 0) {
            return payPage("购买", "<p>这些章节已经可以阅读</p>" + link("去阅读", map("buySucc", map("cost", 0,
                    "amount", last - first + 1, "lastBuyCkey", b.chapters.get(last).md5, "toast", "已购买"))) + close);
        }
        return payPage("购买", "<p>《" + esc(b.name) + "》" + (b.chargeType == 0 ? "全本" : unpaid + " 章") + "，需要 "
                + cost + " 搜豆，余额 " + u.gl + " 搜豆</p><p>" + (u.gl < cost
                ? link("余额不足，去充值", map("activity", map("name", "/pay/recharge")))
                : link("确认购买", map("toast", "支付未完成，没有扣除搜豆"))) + ' ' + close + "</p>");
    }

    // ---- novel sources

    private NovelBook novel(String id) {
        for (NovelBook n : d.novels) {
            if (n.id.equals(id) || ("novel-" + n.id).equals(id) || Data.md5(n.title + n.author).equals(id)) {
                return n;
            }
        }
        return null;
    }

    /** k.evrovan.com/vr/list?md=&id=: the sources of one web novel. */
    private Res sources(Req r) {
        NovelBook n = novel(r.param("id"));
        n = n != null ? n : novel(r.param("md"));
        if (n == null) {
            return page("换源", "<p>没有找到可用的来源</p>");
        }
        NovelChapter newest = n.chapters.get(n.chapters.size() - 1);
        return page("换源", "<p>《" + esc(n.title) + "》" + esc(n.author) + "</p><ul><li><a href=\"" + novelUrl(n, 0)
                + "\">" + Api.NOVEL_HOST + " 目录</a></li><li><a href=\"" + novelUrl(n, n.chapters.size())
                + "\">最新章节：" + esc(newest.name) + "</a></li></ul>");
    }

    /** www.novelsite.example/book/<id>/index.html and /book/<id>/<n>.html, plain HTML. */
    private Res novelSite(String path) {
        String[] parts = path.split("/");
        NovelBook n = parts.length > 2 ? novel(parts[2]) : null;
        String file = parts.length > 3 ? parts[3] : "index.html";
        if (n == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(esc(n.title)).append("</title></head><body>");
        if (file.equals("index.html")) {
            sb.append("<h1>").append(esc(n.title)).append("</h1><p class=\"author\">").append(esc(n.author))
                    .append("</p><p>").append(esc(n.intro)).append("</p><ul id=\"list\">");
            for (int i = 1; i <= n.chapters.size(); i++) {
                sb.append("<li><a href=\"").append(i).append(".html\">").append(esc(n.chapters.get(i - 1).name)).append("</a></li>");
            }
            sb.append("</ul>");
        } else {
            int k;
            try {
                k = Integer.parseInt(file.replace(".html", ""));
            } catch (NumberFormatException e) {
                return null;
            }
            if (k < 1 || k > n.chapters.size()) {
                return null;
            }
            sb.append("<h1>").append(esc(n.chapters.get(k - 1).name)).append("</h1><div id=\"content\">");
            for (String paragraph : n.chapters.get(k - 1).text) {
                sb.append("<p>").append(esc(paragraph)).append("</p>");
            }
            sb.append("</div><p>").append(k > 1 ? "<a id=\"prev\" href=\"" + (k - 1) + ".html\">上一章</a> " : "")
                    .append("<a id=\"dir\" href=\"index.html\">目录</a>")
                    .append(k < n.chapters.size() ? " <a id=\"next\" href=\"" + (k + 1) + ".html\">下一章</a>" : "")
                    .append("</p>");
        }
        return html(sb.append("</body></html>").toString());
    }

    // ---- shared pieces

    private Res loginFirst(String title) {
        return page(title, "<p>请先登录</p>" + link("去登录", map("activity", map("name", "/app/login"))));
    }

    private static Res page(String title, CharSequence body) {
        return html("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(title) + "</title>"
                + "<style>body{font-family:sans-serif;margin:12px}li{margin:8px 0}a{color:#c33;margin-right:8px}</style>"
                + "<script>function go(o){if(window.sogoureader)sogoureader.todetail(0,JSON.stringify(o));}</script>"
                + "</head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>");
    }

    /** A pay page: content in .popup-bottom, whose height PayWebView reads through $. */
    private static Res payPage(String title, CharSequence body) {
        return page(title, "<script>function $(s){var e=document.querySelector(s);"
                + "return{height:function(){return e?e.offsetHeight:0;}};}</script>"
                + "<div class=\"popup-bottom\">" + body + "</div>");
    }

    /** A link that hands the payload to the bridge: sogoureader.todetail(0, JSON). */
    private static String link(String label, Object payload) {
        return "<a href=\"javascript:void(0)\" onclick=\"" + esc("go(" + GSON.toJson(payload) + ")") + "\">"
                + esc(label) + "</a>";
    }

    static String esc(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }
}
