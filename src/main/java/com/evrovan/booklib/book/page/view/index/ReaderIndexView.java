/*
 * Full-screen panel with two tabs over the reader: a chapter list driven by IndexAdapter and a
 * bookmark list driven by LabelAdapter. init inflates the layout and wires both lists, the tab
 * buttons and the jump-to-top/bottom control. It then calls beforeShow, which restyles from the
 * current page style, reloads both adapters, scrolls to the current chapter and selects the
 * chapter tab. Chapter and label clicks go to the reader's InternalController, and several
 * interactions are logged through BQLogAgent. All touches are consumed so none fall through to the
 * page beneath.
 */
package com.evrovan.booklib.book.page.view.index;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovan.booklib.R;
import com.evrovan.booklib.book.BookManager;
import com.evrovan.booklib.book.config.BookConfig;
import com.evrovan.booklib.book.config.PageStyle;
import com.evrovan.booklib.book.page.view.PageManager;
import com.evrovan.booklib.book.page.view.ReaderController;
import com.evrovan.booklib.db.dao.BookLabel;
import com.evrovan.booklib.db.model.BookIndex;
import com.evrovan.bqdatacollect.BQLogAgent;

import java.lang.reflect.Field;

public final class ReaderIndexView extends FrameLayout {

    private ListView mIndexList;
    private IndexAdapter mIndexAdapter;
    private ListView mLabelList;
    private LabelAdapter mLabelAdapter;

    private TextView mFastMove;
    private ImageView mFastMoveIcon;

    private View mLeftIndicator;
    private View mRightIndicator;

    private View mIndexContainer;
    private View mLabelContainer;
    private View mTopContainer;
    private View mEmptyView;

    /**
     * Starts true, so the first switchContent(true) changes no visibility and only logs.
     */
    private boolean isShowIndex = true;
    /**
     * True means the next fastMove goes to the last row; it flips on every call.
     */
    private boolean isToBottom = true;

    private ReaderController.InternalController mController;
    /**
     * Last scroll state seen, starting at 0, which equals SCROLL_STATE_IDLE.
     */
    private int mScrollState;

    public ReaderIndexView(@NonNull Context context, ReaderController.InternalController controller) {
        super(context);
        // Set before init, which wires listeners that forward to it.
        mController = controller;
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.reader_index, this);
        mIndexList = findViewById(R.id.reader_index_list);
        // Fast scroll is enabled and restyled before the adapter is attached; see
        // replaceFastScrollThumb.
        replaceFastScrollThumb(mIndexList);
        mIndexAdapter = new IndexAdapter();
        mIndexList.setAdapter(mIndexAdapter);
        mIndexList.setOnItemClickListener((parent, view, position, id) -> {
            BookIndex bookIndex = mIndexAdapter.getItem(position);
            // The row's chapter index, not its list position, is passed to the controller.
            mController.turnToChapter(bookIndex.getIndex());
        });
        mIndexList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Logs only on a transition into idle, so repeated idle callbacks log once.
                if(mScrollState != scrollState){
                    if(scrollState == SCROLL_STATE_IDLE){
                        BQLogAgent.onEvent("js_7_7_4");
                    }
                }
                mScrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        mLabelList = findViewById(R.id.reader_label_list);
        replaceFastScrollThumb(mLabelList);
        mLabelAdapter = new LabelAdapter();
        mLabelList.setAdapter(mLabelAdapter);
        // Deleting a label from this panel does nothing; only clicks are forwarded and logged.
        mLabelAdapter.setCallBack(new LabelItemView.CallBack() {
            @Override
            public void onLabelClick(BookLabel label) {
                mController.onLabelClick(label);
                BQLogAgent.onEvent("js_7_7_3");
            }

            @Override
            public void onLabelDelete(BookLabel label) {
            }
        });

        mLeftIndicator = findViewById(R.id.reader_index_top_left_indicator);
        mRightIndicator = findViewById(R.id.reader_index_top_right_indicator);
        mTopContainer = findViewById(R.id.reader_index_top_container);
        findViewById(R.id.reader_index_top_left).setOnClickListener(v -> switchContent(true));
        findViewById(R.id.reader_index_top_right).setOnClickListener(v -> switchContent(false));

        mIndexContainer = findViewById(R.id.reader_index_container);
        mLabelContainer = findViewById(R.id.reader_label_container);
        mEmptyView = findViewById(R.id.reader_label_empty_container);

        TextView newestChapter = findViewById(R.id.reader_index_newest);
        // Shows the chapter count read once here; beforeShow does not refresh it.
        newestChapter.setText("连载中 更新到" + BookManager.getInstance().getChapterCount() + "章");

