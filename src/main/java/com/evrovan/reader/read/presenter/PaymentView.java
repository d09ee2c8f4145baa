/*
 * Builds a book page that is shown in place of chapter content when a chapter needs payment; the
 * constructor reads the chapter's PaymentInfo and init() builds the whole view tree. With payment
 * data it shows one of two panels: a whole-book panel with cover and balance, or a per-chapter
 * panel with preview text, an auto-pay checkbox and up to four batch-purchase options. In both
 * cases a buy button either buys or asks for a recharge. Without data it shows a failure layout
 * with a refresh button. User actions go to an OnItemClickListener that may be set after
 * construction, because each click checks it for null at click time, and touch delivery is gated
 * by flag bits set and cleared through the BookPage interface.
 */
package com.evrovan.reader.read.presenter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evrovan.booklib.book.BookManager;
import com.evrovan.booklib.book.config.BookConfig;
import com.evrovan.booklib.book.config.PageConfig;
import com.evrovan.booklib.book.config.PageStyle;
import com.evrovan.booklib.book.page.model.Page;
import com.evrovan.booklib.book.page.view.page.BookPage;
import com.evrovan.booklib.net.model.PaymentInfo;
import com.evrovan.bqdatacollect.BQLogAgent;
import com.evrovan.commonlib.kits.CollectionUtil;
import com.evrovan.reader.R;

import java.util.List;

public class PaymentView extends FrameLayout implements BookPage {

    /**
     * Payment details for the chapter; when this is null, init() picks the failure layout.
     */
    private PaymentInfo mData;
    /**
     * Page background painted under everything else in draw(), with its bounds set to the
     * configured screen size.
     */
    private Drawable mBackground;
    /**
     * Bit set that changes only through setFlag and clearFlag and is read by dispatchTouchEvent.
     */
    private int mFlag;
    private OnItemClickListener mListener;
    /**
     * Because inflate is called with attachToRoot true, it returns the parent, so this holds the
     * PaymentView itself.
     */
    private View mRoot;

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * A null page is rejected up front, but a page whose chapter has no payment info is still
     * accepted and gets the failure layout.
     */
    public PaymentView(Context context, Page page) {
        super(context);
        if (page == null) {
            throw new IllegalArgumentException("Page is null");
        }
        mData = page.getChapter().getPaymentInfo();
        init();
    }


    @Override
    public void draw(Canvas canvas) {
        // The style background is painted before super.draw, so the view's own background and
        // children are drawn over it.
        drawbackGround(canvas);
        super.draw(canvas);
    }

    private void drawbackGround(Canvas canvas) {
        mBackground.draw(canvas);
    }

