package com.evrovan.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Stand-in server's data set (books with chapter texts, users, purchases, the novel site, rules,
 * FAQ, font, app settings) and the per-user state the calls change (cloud shelf, reading time,
 * check-ins, orders, analytics uploads). Callers hold the lock of this object.
 */
final class Data {

    static final class Book {
        String bkey, name, author, category, intro;
        int gender, status, chargeType, price;
        boolean inner, publication, free;
        Map<String, String> copyright;
        List<Chapter> chapters;

        int indexOf(String md5) {
            for (int i = 0; i < chapters.size(); i++) {
                if (chapters.get(i).md5.equals(md5)) {
                    return i;
                }
            }
            return -1;
        }

        Chapter chapter(String md5) {
            int i = indexOf(md5);
            return i < 0 ? null : chapters.get(i);
        }

        Chapter last() {
            return chapters.get(chapters.size() - 1);
        }
    }

    static final class Chapter {
        String name;
        boolean free;
        transient String md5, text;
        transient int index;
    }

    static final class Grant {
        String alias;
        int type, amount; // type 1: 搜豆, 2: 书券
        long time;
    }

    static final class User {
        String userId, sgid, nickName, introduction, location, phone, avatar;
        int gender = -1, age, extraStatus, gl, voucher;
        long initTime;
        List<Grant> grants = new ArrayList<>();
        transient Map<String, JsonObject> shelf = new LinkedHashMap<>();
        transient Map<String, Long> readSeconds = new LinkedHashMap<>();
        transient TreeSet<String> checkIns = new TreeSet<>();
        transient Set<String> claimed = new HashSet<>();
        transient byte[] avatarImage;
    }

    static final class Purchase {
        String userId, bkey, ckey;
        int gl, voucher;
        long time;
    }

    static final class Order {
        String id, userId, channel;
        int fen;
        boolean paid;
        long time;
    }

    static final class NovelBook {
        String id, title, author, intro;
        List<NovelChapter> chapters;
    }

    static final class NovelChapter {
        String name;
        List<String> text;
    }

    /** One analytics upload as it arrived. */
    static final class Upload {
        final String host, path, query, body;

        Upload(String host, String path, String query, String body) {
            this.host = host;
            this.path = path;
            this.query = query;
            this.body = body;
        }
    }

    static final DateTimeFormatter DAY = DateTimeFormatter.BASIC_ISO_DATE;

    JsonObject app;
    List<Book> books;
    final Map<String, User> users = new LinkedHashMap<>();
    List<Purchase> purchases;
    List<NovelBook> novels;
    byte[] faq, rules, font;
    final List<Order> orders = new ArrayList<>();
    final List<Upload> uploads = new ArrayList<>();

    static Data load() throws IOException {
        Data d = new Data();
        d.app = StubServer.GSON.fromJson(text("app.json"), JsonObject.class);
        d.books = StubServer.GSON.fromJson(text("books.json"), new TypeToken<List<Book>>() { }.getType());
        for (Book b : d.books) {
            for (int i = 0; i < b.chapters.size(); i++) {
                Chapter c = b.chapters.get(i);
                c.index = i + 1;
                c.md5 = md5(b.bkey + "/" + c.index);
                c.text = text("books/" + b.bkey + "-" + c.index + ".txt");
            }
        }
        List<User> users = StubServer.GSON.fromJson(text("users.json"), new TypeToken<List<User>>() { }.getType());
        for (User u : users) {
            d.users.put(u.userId, u);
        }
        d.purchases = StubServer.GSON.fromJson(text("purchases.json"), new TypeToken<List<Purchase>>() { }.getType());
        d.novels = StubServer.GSON.fromJson(text("novel.json"), new TypeToken<List<NovelBook>>() { }.getType());
        d.faq = resource("faq.json");
        d.rules = resource("rules.json");
        d.font = resource("stheiti.ttf");
        return d;
    }

    static byte[] resource(String name) throws IOException {
        try (InputStream in = Data.class.getResourceAsStream("/stubserver/" + name)) {
            if (in == null) {
                throw new FileNotFoundException("stubserver/" + name + " is not on the class path");
            }
            return in.readAllBytes();
        }
    }

    static String text(String name) throws IOException {
        return new String(resource(name), StandardCharsets.UTF_8);
    }

