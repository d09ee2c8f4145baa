package com.evrovan.stubserver;

import static com.evrovan.stubserver.StubServer.GSON;
import static com.evrovan.stubserver.StubServer.bytes;
import static com.evrovan.stubserver.StubServer.fail;
import static com.evrovan.stubserver.StubServer.json;
import static com.evrovan.stubserver.StubServer.map;
import static com.evrovan.stubserver.StubServer.ok;
import static com.evrovan.stubserver.StubServer.text;

import com.evrovan.stubserver.Data.Book;
import com.evrovan.stubserver.Data.Chapter;
import com.evrovan.stubserver.Data.Grant;
import com.evrovan.stubserver.Data.NovelBook;
import com.evrovan.stubserver.Data.Order;
import com.evrovan.stubserver.Data.Purchase;
import com.evrovan.stubserver.Data.User;
import com.evrovan.stubserver.StubServer.Req;
import com.evrovan.stubserver.StubServer.Res;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Stand-in server's JSON and file answers: the store and user API (KHostService, AptHostService),
 * the book API (BookService, including the chapter download as a zip of GBK text with the
 * detail-status header), the pay API (pay.net.ApiService; orders are created but never paid), the
 * sign-in check (loginsdk LoginApi), the translator's rule file and chapter index, fonts, covers,
 * avatars and the analytics upload.
 */
final class Api {

    static final String PAGES = "http://ds.reader.example/ttds/android/v1/";
    static final String NOVEL_HOST = "www.novelsite.example";
    private static final String RULE_KEY = "AES_KEY_16_BYTES";
    private static final String SIGN_KEY = "YOUR_ENCRYPT_KEY";

    private final Data d;

    Api(Data d) {
        this.d = d;
    }

    Res handle(Req r) throws Exception {
        switch (r.path) {
            case "/s/ttds/api/android/offprint": return offprint(r);
            case "/s/ttds/api/android/limitedFree": return limitedFree(r, true);
            case "/s/ttds/api/android/limitedFree/info": return limitedFree(r, false);
            case "/ttds/api/app/android/shelfbroadcast": return shelfBroadcast();
            case "/s/ttds/api/android/shelf/getrecomd": return emptyShelfRecommend(r);
            case "/ttds/api/app/android/shelf/getranking": return ranking(r);
            case "/ttds/api/app/android/recommend/author": return recommend(r, true);
            case "/ttds/api/app/android/recommend/sort": return recommend(r, false);
            case "/ttds/api/app/android/searchhot": return hotWords();
            case "/abs/ttds/checkupdate": return json(map("status", "succ", "data", d.app.get("release")));
            case "/ttds/android/config": return config();
            case "/dl.reader.example/novelFAQ/PP_FAQ_UTF8.txt": return bytes(200, "text/plain; charset=utf-8", d.faq);
            case "/s/ttds/api/android/buy/boughtChapterSet": return boughtChapters(r);
            case "/apt/ttds/android/readingTime/get": return readTime(r);
            case "/apt/app/suggestion": return suggestion(r);
            case "/apt/ttds/android/user/checkNickName": return checkNick(r);
            case "/apt/ttds/android/user/completeUserInfo": return userInfo(r);
            case "/apt/ttds/android/activity/get": return tasks(r);
            case "/apt/ttds/android/user/insertUserInfo": return saveUserInfo(r, true);
            case "/apt/ttds/android/user/updateUserInfo": return saveUserInfo(r, false);
            case "/abs/android/app/reg/info": return checkIn(r, false);
            case "/ttds/android/app/reg": return checkIn(r, true);
            case "/s/ttds/api/android/book/bookInfo": return bookData(r);
            case "/s/ttds/api/android/buy/buyTheBook": return buyBook(r);
            case "/s/ttds/api/android/book/download": return download(r);
            case "/s/ttds/api/android/book/directory": return directory(r);
            case "/s/ttds/api/android/buy/buyChapterInfo": return paymentInfo(r);
            case "/s/ttds/api/android/buy/buyChapterFrom": return buyChapters(r);
            case "/apt/ttds/android/readingTime/save": return saveReadTime(r);
            case "/apt/ttds/android/shelf/get": return cloudShelf(r);
            case "/apt/ttds/android/shelf/save": return saveToCloud(r);
            case "/apt/ttds/android/shelf/deleteBatch": return deleteFromCloud(r);
            case "/s/ttds/api/android/buy/buyRecord": return buyRecords(r);
            case "/s/ttds/api/android/pay/recharge/record": return rechargeRecords(r);
            case "/s/ttds/api/android/voucher/order": return grantRecords(r);
            case "/s/ttds/api/android/activity/consume": return spendRecords(r);
            case "/s/ttds/api/android/pay/weixin/order": return createOrder(r, "weixin");
            case "/s/ttds/api/android/pay/alipay/order": return createOrder(r, "alipay");
            case "/s/ttds/api/android/pay/weixin/pingback":
            case "/s/ttds/api/android/pay/alipay/pingback": return pingback(r);
            case "/app/dofeed_app_novel.jsp": return ok("msg", "感谢您的反馈");
            case "/app/identify/login": return passportLogin(r);
            case "/app/identify/verify": return verify(r);
            case "/data/chapter/book": return novelChapters(r);
            default:
        }
        if (r.path.startsWith("/dl.m.provider.example/rule")) {
            return rules(r);
        }
        if (r.path.startsWith("/font/")) {
            return d.app.getAsJsonArray("fonts").contains(new JsonPrimitive(r.path.substring(6))) ? bytes(200, "font/ttf", d.font) : null;
        }
        if (r.path.startsWith("/cover/")) {
            Book b = d.book(r.path.substring(7).replace(".png", ""));
            return b == null ? null : bytes(200, "image/png", cover(Data.md5(b.bkey)));
        }
        if (r.path.startsWith("/avatar/")) {
            for (User u : d.users.values()) {
                if (u.avatarImage != null && r.path.equals("/avatar/" + Data.md5(u.userId) + ".png")) {
                    return bytes(200, "image/png", u.avatarImage);
                }
            }
        }
        if (r.path.startsWith("/uigs/")) {
            return analytics(r);
        }
        return null;
    }

