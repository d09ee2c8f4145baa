/*
 * Shows a recommendation page for one book: a banner, a grid of books by the same author, a grid
 * of other books, and share and browse buttons. initData reads the book from Intent extras, picks
 * the banner text by status, sets up both grid adapters and decides isLocal from the publish and
 * loc extras; only then does getRecommendBookList start loading, because the choice of source
 * depends on isLocal. Non-local books fetch author and sorted recommendations. Local ones hide the
 * author section and fetch a shelf-empty list, which is converted to the same BookInfo type. Each
 * list has nulls removed and is cut to 4 random books; an empty list or a failed request hides its
 * section.
 */
package com.evrovan.reader.doggy.ui.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.booklib.net.model.BookDataResult;
import com.evrovan.commonlib.base.BaseActivity;
import com.evrovan.commonlib.base.view.NoScrollGridView;
import com.evrovan.commonlib.base.view.scrollview.ObservableScrollView;
import com.evrovan.commonlib.base.view.scrollview.ScrollViewListener;
import com.evrovan.commonlib.kits.CollectionUtil;
import com.evrovan.commonlib.kits.NetworkUtil;
import com.evrovan.commonlib.kits.StringUtil;
import com.evrovan.commonlib.logger.Logger;
import com.evrovan.commonlib.net.ApiSubscriber;
import com.evrovan.commonlib.net.NetError;
import com.evrovan.commonlib.net.XApi;
import com.evrovan.novel.loginsdk.share_media.ShareWebMedia;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.config.ApiConst;
import com.evrovan.reader.doggy.manager.ImageLoaderManager;
import com.evrovan.reader.doggy.manager.UserManager;
import com.evrovan.reader.doggy.model.UserInfo;
import com.evrovan.reader.doggy.net.KHostApi;
import com.evrovan.reader.doggy.net.model.EmptyBookItem;
import com.evrovan.reader.doggy.net.model.EmptyRecommend;
import com.evrovan.reader.doggy.net.model.RecommendBookStatus;
import com.evrovan.reader.doggy.ui.adapter.BookRecommendAdapter;
import com.evrovan.reader.doggy.ui.base.TitleBarView;
import com.evrovan.reader.doggy.ui.view.ShareSelectView;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/*
 * 集成连载推荐和完结推荐
 */
@Route(path = "/app/recommend")
public class BookRecommendActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBarView titleBar;

    /**
     * These fields are filled from the extras in initData; bookId and bookName go into both
     * recommendation requests and the share link.
     */
    private String bookId;
    private String loc;
    private String md;
    private String bookName;
    private String coverUrl;
    /**
     * Any nonzero value selects the finished-book banner; 0, which is also the default when the
     * extra is missing, selects the update banner.
     */
    private int bookStatus;
    /**
     * A value of 1 keeps the page non-local whatever loc holds.
     */
    private int publishBook;

    /**
     * Chooses the data sources. It must be settled before getRecommendBookList runs, and
     * changeBatch reads it again on each tap.
     */
    private boolean isLocal = false;