    Book book(String bkey) {
        for (Book b : books) {
            if (b.bkey.equals(bkey)) {
                return b;
            }
        }
        return null;
    }

    /** The signed-in user: ppid (or userId) with its sgid, as the app's common parameters send them. */
    User user(StubServer.Req r) {
        String id = r.param("ppid").isEmpty() ? r.param("userId") : r.param("ppid");
        User u = users.get(id);
        return u != null && u.sgid.equals(r.param("sgid")) ? u : null;
    }

    /** Whether a purchase is stored: of the chapter, or of the whole book when c is null. */
    boolean bought(User u, Book b, Chapter c) {
        for (Purchase p : purchases) {
            if (u != null && p.userId.equals(u.userId) && p.bkey.equals(b.bkey)
                    && (p.ckey == null || c != null && p.ckey.equals(c.md5))) {
                return true;
            }
        }
        return false;
    }

    boolean readable(User u, Book b, Chapter c) {
        return b.free || c.free || bought(u, b, c);
    }

    void addPurchase(String userId, String bkey, String ckey) {
        Book b = book(bkey);
        Purchase p = new Purchase();
        p.userId = userId;
        p.bkey = bkey;
        p.ckey = ckey;
        p.gl = b == null ? 0 : b.price;
        p.time = System.currentTimeMillis();
        purchases.add(p);
    }

    void addCloudShelfCopies(String userId, String bkey, int n) {
        Book b = book(bkey);
        for (int i = 1; i <= n; i++) {
            Book copy = StubServer.GSON.fromJson(StubServer.GSON.toJson(b), Book.class);
            copy.bkey = bkey + "-" + i;
            copy.name = b.name + i;
            copy.chapters = b.chapters;
            books.add(copy);
            JsonObject fields = new JsonObject();
            fields.addProperty("bookKey", copy.bkey);
            fields.addProperty("timestamp", n - i);
            users.get(userId).shelf.put(copy.bkey, fields);
        }
    }

    List<String> categories() {
        List<String> list = new ArrayList<>();
        for (Book b : books) {
            if (!list.contains(b.category)) {
                list.add(b.category);
            }
        }
        return list;
    }

    /** Books ordered by how many users keep them on their cloud shelf, data order on ties. */
    List<Book> popular(List<Book> list) {
        List<Book> sorted = new ArrayList<>(list);
        sorted.sort(Comparator.comparingInt((Book b) -> {
            int n = 0;
            for (User u : users.values()) {
                n += u.shelf.containsKey(b.bkey) ? 1 : 0;
            }
            return -n;
        }));
        return sorted;
    }

    /** Seconds read from Monday of this week on. */
    static long weekSeconds(User u) {
        String monday = LocalDate.now().with(DayOfWeek.MONDAY).format(DAY);
        long sum = 0;
        for (Map.Entry<String, Long> e : u.readSeconds.entrySet()) {
            sum += e.getKey().compareTo(monday) >= 0 ? e.getValue() : 0;
        }
        return sum;
    }

    JsonObject task(String id) {
        for (JsonElement e : app.getAsJsonArray("tasks")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    boolean received(User u, JsonObject task) {
        return "checkin".equals(task.get("id").getAsString()) ? u.checkIns.contains(today())
                : u.claimed.contains(claimKey(task));
    }

    boolean reached(User u, JsonObject task) {
        return !task.has("seconds") || weekSeconds(u) >= task.get("seconds").getAsLong();
    }

    /** Gives a reached task's reward once (a check-in once a day, others once a week). */
    boolean claim(User u, JsonObject task) {
        if (received(u, task) || !reached(u, task)) {
            return false;
        }
        if ("checkin".equals(task.get("id").getAsString())) {
            u.checkIns.add(today());
        } else {
            u.claimed.add(claimKey(task));
        }
        Grant g = new Grant();
        g.alias = task.get("name").getAsString();
        g.type = 1;
        g.amount = task.get("gl").getAsInt();
        g.time = System.currentTimeMillis();
        u.grants.add(g);
        u.gl += g.amount;
        return true;
    }

    private static String claimKey(JsonObject task) {
        return task.get("id").getAsString() + "@" + LocalDate.now().with(DayOfWeek.MONDAY).format(DAY);
    }

    static String today() {
        return LocalDate.now().format(DAY);
    }

    static String md5(String text) {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