    // ---- store and user (KHostService, AptHostService)

    private Res offprint(Req r) {
        Book b = d.book(r.param("bkey"));
        return b == null ? fail(6, "书籍不存在") : ok("free", b.free);
    }

    /** Limited-free grants come from app.json, remain in ms; the signed call checks SignUtil's signature. */
    private Res limitedFree(Req r, boolean signed) {
        String cuuid = r.param("cuuid");
        Map<String, Object> grant = map("cuuid", cuuid, "start", 0, "end", 0, "remain", 0);
        for (JsonElement e : d.app.getAsJsonArray("limitedFree")) {
            JsonObject g = e.getAsJsonObject();
            if (cuuid.equals(g.get("cuuid").getAsString())) {
                long end = g.get("end").getAsLong();
                long left = end - System.currentTimeMillis();
                grant = map("cuuid", cuuid, "start", g.get("start").getAsLong(), "end", end, "remain", Math.max(0, left));
            }
        }
        if (signed) {
            String plain = "cuuid=" + r.param("cuuid") + "&eid=" + r.param("eid") + "&encrypt_key=" + SIGN_KEY
                    + "&gender=" + r.param("gender") + "&sdkandroid=" + r.param("sdkandroid")
                    + "&uid=" + r.param("uid") + "&versioncode=" + r.param("versioncode");
            if (!Data.md5(plain).equalsIgnoreCase(r.param("sign"))) {
                return json(map("status", 1, "msg", "签名错误", "limitedFree", grant));
            }
        }
        return ok("limitedFree", grant);
    }

    private Res shelfBroadcast() {
        List<Object> list = new ArrayList<>();
        for (Book b : d.popular(d.books)) {
            list.add(map("text", "《" + b.name + "》" + b.intro, "type", 0, "url", b.bkey));
        }
        for (String category : d.categories()) {
            list.add(map("text", category + "频道：热门好书", "type", 1, "url", PAGES + "category?name=" + enc(category)));
        }
        return ok("shelf_broadcast", list);
    }

    private Res emptyShelfRecommend(Req r) {
        boolean publication = "publication".equals(r.param("type"));
        List<Object> list = new ArrayList<>();
        for (Book b : d.popular(d.books)) {
            if (b.publication == publication) {
                list.add(map("book_info", bookInfo(b)));
            }
        }
        String store = publication ? "store/publication" : "1".equals(r.param("gender")) ? "store/girl" : "store/boy";
        return json(map("list", list, "url", PAGES + store, "title", publication ? "出版精选" : "猜你喜欢"));
    }

    private Res ranking(Req r) {
        List<String> images = new ArrayList<>();
        for (Book b : d.popular(d.books)) {
            if (images.size() < 2) {
                images.add(coverUrl(b));
            }
        }
        return json(map("rankingImgList", images, "rankingUrl", PAGES + "rank?type=" + enc(r.param("type")),
                "rankingTitle", "人气榜"));
    }

