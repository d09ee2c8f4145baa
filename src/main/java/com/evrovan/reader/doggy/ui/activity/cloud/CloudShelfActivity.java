/*
 * Shows the logged-in user's cloud shelf as a list fetched 20 books per request, asking for the
 * next page when the list rests scrolled to its last row. loadData sends the request for
 * currentPage; LoadCloudBookListListener parses the JSON payload, and updateLocalList marks each
 * book 0 (not downloaded) or 1 (downloaded) from the local repository before appending it to the
 * adapter. An edit mode lets the user select books to delete from the cloud or to queue for
 * download, which marks them 2. The loading flag keeps requests from overlapping, and currentPage
 * == 1 decides whether the progress, empty and error layouts replace the whole content. Download
 * success events from RxBus set a book's status to 1 and refresh the list.
 */
package com.evrovan.reader.doggy.ui.activity.cloud;

import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.evrovan.booklib.book.CloudBookManager;
import com.evrovan.booklib.db.BookRepository;
import com.evrovan.booklib.db.dao.Book;
import com.evrovan.booklib.net.model.CloudBookData;
import com.evrovan.booklib.net.model.CloudBookListDataResult;
import com.evrovan.booklib.net.model.CloudBookResult;
import com.evrovan.bqdatacollect.BQLogAgent;
import com.evrovan.commonlib.base.BaseActivity;
import com.evrovan.commonlib.base.view.TitleBar;
import com.evrovan.commonlib.kits.Empty;
import com.evrovan.commonlib.kits.NetworkUtil;
import com.evrovan.commonlib.kits.RxBus;
import com.evrovan.commonlib.kits.ToastUtils;
import com.evrovan.commonlib.logger.Logger;
import com.evrovan.commonlib.net.ApiSubscriber;
import com.evrovan.commonlib.net.NetError;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.manager.UserManager;
import com.evrovan.reader.doggy.ui.activity.cloud.CloudBookListAdapter.LIST_STATUS;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/cloud_shelf")
public class CloudShelfActivity extends BaseActivity {
	private static final String TAG = "cloud";

	/**
	 * Request code checked in onActivityResult: any other result than RESULT_OK for it closes the
	 * shelf.
	 */
	private static final int LOGIN_REQEUST = 10;

	@BindView(R.id.progress)
	View progressLayout;
	@BindView(R.id.content)
	View contentLayout;
	@BindView(R.id.cloudshelf_booklist)
	ListView bookListView;
	@BindView(R.id.cloud_title_bar)
	TitleBar titleBar;

	private View editLayout;
	private View deleteAllView;
	private View downloadAllView;

	/**
	 * True from sending a list request until its listener's onSuccess or onFail, so loadData,
	 * loadMoreData and downloadAllBooks never start a second request meanwhile.
	 */
	private boolean loading = false;
	/**
	 * 1-based page to request next; while it is 1 the activity counts as first loading.
	 */
	private int currentPage = 1;
	private int totalPages = 1;
	private int totalAmount = 0;
	private View footer;
	/**
	 * When true, the next page received clears the adapter before appending; updateLocalList
	 * resets it after each update.
	 */
	private boolean isFromResume;
	private CloudBookListAdapter bookListAdapter;
	/**
	 * Set by onScroll once the last row is visible and consumed when scrolling stops, so one fling
	 * to the bottom loads one page.
	 */
	private boolean isLastRow = false;
	private boolean isOnCreate;
	/**
	 * While true, each page that arrives is queued for download and the next page is fetched,
	 * until the last page.
	 */
	private boolean isDownloadingAll = false;
	private boolean hasFirstLoad = false;

	TextView statusButton;
	ImageView statusImage;
	TextView statusText;
	View statusStub;

