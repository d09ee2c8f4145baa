/*
 * Shows a book's table of contents as a vertical panel: a header with serial status and chapter
 * count, a tap-to-toggle order label, and a fast-scrolling chapter list. It is the view side of a
 * chapter-list contract. The presenter pushes chapters through updateListView and reading progress
 * through setReadProgress, and a chosen chapter comes back through startRead, which opens the
 * reading activity. Taps on rows and on the order label go to the presenter, so setPresenter must
 * run before any of them and before updateListView, which also reads book info through the
 * presenter. ChapterItemViewHolder binds each row and shows a lock on paid chapters.
 */
package com.evrovan.reader.doggy.ui.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evrovan.booklib.book.BookManager;
import com.evrovan.booklib.book.chapter.model.Chapter;
import com.evrovan.booklib.db.dao.Book;
import com.evrovan.booklib.db.dao.ReadProgress;
import com.evrovan.commonlib.base.adapter.AbsAdapter;
import com.evrovan.reader.book.view.OpenBookAnimationActivity;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.presenter.contract.ChapterListContract;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 目录
 */
public class ChapterListView extends LinearLayout implements ChapterListContract.View {

    private ChapterListContract.Presenter mPresenter;

    private Context mContext;

    private TextView bookStatusText;

    private TextView chapterCountText;

    /**
     * Static, so it is shared by every instance; init resets it to -1 and setReadProgress
     * overwrites it with the saved chapter index, so -1 means no progress is known.
     */
    private static int index = -1;

    private TextView revertChapterListText;

    private ListView chapterListView;

    private ChapterListAdapter chapterListAdapter;

    private ProgressDialog waitingDialog;

    public ChapterListView(Context context) {
        this(context, null);
    }

    public ChapterListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors funnel here, so inflation and listener wiring in init happen exactly once
     * per instance.
     */
    public ChapterListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        // Inflating with this as root attaches the layout's children under this LinearLayout,
        // which is why the findViewById calls below can find them.
        inflate(mContext, R.layout.view_chapter_list, this);
        setBackgroundColor(Color.WHITE);
        // 初始化子控件引用
        bookStatusText = findViewById(R.id.book_status);
        chapterCountText = findViewById(R.id.chapter_count);
        revertChapterListText = findViewById(R.id.revert_order);
        chapterListView = findViewById(R.id.chapter_listview);

