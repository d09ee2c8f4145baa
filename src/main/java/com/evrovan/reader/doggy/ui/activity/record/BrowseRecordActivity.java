/*
 * Reading history screen. processLogic loads every book from BookRepository and shows either an
 * empty state that links to the bookstore or a divided list. A long press on a row highlights it
 * and opens a one-item popup. Tapping that popup removes the book from the shown list and then
 * from the repository, and switches to the empty state when the last book goes.
 */
package com.evrovan.reader.doggy.ui.activity.record;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.booklib.db.BookRepository;
import com.evrovan.booklib.db.dao.Book;
import com.evrovan.commonlib.base.BaseActivity;
import com.evrovan.commonlib.base.view.EmptyView;
import com.evrovan.commonlib.base.view.TitleBar;
import com.evrovan.commonlib.kits.Empty;
import com.evrovan.commonlib.kits.MobileUtil;
import com.evrovan.reader.doggy.R;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 阅读记录
 */
@Route(path = "/app/browse_record")
public class BrowseRecordActivity extends BaseActivity {

    @BindView(R.id.record_title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.record_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.record_empty_layout)
    EmptyView mEmptyView;

    private MultiTypeAdapter mAdapter;
    /**
     * The same list object is handed to the adapter, so removing a book here also changes the
     * adapter's items.
     */
    private List mList;

    private PopupWindow menuPopupWindow;
    private View menuLayout;

    @Override
    protected int getContentId() {
        return R.layout.activity_browse_record;
    }

    @Override
    protected void initView() {
        // The title bar's left button closes this screen.
        mTitleBar.setLeftListener(() -> finish());
    }

    @Override
    protected void processLogic() {
        mList = BookRepository.getInstance().getAllBooks();
        // The empty state is chosen whenever Empty.check reports that the loaded list has nothing
        // to show.
        if (Empty.check(mList)) {
            showEmptyView();
        } else {
            showRecordView(mList);
        }
    }

    private void showEmptyView() {
        mRecyclerView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.setImageResId(R.drawable.no_browse_history_icon);
        mEmptyView.setText(R.string.record_no_browse_history);
        mEmptyView.setClickBtnText(R.string.go_to_store_text);
        // The click opens the main screen on the bookstore tab and finishes this one, so Back does
        // not return to an empty history.
        mEmptyView.setOnClickListener(v -> {
            ARouter.getInstance().build("/app/main")
                    .withString("tab", "bookstore")
                    .navigation();
            finish();
        });
    }

    private void showRecordView(List list) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // getItemOffsets reserves dividerHeight below each row, and onDraw paints the divider in
        // that gap, inset 15dp from each side.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            Paint dividerPaint = new Paint();
            float dividerHeight = MobileUtil.dpToPx(0.5f);

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                // The colour is resolved on every draw pass rather than once.
                dividerPaint.setColor(ContextCompat.getColor(mRecyclerView.getContext(), R.color.chapter_list_divider));
                int childCount = parent.getChildCount();
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                // The loop stops at childCount - 1, so the last visible child gets no divider
                // drawn, although space is still reserved for it.
                for (int i = 0; i < childCount - 1; i++) {
                    View view = parent.getChildAt(i);

                    // The strip starts at the row's bottom edge, inside the gap reserved by
                    // getItemOffsets.
                    float top = view.getBottom();
                    float bottom = view.getBottom() + dividerHeight;
                    c.drawRect(left + MobileUtil.dpToPx(15), top, right - MobileUtil.dpToPx(15), bottom, dividerPaint);
                }
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = (int) dividerHeight;
            }
        });
        mAdapter = new MultiTypeAdapter();
        BrowserItemViewBinder browserItemViewBinder = new BrowserItemViewBinder();
        // The binder reports the row view, the touch point and the book. An empty book is ignored.
        // The row stays highlighted until the popup's dismiss listener resets it to white.
        browserItemViewBinder.setLongClickListener((view, x, y, sbook) -> {
            if (!Empty.check(sbook)) {
                showMenuPopupWindow(view, x, y, sbook);
                view.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_f7f7f7));
            }
        });
        mAdapter.register(Book.class, browserItemViewBinder);
        mRecyclerView.setAdapter(mAdapter);

        // This is the same object as mList, which the delete handler edits directly.
        mAdapter.setItems(list);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 关闭弹窗
     */
    private void dismissMenuPopupWindow() {
        // The guard lets this run before the popup exists or while it is hidden.
        if (menuPopupWindow != null && menuPopupWindow.isShowing()) {
            menuPopupWindow.dismiss();
        }
    }

    /**
     * 弹出菜单
     *
     * @param view  触发的返回菜单的view
     * @param x     触发弹窗的 x 坐标
     * @param y     触发弹窗的 y 坐标
     * @param sbook 已阅书籍
     */
    private void showMenuPopupWindow(View view, float x, float y, Book sbook) {
        // The popup and its layout are built once and reused. The click and dismiss listeners are
        // replaced on every call, so they refer to the current book and row.
        if (menuPopupWindow == null) {
            menuPopupWindow = new PopupWindow(view.getContext());
            menuPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            menuPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            menuLayout = LayoutInflater.from(view.getContext())
                    .inflate(R.layout.layout_browse_menu, null);
            menuPopupWindow.setContentView(menuLayout);
            // Colour value 0 gives a fully transparent background. Focusable makes the popup take
            // input while it is shown.
            menuPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            menuPopupWindow.setOutsideTouchable(false);
            menuPopupWindow.setFocusable(true);
        }
        // The whole menu layout is the tap target. The book leaves the shown list first, the empty
        // state appears if it was the last one, and only then is it deleted from the repository.
        menuLayout.setOnClickListener(v -> {
            dismissMenuPopupWindow();
            //处理 数据
            mList.remove(sbook);
            mAdapter.setItems(mList);
            mAdapter.notifyDataSetChanged();
            if (Empty.check(mList)) {
                showEmptyView();
            }
            BookRepository.getInstance().deleteBook(sbook);
        });
        menuPopupWindow.setOnDismissListener(() ->
                view.setBackgroundColor(ContextCompat.getColor(this, R.color.white)));
        int showX;
        // On the right half the menu is shifted 122dp left of the touch. For example, on a
        // 1080px-wide screen at density 3, x = 800 is past 540, so showX = 800 - 366 = 434.
        if (x > MobileUtil.getScreenWidthIntPx() / 2) {
            showX = (int) x - MobileUtil.dpToPx(122);
        } else {
            showX = (int) x;
        }
        int showY;
        // Near the top (within 75dp) the menu goes 72dp below the touch, otherwise 10dp above it.
        // For example, at density 2, y = 100 is under 150, so showY = 100 + 20 + 124 = 244.
        if (y < MobileUtil.dpToPx(75)) {
            showY = (int) y + MobileUtil.dpToPx(10) + MobileUtil.dpToPx(62);
        } else {
            showY = (int) y - MobileUtil.dpToPx(10);
        }
        menuPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, showX, showY);
    }
}