@BindView(R.id.ad_layout)
    FrameLayout adContainer;
    @BindView(R.id.discover_more)
    Button discoverButton;

    @BindView(R.id.share_button)
    Button shareButton;

    @BindView(R.id.start)
    TextView leftMark;

    @BindView(R.id.end)
    TextView rightMark;

    @BindView(R.id.book_cover_name)
    TextView bookCoverName;

    @BindView(R.id.scroll_view)
    ObservableScrollView scrollView;

    @BindView(R.id.detail_text)
    TextView finishDetailText;

    @BindView(R.id.finish_txt_text_view)
    TextView finishText;

    @BindView(R.id.finish_txt_img)
    ImageView finishImage;

    @BindView(R.id.book_cover)
    ImageView bookCoverImg;

    @BindView(R.id.author_book_grid)
    NoScrollGridView authorGrid;

    @BindView(R.id.other_book_grid)
    NoScrollGridView otherGrid;

    @BindView(R.id.change_batch)
    TextView changeBatchText;

    private BookRecommendAdapter authorBookAdapter;
    private BookRecommendAdapter otherBookAdapter;

    @Override
    protected int getContentId() {
        return R.layout.activity_recommend_book;
    }

    /**
     * Reloads only the other-books grid through loadOtherBook, using whichever source isLocal
     * selected.
     */
    @OnClick(R.id.change_batch)
    void changeBatch() {
        loadOtherBook();
    }

    /**
     * The share link is the share base URL followed by bookId, and the title is a string formatted
     * with bookName; the picker is shown against the root view of the content frame.
     */
    @OnClick(R.id.share_button)
    void share() {
        ShareSelectView shareSelectView = new ShareSelectView(this);
        ShareWebMedia shareBean = new ShareWebMedia();
        shareBean.setCoverUrl(coverUrl);
        shareBean.setTitle(getString(R.string.book_name, bookName));
        shareBean.setDescription(getString(R.string.finish_book_share_detail));
        shareBean.setWebPageUrl(ApiConst.URL_SHARE + bookId);
        shareSelectView.setShareWebMedia(shareBean);
        shareSelectView.show(findViewById(android.R.id.content).getRootView());
    }

    /**
     * Finishes after navigating, so pressing back on the main screen does not come back to this
     * page.
     */
    @OnClick(R.id.discover_more)
    void discover() {
        ARouter.getInstance()
                .build("/app/main")
                .withString("tab", "bookstore")
                .navigation();
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setTitleText(getString(R.string.recommend_book));
        titleBar.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        // Starts transparent; the listener below makes the bar opaque once the scroll offset
        // passes its height. For a 120 px bar, y = 121 is opaque and y = 120 is transparent.
        titleBar.setTransParent(true);

        scrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                if (y > titleBar.getHeight()) {
                    titleBar.setTransParent(false);
                } else {
                    titleBar.setTransParent(true);
                }
            }
        });

        ImageLoaderManager.getImageLoader(this).displayImage(coverUrl, bookCoverImg);
    }

    /**
     * Closes with a left-to-right slide; onBackPressed uses the same pair of animations, so the
     * toolbar arrow and the system back key look alike.
     */
    private void back() {
        finish();
        overridePendingTransition(R.anim.activity_in_from_left, R.anim.activity_out_to_right);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_in_from_left, R.anim.activity_out_to_right);
    }

    /**
     * Both grid listeners only pass the click on to RecommendItemClickListener.
     */
    private AdapterView.OnItemClickListener authorGirdListener = new RecommendItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            super.onItemClick(adapterView, view, position, l);
        }
    };

    private AdapterView.OnItemClickListener otherGirdListener = new RecommendItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            super.onItemClick(adapterView, view, position, l);
        }
    };

    @Override
    protected void initData() {
        super.initData();

        Intent intent = getIntent();
        bookId = intent.getStringExtra("id");
        loc = intent.getStringExtra("loc");
        md = intent.getStringExtra("md");
        bookName = intent.getStringExtra("name");
        coverUrl = intent.getStringExtra("cover_url");
        bookStatus = intent.getIntExtra("status", 0);
        publishBook = intent.getIntExtra("publish", 0);

        int detailTextFrom;
        // Nonzero status shows the book-name text and hides the image; status 0 shows the image
        // and also removes the start and end marks from the layout.
        if (bookStatus != 0) {
            finishText.setVisibility(View.VISIBLE);
            finishImage.setVisibility(View.INVISIBLE);
            detailTextFrom = R.string.finish_book_detail;
        } else {
            finishText.setVisibility(View.INVISIBLE);
            finishImage.setVisibility(View.VISIBLE);
            leftMark.setVisibility(View.GONE);
            rightMark.setVisibility(View.GONE);
            detailTextFrom = R.string.finish_update_detail;
        }

        // The name for the detail text is the nickname, or the user id when the nickname is empty,
        // or an empty string when no user is cached.
        String nickName = "";
        UserInfo userInfo = UserManager.getInstance().getUser();
        if (userInfo != null) {
            nickName = userInfo.getNickName();
            if (TextUtils.isEmpty(nickName)) {
                nickName = userInfo.getUserId();
            }
        }

        finishText.setText(bookName);

        // The detail template gets the name and the current date as format arguments; which
        // template is used depends on bookStatus.
        finishDetailText.setText(getString(detailTextFrom, nickName, StringUtil.getDate(System.currentTimeMillis())));

        authorBookAdapter = new BookRecommendAdapter(this, false);
        otherBookAdapter = new BookRecommendAdapter(this, true);

        authorGrid.setAdapter(authorBookAdapter);
        otherGrid.setAdapter(otherBookAdapter);

        // A transparent selector removes the default highlight when a grid item is pressed.
        authorGrid.setSelector(new ColorDrawable(0));
        otherGrid.setSelector(new ColorDrawable(0));

        authorGrid.setOnItemClickListener(authorGirdListener);
        otherGrid.setOnItemClickListener(otherGirdListener);

        adContainer = findViewById(R.id.ad_layout);

        // publish 1, or loc "4", stays non-local; loc "98", "99" or "100" goes local, shows the
        // book name on the cover and hides the share button. Any other loc leaves isLocal at
        // false.
        if(publishBook == 1) {
            isLocal = false;
        } else {
            if ("4".equals(loc)) {
                isLocal = false;
            } else if ("99".equals(loc)
                    || "100".equals(loc)
                    || "98".equals(loc)) {
                isLocal = true;
                bookCoverName.setText(bookName);

                shareButton.setVisibility(View.INVISIBLE);
            }
        }

        getRecommendBookList();
    }

    /**
     * Local books get no author list, so that section is hidden instead of requested; the other
     * list loads in both cases.
     */
    private void getRecommendBookList() {
        if (isLocal) {
            findViewById(R.id.author_book_layout).setVisibility(View.GONE);
        } else {
            loadAuthorBook();
        }
        loadOtherBook();
    }

    /**
     * Nulls are removed first, so they do not count toward the size check or reach the adapter.
     * For example, 7 entries with one null leave 6, so 4 random books are shown; a list of 3 is
     * shown as it is.
     */
    void updateAuthorData(List<BookDataResult.BookInfo> recomList) {
        removeNullEntry(recomList);
        if (CollectionUtil.isEmpty(recomList)) {
            hideBookLayout(R.id.author_book_layout);
        } else {
            List<BookDataResult.BookInfo> randomAuthorBook = recomList;
            if (recomList.size() > 4) {
                randomAuthorBook = getRandomList(recomList, 4);
            }

            authorBookAdapter.addData(randomAuthorBook);
            authorBookAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same steps as updateAuthorData, but for the other-books grid and its section.
     */
    void updateOtherData(List<BookDataResult.BookInfo> recomList) {
        removeNullEntry(recomList);
        if (CollectionUtil.isEmpty(recomList)) {
            hideBookLayout(R.id.other_book_layout);
        } else {
            List<BookDataResult.BookInfo> randomAuthorBook = recomList;
            if (recomList.size() > 4) {
                randomAuthorBook = getRandomList(recomList, 4);
            }

            otherBookAdapter.addData(randomAuthorBook);
            otherBookAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Requests books by the same author; on failure it logs the message and hides the author
     * section.
     */
    private void loadAuthorBook() {
        KHostApi.getService().getAuthorRecommendBook(bookId, bookName)
                .compose(XApi.<RecommendBookStatus>getFlowableScheduler())
                .subscribe(new ApiSubscriber<RecommendBookStatus>() {
                    @Override
                    protected void onFail(NetError error) {
                        Logger.e(error.getMessage());
                        hideBookLayout(R.id.author_book_layout);
                    }

                    @Override
                    protected void onSuccess(RecommendBookStatus result) {
                        updateAuthorData(result.getBooklist());
                    }
                });
    }

    /**
     * Local books use a Single-based shelf-empty request with the argument "original"; other books
     * use the sorted-recommendation Flowable, which also goes through the API transformer.
     */
    private void loadOtherBook() {
        if (isLocal) {
            KHostApi.getService().getShelfEmptyRecommend("original")
                    .compose(XApi.<EmptyRecommend>getSingleScheduler())
                    .subscribe(new SingleObserver<EmptyRecommend>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(EmptyRecommend data) {
                            // A null body is handled like an error, so the section is hidden just
                            // as for a failed request.
                            if (data != null) {
                                updateOtherData(convertRecommendBook(data.getList()));
                            } else {
                                onError(null);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideBookLayout(R.id.other_book_layout);
                        }
                    });
        } else {
            KHostApi.getService().getSortRecommendBook(bookId, bookName)
                    .compose(XApi.<RecommendBookStatus>getFlowableScheduler())
                    .compose(XApi.<RecommendBookStatus>getApiTransformer())
                    .subscribe(new ApiSubscriber<RecommendBookStatus>() {
                        @Override
                        protected void onFail(NetError error) {
                            Logger.e(error.getMessage());
                            hideBookLayout(R.id.other_book_layout);
                        }

                        @Override
                        protected void onSuccess(RecommendBookStatus result) {
                            updateOtherData(result.getBooklist());
                        }
                    });
        }
    }


    /**
     * Picks count distinct elements in random order by drawing indexes and repeating a step (i--)
     * whenever an index has already been drawn. A list shorter than count comes back unchanged.
     * With 6 books and count 4, draws of 2, 5, 2, 0, 3 keep indexes 2, 5, 0 and 3, and the second
     * 2 is drawn again.
     */
    public static List getRandomList(List bookList, int count) {
        if (bookList.size() >= count) {
            Random random = new Random();
            List<Integer> tempList = new ArrayList<>();
            List newList = new ArrayList();
            for (int i = 0; i < count; i++) {
                int temp = random.nextInt(bookList.size());
                if (!tempList.contains(temp)) {
                    tempList.add(temp);
                    newList.add(bookList.get(temp));
                } else {
                    i--;
                }
            }
            bookList = newList;
        }
        return bookList;
    }

    /**
     * Hides a whole section by id; used when its list is empty or its request fails.
     */
    private void hideBookLayout(@IdRes int res) {
        findViewById(res).setVisibility(View.GONE);
    }

    /**
     * Does nothing when offline or when the item has no bkey; otherwise it opens the detail route
     * with the bkey and a URL built from it, for example BOOK_DETAIL_URL + "?bkey=abc" for bkey
     * abc.
     */
    class RecommendItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            if (NetworkUtil.isConnected(BookRecommendActivity.this)) {
                BookDataResult.BookInfo d = (BookDataResult.BookInfo) adapterView.getAdapter().getItem(position);
                if (!TextUtils.isEmpty(d.bkey)) {
                    String url = ApiConst.BOOK_DETAIL_URL + "?bkey=" + d.bkey;
                    ARouter.getInstance().build("/app/detail")
                            .withString("bkey", d.bkey)
                            .withString("url", url).navigation();
                }
            }
        }
    }

    /**
     * Changes the list in place, walking from the end so removals do not shift indexes still to be
     * visited. Each null found removes one null. Lists that CollectionUtil reports as empty are
     * left alone.
     */
    public static void removeNullEntry(List list) {
        if (!CollectionUtil.isEmpty(list)) {
            for (int i = list.size() - 1; i >= 0; i--) {
                Object o = list.get(i);
                if (o == null) {
                    list.remove(o);
                }
            }
        }
    }

    /**
     * Maps each shelf item to its book_info so the other-books grid can reuse the BookInfo path; a
     * null book_info is removed later by updateOtherData.
     */
    private List<BookDataResult.BookInfo> convertRecommendBook(List<EmptyBookItem> itemList) {
        List<BookDataResult.BookInfo> recommendBookList = new ArrayList<>();
        removeNullEntry(itemList);

        for (EmptyBookItem emptyBookItem : itemList) {
            if (emptyBookItem != null) {
                recommendBookList.add(emptyBookItem.getBook_info());
            }
        }
        return recommendBookList;
    }
}