    /** Other books by the same author, or in the same category; name is used for unknown bkeys. */
    private Res recommend(Req r, boolean byAuthor) {
        Book base = d.book(r.param("bkey"));
        String key = base == null ? r.param("name") : byAuthor ? base.author : base.category;
        List<Object> list = new ArrayList<>();
        for (Book b : d.books) {
            if (!b.bkey.equals(r.param("bkey")) && key.equals(byAuthor ? b.author : b.category)) {
                list.add(bookInfo(b));
            }
        }
        return ok("recommendList", list);
    }

    private Res hotWords() {
        List<String> words = new ArrayList<>();
        for (Book b : d.popular(d.books)) {
            words.add(b.name);
        }
        return ok("hotwords", words);
    }

    /** inner_book.value is JSON {"boy": "bkey,bkey", "girl": "bkey"} from the books marked inner. */
    private Res config() {
        JsonObject c = d.app.getAsJsonObject("config");
        StringBuilder boy = new StringBuilder();
        StringBuilder girl = new StringBuilder();
        for (Book b : d.books) {
            if (b.inner) {
                StringBuilder list = b.gender == 1 ? girl : boy;
                list.append(list.length() > 0 ? "," : "").append(b.bkey);
            }
        }
        return ok("lastModified", c.get("lastModified"),
                "inner_book", map("value", GSON.toJson(map("boy", boy.toString(), "girl", girl.toString()))),
                "update_apk", c.get("update_apk"), "web_book_search_switch", c.get("web_book_search_switch"));
    }

    private Res boughtChapters(Req r) {
        Book b = d.book(r.param("bkey"));
        if (b == null) {
            return fail(6, "书籍不存在");
        }
        User u = d.user(r);
        List<String> set = new ArrayList<>();
        for (Purchase p : d.purchases) {
            if (u != null && p.userId.equals(u.userId) && p.bkey.equals(b.bkey) && p.ckey != null) {
                set.add(p.ckey);
            }
        }
        return ok("hasBuyTheBook", d.bought(u, b, null), "set", set);
    }

    private Res readTime(Req r) {
        User u = d.user(r);
        return u == null ? notLoggedIn() : ok("duration", Data.weekSeconds(u));
    }

    private Res suggestion(Req r) {
        String q = r.param("query");
        List<String> words = new ArrayList<>();
        for (Book b : d.books) {
            for (String w : new String[]{b.name, b.author}) {
                if (!q.isEmpty() && w.contains(q) && !words.contains(w)) {
                    words.add(w);
                }
            }
        }
        return ok("searchquery", q, "suggestion", words);
    }

    private Res checkNick(Req r) {
        String error = nickError(r.param("nickName"), d.user(r));
        return error == null ? ok("msg", "昵称可以使用") : fail(1, error);
    }

    private String nickError(String nick, User self) {
        if (nick.isEmpty() || nick.length() > 12) {
            return "昵称需要1到12个字";
        }
        for (User u : d.users.values()) {
            if (u != self && nick.equals(u.nickName)) {
                return "昵称已被占用";
            }
        }
        return null;
    }

    private Res userInfo(Req r) {
        User u = d.user(r);
        if (u == null) {
            return notLoggedIn();
        }
        return ok("userInfo", map("sgid", u.sgid, "userId", u.userId, "uniqueName", u.userId, "gl", u.gl,
                "rmb", u.gl / 100.0, "introduction", u.introduction, "phone", u.phone, "initTime", u.initTime,
                "age", u.age, "gender", u.gender, "phoneNum", u.phone, "extraStatus", u.extraStatus,
                "nickName", u.nickName, "location", u.location, "avatar", u.avatar, "voucher", u.voucher));
    }

    private Res tasks(Req r) {
        User u = d.user(r);
        if (u == null) {
            return notLoggedIn();
        }
        int total = 0;
        int unreached = 0;
        int received = 0;
        for (JsonElement e : d.app.getAsJsonArray("tasks")) {
            JsonObject task = e.getAsJsonObject();
            int gl = task.get("gl").getAsInt();
            total += gl;
            if (d.received(u, task)) {
                received += gl;
            } else if (!d.reached(u, task)) {
                unreached += gl;
            }
        }
        return ok("totalPresent", total, "unreachedPresent", unreached, "recievedPresent", received);
    }

