/*
 * Bridges a page in the X5 WebView to native screens and to the local bookshelf. Most page calls
 * come through todetail, which moves to the UI thread and passes a JSON command string to onJS.
 * onJS tries its handlers in a fixed order. Each handler looks for its own top-level key and
 * returns true once it claims the command, so the first matching key wins and any later keys in
 * the same object are ignored. Handlers that answer the page build a "javascript:" URL that calls
 * a callback named by the page. Both the activity and the WebView come from the base class and are
 * read through get() on each use.
 */
package com.evrovan.reader.doggy.ui.base;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.evrovan.booklib.book.BookHelper;
import com.evrovan.booklib.db.BookRepository;
import com.evrovan.booklib.db.dao.Book;
import com.evrovan.booklib.net.Api;
import com.evrovan.booklib.net.model.BookDataResult;
import com.evrovan.commonlib.kits.CollectionUtil;
import com.evrovan.commonlib.kits.Empty;
import com.evrovan.commonlib.kits.RxBus;
import com.evrovan.commonlib.kits.StringUtil;
import com.evrovan.commonlib.kits.ToastUtils;
import com.evrovan.commonlib.logger.Logger;
import com.evrovan.commonlib.net.ApiSubscriber;
import com.evrovan.commonlib.net.NetError;
import com.evrovan.commonlib.webview.BaseWebViewJavaScriptFunction;
import com.evrovan.novel.loginsdk.utils.JsonUtils;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.event.ShelfUpdateEvent;
import com.evrovan.reader.doggy.module.search.SearchActivity;
import com.evrovan.reader.doggy.module.transcode.NovelTransCodeActivity;
import com.evrovan.reader.doggy.module.transcode.PirateData;
import com.evrovan.reader.doggy.ui.activity.CategoryActivity;
import com.evrovan.reader.doggy.ui.activity.StoreBookDetailActivity;
import com.tencent.smtt.sdk.WebView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A host activity can also implement the two nested interfaces below to receive chapter-list
 * requests and banner heights from the page.
 */
public class WebViewJavaScriptFunction extends BaseWebViewJavaScriptFunction {

    public WebViewJavaScriptFunction(Activity act, WebView v) {
        super(act, v);
    }

    /**
     * This is true while the base class's activity reference still yields an activity. Only
     * showCategory checks it before starting a screen.
     */
    private boolean isActivityValid() {
        return (mActivity.get() != null);
    }

