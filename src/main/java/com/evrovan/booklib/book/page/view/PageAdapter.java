package com.evrovan.booklib.book.page.view;

import android.content.Context;
import android.view.View;

import com.evrovan.booklib.book.BookManager;
import com.evrovan.booklib.book.chapter.model.Chapter;
import com.evrovan.booklib.book.config.BookConfig;
import com.evrovan.booklib.book.config.PageConfig;
import com.evrovan.booklib.book.page.model.Line;
import com.evrovan.booklib.book.page.model.Page;
import com.evrovan.booklib.book.page.view.page.BookPage;
import com.evrovan.booklib.book.page.view.page.ContentPageView;
import com.evrovan.booklib.book.page.view.page.CopyrightPageView;
import com.evrovan.booklib.db.dao.ReadProgress;
import com.evrovan.bqdatacollect.BQLogAgent;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 对接层，中间人，控制权转移到的地方
 */
public class PageAdapter implements InvocationHandler {
    /**
     * The unwrapped listener. Adapter methods call it directly, and the proxy forwards every
     * callback to it.
     */
    private final PageListener mListener;
    /**
     * Captured once when the adapter is constructed, and shared with every other user of the
     * singleton.
     */
    private PageManager mManager = PageManager.getInstance();
    /**
     * Null until addParent runs, so the view-facing methods and the proxied load and animation
     * callbacks depend on the adapter being attached first.
     */
    private PageView mParentView;
    private Context mContext;

    /**
     * 构造函数
     *
     * @param listener 监听
     */
    public PageAdapter(PageListener listener) {
        this(listener, false);
    }

    /**
     * @param proxy 为false时用动态代理包装监听后再注册
     */
    PageAdapter(PageListener listener, boolean proxy) {
        mListener = listener;
        PageListener listenerlocal = mListener;
        if (!proxy) {
            // When proxy is false, the manager receives a proxy whose every call lands in invoke
            // below. When proxy is true, the raw listener is registered and invoke is bypassed.
            listenerlocal = (PageListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{PageListener
                    .class}, this);
        }
        mManager.registerPageListener(listenerlocal);
    }

    /**
     * 获取View
     *
     * @param isNext 是否获取下一个View
     */
    BookPage getView(boolean isNext) {
        Page page;
        if (!isNext) {
            // A null page means nothing exists in that direction, and the caller receives null.
            page = mManager.getPreviousPage();
        } else {
            page = mManager.getNextPage();
        }
        if (page == null) {
            return null;
        }
        BookPage bookPage = generateView(page);
        // generateView returns null for page types other than 1 and 2. That null is passed back,
        // but a non-null BookPage that is not a View is rejected.
        if (bookPage != null && !(bookPage instanceof View)) {
            throw new IllegalStateException("BookPage must extends View");
        }
        return bookPage;
    }

    /**
     * 准备数据
     */
    public void init() {
        mManager.prepareData();
    }

    /**
     * 刷新页面
     */
    public void refreshView() {
        mParentView.refresh();
    }

    /**
     * 关闭书籍并释放资源
     */
    public void destroy() {
        BookManager.getInstance().closeBook();
        mManager.unregisterPageListener();
        mManager.reset();
    }

    /**
     * 下一章
     */
    public void turnToNextChapter() {
        int index = mManager.getCurrentChapterIndex();
        int maxIndex = BookManager.getInstance().getChapterCount();
        // Chapter indices are 1-based: with 10 chapters, index 10 reports an error instead of
        // turning to 11. The event below is logged whether or not the turn happened.
        if (index == maxIndex) {
            mListener.onError(-1, "已经是最后一章了");
        } else {
            turnToChapter(index + 1);
        }
        BQLogAgent.onEvent("js_7_2_5");
    }

    /**
     * 上一章
     */
    public void turnToPreviousChapter() {
        int index = mManager.getCurrentChapterIndex();
        // Index 1 is the first chapter, so there is no turn to 0.
        if (index == 1) {
            mListener.onError(-1, "已经是第一章了");
        } else {
            turnToChapter(index - 1);
        }
        BQLogAgent.onEvent("js_7_2_4");
    }

    /**
     * 跳转章节
     *
     * @param chapterIndex 章节序号
     */
    public void turnToChapter(int chapterIndex) {
        turnToChapter(chapterIndex, 0);
    }

    /**
     * 跳转指定章节的指定位置
     */
    public void turnToChapter(int chapterIndex, int offset) {
        int maxIndex = BookManager.getInstance().getChapterCount();
        // The valid range is 1 to the chapter count inclusive: with 10 chapters, both 0 and 11 end
        // in onError and no turn.
        if (!(chapterIndex >= 1 && chapterIndex <= maxIndex)) {
            mListener.onError(-1, "章节不存在");
        } else {
            PageManager.getInstance().getCurrentChapter();
            mManager.turnChapter(chapterIndex, offset);
        }
    }

