/*
 * A full-screen bottom sheet of actions for one shelf book: open detail, pin, move, share, delete
 * and edit. The host calls setFragment first, then setBook or setBookGroup to fill the header and
 * decide which actions are active. setBookGroup changes no views without a fragment. Each click
 * logs a BQLogAgent event, hands the work to the ShelfContract.View, and then the popup dismisses
 * itself. ButterKnife binds the view fields when the popup view is inflated.
 */
package com.evrovan.reader.doggy.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.booklib.db.dao.Book;
import com.evrovan.bqdatacollect.BQLogAgent;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.manager.ImageLoaderManager;
import com.evrovan.reader.doggy.model.ShelfBookGroup;
import com.evrovan.reader.doggy.presenter.contract.ShelfContract;

import razerdp.basepopup.BasePopupWindow;

public class ShelfConsolePopup extends BasePopupWindow implements View.OnClickListener {

    @BindView(R.id.rl_book_detail)
    RelativeLayout rlBookDetail;
    @BindView(R.id.tv_detail_title)
    TextView tvTitle;
    @BindView(R.id.tv_detail_author)
    TextView tvAuthor;
    @BindView(R.id.iv_book_detail)
    ImageView ivBookCover;
    @BindView(R.id.ll_console_ding)
    LinearLayout llDing;
    @BindView(R.id.tv_book_console_name)
    TextView tvName;
    @BindView(R.id.ll_console_move)
    LinearLayout llMove;
    @BindView(R.id.ll_console_share)
    LinearLayout llShare;
    @BindView(R.id.ll_console_del)
    LinearLayout llDel;
    @BindView(R.id.ll_console_edit)
    LinearLayout llEdit;
    @BindView(R.id.iv_console_arrow)
    ImageView ivArrow;
    @BindView(R.id.tv_detail_to_activity)
    TextView toDetail;
    @BindView(R.id.iv_console_ding)
    ImageView ivDing;
    @BindView(R.id.tv_console_ding)
    TextView tvDing;

    private View popupView;
    private Context mContext;
    private ShelfBookGroup mGroup;
    private Book mBook;
    private ShelfContract.View fragment;

    public ShelfConsolePopup(Context context) {
        super(context);
        setPopupWindowFullScreen(true);
        this.mContext = context;
    }

    @Override
    protected Animation initShowAnimation() {
        return getTranslateVerticalAnimation(500, 0, 300);
    }

    @Override
    public View getClickToDismissView() {
        return popupView.findViewById(R.id.click_to_dismiss);
    }