    /** insertUserInfo completes a profile once (extraStatus 0 → 1); updateUserInfo changes it. */
    private Res saveUserInfo(Req r, boolean insert) {
        User u = d.user(r);
        if (u == null) {
            return notLoggedIn();
        }
        if (insert == (u.extraStatus == 1)) {
            return fail(1, insert ? "资料已经完善过了" : "请先完善资料");
        }
        String error = nickError(r.param("nickName"), u);
        if (error != null) {
            return fail(1, error);
        }
        u.nickName = r.param("nickName");
        u.gender = r.intParam("extraGender", u.gender);
        u.age = r.intParam("age", u.age);
        u.location = r.param("location");
        u.phone = r.param("phone");
        u.introduction = r.param("introduction");
        byte[] picture = part(r, "picture");
        if (picture != null && picture.length > 0) {
            u.avatarImage = picture;
            u.avatar = "http://ds.reader.example/avatar/" + Data.md5(u.userId) + ".png";
        }
        u.extraStatus = 1;
        return ok("msg", "保存成功");
    }

    /** Daily check-in: reward from the "checkin" task, once a day; reg/info only reads. */
    private Res checkIn(Req r, boolean checkIn) {
        User u = d.user(r);
        if (u == null) {
            return notLoggedIn();
        }
        JsonObject task = d.task("checkin");
        String today = Data.today();
        boolean done = u.checkIns.contains(today);
        if (checkIn) {
            d.claim(u, task);
        }
        LocalDate day = u.checkIns.contains(today) ? LocalDate.now() : LocalDate.now().minusDays(1);
        int row = 0;
        for (; u.checkIns.contains(day.format(Data.DAY)); day = day.minusDays(1)) {
            row++;
        }
        int missed = 0;
        for (LocalDate x = LocalDate.now().withDayOfMonth(1); x.isBefore(LocalDate.now()); x = x.plusDays(1)) {
            missed += u.checkIns.contains(x.format(Data.DAY)) ? 0 : 1;
        }
        return json(map("status", checkIn && done ? 200200002 : 0,
                "msg", checkIn ? done ? "今天已经签到过了" : "签到成功" : "",
                "regTimes", row, "missTimes", missed, "gl", task.get("gl").getAsInt(),
                "isRegedToday", u.checkIns.contains(today)));
    }

    // ---- books (BookService)

    private Res bookData(Req r) {
        Book b = d.book(r.param("bkey"));
        if (b == null) {
            return fail(6, "书籍不存在");
        }
        return ok("buy", d.bought(d.user(r), b, null) ? 1 : 0, "book_info", bookInfo(b), "free", b.free,
                "freeType", b.free ? "本书免费，可直接阅读" : null, "copyRightInfo", copyright(b));
    }

    /** Billing stand-in: checks the purchase, never stores one. */
    private Res buyBook(Req r) {
        User u = d.user(r);
        Book b = d.book(r.param("bkey"));
        if (u == null) {
            return notLoggedIn();
        } else if (b == null) {
            return fail(6, "书籍不存在");
        } else if (b.free) {
            return fail(1001, "本书免费");
        } else if (b.chargeType != 0) {
            return fail(1003, "本书按章节购买");
        } else if (d.bought(u, b, null)) {
            return fail(1005, "已经购买过全本");
        }
        return unpaid(u, b.price);
    }

    /** Billing stand-in: prices the chapters from ckey on, never stores a purchase. */
    private Res buyChapters(Req r) {
        User u = d.user(r);
        Book b = d.book(r.param("bkey"));
        if (u == null) {
            return notLoggedIn();
        } else if (b == null) {
            return fail(6, "书籍不存在");
        }
        int from = b.indexOf(r.param("ckey"));
        if (from < 0) {
            return fail(7, "章节不存在");
        } else if (b.chargeType == 0) {
            return fail(1004, "本书需要整本购买");
        }
        int cost = 0;
        for (int i = from; i < b.chapters.size() && i < from + Math.max(1, r.intParam("count", 1)); i++) {
            cost += d.readable(u, b, b.chapters.get(i)) ? 0 : b.price;
        }
        return cost == 0 ? fail(1006, "章节已购买或免费") : unpaid(u, cost);
    }

    private static Res unpaid(User u, int cost) {
        return u.gl < cost ? fail(1007, "余额不足") : fail(1, "支付未完成，没有扣除搜豆");
    }