    /**
     * 跳转指定页进度
     */
    public void turnToProgress(double progress) {
        // Progress is a fraction of the book, so 0.5 is accepted and 1.5 or -0.1 is rejected.
        if (progress < 0.0 || progress > 1.0) {
            mListener.onError(-1, "失败");
            return;
        }
        Chapter currentChapter = mManager.getCurrentChapter();
        // Progress jumps are ignored on payment chapters, with no error callback.
        if (currentChapter.isPaymentChapter()) return;

        mManager.turnToProgress(progress);
    }

    /**
     * 调整文字大小
     */
    public void adjustTextSize(boolean isEnlarge) {
        Page page = mManager.getCurrentPage();
        // 2: 正文页
        if (page.getPageType() == 2) {
            PageConfig pageConfig = BookConfig.getPageConfig();
            // zoomTextSize returns false once the size limit is reached. Only a successful change
            // makes the manager re-lay out pages through onPageConfigChange.
            boolean isSucceed = pageConfig.zoomTextSize(isEnlarge);
            if (isSucceed) {
                mManager.onPageConfigChange();
            } else {
                String errStr = isEnlarge ? "无法继续放大" : "无法继续缩小";
                mListener.onError(-1, errStr);
            }
        } else {
            mListener.onError(-1, "当前页面不支持该操作");
        }
    }

    /**
     * 调整行间距
     */
    public void adjustLineSpace(int space) {
        Page page = mManager.getCurrentPage();
        // 2: 正文页
        if (page.getPageType() == 2) {
            PageConfig pageConfig = BookConfig.getPageConfig();
            // A relayout happens only when the requested spacing differs from the current spacing
            // type, so repeating the same value costs nothing.
            if (BookConfig.getSpaceType() != space) {
                pageConfig.setSpace(space);
                mManager.onPageConfigChange();
            }
        } else {
            mListener.onError(-1, "当前页面不支持该操作");
        }
    }

    /**
     * 设置动画
     */
    public void setBookAnimation(int bookAnimation) {
        mParentView.setBookAnimation(bookAnimation);
    }

    /**
     * Parent view
     */
    void addParent(PageView pageView) {
        // generateView builds views with this context, so views cannot be created before the
        // adapter is attached.
        mContext = pageView.getContext();
        mParentView = pageView;
    }

    /**
     * 检查是否到底了
     */
    void checkTurnToEnd(boolean isNext) {
        mManager.checkTurnToEnd(isNext);
    }

    /**
     * 绘制View
     *
     * @param page page
     * @return BookPage
     */
    protected BookPage generateView(Page page) {
        int pageType = page.getPageType();
        BookPage bookPage = null;
        // 2: 正文页, 1: 版权页
        if (pageType == 2) {
            bookPage = new ContentPageView(mContext);
            ((ContentPageView) bookPage).setData(page);
        } else if (pageType == 1) {
            bookPage = new CopyrightPageView(mContext);
            ((CopyrightPageView) bookPage).setData(page);
        }
        return bookPage;
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        mManager.refreshData();
    }

    /**
     * 初始化initViews
     *
     * @return BookPage当前data
     */
    final BookPage[] initViews() {
        // The manager's initial pages fill three slots, and a slot whose page is null stays null.
        // Unlike getView, a page of unknown type throws here, because a null BookPage fails the
        // instanceof View test.
        Page[] pages = mManager.getInitPages();
        BookPage[] pageViews = new BookPage[3];
        for (int i = 0; i < pageViews.length; i++) {
            Page page = pages[i];
            if (page != null) {
                BookPage bookPage = generateView(page);
                if (!(bookPage instanceof View)) {
                    throw new IllegalStateException("BookPage must extends View");
                }
                pageViews[i] = bookPage;
            }
        }
        return pageViews;
    }

    /**
     * 显示菜单
     */
    void displayMenu() {
        mListener.onDisplayMenu();
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Callbacks are matched by method name only. Every other callback is forwarded to the real
        // listener unchanged, and its return value is passed back through the proxy.
        String methodName = method.getName();
        if ("onLoadDataFinish".equals(methodName)) {
            mParentView.refresh();
        } else if ("onAnimationChange".equals(methodName)) {
            // The animation type arrives boxed as an Integer in the argument array and is unboxed
            // for the view.
            mParentView.setBookAnimation((int) args[0]);
        }
        return method.invoke(mListener, args);
    }

    /**
     * 配置改变调用
     */
    void onConfigChange() {
        mParentView.onConfigChange();
    }

    /**
     * 标签修改
     */
    public void onLabelChange(boolean isAdded) {
        mParentView.onLabelChange(isAdded);
    }

    /**
     * 开始自动阅读
     */
    public void startAutoRead() {
        // The view starts scrolling before the listener is told, and quitAutoRead resets the
        // view's animation first in the same way.
        mParentView.startAutoRead();
        mListener.onAutoReadStart();
    }