    @Override
    public View onCreatePopupView() {
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.view_shelf_console, null);
        // This bind fills the @BindView fields. setBook and setBookGroup use those fields, so they
        // only work once the popup view has been created.
        ButterKnife.bind(this, popupView);
        return popupView;
    }

    @Override
    public View initAnimaView() {
        return popupView.findViewById(R.id.popup_anima);
    }

    /**
     * Fills the popup from a lone Book and leaves mGroup as it was. The pin row is not wired here,
     * so this path never reaches fragment.setTop.
     */
    public void setBook(Book book) {
        mBook = book;

        tvTitle.setText(mBook.getName());
        tvAuthor.setText(mBook.getAuthor());
        tvName.setText(mBook.getName());
        ImageLoaderManager.getImageLoader(mContext).displayImage(mBook.getCover()
                , ivBookCover, R.drawable.book_default);

        // Only a loc of "4" makes the header open the detail page. Comparing from the literal
        // sends a null loc to the else branch, which hides the arrow and the label.
        if ("4".equals(mBook.getLoc())) {
            rlBookDetail.setOnClickListener(this);
            toDetail.setVisibility(View.VISIBLE);
            ivArrow.setVisibility(View.VISIBLE);
        } else {
            rlBookDetail.setOnClickListener(null);
            toDetail.setVisibility(View.GONE);
            ivArrow.setVisibility(View.GONE);
        }

        // Pinning is always disabled here
        tvDing.setText(getContext().getString(R.string.shelf_console_ding));
        ImageLoaderManager.getImageLoader(getContext()).displayImage(R.drawable.shelf_detail_top_unable, ivDing);
        tvDing.setTextColor(getContext().getResources().getColor(R.color.shelf_console_text_unable));
        llDing.setOnClickListener(null);

        // These four rows delegate to the fragment, so setFragment must already have been called
        // before any of them is tapped.
        llMove.setOnClickListener(this);
        llShare.setOnClickListener(this);
        llDel.setOnClickListener(this);
        llEdit.setOnClickListener(this);
    }

    public void setBookGroup(ShelfBookGroup group) {
        mGroup = group;

        // Returns early when the group is not a single book, when its book is null, or when
        // setFragment has not run. mGroup is still stored in those cases, but no view changes.
        if (!mGroup.isBook()) {
            return;
        }
        if (mGroup.getBook() == null) {
            return;
        }
        if(fragment==null){
            return;
        }
        // The header comes from the group's book. mBook is replaced, so move, delete and share act
        // on this book.
        mBook = group.getBook();

        tvTitle.setText(mBook.getName());
        tvAuthor.setText(mBook.getAuthor());
        tvName.setText(mBook.getName());
        ImageLoaderManager.getImageLoader(mContext).displayImage(mBook.getCover()
                , ivBookCover, R.drawable.book_default);
        if ("4".equals(mBook.getLoc())) {
            rlBookDetail.setOnClickListener(this);
            toDetail.setVisibility(View.VISIBLE);
            ivArrow.setVisibility(View.VISIBLE);
        } else {
            rlBookDetail.setOnClickListener(null);
            toDetail.setVisibility(View.GONE);
            ivArrow.setVisibility(View.GONE);
        }

        // There are three pin states. A pinned group shows cancel-pin and stays clickable. An
        // unpinned book shows pin when fragment.isTopEnable() is true. Otherwise pin is greyed out
        // and unwired; for example, an unpinned book with isTopEnable() false lands in the last
        // branch.
        if (mGroup.isTop()) {
            tvDing.setText(getContext().getString(R.string.shelf_console_ding_cancel));
            ImageLoaderManager.getImageLoader(getContext()).displayImage(R.drawable.shelf_detail_top_cancel, ivDing);
            llDing.setOnClickListener(this);
            tvDing.setTextColor(getContext().getResources().getColor(R.color.shelf_console_text_able));
        } else if (fragment.isTopEnable() && mGroup.isBook()) {
            tvDing.setText(getContext().getString(R.string.shelf_console_ding));
            ImageLoaderManager.getImageLoader(getContext()).displayImage(R.drawable.shelf_detail_top, ivDing);
            llDing.setOnClickListener(this);
            tvDing.setTextColor(getContext().getResources().getColor(R.color.shelf_console_text_able));
        } else {
            tvDing.setText(getContext().getString(R.string.shelf_console_ding));
            ImageLoaderManager.getImageLoader(getContext()).displayImage(R.drawable.shelf_detail_top_unable, ivDing);
            tvDing.setTextColor(getContext().getResources().getColor(R.color.shelf_console_text_unable));
            llDing.setOnClickListener(null);
        }

        llMove.setOnClickListener(this);
        llShare.setOnClickListener(this);
        llDel.setOnClickListener(this);
        llEdit.setOnClickListener(this);
    }

    public void setFragment(ShelfContract.View fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shelf_detail_console:
                dismiss();
                break;
            case R.id.rl_book_detail:
                BQLogAgent.onEvent("js_3_5_1");
                // bkey carries the book id to the detail route.
                ARouter.getInstance().build("/app/detail").withString("bkey", mBook.getBookId()).navigation();
                break;
            case R.id.ll_console_ding:
                BQLogAgent.onEvent("js_3_5_2");
                // setTop receives the whole group, which is set only through setBookGroup.
                fragment.setTop(mGroup);
                break;
            case R.id.ll_console_move:
                BQLogAgent.onEvent("js_3_5_3");
                // onItemSelected(false, mBook) is called before moveSelectedBook, so the move runs
                // after the fragment has handled this book.
                fragment.onItemSelected(false, mBook);
                fragment.moveSelectedBook();
                break;
            case R.id.ll_console_share:
                BQLogAgent.onEvent("js_3_5_4");
                onShare();
                break;
            case R.id.ll_console_del:
                BQLogAgent.onEvent("js_3_5_5");
                fragment.onItemSelected(false, mBook);
                // The same order as move: the item call comes first, then deleteSelectedBook.
                fragment.deleteSelectedBook();
                break;
            case R.id.ll_console_edit:
                BQLogAgent.onEvent("js_3_5_6");
                // Edit mode is entered before the item call, which is the reverse of the order
                // used by move and delete.
                fragment.enterEditState();
                fragment.onItemSelected(false, mBook);
                break;
            default:
                break;
        }
        // Every branch, default included, breaks out of the switch to this dismiss, so any handled
        // click closes the popup.
        dismiss();
    }

    private void onShare() {
        // Sharing is handed to the fragment with the current book.
        fragment.showSharePopup(mBook);
    }
}