    /**
     * The chapter md5 and the count after it as a zip of "<md5>.txt" entries, each GBK text
     * "name\n\nbody". Stops at the first chapter the user may not read; if that is the first one,
     * an empty answer with header detail-status: 601 unpaid, 602 not logged in (the ppid names no
     * account), 603 wrong sgid of an account, 604 no such book, 605 no such chapter.
     */
    private Res download(Req r) throws IOException {
        Res res = bytes(200, "application/zip", new byte[0]);
        Book b = d.book(r.param("bkey"));
        int from = b == null ? -1 : b.indexOf(r.param("md5"));
        if (from < 0) {
            return res.header("detail-status", b == null ? "604" : "605");
        }
        User u = d.user(r);
        List<Chapter> chapters = new ArrayList<>();
        for (int i = from; i < b.chapters.size() && i < from + Math.max(1, r.intParam("count", 1)); i++) {
            if (!d.readable(u, b, b.chapters.get(i))) {
                break;
            }
            chapters.add(b.chapters.get(i));
        }
        if (chapters.isEmpty()) {
            return res.header("detail-status", u != null ? "601" : d.users.containsKey(r.param("ppid")) ? "603" : "602");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Chapter c : chapters) {
                zip.putNextEntry(new ZipEntry(c.md5 + ".txt"));
                zip.write((c.name + "\n\n" + c.text).getBytes(Charset.forName("GBK")));
                zip.closeEntry();
            }
        }
        res.body = out.toByteArray();
        return res;
    }

    /** The chapter list (cc > 0: only the first cc); update "0" when crc is the current one. */
    private Res directory(Req r) {
        Book b = d.book(r.param("bkey"));
        if (b == null) {
            return fail(6, "书籍不存在");
        }
        List<Object> list = new ArrayList<>();
        StringBuilder keys = new StringBuilder();
        for (Chapter c : b.chapters) {
            keys.append(c.md5);
            if (r.intParam("cc", 0) <= 0 || list.size() < r.intParam("cc", 0)) {
                list.add(map("md5", c.md5, "name", c.name, "free", b.free || c.free ? 1 : 0));
            }
        }
        String crc = Data.md5(keys.toString()).substring(0, 8);
        return ok("chapter", list, "newCrc", crc, "update", crc.equals(r.param("crc")) ? "0" : "1");
    }

    /** PaymentInfo for one chapter: the user's balance, prices and batch offers (mcs). */
    private Res paymentInfo(Req r) {
        User u = d.user(r);
        Book b = d.book(r.param("bkey"));
        if (u == null) {
            return notLoggedIn();
        } else if (b == null) {
            return fail(6, "书籍不存在");
        }
        Chapter c = b.chapter(r.param("ckey"));
        if (c == null) {
            return fail(7, "章节不存在");
        }
        List<Object> mcs = new ArrayList<>();
        if (b.chargeType != 0) {
            List<Chapter> unpaid = new ArrayList<>();
            for (Chapter next : b.chapters.subList(c.index - 1, b.chapters.size())) {
                if (!d.readable(u, b, next)) {
                    unpaid.add(next);
                }
            }
            for (int size : new int[]{2, 5}) {
                if (size < unpaid.size()) {
                    mcs.add(offer(b, c, unpaid.subList(0, size), 95, false));
                }
            }
            if (!unpaid.isEmpty()) {
                mcs.add(offer(b, c, unpaid, 90, true));
            }
        }
        Chapter last = b.last();
        return ok("user", map("rmb", u.gl / 100.0, "gl", u.gl, "voucher", u.voucher, "nickName", u.nickName,
                        "balance", u.gl, "mobile", u.phone, "userId", u.userId),
                "book", map("name", b.name, "author", b.author, "bkey", b.bkey, "cover", coverUrl(b),
                        "rmb", rmb(b.price), "price", b.chargeType == 0 ? String.valueOf(b.price) : null,
                        "gl", String.valueOf(b.price), "chargeType", b.chargeType, "status", b.status,
                        "categoryName", b.category, "intro", b.intro, "latestKey", last.md5,
                        "latestChapter", last.name, "site", "ds.reader.example", "sourceId", "1",
                        "type", b.publication ? 1 : 0, "copyrightInfo", copyright(b)),
                "chapter", map("name", c.name, "bkey", b.bkey, "ckey", c.md5, "words", String.valueOf(c.text.length()),
                        "gl", String.valueOf(b.price), "rmb", rmb(b.price), "hasBuy", d.bought(u, b, c),
                        "index", c.index, "isfree", b.free || c.free,
                        "content", c.text.substring(0, Math.min(40, c.text.length()))),
                "mcs", mcs);
    }

    private static Map<String, Object> offer(Book b, Chapter from, List<Chapter> chapters, int discount, boolean all) {
        int gl = b.price * chapters.size();
        int price = gl * discount / 100;
        return map("bkey", b.bkey, "ckey", from.md5, "firstCkey", chapters.get(0).md5,
                "lastCkey", chapters.get(chapters.size() - 1).md5, "amount", chapters.size(),
                "notBuyChapterAmount", chapters.size(), "gl", gl, "saved", gl - price, "discountPrice", price,
                "discount", discount, "allFree", false, "followAll", all, "displayDc", price + "搜豆",
                "styleDc", 0, "price", b.price);
    }

    /** Form data={"data":[{date, duration, userid, type, ...}]}: seconds per day for the user. */
    private Res saveReadTime(Req r) {
        User u = d.user(r);
        if (u == null) {
            return notLoggedIn();
        }
        JsonObject body = GSON.fromJson(r.form(true).get("data"), JsonObject.class);
        if (body == null || !body.has("data")) {
            return fail(5, "参数错误");
        }
        for (JsonElement e : body.getAsJsonArray("data")) {
            JsonObject item = e.getAsJsonObject();
            if (u.userId.equals(str(item, "userid"))) {
                u.readSeconds.merge(str(item, "date"), Long.parseLong(str(item, "duration")), Long::sum);
            }
        }
        return ok();
    }

    /** data is the JSON text of {curPage, totalPages, total, items:[CloudBookData]}, newest first. */
    private Res cloudShelf(Req r) {
        User u = d.user(r);
        if (u == null) {
            return notLoggedIn();
        }
        List<Map.Entry<String, JsonObject>> entries = new ArrayList<>(u.shelf.entrySet());
        entries.sort((a, b) -> Long.compare(time(b.getValue()), time(a.getValue())));
        List<Object> items = new ArrayList<>();
        for (Map.Entry<String, JsonObject> e : entries) {
            items.add(map("bookKey", e.getKey(), "fields", e.getValue(), "bookValue", bookValue(d.book(e.getKey())),
                    "status", 0));
        }
        int size = Math.max(1, r.intParam("pageSize", 20));
        int page = Math.max(1, r.intParam("page", 1));
        return ok("data", GSON.toJson(map("curPage", page, "totalPages", Math.max(1, (items.size() + size - 1) / size),
                "total", items.size(), "items", page(items, size, page))));
    }

    /** Form bookKey, timestamp, data (CloudBookData.Fields JSON, sent already encoded). */
    private Res saveToCloud(Req r) {
        User u = d.user(r);
        if (u == null) {
            return notLoggedIn();
        }
        Map<String, String> form = r.form(false);
        Book b = d.book(form.getOrDefault("bookKey", ""));
        JsonObject fields = GSON.fromJson(form.get("data"), JsonObject.class);
        if (b == null) {
            return fail(6, "书籍不存在");
        } else if (fields == null) {
            return fail(5, "参数错误");
        }
        u.shelf.put(b.bkey, fields);
        return ok("data", "true");
    }

    private Res deleteFromCloud(Req r) {
        User u = d.user(r);
        if (u == null) {
            return notLoggedIn();
        }
        for (String key : r.param("bookKeys").split(",")) {
            u.shelf.remove(key.trim());
        }
        return ok("data", "true");
    }

    // ---- pay (pay.net.ApiService)

    private Res buyRecords(Req r) {
        User u = d.user(r);
        if (u == null) {
            return notLoggedIn();
        }
        Map<String, List<Purchase>> byBook = new LinkedHashMap<>();
        for (Purchase p : d.purchases) {
            if (p.userId.equals(u.userId)) {
                byBook.computeIfAbsent(p.bkey, k -> new ArrayList<>()).add(p);
            }
        }
        List<Object> list = new ArrayList<>();
        for (List<Purchase> ps : byBook.values()) {
            Book b = d.book(ps.get(0).bkey);
            int gl = 0;
            int voucher = 0;
            long time = 0;
            for (Purchase p : ps) {
                gl += p.gl;
                voucher += p.voucher;
                time = Math.max(time, p.time);
            }
            list.add(0, map("status", 0, "gl", gl, "rmb", gl / 100.0, "count", ps.size(), "buytime", date(time),
                    "hasbookinfo", b == null ? 0 : 1, "bookinfo", b == null ? null : map("status", b.status,
                            "categoryName", b.category, "name", b.name, "author", b.author, "gl", String.valueOf(b.price),
                            "cover", coverUrl(b), "latestKey", b.last().md5, "latestChapter", b.last().name,
                            "rmb", rmb(b.price), "bkey", b.bkey, "chargeType", b.chargeType, "intro", b.intro),
                    "name", b == null ? ps.get(0).bkey : b.name, "bkey", ps.get(0).bkey, "voucher", voucher));
        }
        return ok("buy_list", page(list, r));
    }

    /** Credited recharges; no endpoint credits an order (billing stand-in). */
    private Res rechargeRecords(Req r) {
        User u = d.user(r);
        if (u == null) {
            return notLoggedIn();
        }
        List<Object> list = new ArrayList<>();
        for (Order o : d.orders) {
            if (o.paid && o.userId.equals(u.userId)) {
                list.add(map("time", o.time, "paygate", o.channel,
                        "paygateAlias", "weixin".equals(o.channel) ? "微信支付" : "支付宝", "gl", o.fen));
            }
        }
        return ok("list", page(list, r));
    }

    private Res grantRecords(Req r) {
        User u = d.user(r);
        if (u == null) {
            return notLoggedIn();
        }
        List<Object> list = new ArrayList<>();
        for (Grant g : u.grants) {
            if (g.type == 2) {
                list.add(0, map("paygateAlias", g.alias, "amount", g.amount, "createTime", g.time));
            }
        }
        return ok("list", page(list, r));
    }

    private Res spendRecords(Req r) {
        User u = d.user(r);
        if (u == null) {
            return notLoggedIn();
        }
        List<Object> list = new ArrayList<>();
        for (Purchase p : d.purchases) {
            Book b = d.book(p.bkey);
            String alias = b == null ? p.bkey : b.name;
            if (p.userId.equals(u.userId) && p.gl > 0) {
                list.add(0, map("paygateAlias", alias, "updateTime", p.time, "type", 1, "amount", p.gl));
            }
            if (p.userId.equals(u.userId) && p.voucher > 0) {
                list.add(0, map("paygateAlias", alias, "updateTime", p.time, "type", 2, "amount", p.voucher));
            }
        }
        return ok("list", page(list, r));
    }

    /** Creates an unpaid order (amount in fen); data is Base64 of what the pay SDK is handed. */
    private Res createOrder(Req r, String channel) {
        User u = d.user(r);
        int fen = r.intParam("amount", 0);
        if (u == null) {
            return notLoggedIn();
        } else if (fen <= 0) {
            return fail(5, "金额不正确");
        }
        Order o = new Order();
        o.id = "D" + (1001 + d.orders.size());
        o.userId = u.userId;
        o.channel = channel;
        o.fen = fen;
        o.time = System.currentTimeMillis();
        d.orders.add(o);
        String data = "weixin".equals(channel)
                ? GSON.toJson(map("result", GSON.toJson(map("partnerId", "stub-partner", "prepayId", o.id,
                        "nonceStr", Data.md5(o.id).substring(0, 16), "timeStamp", String.valueOf(o.time / 1000),
                        "packageValue", "Sign=WXPay", "sign", Data.md5(o.id + fen)))))
                : "out_trade_no=\"" + o.id + "\"&total_fee=\"" + rmb(fen) + "\"&subject=\"搜豆充值\"";
        return ok("orderid", o.id, "amount", String.valueOf(fen), "gl", String.valueOf(fen),
                "data", Base64.getEncoder().encodeToString(data.getBytes(StandardCharsets.UTF_8)));
    }

    /** Answers what the client reports about an order; never credits it. */
    private Res pingback(Req r) {
        for (Order o : d.orders) {
            if (o.id.equals(r.param("orderId"))) {
                return ok("orderid", o.id, "message", o.paid ? "已到账" : "未到账");
            }
        }
        return fail(1, "订单不存在");
    }

    // ---- sign-in (loginsdk LoginApi) and the passport stand-in's account lookup

    /** provider qq, weixin or sohu: the data user whose id names it, as the passport SDK answers. */
    private Res passportLogin(Req r) {
        for (User u : d.users.values()) {
            if (u.userId.contains("@" + r.param("provider") + ".")) {
                return ok("userid", u.userId, "sgid", u.sgid, "uniqname", u.nickName);
            }
        }
        return fail(30001, "没有这个账号");
    }

    private Res verify(Req r) {
        User u = d.user(r);
        if (u == null) {
            return fail(30001, "登录验证失败");
        }
        return ok("msg", "验证成功", "inited", u.extraStatus == 1, "initTime", u.initTime, "userid", u.userId,
                "sgid", u.sgid, "nickName", u.nickName);
    }

    // ---- translator: rule file, chapter index

    /** Base64 of AES/ECB/PKCS5Padding (key "AES_KEY_16_BYTES") over rules.json; 304 on a matching ETag. */
    private Res rules(Req r) throws Exception {
        String etag = "\"" + Data.md5(d.rules) + "\"";
        if (etag.equals(r.header("If-None-Match"))) {
            return bytes(304, null, new byte[0]).header("ETag", etag);
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(RULE_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        long modified = d.app.getAsJsonObject("config").get("lastModified").getAsLong();
        return text(200, Base64.getEncoder().encodeToString(cipher.doFinal(d.rules))).header("ETag", etag)
                .header("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME.format(
                        Instant.ofEpochMilli(modified).atZone(ZoneOffset.UTC)));
    }

    private Res novelChapters(Req r) {
        for (NovelBook n : d.novels) {
            if (n.title.equals(r.param("title")) && n.author.equals(r.param("author"))
                    && NOVEL_HOST.equals(r.param("host"))) {
                List<Object> list = new ArrayList<>();
                for (int i = Math.max(0, r.intParam("offset", 0)); i < n.chapters.size(); i++) {
                    list.add(map("ch_name", n.chapters.get(i).name, "ch_url", novelUrl(n, i + 1)));
                }
                return json(map("novelid", n.id, "status", "append", "chapters", list));
            }
        }
        return json(map("novelid", "", "status", "none", "chapters", new ArrayList<>()));
    }

    static String novelUrl(NovelBook n, int chapter) {
        return "http://" + NOVEL_HOST + "/book/" + n.id + "/" + (chapter > 0 ? chapter + ".html" : "index.html");
    }

    // ---- analytics (bqdatacollect DataSend)

    private Res analytics(Req r) {
        if ("POST".equals(r.method)) {
            d.uploads.add(new Data.Upload(r.host, r.path, r.rawQuery, new String(r.body, StandardCharsets.UTF_8)));
            return text(200, "ok");
        }
        StringBuilder all = new StringBuilder();
        for (Data.Upload u : d.uploads) {
            all.append(u.host).append(u.path).append('?').append(u.query).append('\n').append(u.body).append('\n');
        }
        return text(200, all.toString());
    }

    // ---- shared pieces

    static Map<String, Object> bookInfo(Book b) {
        return map("bkey", b.bkey, "name", b.name, "author", b.author, "cover", coverUrl(b), "intro", b.intro,
                "latestChapter", b.last().name, "latestKey", b.last().md5, "categoryName", b.category,
                "sourceId", 1, "site", "ds.reader.example", "status", b.status, "gl", String.valueOf(b.price),
                "rmb", rmb(b.price), "chargeType", b.chargeType, "type", b.publication ? 1 : 0,
                "copyRightInfo", copyright(b));
    }

    static Map<String, Object> copyright(Book b) {
        if (b.copyright == null) {
            return null;
        }
        Map<String, Object> info = new LinkedHashMap<>(b.copyright);
        info.putAll(map("author", b.author, "name", b.name, "bkey", b.bkey));
        return info;
    }

    private static Map<String, Object> bookValue(Book b) {
        Data.Chapter first = b.chapters.get(0);
        Data.Chapter last = b.last();
        return map("key", b.bkey, "bookName", b.name, "author", b.author, "coverUrl", coverUrl(b),
                "chapterNum", b.chapters.size(), "gl", b.price, "chargeType", b.chargeType, "statusCode", b.status,
                "status", b.status == 1 ? "完结" : "连载", "categoryName", b.category, "sourceId", 1,
                "sourceName", "狗狗书城", "lastChapter", map("index", last.index, "key", last.md5, "name", last.name),
                "firstChapter", map("index", first.index, "key", first.md5, "name", first.name),
                "type", b.publication ? 1 : 0, "copyrightInfo", b.copyright);
    }

    static String coverUrl(Book b) {
        return "http://ds.reader.example/cover/" + b.bkey + ".png";
    }

    /** A 90x120 cover in one colour taken from the hash. */
    private static byte[] cover(String hash) throws IOException {
        BufferedImage image = new BufferedImage(90, 120, BufferedImage.TYPE_INT_RGB);
        int rgb = Integer.parseInt(hash.substring(0, 6), 16) & 0x7f7f7f | 0x404040;
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 90; x++) {
                image.setRGB(x, y, y < 100 ? rgb : 0x202020);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Res notLoggedIn() {
        return fail(2, "请先登录");
    }

    private static List<Object> page(List<Object> list, Req r) {
        return page(list, Math.max(1, r.intParam("pageSize", 20)), Math.max(1, r.intParam("pageNumber", 1)));
    }

    private static List<Object> page(List<Object> list, int size, int page) {
        int from = Math.min(list.size(), (page - 1) * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    /** The named part of a multipart body, or null. */
    private static byte[] part(Req r, String name) {
        String type = r.header("Content-Type");
        if (type == null || !type.contains("boundary=")) {
            return null;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : new String(r.body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head > 0 && part.substring(0, head).contains("name=\"" + name + "\"")) {
                String content = part.substring(head + 4);
                content = content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content;
                return content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    private static long time(JsonObject fields) {
        return fields.has("timestamp") ? fields.get("timestamp").getAsLong() : 0;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static String rmb(int fen) {
        return String.format("%.2f", fen / 100.0);
    }

    static String date(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    static String enc(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