        // 切换正序/倒序
        revertChapterListText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label's current text holds the state: if it reads the descending string it
                // flips to ascending, otherwise to descending. The presenter's reverse runs on
                // every tap either way.
                if (getResources().getString(R.string.descending_order).equals(revertChapterListText.getText().toString())) {
                    revertChapterListText.setText(R.string.ascending_order);
                } else {
                    revertChapterListText.setText(R.string.descending_order);
                }
                mPresenter.revertChapterList();
            }
        });

        // Below API 19 the blank spacer view is hidden; from 19 up it stays as laid out.
        if (Build.VERSION.SDK_INT < 19) {
            findViewById(R.id.chapter_list_view_blank).setVisibility(GONE);
        }
        index = -1;

        setFastScrollThumb();
    }

    /**
     * turn fast scroll on for listView obj
     * 使用反射来修改 自带的QuickSroller
     */
    private void setFastScrollThumb() {
        // Enabling fast scroll first creates the scroller object that the reflection below reads
        // from the mFastScroll field.
        chapterListView.setFastScrollEnabled(true);
        // From API 21 the private fast-scroller fields of AbsListView are read by reflection to
        // swap the thumb drawable and blank out the track. Any failure, such as a missing field,
        // is caught and printed, leaving the default look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Field fastScrollField = AbsListView.class.getDeclaredField("mFastScroll");
                fastScrollField.setAccessible(true);
                Object fastScroller = fastScrollField.get(chapterListView);
                Field thumbImageField = fastScroller.getClass().getDeclaredField("mThumbImage");
                thumbImageField.setAccessible(true);
                ImageView thumbView = (ImageView) thumbImageField.get(fastScroller);
                thumbView.setImageDrawable(getResources().getDrawable(R.drawable.catalogue_listview_scroll_thumb));
                thumbView.setMinimumWidth(39);
                thumbView.setMinimumHeight(44);

                // 将滑轨图片替换为透明图
                Field trackImageField = fastScroller.getClass().getDeclaredField("mTrackImage");
                trackImageField.setAccessible(true);
                ImageView trackView = (ImageView) trackImageField.get(fastScroller);
                trackView.setImageResource(R.drawable.transparent_pic);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 标题（ 连载 本书共100章 ）
     */
    private void updateTitleLayout(int chapterSize) {
        // 标题 （ 连载 本书共100章 ）
        bookStatusText.setText(mPresenter.getPresenter().getBookInfo().isUpdate() ? R.string.update : R.string.end);
        // For a list of 100 chapters this shows 本书共100章; the status text picks the update or end
        // string from the book info the presenter holds.
        chapterCountText.setText("本书共" + chapterSize + "章");
    }

    @Override
    public void setPresenter(ChapterListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * The dialog, error, toast and completion callbacks are left empty, so presenter calls to them
     * have no visible effect in this view.
     */
    @Override
    public void showDialog() {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void showError() {

    }

    @Override
    public void showToast(int resId) {

    }

    @Override
    public void complete() {

    }

    @Override
    public void startRead(Book book, Chapter chapter) {
        // The book travels as a Gson JSON string under the book key, with the chapter's own index
        // under chapter_index, so the receiving activity has to parse both back.
        String bookJson = new Gson().toJson(book);
        Intent intent = new Intent(mContext, OpenBookAnimationActivity.class);
        intent.putExtra("book", bookJson);
        intent.putExtra("chapter_index", chapter.getIndex());
        mContext.startActivity(intent);
    }

    @Override
    public void updateListView(final List<Chapter> list) {
        // The adapter and the row click listener are created on the first call only; later calls
        // reuse them and just replace the data.
        if (chapterListAdapter == null) {
            chapterListAdapter = new ChapterListAdapter(mContext, ChapterItemViewHolder.class, R.layout.layout_chapter_item);
            chapterListView.setAdapter(chapterListAdapter);
            // 设置点击阅读
            chapterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The chapter is the row's own, as the adapter holds it.
                    mPresenter.read((Chapter) parent.getItemAtPosition(position));
                }
            });
        }
        // Clearing before adding makes each call a full replacement, so an empty list leaves an
        // empty list and a count of 0 in the header.
        chapterListAdapter.clearAdapterDataList();
        chapterListAdapter.addData(list);
        chapterListAdapter.notifyDataSetChanged();
        // 更新标题
        updateTitleLayout(list.size());
    }

    @Override
    public void setReadProgress(ReadProgress rp) {
        if (rp != null) {
            // A null progress leaves the previous index, including -1, untouched.
            index = rp.getChapterIndex();
        }
    }

    /**
     * Adds nothing to AbsAdapter; it only passes on the row holder class and row layout.
     */
    public class ChapterListAdapter extends AbsAdapter {

        public ChapterListAdapter(Context context, Class holderCls, int resId) {
            super(context, holderCls, resId);
        }
    }

    public static class ChapterItemViewHolder implements AbsAdapter.ViewHolder<Chapter> {

        TextView indexText;
        TextView titleText;
        ImageView stateIcon;
        RelativeLayout layout;

        @Override
        public void onCreate(View parent) {
            indexText = parent.findViewById(R.id.chapter_title_index);
            titleText = parent.findViewById(R.id.chapter_title);
            stateIcon = parent.findViewById(R.id.chapter_mark);
            layout = parent.findViewById(R.id.chapterlist_item_layout);
        }

        @Override
        public void load(int position, Chapter item) {
            // Concatenating with an empty string selects the CharSequence overload; passing the
            // int alone would be taken as a string resource id.
            indexText.setText(item.getIndex() + "");
            titleText.setText(item.getChapterInfo().name);
            // 付费且非免费章节、非限免用户时显示锁
            if (item.getPaymentInfo().status == 0
                    || item.getChapterInfo().free != 0
                    || isLimitFree()) {
                // Reached when any one of these holds: payment status 0, a nonzero free flag, or a
                // limit-free user. For example, status 1 with free 0 for an ordinary user goes to
                // the else branch and shows the lock.
                stateIcon.setVisibility(GONE);
            } else {
                stateIcon.setVisibility(VISIBLE);
                stateIcon.setImageResource(R.drawable.lock);
            }
        }

        private boolean isLimitFree() {
            // Asks the shared BookManager instance on every row bind, so a change in user status
            // shows on the next rebind.
            return BookManager.getInstance().isLimitFreeUser();
        }
    }
}