        mFastMove = findViewById(R.id.reader_index_fast_move);
        mFastMove.setOnClickListener(v -> fastMove());
        mFastMoveIcon = findViewById(R.id.reader_index_fast_move_icon);

        // Must come last, because beforeShow uses the containers, lists and adapters found above.
        beforeShow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true whatever the superclass returns, so the panel swallows every touch.
        super.onTouchEvent(event);

        //拦截掉
        return true;
    }

    private void fastMove() {
        if(isToBottom) {
            mFastMove.setText("去顶部");
            mFastMoveIcon.setImageResource(R.drawable.to_top);
            int selection = mIndexAdapter.getCount() - 1;
            // With zero or one row no jump happens, but the label, icon and flag still toggle.
            if (selection > 0) {
                mIndexList.setSelection(selection);
            }
        } else {
            mFastMove.setText("去底部");
            mFastMoveIcon.setImageResource(R.drawable.to_bottom);
            mIndexList.setSelection(0);
        }
        isToBottom = !isToBottom;

        // The event id is picked after the flag flips, so a jump to the bottom logs the second id
        // and a jump to the top the first.
        BQLogAgent.onEvent(isToBottom ? "js_7_7_1" : "js_7_7_2");
    }

    private void switchContent(boolean toIndex) {
        if(isShowIndex != toIndex) {
            isShowIndex = toIndex;
            if(isShowIndex) {
                mLeftIndicator.setVisibility(View.VISIBLE);
                mRightIndicator.setVisibility(View.GONE);
                mIndexContainer.setVisibility(View.VISIBLE);
                mLabelContainer.setVisibility(View.GONE);
            } else {
                mLeftIndicator.setVisibility(View.GONE);
                mRightIndicator.setVisibility(View.VISIBLE);
                mIndexContainer.setVisibility(View.GONE);
                mLabelContainer.setVisibility(View.VISIBLE);
                // The empty view is chosen from the label count at the moment of switching, so a
                // later refresh is reflected the next time this tab is opened.
                if(mLabelAdapter.getCount() == 0) {
                    mLabelList.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.VISIBLE);
                } else {
                    mLabelList.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);
                }
            }
        }
        // Logged on every call, including taps on the tab already shown and the call from
        // beforeShow.
        BQLogAgent.onEvent("mj_7_8", toIndex ? "0" : "1");
    }

    private void replaceFastScrollThumb(ListView listView) {
        // Enabling fast scroll first creates the scroller object whose fields are read below.
        listView.setFastScrollEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, reads AbsListView's mFastScroll and the scroller's mThumbImage
            // and mTrackImage by reflection, sets a custom thumb at least 39 by 44 pixels and a
            // blank track; any exception is caught and ignored, leaving the default look.
            try {
                Field mFastScrollField = AbsListView.class.getDeclaredField("mFastScroll");
                mFastScrollField.setAccessible(true);
                Object mFastScroller = mFastScrollField.get(listView);
                Field mThumbImageField = mFastScroller.getClass().getDeclaredField("mThumbImage");
                mThumbImageField.setAccessible(true);
                ImageView mThumbImageView = (ImageView) mThumbImageField.get(mFastScroller);
                mThumbImageView.setImageDrawable(getResources().getDrawable(R.drawable.custom_scroll_thumb));
                mThumbImageView.setMinimumWidth(39);
                mThumbImageView.setMinimumHeight(44);
                Field mTrackImageField = mFastScroller.getClass().getDeclaredField("mTrackImage");
                mTrackImageField.setAccessible(true);
                ImageView mTrackImageView = (ImageView) mTrackImageField.get(mFastScroller);
                mTrackImageView.setImageResource(R.drawable.transparent);
            } catch (Exception e) {
            }
        }
    }

    public final void beforeShow() {
        PageStyle style = BookConfig.getPageConfig().getStyle();
        mTopContainer.setBackgroundColor(style.getHeaderColor());
        // Back type 2 means getBackground is a drawable resource id; other types give a color.
        if(style.getBackType() == 2) {
            mIndexContainer.setBackgroundResource(style.getBackground());
            mLabelContainer.setBackgroundResource(style.getBackground());
        } else {
            mIndexContainer.setBackgroundColor(style.getBackground());
            mLabelContainer.setBackgroundColor(style.getBackground());
        }

        mIndexAdapter.refreshData();
        mLabelAdapter.refreshData();
        int currentChapterIndex = PageManager.getInstance().getCurrentChapterIndex();
        // Chapter indices sit one above row positions here: chapter 1 selects row 0, chapter 10
        // selects row 9.
        mIndexList.setSelection(currentChapterIndex - 1);
        // Each call returns the panel to the chapter tab.
        switchContent(true);
    }
}