    /**
     * Both branches choose the background the same way and set mRoot, so draw() and
     * onConfigChange() can rely on both afterwards.
     */
    private void init() {
        PageConfig pageConfig = BookConfig.getPageConfig();
        PageStyle style = pageConfig.getStyle();
        View view;
        if (mData != null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.page_payment, this, true);
            // Back type 2 means the style's background value is a drawable resource id; any other
            // type treats the same int as a color.
            if (style.getBackType() == 2) {
                mBackground = getResources().getDrawable(style.getBackground());
            } else {
                mBackground = new ColorDrawable(style.getBackground());
            }
            mBackground.setBounds(0, 0, pageConfig.getScreenWidth(), pageConfig.getScreenHeight());
            mRoot = view;
            TextView name = (TextView) view.findViewById(R.id.page_payment_name);
            // A null chapter name is shown as empty text here, while the title further down
            // receives the raw name.
            String chapterName = mData.chapter.getName();
            if (chapterName == null) {
                chapterName = "";
            }
            name.setText(chapterName);

            // charge type 0 means the whole book is bought at once
            boolean isFull = mData.book.getChargeType() == 0;

            if (isFull) {
                ImageView image = (ImageView) view.findViewById(R.id.page_payment_img);
                TextView balance = (TextView) view.findViewById(R.id.page_payment_balance);
                image.setVisibility(VISIBLE);
                balance.setVisibility(VISIBLE);
                String cover = BookManager.getInstance().getBook().getCover();
                Glide.with(getContext()).load(cover)
                        .into(image);
                // For example, a balance of 120 with 5 vouchers reads "当前余额：120搜豆+5搜券"; the
                // voucher part is added only when it is above zero.
                String balanceText = "当前余额：" + mData.user.getBalance() + "搜豆";
                if (mData.user.getVoucher() > 0) {
                    balanceText = balanceText + "+" + mData.user.getVoucher() + "搜券";
                }
                balance.setText(balanceText);
            } else {
                GradientTextView preview = (GradientTextView) view.findViewById(R.id.page_payment_preview);
                CheckBox auto = (CheckBox) view.findViewById(R.id.page_payment_auto);

                preview.setText(mData.chapter.getContent());
                // The checkbox starts from the stored auto-pay setting and writes each change
                // straight back, logging an analytics event for every toggle.
                auto.setChecked(BookConfig.isAutoPay());
                auto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        BookConfig.setAutoPay(isChecked);
                        BQLogAgent.onEvent("js_7_1_3");
                    }
                });

                preview.setVisibility(VISIBLE);
                auto.setVisibility(VISIBLE);
            }

            TextView title = (TextView) view.findViewById(R.id.page_payment_title);
            title.setText(mData.chapter.getName());

            Button buy = (Button) view.findViewById(R.id.page_payment_buy);
            String price = mData.getDisplayPrice();
            int priceValue = -1;
            try {
                // A price that is not an integer leaves priceValue at -1 and replaces the
                // displayed price with "未知".
                priceValue = Integer.parseInt(price);
            } catch (Exception e) {
                price = "未知";
            }
            // A balance below the parsed price turns the button into a recharge prompt. For
            // example, a balance of 30 against a price of 50 lands here, while 50 against 50 is
            // enough to buy.
            if (mData.user.getBalance() < priceValue) {
                buy.setText(R.string.page_payment_balance_not_enough);
                buy.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.recharge();
                        }
                    }
                });
            } else {
                if (isFull) {
                    buy.setText(getContext().getString(R.string.page_payment_full, price));
                } else {
                    buy.setText(getContext().getString(R.string.page_payment_price, price));
                }
                // When the price failed to parse, the button still shows its label but gets no
                // click listener, so tapping it does nothing.
                if (priceValue != -1) {
                    buy.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                // The last argument is true when the book is charged as a whole,
                                // the same condition as isFull.
                                mListener.single(mData.book.getBookId(), mData.chapter.getChapterId(), mData.book.getChargeType() == 0);
                            }
                        }
                    });
                }
            }

            // The slots are filled in list order, so entry i of mcs uses container i, count label
            // i and discount label i.
            final View[] batchContainer = new View[] {
                    view.findViewById(R.id.page_payment_batch1),
                    view.findViewById(R.id.page_payment_batch2),
                    view.findViewById(R.id.page_payment_batch3),
                    view.findViewById(R.id.page_payment_batch4)
            };
            TextView[] batch = new TextView[]{
                    (TextView) view.findViewById(R.id.page_payment_batch1_count),
                    (TextView) view.findViewById(R.id.page_payment_batch2_count),
                    (TextView) view.findViewById(R.id.page_payment_batch3_count),
                    (TextView) view.findViewById(R.id.page_payment_batch4_count),
            };
            TextView[] discount = new TextView[]{
                    (TextView) view.findViewById(R.id.page_payment_discount1),
                    (TextView) view.findViewById(R.id.page_payment_discount2),
                    (TextView) view.findViewById(R.id.page_payment_discount3),
                    (TextView) view.findViewById(R.id.page_payment_discount4),
            };
            // Only three badge backgrounds exist. discountIndex advances once per discounted entry
            // and stops at 2, so the third and later discounted entries share the last background.
            int[] discountBg = new int[]{
                    R.drawable.page_payment_discount1_bg,
                    R.drawable.page_payment_discount2_bg,
                    R.drawable.page_payment_discount3_bg
            };

            List<PaymentInfo.Mcs> mcs = mData.mcs;
            // Batch options are hidden for whole-book purchases even when the payment data carries
            // some.
            if (CollectionUtil.isEmpty(mcs) || isFull) {
                findViewById(R.id.page_payment_batch).setVisibility(GONE);
            } else {
                findViewById(R.id.page_payment_batch).setVisibility(VISIBLE);
                int size = mcs.size();
                for (int i = 0, discountIndex = 0; i < size; i++) {
                    final PaymentInfo.Mcs m;
                    m = mcs.get(i);
                    // Captured per iteration, so each click reports the slot index it was bound
                    // with.
                    final Integer batchCount = i;
                    batchContainer[i].setVisibility(VISIBLE);
                    batchContainer[i].setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                mListener.batch(m.getBookId(), m.getChapterId(),
                                        m.getFirstCKey(), m.getLastCKey(),
                                        m.getDiscountPrice(), m.getAmount(),
                                        m.getDiscount(), m.isFollowAll(), batchCount);
                            }
                        }
                    });

                    if (m.isFollowAll()) {
                        batch[i].setText(getContext().getString(R.string.page_payment_buy_all));
                        // A follow-all entry gets the buy-all label and ends the loop, so later
                        // entries stay unbound and this slot's discount label is left untouched.
                        break;
                    } else {
                        batch[i].setText(getContext().getString(R.string.page_payment_buy_count, m.getAmount()));
                    }
                    // Only discounts strictly between 0 and 100 get a badge; 0, 100 and anything
                    // outside that range hide the label.
                    if (m.getDiscount() < 100 && m.getDiscount() > 0) {
                        discount[i].setVisibility(VISIBLE);
                        discount[i].setText(getContext().getString(R.string.page_payment_discount, formatDiscount(m.getDiscount())));
                        discount[i].setBackgroundResource(discountBg[discountIndex]);

                        if (discountIndex < 2) {
                            discountIndex++;
                        }
                    } else {
                        discount[i].setVisibility(GONE);
                    }
                }
            }
        } else {
            // Without payment data the page offers only a refresh action, which is forwarded to
            // the listener.
            view = LayoutInflater.from(getContext()).inflate(R.layout.page_payment_fail, this, true);
            if (style.getBackType() == 2) {
                mBackground = getResources().getDrawable(style.getBackground());
            } else {
                mBackground = new ColorDrawable(style.getBackground());
            }
            view.findViewById(R.id.page_payment_fail_refresh).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.refresh();
                    }
                }
            });

            mBackground.setBounds(0, 0, pageConfig.getScreenWidth(), pageConfig.getScreenHeight());
            mRoot = view;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // touches reach the children only while this flag bit is set
        if ((mFlag & 0x40000000) != 0) {
            return super.dispatchTouchEvent(ev);
        } else {
            // Returning false reports the event as unhandled, so it goes back to the parent
            // instead of reaching the buttons.
            return false;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key events are never passed to the children and are always reported as unhandled.
        return false;
    }

    @Override
    public void setFlag(int flag) {
        // Flags accumulate: setting one bit leaves earlier bits in place until clearFlag removes
        // them.
        mFlag |= flag;
    }

    @Override
    public void clearFlag(int flag) {
        mFlag &= ~flag;
    }

    @Override
    public void onConfigChange() {
        // A changed style is applied by setting the root's own background, which View.draw paints
        // during super.draw over mBackground; mBackground itself is not rebuilt.
        PageStyle style = BookConfig.getPageConfig().getStyle();
        if (style.getBackType() == 2) {
            mRoot.setBackgroundResource(style.getBackground());
        } else {
            mRoot.setBackgroundColor(style.getBackground());
        }
    }

    /**
     * Converts tenths into display text: 80 gives "8" and 85 gives "8.5", using the double form
     * only when there is a fractional digit.
     */
    private String formatDiscount(int discount) {
        return discount % 10 == 0 ? Integer.toString(discount / 10) : Double.toString(discount / 10.0);
    }

    @Override
    public void log(String tag) {

    }

    @Override
    public void onLabelChange(boolean add, boolean onlyUpdateStatus) {

    }

    @Override
    public boolean hasLabel() {
        return false;
    }

    @Override
    public int getPageType() {
        return 3;
    }

    @Override
    public Page getData() {
        return null;
    }

    /**
     * Receiver for the page's actions; each call site checks it for null, so without one the page
     * still works and simply ignores clicks.
     */
    interface OnItemClickListener {
        void single(String bookId, String chapterId, boolean batch);
        /**
         * Receives the chosen option's fields plus batchCount, the 0-based slot index of that
         * option.
         */
        void batch(String bookId, String chapterId, String firstCKey, String lastCKey,
                   int price, int count, int discount, boolean followAll, int batchCount);
        void recharge();
        void refresh();
    }
}