	@Override
	protected int getContentId() {
		return R.layout.activity_cloudshelf;
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	protected void processLogic() {
		super.processLogic();

		registerEvent();

		// Without a login no request is sent and the initial layout stays as it is.
		if (UserManager.getInstance().isLogin()) {
			loadData();
		}
	}

	private void registerEvent() {
		Disposable d = RxBus.getInstance().toObservable(CloudBookManager.CloudBookDownloadSuccEvent.class)
				.observeOn(AndroidSchedulers.mainThread()).subscribe(bookEvent -> {
					if (bookEvent != null) {
						bookEvent.book.setStatus(1);
					}
					if (bookListAdapter != null) {
						bookListAdapter.notifyDataSetChanged();
					}
				});

		addDisposable(d);
	}

	private void loadData() {
		if (loading)
			return;

		loading = true;
		showProgressLayout();
		// Pages hold 20 books; the listener is the one that clears the loading flag.
		CloudBookManager.getInstance().getCloudBookList(currentPage, 20, new LoadCloudBookListListener());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if ((requestCode == LOGIN_REQEUST) && (resultCode != RESULT_OK)) {
			finish();
		}
	}

	class LoadCloudBookListListener extends ApiSubscriber<CloudBookResult> {

		@Override
		public void onSuccess(CloudBookResult cloudBooResult) {
			loading = false;

			// Status 1 is handled as a login problem: its message is shown and the login route
			// opened.
			if (cloudBooResult.getStatus() == 1) {
				ToastUtils.show(CloudShelfActivity.this, cloudBooResult.getErrorMsg());
				// 弹出登录界面...
				ARouter.getInstance().build("/app/login").navigation();
			} else {
				// The data field is itself a JSON string; when it is empty, totals and list stay
				// unchanged.
				if (!Empty.check(cloudBooResult.getData())) {
					CloudBookListDataResult cloudBookList = new Gson().fromJson(cloudBooResult.getData(),
							CloudBookListDataResult.class);
					totalPages = cloudBookList.totalPages;
					totalAmount = cloudBookList.total;

					updateLocalList(cloudBookList);

					// Example with totalPages 3: page 2 arrives, curPage 2 is not 3, so
					// downloadAllBooks asks for page 3; when page 3 arrives the flag is cleared.
					if (isDownloadingAll) {
						downloadBooksInList(cloudBookList.items);

						if (cloudBookList.curPage == cloudBookList.totalPages) {
							isDownloadingAll = false;
						} else {
							downloadAllBooks();
						}
					}
				}
			}

			// The first page swaps progress for content; later pages only drop the footer that
			// loadMoreData showed.
			if (isFirstLoading()) {
				hasFirstLoad = true;
				showContentLayout();
			} else {
				if (!isFirstLoading() && footer != null) {
					bookListView.removeFooterView(footer);
				}
			}
		}

		@Override
		protected void onFail(NetError error) {
			loading = false;
			// A failed first page shows the status view whose button calls loadData again for page
			// 1.
			if (isFirstLoading()) {
				showContentLayout();
				initStubView();
				showErrorLayout();
			} else {
				// loadMoreData advanced the page before the request; the failed page is asked again.
				currentPage--;
				if (footer != null) {
					bookListView.removeFooterView(footer);
				}
			}
			// Only a type 4 error that reports an invalid user opens login; other failures only
			// end the request.
			if (error.getType() == 4 && error.getApiException().isInvalidUser()) {
				ARouter.getInstance().build("/app/login").navigation();
			}
		}

	}

	private void deleteBooks() {
		StringBuilder bookKeys = new StringBuilder();
		// Ids are joined with a trailing comma, so ids 7 and 9 give "7,9,".
		List<CloudBookData> books = bookListAdapter.getSelectedBooks();
		final ArrayList<CloudBookData> cloudBooks = new ArrayList<>();
		for (CloudBookData book : books) {
			bookKeys.append(book.getBookid()).append(",");
			cloudBooks.add(book);
		}

		// Edit mode ends before the request returns; rows leave the list only when the response
		// data is the string "true".
		showNormalStatus();
		CloudBookManager.getInstance().deleteCloudBooks(bookKeys.toString(), new ApiSubscriber<CloudBookResult>() {
			@Override
			protected void onFail(NetError error) {
				ToastUtils.show(CloudShelfActivity.this, getString(R.string.no_net_text));
			}

			@Override
			protected void onSuccess(CloudBookResult result) {
				if (!Empty.check(result)) {
					if ("true".equals(result.getData())) {
						bookListAdapter.getDataList().removeAll(cloudBooks);
					}
				}
				bookListAdapter.notifyDataSetChanged();
			}
		});
	}

	private void downloadBooksInList(List<CloudBookData> bookList) {
		ArrayList<CloudBookData> bookDatas = new ArrayList<>();
		for (CloudBookData book : bookList) {
			// Books already on the device are skipped; the rest are marked 2 and queued.
			if(book.getStatus() == 1) {
				continue;
			}
			book.setStatus(2);
			bookDatas.add(book);
		}

		// Refreshed so the rows show their queued status.
		bookListAdapter.notifyDataSetChanged();
		CloudBookManager.getInstance().downloadCloudBooks(bookDatas);
		bookListAdapter.notifyDataSetChanged();
		showNormalStatus();
	}

	private void downloadBooks() {
		ArrayList<CloudBookData> bookDatas = new ArrayList<>();
		for (CloudBookData book : bookListAdapter.getSelectedBooks()) {
			if(book.getStatus() == 1) {
				continue;
			}
			book.setStatus(2);
			bookDatas.add(book);
		}

		bookListAdapter.notifyDataSetChanged();
		CloudBookManager.getInstance().downloadCloudBooks(bookDatas);
		bookListAdapter.notifyDataSetChanged();
		showNormalStatus();
	}

	protected void loadMoreData() {
		// The page is advanced before the request, and onFail steps it back; removing the footer
		// first keeps it from being added twice.
		if (currentPage < totalPages && !loading) {
			currentPage++;

			bookListView.removeFooterView(footer);
			bookListView.addFooterView(footer);

			loadData();
		}
	}

	@Override
	protected void initView() {
		editLayout = findViewById(R.id.cloudshelf_editlayout);
		deleteAllView = findViewById(R.id.cloudshelf_edit_delete_layout);
		downloadAllView = findViewById(R.id.cloudshelf_edit_download_layout);

		titleBar.setLeftListener(() -> {
			// The left button goes back in normal mode and selects all in edit mode, matching the
			// text showEditStatus gives it.
			if (bookListAdapter == null || bookListAdapter.getCurrentStatus() == LIST_STATUS.NORMAL) {
				finish();
				BQLogAgent.onEvent("js_9_1_0");
			} else {
				bookListAdapter.selectAll();
			}
		});

		deleteAllView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BQLogAgent.onEvent("js_9_2_1");
				if (hasBookSelected()) {
					deleteAllCheckedItems();
				} else {
					ToastUtils.show(CloudShelfActivity.this, getResources().getString(R.string.cloudshelf_selected_null));
				}
			}
		});

		downloadAllView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BQLogAgent.onEvent("js_9_2_2");
				if (hasBookSelected()) {
					downloadAllCheckItems();
				} else {
					ToastUtils.show(CloudShelfActivity.this, getResources().getString(R.string.cloudshelf_selected_null));
				}
			}
		});

		// The right button toggles between normal and edit mode; it does nothing before the first
		// page built the adapter.
		titleBar.setRightListener(() -> {
			if (null == bookListAdapter) {
				return;
			}
			if (bookListAdapter.getCurrentStatus() == LIST_STATUS.NORMAL) {
				showEditStatus();
				BQLogAgent.onEvent("js_9_1_1");
			} else {
				showNormalStatus();
				BQLogAgent.onEvent("js_9_2_0");
			}
		});

	}

	private boolean hasBookSelected() {
		return bookListAdapter != null ? bookListAdapter.getSelectedBooks().size() > 0 : false;
	}

	private void showNormalStatus() {
		if (bookListAdapter != null) {
			bookListAdapter.setCurrentStatus(LIST_STATUS.NORMAL);
		}
		if (titleBar != null) {
			titleBar.setRightText(R.string.cloudshelf_chose);
		}
		if (editLayout != null) {
			editLayout.setVisibility(View.GONE);
		}
		if (titleBar != null) {
			titleBar.setLeftDrawableResId(R.drawable.back_dark);
			titleBar.setLeftText(null);
		}
	}

	private void showEditStatus() {
		// Needs the adapter and edit layout to exist; the right button listener checks the adapter
		// first.
		bookListAdapter.setCurrentStatus(LIST_STATUS.EDIT);
		titleBar.setRightText(R.string.cloudshelf_finish);
		editLayout.setVisibility(View.VISIBLE);
		titleBar.setLeftText(R.string.cloudshelf_select_all);
		titleBar.setLeftDrawableResId(R.color.transparent);
	}

	private void updateLocalList(CloudBookListDataResult cloudBookList) {
		// A missing result shows the error view; an empty page shows the empty view only on page
		// 1, and later empty pages change nothing.
		if (Empty.check(cloudBookList)) {
			initStubView();
			showErrorLayout();
			return;
		}
		if (Empty.check(cloudBookList.items)) {
			if (isFirstLoading()) {
				initStubView();
				showEmptyLayout();
			}
			return;
		}

		// Hides an earlier empty or error view once books arrive, for example after a retry.
		if (statusStub != null) {
			statusStub.setVisibility(View.GONE);
		}
		List<CloudBookData> items = cloudBookList.items;
		for (CloudBookData cloudBook : items) {
			Logger.i(TAG, cloudBook.toString());
			// A book counts as downloaded only when the local repository has it and its display
			// status is not "browse".
			Book bookTemp = BookRepository.getInstance().getBookById(cloudBook.getBookid());
			// books only browsed locally still count as not downloaded
			if (Empty.check(bookTemp) || "browse".equals(bookTemp.getDisplayStatus())) {
				cloudBook.setStatus(0);
			} else {
				cloudBook.setStatus(1);
			}
		}
		// The first page with books creates the adapter; later pages are appended to it.
		if (null == bookListAdapter) {
			initBookList(cloudBookList.items);
		} else {
			if (isFromResume) {
				bookListAdapter.clearBooks();
			}
			bookListAdapter.appendItems(cloudBookList.items);
		}

		isFromResume = false;
	}

	private void initBookList(List<CloudBookData> items) {
		bookListAdapter = new CloudBookListAdapter(this);

		if (footer == null) {
			footer = getLayoutInflater().inflate(R.layout.cloudbook_listfooter, null);
		}

		// On older platform versions ListView only takes footers after setAdapter if one was added
		// before, so the footer is added and removed here for loadMoreData to use.
		bookListView.addFooterView(footer);
		bookListView.setAdapter(bookListAdapter);
		bookListView.removeFooterView(footer);

		bookListAdapter.appendItems(items);

		// 创建滚动监听器
		AbsListView.OnScrollListener loadListener = new AbsListView.OnScrollListener() {
			// 滚动状态监听
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 当前滚动停止 且 当前位于最后一行
				if (isLastRow && scrollState == SCROLL_STATE_IDLE) {
					loadMoreData();
					isLastRow = false;
				}
			}

			// 滚动事件监听
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Example: rows 15 to 19 visible of 20 gives 15 + 5 == 20, so the bottom is
				// reached.
				if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
					// 如果最后一个可见item为最后, 则表示滚动到底部
					isLastRow = true;
				}
			}
		};
		// 添加滚动监听
		bookListView.setOnScrollListener(loadListener);

	}

	private void initStubView() {
		// A ViewStub can be inflated once, so the inflated view and its children are kept and
		// reused.
		if (statusStub == null) {
			ViewStub stub = findViewById(R.id.cloudshelf_status);
			statusStub = stub.inflate();

			statusImage = statusStub.findViewById(R.id.cloud_status_image);
			statusText = statusStub.findViewById(R.id.cloud_status_text);
			statusButton = statusStub.findViewById(R.id.cloud_status_button);
		}
	}

	private void showEmptyLayout() {
		statusStub.setVisibility(View.VISIBLE);
		statusImage.setImageResource(R.drawable.empty_bg);
		statusText.setText(R.string.cloudshelf_empty);
		statusButton.setText(R.string.go_to_store_text);
		statusButton.setOnClickListener(view -> {
			ARouter.getInstance().build("/app/main").withString("tab", "bookstore").navigation();
			finish();
		});
	}

	private void showErrorLayout() {
		statusStub.setVisibility(View.VISIBLE);
		// Retry asks again for the current page.
		statusButton.setOnClickListener(view -> loadData());
	}

	private void showProgressLayout() {
		// Only the first page hides the content; later pages show the list footer instead.
		if (isFirstLoading()) {
			progressLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
		}
	}

	private void showContentLayout() {
		contentLayout.setVisibility(View.VISIBLE);
		progressLayout.setVisibility(View.GONE);
	}

	private boolean isFirstLoading() {
		return currentPage == 1;
	}

	@Override
	public void onBackPressed() {
		goback();
	}

	protected void goback() {
		// Back leaves edit mode first and closes the shelf only in normal mode.
		if (bookListAdapter != null && bookListAdapter.getCurrentStatus() == LIST_STATUS.EDIT) {
			showNormalStatus();
		} else {
			finish();
		}
	}

	protected void deleteAllCheckedItems() {
		if (!NetworkUtil.isConnected(this)) {
			ToastUtils.show(this, getString(R.string.no_net_text));
			return;
		}
		deleteBooks();
	}

	/**
	 * Copies the loaded rows; on the last page queues them all and ends edit mode.
	 */
	private void downloadAllBooks() {
		List<CloudBookData> cloudBookList = new ArrayList<>();
		cloudBookList.addAll(bookListAdapter.getDataList());
		if (currentPage >= totalPages) { // the final page
			downloadBooksInList(cloudBookList);
			showNormalStatus();
		} else {
			// Loaded rows are queued only when starting; once running, onSuccess queues each new
			// page itself.
			if (!isDownloadingAll) { // this list isn't loaded.
				downloadBooksInList(cloudBookList);
			}

			if (loading)
				return;
			// Set here directly, not through loadData, so no progress layout appears while paging
			// through for downloads.
			loading = true;

			isDownloadingAll = true;
			CloudBookManager.getInstance().getCloudBookList(++currentPage, 20, new LoadCloudBookListListener() {
			});
		}
	}

	protected void downloadAllCheckItems() {
		if (!NetworkUtil.isConnected(this)) {
			ToastUtils.show(this, getString(R.string.no_net_text));
			return;
		}

		// Only selected books with status 0 count; those already downloaded or queued do not.
		if (checkHasBooksNeedToDell()) {
			downloadBooks();
		} else {
			ToastUtils.show(this, getString(R.string.cloudshelf_selected_noneed_download));
		}
	}

	private boolean checkHasBooksNeedToDell() {
		for (CloudBookData book : bookListAdapter.getSelectedBooks()) {
			if (book.getStatus() == 0) {
				return true;
			}

		}

		return false;
	}

}