    /**
     * When s is blank or the activity is gone, nothing happens. Otherwise onJS runs through
     * runOnUiThread, because the handlers start activities and load URLs into the WebView.
     */
    @JavascriptInterface
    @Override
    public void todetail(final int stat, final String s) {
        if (!Empty.check(s) && !Empty.check(mActivity.get())) {
            mActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onJS(s);
                }
            });
        }
    }

    @JavascriptInterface
    public void tobrowser(String url) {
        if (!Empty.check(mActivity.get()) && !TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                return;
            }
            Intent intent = new Intent();
            intent.setData(uri);
            intent.setAction(Intent.ACTION_VIEW);
            try {
                mActivity.get().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public void xmlyNoResult() {
    }

    /**
     * The query is forwarded only when the current host is a SearchActivity. For any other host
     * the posted runnable does nothing.
     */
    @JavascriptInterface
    public void notifyQuery(final String query) {
        mActivity.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mActivity.get() instanceof SearchActivity) {
                    ((SearchActivity) mActivity.get()).updateQuery(query);
                }
            }
        });
    }

    @JavascriptInterface
    public void copyToClipboard(String s) {
    }

    @JavascriptInterface
    public void getHeight(int height) {
        // Unlike todetail, this does not switch to the UI thread. The observer receives the height
        // on the thread the page's call arrives on. A host that does not implement
        // BannerHeightObserver ignores the call.
        if (mActivity.get() instanceof BannerHeightObserver) {
            ((BannerHeightObserver) mActivity.get()).updateBannerHeight(height);
        }
    }

    //处理H5跳转到原生界面 口令
    public void onJS(String content) {
        if (!Empty.check(content)) {
            try {
                //处理展示书的详情
                JSONObject root = new JSONObject(content);
                JSONObject book = root.optJSONObject("book");
                // showBookInfo returns nothing, so any "book" object ends the chain even when no
                // detail screen opens.
                if (book != null) {
                    showBookInfo(book);
                }
                //处理展示章节列表
                else if (!showChapterStoreList(new JSONObject(content))) {
                    //处理展示分类
                    if (!showCategory(root)) {
                        //处理去VR
                        if (!go2VRActivity(root)) {
                            //处理展示 Banner 信息
                            if (!gotoBannerActivity(root)) {
                                //处理获取书架上的书籍
                                if (!getBooksOnShelf(root)) {
                                    //处理发送log
                                    if (!sendLogAction(root)) {
                                        //处理直接阅读书籍
                                        if (!startReading(root)) {
                                            //处理加入书籍到书架
                                            if (!addBooksToShelf(root)) {
                                                //处理跳转到mainActivity
                                                if (!gotoMainActivity(root)) {
                                                    //处理获取书架上的前4个书籍
                                                    if (!getShelfLastReadedBooks(root)) {
                                                        //处理指定打开某些Activity
                                                        startActivity(root);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // A JSONException raised inside addBooksToShelf's key loop also ends up here,
                // after the earlier handlers have already declined the command.
                e.printStackTrace();
            }
        }
    }

    protected void showBookInfo(JSONObject book) {
        String url = book.optString("url");
        String title = book.optString("title");
        // The key is the "bkey" entry of the map that StringUtil.getURLRequestParams builds from
        // the book's url. When that entry is empty, no screen opens. The title and the full url
        // are passed along so the detail screen can show them.
        String bookKey = StringUtil.getURLRequestParams(url).get("bkey");
        if (!TextUtils.isEmpty(bookKey)) {
            Intent i = new Intent(mActivity.get(), StoreBookDetailActivity.class);
            i.putExtra("bkey", bookKey);
            i.putExtra("fromWeb", true);
            i.putExtra("title", title);
            i.putExtra("url", url);
            mActivity.get().startActivity(i);
        }
    }

    /*
     *  展示章节商店列表
     * @param root 含 "dir" 对象
     */
    private boolean showChapterStoreList(JSONObject root) {
        // Any "dir" object claims the command, even when the host does not implement
        // ShowChapterListListener and nothing happens.
        JSONObject dir = root.optJSONObject("dir");
        if (dir != null) {
            if (mActivity.get() instanceof ShowChapterListListener) {
                ((ShowChapterListListener) mActivity.get()).showChapterList();
            }
            return true;
        }
        return false;
    }

    /*
     * 展示分类  "cate": {
            "title": "",
            "url": "",
            "is_direct": false
           }
     */
    private boolean showCategory(JSONObject root) {
        // A "cate" object always claims the command. An invalid url or a missing activity shows an
        // error toast instead of opening a screen.
        JSONObject cate = root.optJSONObject("cate");
        if (cate != null) {
            final String url = cate.optString("url");
            if (StringUtil.isUrlValid(url) && isActivityValid()) {
                Intent i_cat = new Intent(mActivity.get(), CategoryActivity.class);
                i_cat.putExtra("url", url);
                i_cat.putExtra("title", cate.optString("title"));
                i_cat.putExtra("is_direct", cate.optBoolean("is_direct", false));
                mActivity.get().startActivity(i_cat);
                // The slide transition is set right after startActivity so that it applies to this
                // launch.
                mActivity.get().overridePendingTransition(R.anim.activity_in_from_right,
                        R.anim.activity_out_to_left);
                // When the current screen is itself a CategoryActivity, it is finished, so one
                // category page replaces another instead of piling up on the back stack.
                if (mActivity.get() instanceof CategoryActivity) {
                    mActivity.get().finish();
                }
            } else {
                ToastUtils.show(mActivity.get(), "啊哦，出错了，请稍后再试");
            }
            return true;
        }
        return false;
    }

    /*
     * 跳转去VR
     * @SearchPiratedInfo
     */
    private boolean go2VRActivity(JSONObject root) {
        JSONObject searchObject = root.optJSONObject("SearchPiratedInfo");
        if (searchObject != null) {
            // The "json" field carries a second JSON document as a string, so it is parsed again
            // below. A parse failure is caught here and the command still counts as handled.
            String searchDataString = searchObject.optString("json");
            if (!TextUtils.isEmpty(searchDataString)) {
                try {
                    JSONObject jsonObj = new JSONObject(searchDataString);
                    String newestChapterUrl = jsonObj.optString("newestChapterUrl");

                    Book book = new Book();
                    book.setName(jsonObj.optString("book_name"));
                    book.setAuthor(jsonObj.optString("author"));
                    book.setBookId(jsonObj.optString("id"));
                    book.setLocalBookMD5(jsonObj.optString("md"));
                    // optInt turns a missing or non-numeric "loc" into 0, so Book receives the
                    // string "0" in that case.
                    book.setLoc(jsonObj.optInt("loc") + "");
                    book.setCover(jsonObj.optString("picurl"));
                    book.setIntro(jsonObj.optString("info"));

                    PirateData pirate = new PirateData();
                    pirate.setAuthorMd5(jsonObj.optString("authorMD5"));
                    // The same "vrurl" value fills both pirate URL fields and the source_url extra
                    // below.
                    pirate.setCurrentChapterUrl(jsonObj.optString("vrurl"));
                    pirate.setSite(jsonObj.optString("sourceUrl"));
                    pirate.setVrUrl(jsonObj.optString("vrurl"));
                    // The pirate details travel inside the Book as a Gson JSON string, not as a
                    // separate object.
                    book.setPirate(new Gson().toJson(pirate));

                    Intent intent = new Intent(mActivity.get(), NovelTransCodeActivity.class);
                    intent.putExtra("source_url", jsonObj.optString("vrurl"));
                    intent.putExtra("chapter_url", newestChapterUrl);
                    intent.putExtra("go2NewestChapter", false);
                    intent.putExtra("book_name", jsonObj.optString("book_name"));
                    intent.putExtra("id", jsonObj.optString("id"));
                    intent.putExtra("md", jsonObj.optString("md"));
                    Bundle bundle = new Bundle();
                    // Book is put in the bundle as a Parcelable under "book_info", next to the
                    // plain string extras.
                    bundle.putParcelable("book_info", book);
                    intent.putExtras(bundle);
                    mActivity.get().startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            return true;
        }
        return false;
    }

    /*
     * 跳转banner专有的界面
     * @subPage
     */
    private boolean gotoBannerActivity(JSONObject root) {
        JSONObject jsonObject = root.optJSONObject("subPage");

        if (jsonObject != null) {
            String url = jsonObject.optString("url");
            String title = jsonObject.optString("title");
            // optBoolean gives false when the page leaves out "showTitle".
            boolean showTitle = jsonObject.optBoolean("showTitle");
            if (!TextUtils.isEmpty(url)) {
                url += (url.contains("?") ? "&" : "?") + "sgnavtrans=1";//标识
                Intent i = new Intent(mActivity.get(), CategoryActivity.class);
                i.putExtra("url", url);
                i.putExtra("title", title);
                i.putExtra("show_title", showTitle);
                mActivity.get().startActivity(i);
            }
            return true;
        }
        return false;
    }

    private boolean getShelfLastReadedBooks(JSONObject root) {
        JSONObject getShelf = root.optJSONObject("getShelfWithDetail");
        if (getShelf != null) {
            // When the callback name is empty, nothing is sent, but the command is still claimed.
            String callback = getShelf.optString("callback");
            if (!TextUtils.isEmpty(callback)) {
                try {
                    List<Book> allBooks = BookRepository.getInstance().getAllDisplayBooks();
                    if (!CollectionUtil.isEmpty(allBooks)) {
                        //书架取前面前四个添到列表里面
                        if (allBooks.size() > 4)
                            allBooks = allBooks.subList(0, 4);
                        //字符串拼接字符串
                        StringBuilder builder = new StringBuilder("{\"books\":[");
                        //循环添加
                        for (Book bookItem : allBooks) {
                            // The name is escaped with JSONObject.quote. bkey and image are
                            // wrapped in quotes exactly as stored, and haveupdate is appended bare
                            // as getIsUpdate's string form. One book gives
                            // {"bkey":"b1","image":"c.jpg","name":"Title","haveupdate":…},
                            builder.append("{").append("\"bkey\":").append("\"").append
                                    (bookItem.getBookId()).append("\"").append
                                    (",").append("\"image\":").append("\"").append
                                    (bookItem.getCover()).append("\"").append(",").append
                                    ("\"name\":").append(JSONObject.quote(String.valueOf(bookItem.getName())))
                                    .append(",").append("\"haveupdate\":").append
                                    (bookItem.getIsUpdate()).append("}").append(",");

                        }
                        //删除最后一个逗号
                        builder.deleteCharAt(builder.length() - 1);
                        builder.append("]}");

                        //列表完成，返回给H5
                        String script = "javascript:" + callbackExpression(callback) + "(" + builder.toString() +
                                ")";
                        // Any exception while reading or building the list is caught below, and
                        // then the page gets no reply.
                        mWebView.get().loadUrl(script);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            return true;
        }
        return false;
    }

    /*
     *  获取书籍
     */
    private boolean getBooksOnShelf(JSONObject root) {
        JSONObject getShelf = root.optJSONObject("getShelf");
        if (getShelf != null) {
            String callback = getShelf.optString("callback");
            if (!TextUtils.isEmpty(callback)) {
                try {
                    //字符串拼接字符串
                    StringBuilder builder = new StringBuilder("{\"copyright\":[");
                    //正版书
                    ArrayList<String> copyrightBooks = new ArrayList<>();
                    //盗版书
                    ArrayList<String> piratedBooks = new ArrayList<>();
                    //获取所有的书籍
                    List<Book> allBooks = BookRepository.getInstance().getAllDisplayBooks();
                    if (allBooks != null) {
                        for (Book bookItem : allBooks) {
                            if (Integer.parseInt(bookItem.getLoc()) == 4) {
                                copyrightBooks.add(bookItem.getBookId());
                            } else {
                                piratedBooks.add(bookItem.getBookId());
                            }
                        }
                        //添加到copyright里面
                        for (String cbookId : copyrightBooks) {
                            builder.append("\"").append(cbookId).append("\",");

                        }
                        //刪除最後一個逗号
                        if (copyrightBooks.size() > 0)
                            builder.delete(builder.length() - 1, builder.length());
                        builder.append("],\"pirated\":[");

                        //添加到piratedBooks里面
                        for (String pbookId : piratedBooks) {
                            builder.append("\"").append(pbookId).append("\",");
                        }
                        //刪除最後一個逗号
                        if (piratedBooks.size() > 0)
                            builder.delete(builder.length() - 1, builder.length());
                        builder.append("]}");

                        //返回给H5
                        String script = "javascript:" + callbackExpression(callback) + "(" + builder.toString() + ")";
                        mWebView.get().loadUrl(script);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
        return false;
    }

    /*
     *  直接开始阅读
     */
    private boolean startReading(JSONObject root) {
        JSONObject startReadingObject = root.optJSONObject("startReading");
        if (startReadingObject != null) {
            final String bkey = startReadingObject.optString("bkey");
            if (TextUtils.isEmpty(bkey)) {
                // A missing bkey shows a toast and still claims the command.
                ToastUtils.show(mActivity.get(), "亲，获取书籍内容失败");
            } else {
                // A book already in the local repository opens right away. Otherwise its data is
                // fetched on the io scheduler and handled on the main thread.
                Book book = BookRepository.getInstance().getBookById(bkey);
                if (book != null) {
                    startReadActivity(book);
                } else {
                    Api.getBookService().getBookData(bkey)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ApiSubscriber<BookDataResult>() {
                                @Override
                                protected void onFail(NetError error) {
                                }

                                @Override
                                public void onSuccess(BookDataResult bookDataResult) {
                                    Book book = BookHelper.wrapBookDataResult(bookDataResult);
                                    // A fetched book is stored with display status "browse" before
                                    // the reader opens, so later lookups by bkey find it locally.
                                    book.setDisplayStatus("browse");
                                    //更新书籍到数据库
                                    BookRepository.getInstance().saveBook(book);
                                    //去看小说
                                    startReadActivity(book);
                                }

                            });

                }
            }
            return true;
        }

        return false;
    }

    /*
     * log
     */
    private boolean sendLogAction(JSONObject root) {
        // Any "logAction" object is claimed, which keeps it from reaching the later handlers.
        JSONObject jsonObject = root.optJSONObject("logAction");
        if (jsonObject != null) {
            jsonObject.optString("type");
            jsonObject.optString("content");
            return true;
        }
        return false;
    }

    /*
     * 添加书籍到书架
     * 成功的callback按数组形式返回书籍key，如["key"]
     */
    private boolean addBooksToShelf(JSONObject root) throws JSONException {
        JSONObject add2Shelf = root.optJSONObject("add2Shelf");
        if (add2Shelf != null) {
            // optString turns missing callbacks into "". When "keys" is absent, nothing is added,
            // but the command still counts as handled.
            JSONArray keys = add2Shelf.optJSONArray("keys");
            String succCallback = add2Shelf.optString("succCallback");
            String failCallback = add2Shelf.optString("failCallback");
            if (keys != null) {
                List<String> list = new ArrayList<String>();
                for (int i = 0; i < keys.length(); i++) {
                    list.add(keys.getString(i));
                }
                addBooksToShelf(list, succCallback, failCallback);
            }
            return true;
        }
        return false;
    }

    /*
     * 添加书籍到书架
     */
    private void addBooksToShelf(
            final List<String> keys, final String succCallback, final String failCallback) {
        if (!Empty.check(keys)) {
            // Each key becomes its own getBookData request, merged by flatMap. Results therefore
            // arrive in completion order, not key order. Under RxJava's flatMap rules, an error
            // from any request ends the merged stream, so keys still pending get no callback.
            Flowable.fromArray(keys.toArray())
                    .flatMap(bkey -> Api.getBookService().getBookData((String) bkey))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<BookDataResult>() {
                        @Override
                        protected void onFail(NetError error) {
                            if (!TextUtils.isEmpty(failCallback) && !Empty.check(mWebView.get())) {
                                mWebView.get().loadUrl("javascript:" + callbackExpression(failCallback) + "()");
                            }
                        }

                        @Override
                        public void onSuccess(BookDataResult bookDataResult) {
                            //判断添加到书架的逻辑，如果在书架删除了就添加到书架
                            Book book = BookHelper.wrapBookDataResult(bookDataResult);
                            // A book already in the database keeps its stored record, and only its
                            // display status is set back to "add". Only a book that is new to the
                            // database posts a ShelfUpdateEvent.
                            if (BookRepository.getInstance().isBookExisted(book.getBookId())) {
                                Book sqlBook = BookRepository.getInstance().getBookById(book.getBookId());
                                sqlBook.setDisplayStatus("add");
                                BookRepository.getInstance().saveBook(sqlBook);
                            } else {
                                book.setDisplayStatus("add");
                                BookRepository.getInstance().saveBook(book);
                                RxBus.getInstance().post(new ShelfUpdateEvent(book));
                            }

                            if (!Empty.check(mWebView.get())) {
                                // The success callback runs once per book with a one-element
                                // array. Keys ["a","b"] produce two calls, cb(["a"]) and
                                // cb(["b"]), rather than one call with both keys.
                                mWebView.get().loadUrl("javascript:" + callbackExpression(succCallback) + "([\"" + book.getBookId() + "\"])");
                            }

                        }
                    });

        }
    }

    /*
     *  跳转到Main 对应的tab
     */
    private boolean gotoMainActivity(JSONObject root) {
        JSONObject jsonObject = root.optJSONObject("main");
        if (jsonObject != null) {
            // optInt gives 0 when "idx" is missing, so {"main":{}} opens the bookshelf tab.
            int tab = jsonObject.optInt("idx");
            startMainActivity(tab);
            return true;
        }
        return false;
    }

    //0,书架，1,书城，2,发现，3,我的
    private void startMainActivity(int tab) {
        String tabName = "";
        // Only 0 to 3 map to a tab. Any other value leaves tabName empty and no navigation
        // happens, though gotoMainActivity has already claimed the command.
        switch (tab) {
            case 0:
                tabName = "bookshelf";
                break;
            case 1:
                tabName = "bookstore";
                break;
            case 2:
                tabName = "bookdiscovery";
                break;
            case 3:
                tabName = "bookuser";
                break;
        }
        if (!TextUtils.isEmpty(tabName)) {
            ARouter.getInstance()
                    .build("/app/main")
                    .withString("tab", tabName)
                    .navigation();
        }
    }

    /**
     * 调用特定Activity
     */
    private boolean startActivity(JSONObject root) {
        // This is the last handler in onJS, reached only when no earlier key matched, and onJS
        // ignores its result.
        JSONObject activity = root.optJSONObject("activity");
        if (activity != null) {
            String activityPath = activity.optString("name");
            JSONObject info = activity.optJSONObject("info");
            // Every entry of "info" becomes a string extra. For example,
            // {"activity":{"name":"/app/x","info":{"id":"7"}}} builds "/app/x" and adds
            // withString("id","7"). With an empty map, the route opens with no extras.
            Map<String, String> map = JsonUtils.jsonToMap(info);

            if (!Empty.check(activityPath)) {
                if (Empty.check(map)) {
                    ARouter.getInstance().build(activityPath).navigation();
                } else {
                    Postcard postcard = ARouter.getInstance().build(activityPath);
                    for (String str : map.keySet()) {
                        Logger.e(str + ":" + map.get(str));
                        postcard.withString(str, map.get(str));
                    }
                    postcard.navigation();
                }
            }
            return true;
        }
        return false;
    }


    private String callbackExpression(String callback) {
        StringBuilder expression = new StringBuilder("window");
        // The name is split on dots with limit -1, so empty parts are kept. Each part becomes a
        // quoted bracket index, so "app.onShelf" gives window["app"]["onShelf"] and "a..b" gives
        // window["a"][""]["b"].
        for (String part : callback.split("\\.", -1)) {
            expression.append('[')
                    .append(JSONObject.quote(part).replace("%", "\\u0025"))
                    .append(']');
        }
        return expression.toString();
    }

    //开始阅读
    private void startReadActivity(Book book) {
        // The whole Book is passed to the /reader/open route as one Gson JSON string under "book".
        String json = new Gson().toJson(book);
        ARouter.getInstance().build("/reader/open")
                .withString("book", json)
                .navigation();
    }

    /**
     * When implemented by the host activity, this receives the "dir" command from
     * showChapterStoreList.
     */
    public interface ShowChapterListListener {
        void showChapterList();
    }

    /**
     * When implemented by the host activity, this receives the heights the page reports through
     * getHeight.
     */
    public interface BannerHeightObserver {
        void updateBannerHeight(int height);
    }
}