    /**
     * 停止自动阅读
     */
    public void quitAutoRead() {
        mParentView.resetReadAnimation();
        mListener.onAutoReadQuit();
    }

    /**
     * 是否处于自动阅读
     */
    public boolean isAutoRead() {
        return mParentView.isAutoRead();
    }

    /**
     * 屏幕切换
     */
    public void onOrientationChange() {
        // The view and the book manager are told about the rotation first. The current position is
        // then captured so re-pagination can restore it.
        mParentView.onOrientationChange();
        BookManager bookManager = BookManager.getInstance();
        bookManager.onOrientationChange();
        PageManager pageManager = PageManager.getInstance();
        int chapterIndex = pageManager.getCurrentChapterIndex();
        Page page = pageManager.getCurrentPage();
        int offset = 0;
        // 2: 正文页
        if (page.getPageType() == 2) {
            // On a content page, the anchor is the start offset of the first visible line. For
            // example, a first line starting at character 350 of chapter 4 gives ReadProgress(4,
            // 350). Other page types reopen at offset 0 of the chapter.
            offset = ((Line) page.getLines().get(0)).getLineStartOffset();
        }
        // The listener is told a load is starting before the book manager re-paginates with the
        // saved progress.
        mListener.onLoadDataBegin();
        ReadProgress readProgress = new ReadProgress();
        readProgress.setChapterIndex(chapterIndex);
        readProgress.setContentOffset(offset);
        bookManager.onPageConfigChange(readProgress);
    }

    /**
     * 暂停自动阅读
     */
    public void pauseAutoRead() {
        mListener.onAutoReadPause();
    }

    /**
     * 增加检查是否到底了
     */
    public void onNoPage(boolean isNext) {
        // Does the same manager check as checkTurnToEnd, but is public.
        mManager.checkTurnToEnd(isNext);
    }

    /**
     * 判断是否是最后一章或第一章
     */
    public boolean isEndChapter() {
        int chapterIndex = mManager.getCurrentChapterIndex();
        int maxIndex = BookManager.getInstance().getChapterCount();
        // True at either end of the book. With a single chapter, index 1 satisfies both tests.
        return chapterIndex == 1 || chapterIndex == maxIndex;
    }

    /**
     * PageListener
     */
    public interface PageListener {
        /**
         * Activity targets are numbered 1 to 4 in the order declared.
         */
        int TARGET_ACTIVITY_SETTING = 0x1;
        int TARGET_ACTIVITY_REPORT = TARGET_ACTIVITY_SETTING + 1;
        int TARGET_ACTIVITY_DETAIL = TARGET_ACTIVITY_REPORT + 1;
        int TARGET_ACTIVITY_DOWNLOAD = TARGET_ACTIVITY_DETAIL + 1;

        /**
         * Share channels are numbered 0 to 3 in the order declared.
         */
        int SHARE_WECHAT = 0x0;
        int SHARE_MOMENTS = SHARE_WECHAT + 1;
        int SHARE_QQ = SHARE_MOMENTS + 1;
        int SHARE_QZONE = SHARE_QQ + 1;

        /**
         * 开始加载数据
         */
        void onLoadDataBegin();

        /**
         * When the listener is proxied, the parent view has already been refreshed by the time
         * this runs.
         */
        void onLoadDataFinish();

        /**
         * 屏幕旋转回调
         *
         * @param isLandscape 是否横屏
         */
        void onScreenOrientationChange(boolean isLandscape);

        /**
         * 加载出错回调
         *
         * @param code    code
         * @param message 错误信息
         */
        void onError(int code, String message);

        void onException(boolean valid);

        /**
         * 隐藏菜单
         */
        void onHideMenu();

        /**
         * 展示菜单
         */
        void onDisplayMenu();

        /**
         * 退出
         */
        void onQuit();

        /**
         * 翻页
         */
        void onTurnPage(int step, boolean next);

        /**
         * 翻到末尾
         */
        void onTurnToEnd(boolean chapterFooterView);

        /**
         * 到达了某章的第一页或最后一页
         */
        void onLastPage(boolean chapterFooterView);

        void onLastChapter();

        /**
         * 翻章
         */
        void onTurnChapter(int direction, boolean isScrollDirection);

        /**
         * 动画切换
         *
         * @param animationType 类型
         */
        void onAnimationChange(int animationType);

        /**
         * 启动Activity
         *
         * @param targetActivityType int
         */
        void onStartActivity(int targetActivityType);

        /**
         * 分享
         *
         * @param sharedChanelType int
         */
        void onShare(int sharedChanelType);

        /**
         * 开始自动阅读
         */
        void onAutoReadStart();

        void onAutoReadPause();

        void onAutoReadQuit();
    }
}
