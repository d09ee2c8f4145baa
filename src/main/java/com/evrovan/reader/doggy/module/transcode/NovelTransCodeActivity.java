/*
 * Shows a book's web page in two web views: an original view for browsing the source site, and a
 * read-mode view whose content comes from a translator that reworks chapter pages. onCreate must
 * run loadData, initView and initWebView in that order, because initWebView reads the views and
 * bookUrl that the first two set. startReadMode passes a URL to the JS invoker's web-view
 * interface, and the invoker calls back through the NovelTransContext built in
 * createReadJsInvoker, which updates chapter state (pirateData, readChapterCount,
 * originUrlChanged) and the overlays. back(), the read-mode dialog and the add-book dialog decide
 * whether to leave read mode, save the book to the shelf, or finish and return to the main screen.
 */
package com.evrovan.reader.doggy.module.transcode;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.evrovan.booklib.db.BookRepository;
import com.evrovan.booklib.db.dao.Book;
import com.evrovan.bqdatacollect.BQLogAgent;
import com.evrovan.commonlib.base.BackToActivityType;
import com.evrovan.commonlib.base.BaseActivity;
import com.evrovan.commonlib.base.view.DoggyWebView;
import com.evrovan.commonlib.kits.ToastUtils;
import com.evrovan.commonlib.statusbar.StatusBarUtil;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.config.sp.SpApp;
import com.evrovan.reader.doggy.ui.dialog.ConfirmDialog;
import com.evrovan.reader.doggy.utils.TimeUtil;
import com.evrovan.translator.core.DefaultLocalStorage;
import com.evrovan.translator.core.LocalStorage;
import com.evrovan.translator.core.NovelChapterInfo;
import com.evrovan.translator.core.NovelTextInfo;
import com.evrovan.translator.core.NovelTranslator;
import com.evrovan.translator.core.TranslateException;
import com.evrovan.translator.view.ActivityContext;
import com.evrovan.translator.view.NovelTransContext;
import com.evrovan.translator.view.NovelTransJSInvoker;
import com.evrovan.translator.view.PageType;
import com.evrovan.translator.view.WebLoader;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/app/transcode")
public class NovelTransCodeActivity extends BaseActivity implements View.OnClickListener, ActivityContext, WebLoader {

    /**
     * Intent extra key for the Parcelable book record that loadData reads.
     */
    public static final String PARAM_BOOK_INFO = "book_info";
    /**
     * Intent extra key whose value back() compares with TO_READ_FROM_SHELF; it defaults to 0 when
     * absent.
     */
    public static final String PARAM_FROM = "from";
    /**
     * Passed to showAddBookDialog so that either dialog button returns to the shelf instead of
     * only leaving read mode.
     */
    public static final int TO_READ_FROM_SHELF = 1;
    /**
     * Given as the last argument of NovelTranslator.init in loadData.
     */
    private static final String NOVEL_TRANSLATOR_APP_KEY = "1000";

    private View topBar;
    private ImageView backButton;
    private ImageView closeButton;

    private TextView urlText;
    private LinearLayout originLayout;
    private RelativeLayout readModeLayout;
    private DoggyWebView originWebView;
    private TransCodeWebView readWebView;
    private Button readModeButton;

    private ImageView readBackButton;
    private ImageView readCloseButton;
    private TextView readUrlText;
    private RelativeLayout readTopBar;
    private View readModeStatusBar;

    private RelativeLayout loadingLayout;
    private RelativeLayout failLayout;
    private Button retryButton;
    private TextView retryText;

    private View readModeDialogView;
    private View readModeTipView;
    private Button tryReadModeButton;
    private ImageView dialogCloseButton;

    private boolean readItHere = false;
    private NovelTransJSInvoker readJsInvoker;

    private NovelTransJSInvoker.WebViewInterface readWebViewInterface;
    /**
     * The URL that read mode enters; onPageStarted and shouldOverrideUrlLoading of the original
     * view keep it following the page shown.
     */
    private String bookUrl;
	/**
	 * The last URL the invoker asked to load in read mode; quitReadMode reloads it into the
	 * original view when originUrlChanged is set.
	 */
	private String originWebUrl;
    private boolean mIsDestroy;
    private ObjectAnimator tipAnimator;
    private boolean mIsInFront;
    /**
     * Set by a successful startReadMode and cleared by quitReadMode; back() uses it to pick its
     * branch.
     */
    private boolean mIsInTranslateMode;
    private Book mBookInfo;
    private int from;
    /**
     * Rebuilt on each successful content load and written into the book's pirate field.
     */
    private PirateData pirateData;
    private NovelTranslator mNovelTranslator;
    private boolean goToNewestChapter;
    private String newestChapterUrl;
	/**
	 * Counts successful content loads; once it reaches 5, backing out of a browse-only book adds
	 * it to the shelf without asking.
	 */
	private int readChapterCount;
	/**
	 * Holds the translatability of the page most recently started in the original view, so
	 * onPageFinished offers read mode only for such pages.
	 */
	private boolean canTranslate;
	/**
	 * True once read mode has moved away from the page the original view shows, so quitting has to
	 * reload that view.
	 */
	private boolean originUrlChanged;
	/**
	 * md and id come from the intent and go into the chapter-list URL and the read view's JSON
	 * extra.
	 */
	private String md;
	private String id;

	@Override
	protected int getContentId() {
		return R.layout.activity_novel_transcode;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadData();
		initView();
		initWebView();
	}

	private void loadData() {
		Intent intent = getIntent();
		from = intent.getIntExtra(PARAM_FROM, 0);

		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			mBookInfo = bundle.getParcelable(PARAM_BOOK_INFO);
		}

		// A stored record with the same id and MD5 replaces the passed one so its saved state is
		// kept; otherwise the book is marked "browse", which back() and openBookrack read as not
		// on the shelf.
		if (mBookInfo != null) {
			Book tempBook = BookRepository.getInstance().getBookByIdAndMd(mBookInfo.getBookId(), mBookInfo.getLocalBookMD5());
			if (tempBook == null) {
				mBookInfo.setDisplayStatus("browse");
			} else {
				mBookInfo = tempBook;
			}
			// Saves at once with a fresh read time, so even a browse-only book gets a stored
			// record.
			mBookInfo.setLastReadTime(System.currentTimeMillis());
			BookRepository.getInstance().saveBook(mBookInfo);
		}

		mNovelTranslator = NovelTranslator.getInstance();
		// One single-thread executor is passed as both executors, so translator tasks run one at a
		// time in the order they are submitted.
		ExecutorService service = Executors.newSingleThreadExecutor();
		LocalStorage storage = new DefaultLocalStorage(this);
		mNovelTranslator.init(service, service, storage,
				true,
				true,
				NOVEL_TRANSLATOR_APP_KEY);
		// Later canTranslate checks depend on the rules the translator holds.
		mNovelTranslator.updateRulesFromRemote();

		goToNewestChapter = intent.getBooleanExtra("go2NewestChapter", false);
		newestChapterUrl = intent.getStringExtra("chapter_url");
		md = intent.getStringExtra("md");
		id = intent.getStringExtra("id");
		// The start URL is chosen in this order: the newest chapter URL when asked for, then
		// source_url, then the chapter saved in the book's pirate field, then the chapter list
		// built from md and id.
		if (goToNewestChapter) {
			bookUrl = newestChapterUrl;
		} else {
			bookUrl = intent.getStringExtra("source_url");
		}

		if (bookUrl == null) {
			Gson gson = new Gson();
			// The pirate field holds what onLoadContentSuccess stored from PirateData; reading it
			// back as PirateData gives the chapter to resume at.
			PirateData pirate = gson.fromJson(mBookInfo.getPirate(), PirateData.class);
			if (pirate != null) {
				bookUrl = pirate.getCurrentChapterUrl();
			}

			if (TextUtils.isEmpty(bookUrl)) {
				// Fallback when no chapter was saved: the chapter-list page for this book's md and
				// id.
				bookUrl = "http://k.evrovan.com/vr/list?v=5&md=" + md + "&id=" + id;
			}
		}
	}

	@Override
	protected void initView() {
		StatusBarUtil.setDarkMode(this);

		topBar = findViewById(R.id.top_bar);
		readModeStatusBar = findViewById(R.id.read_mode_transport_blank);
		originLayout = findViewById(R.id.layout_origin_content);
		readModeLayout = findViewById(R.id.layout_read_mode_content);
		originWebView = findViewById(R.id.web_origin_mode);
		readWebView = findViewById(R.id.web_read_mode);
		// The listener does nothing; the offset height set next still applies.
		readWebView.setTranslationListener(new TranslationDetector.OnTranslationChangeListener() {
			@Override
			public void onTranslationYChanged(float y) {

			}
		});
		// The offset is the read-mode title bar height plus the status bar height, both converted
		// to pixels by getDimension.
		readWebView.setTransYHeight(getResources().getDimension(R.dimen.read_mode_title_bar_height) + getResources().getDimension(R.dimen.status_bar_height));
		
		urlText = findViewById(R.id.url_text);
		readModeButton = findViewById(R.id.reader_mode_button);
		// The top-bar button enters read mode with the slide-in animation.
		readModeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startReadMode(true);
			}
		});

		backButton = findViewById(R.id.back_button);
		backButton.setOnClickListener(this);

		closeButton = findViewById(R.id.close_button);
		closeButton.setOnClickListener(this);

		readBackButton = findViewById(R.id.read_back_button);
		readBackButton.setOnClickListener(this);

		readCloseButton = findViewById(R.id.read_close_button);
		readCloseButton.setOnClickListener(this);

		readUrlText = findViewById(R.id.read_url_text);
		readTopBar = findViewById(R.id.read_top_bar);

		loadingLayout = findViewById(R.id.loading_layout);
		failLayout = findViewById(R.id.fail_layout);
		retryButton = findViewById(R.id.retry_button);
		retryText = findViewById(R.id.retry_text);

		readModeDialogView = findViewById(R.id.read_mode_dialog);
		readModeTipView = findViewById(R.id.read_mode_tip_view);
		// Both dialog buttons are looked up inside the dialog view and share the activity's
		// onClick.
		tryReadModeButton = readModeDialogView.findViewById(R.id.read_mode_try_now);
		tryReadModeButton.setOnClickListener(this);
		dialogCloseButton = readModeDialogView.findViewById(R.id.read_mode_close_try);
		dialogCloseButton.setOnClickListener(this);
	}

    private void initWebView() {
        WebSettings webSettings = readWebView.getSettings();
		String userAgent = webSettings.getUserAgentString();
		// The token is appended only when it is missing, so the user agent never carries it twice.
		if (!userAgent.contains("SogouSearch Android1.0 version3.0")) {
			userAgent += " SogouSearch Android1.0 version3.0 AppVersion/4963";
		}
		webSettings.setUserAgentString(userAgent);


        // Navigation inside the read view to a translatable URL goes through the translator
        // instead of loading the raw page.
        readWebView.setCustomWebViewClient(new DoggyWebView.CustomWebClient() {
        	// Remembers the previous URL, so the same URL reported twice in a row is not entered
        	// again; it is updated on both paths.
        	String lastUrl = "";

			@Override
			public boolean shouldOverrideUrlLoading(WebView webView, String url) {
				if (!lastUrl.equals(url) && mNovelTranslator.canTranslate(url)) {
					lastUrl = url;
					String extra = null;
					// When the read view is currently on the chapter-list host, the book id goes
					// along as a JSON extra such as {"id":"7"}.
					if (isInVrChapter(webView)) {
						JSONObject jsonObject = new JSONObject();
						try {
							jsonObject.put("id", id);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						extra = jsonObject.toString();
					}
					readWebViewInterface.enter(url, extra);
					// Returning true stops the web view from loading the URL itself.
					return true;
				}
				lastUrl = url;
				return false;
			}
		});

		// Keeps both URL bars and bookUrl in step with the original page and offers read mode on
		// pages the translator can handle.
		originWebView.setCustomWebViewClient(new DoggyWebView.CustomWebClient() {
			@Override
			public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
				super.onReceivedError(webView, errorCode, description, failingUrl);
			}

			@Override
			public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
				super.onPageStarted(webView, url, bitmap);
				urlText.setText(url);
				readUrlText.setText(url);
				bookUrl = url;
				// Untranslatable pages hide the button, the tip and the dialog together, so none
				// of them stays visible from an earlier page.
				if (mNovelTranslator.canTranslate(bookUrl)) {
					readModeButton.setVisibility(View.VISIBLE);
					canTranslate = true;
				} else {
					readModeButton.setVisibility(View.GONE);
					readModeTipView.setVisibility(View.GONE);
					readModeDialogView.setVisibility(View.GONE);
					canTranslate = false;
				}
			}

			@Override
			public void onPageFinished(WebView webView, String url) {
				super.onPageFinished(webView, url);
				if (canTranslate) {
					showReadModeTipOrDialog();
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        		// With read mode already accepted (setting 1), a translatable link switches to
        		// read mode; an empty or non-http(s) URL is handed back to the web view by
        		// returning false; any other URL is loaded into this view explicitly.
        		if (SpApp.getUseReadMode() == 1 && mNovelTranslator.canTranslate(url)) {
        			bookUrl = url;
        			startReadMode(true);
				} else if (TextUtils.isEmpty(url) || (!url.startsWith("http://") && !url.startsWith("https://"))) {
        			return false;
				} else {
					webView.loadUrl(url);
				}
				return true;
			}

		});
        // Exposed to the original page's scripts as "vrJs".
        originWebView.addJavascriptInterface(new VrJavaScriptInterface(), "vrJs");
        // readWebViewInterface has to be set here before any page loads, since both clients and
        // startReadMode call it.
        readJsInvoker = createReadJsInvoker(readWebView);
        readWebView.addJavascriptInterface(readJsInvoker,
                NovelTransJSInvoker.getName());
        readWebViewInterface = readJsInvoker.getWebViewInterface();
		// With read mode accepted, the start URL opens in read mode without animation unless it is
		// on the chapter-list host; otherwise the original page loads.
		if (SpApp.getUseReadMode() == 1 && !bookUrl.contains("k.evrovan.com")) {
			startReadMode(false);
		} else {
			originWebView.loadUrl(bookUrl);
		}
        urlText.setText(bookUrl);
        readUrlText.setText(bookUrl);
    }

    /**
     * The ActivityContext answers given to the translator view layer are fixed values here, with a
     * header height of 0.
     */
    @Override
    public boolean isDestroyed2() {
        return false;
    }

    @Override
    public boolean isFinishOrDestroy() {
        return false;
    }

    @Override
    public boolean isActiveInFront() {
        return false;
    }

    @NonNull
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public int getHeaderHeight() {
        return 0;
    }

    /**
     * Load requests from the translator go to the read view.
     */
    @Override
    public void loadUrl(String url) {
        readWebView.loadUrl(url);
    }

    @Override
    public String getUrl() {
        return readWebView.getUrl();
    }

	/**
	 * The first offer of a day opens the full dialog and records today; later offers that day show
	 * only the animated tip.
	 */
	private void showReadModeTipOrDialog() {
		if (isFirstTimeHereToday()) {
			readModeDialogView.setVisibility(View.VISIBLE);
			SpApp.setReadModeDialogShown(TimeUtil.getCurrentFormatDay());
		} else {
			readModeTipView.setVisibility(View.VISIBLE);
			setTipAnimator();
		}
	}

    /**
     * Callbacks through which the translator's JS invoker drives this activity; the ones left
     * empty have no effect here.
     */
    private NovelTransJSInvoker createReadJsInvoker(WebView webView) {
        return new NovelTransJSInvoker(new NovelTransContext() {
            @NonNull
            @Override
            public ActivityContext getActivityContext() {
                return NovelTransCodeActivity.this;
            }

            @NonNull
            @Override
            public android.webkit.WebView getWebView() {
                return null;
            }

            @Override
            public WebLoader getWebLoader() {
                return NovelTransCodeActivity.this;
            }

            @Override
            public void openBookrack() {
                // A browse-only book prompts to be added before going to the shelf; a book already
                // on the shelf returns there at once.
                if (mBookInfo.getDisplayStatus().equals("browse")) {
                    showAddBookDialog(TO_READ_FROM_SHELF);
                } else {
                    backToShelf();
                }
            }

            @Override
            public void openChapterList(@Nullable String pathname, @Nullable String extra) {
                // Ignores both arguments and opens the chapter list for this md and id in the
                // original view, hiding the read layout without animation.
                String vrChapterUrl = "http://k.evrovan.com/vr/list?v=5&id=" + id + "&md=" + md;
				originWebView.loadUrl(vrChapterUrl);
				readModeLayout.setVisibility(View.GONE);
				topBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onControlBarStatus(boolean shown) {
                // The read top bar and status bar follow the system UI; each change is posted to
                // the UI thread because invoker callbacks may arrive on another thread.
                if (shown) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showSystemUI();
                            readTopBar.setVisibility(View.VISIBLE);
                            readModeStatusBar.setVisibility(View.VISIBLE);
                        }
                    });
                }else{
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideSystemUI();
                            readTopBar.setVisibility(View.GONE);
                            readModeStatusBar.setVisibility(View.GONE);
                        }
                    });
                }
            }

            @Override
            public void onCountEvent(String ignoreReplace) {
            }

            @Override
            public void onEnumEvent(String key, String jsonParam) {

            }

            @Override
            public void onCustomEvent(String eventName, String eventInfo) {

            }

            @Override
            public Map<String, String> onTurnChapter() {
                return null;
            }

            @Override
            public void onAdClick(String slotId) {
            }

            @Override
            public void onAdShow(String slotId) {
            }

            @Override
            public void onAdEvent(String slotId, String eventInfo) {
            }

            @Override
            public void onCommentOpen(String commentType, String categoryItems) {
            }

			@Override
			public boolean shouldInterceptLoad(String url, PageType type) {
        		// Every requested load records its URL, shows it in the read bar and shows the
        		// loading overlay.
        		originWebUrl = url;
				readUrlText.setText(url);
				loadingLayout.setVisibility(View.VISIBLE);
        		switch (type) {
        			case NEXT:
        				// For a NEXT page while the user has not yet decided (setting 0), the load
        				// is held by returning true and the dialog is shown; its continue button
        				// resumes with loadNextChapter.
        				if (SpApp.getUseReadMode() == 0) {
							showReadModeDialog();
							return true;
						}
        				break;
					default:
						break;
				}
				return false;
			}

            @Override
            public void onLoadContentSuccess(@NonNull NovelTextInfo textInfo, PageType type) {
            	// The chapter links go into the book's pirate field, which onPause saves, so a
            	// later launch resumes at this chapter.
            	pirateData = new PirateData();
				pirateData.setCurrentChapterUrl(textInfo.getCurrChapter());
				pirateData.setNextChapterUrl(textInfo.getNextChapter());
				pirateData.setPreviousChapterUrl(textInfo.getPrevChapter());
                mBookInfo.setPirate(pirateData.toString());

				// The loading overlay is removed 200 ms after success.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						loadingLayout.setVisibility(View.GONE);
					}
				}, 200);

				// Only a CURRENT load leaves the original view's page still matching; any other
				// type means reading moved on, so quitReadMode reloads originWebUrl.
				if (type == PageType.CURRENT) {
					originUrlChanged = false;
				} else {
					originUrlChanged = true;
				}
				// Counts every successful load, CURRENT ones included.
				readChapterCount++;
            }

            @Override
            public void onLoadContentFail(final String url, final PageType type, TranslateException e) {
                String errMsg = "加载失败..页面类型 = " + type + ", 错误码: " + e.reason
                		+ ", 错误提示: " + e.getMessage();
				failLayout.setVisibility(View.VISIBLE);
				// The retry listener is replaced on each failure so it re-enters the latest failed
				// URL.
				retryButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						readWebViewInterface.enter(url, null);
						failLayout.setVisibility(View.GONE);
						loadingLayout.setVisibility(View.VISIBLE);
					}
				});
                // Defaults: the plain failure text with retry hidden, which empty-URL, parse and
                // missing-rule failures keep; empty content and HTTP failure offer a retry.
                retryText.setText(R.string.read_mode_fail_text);
                retryButton.setVisibility(View.GONE);
                switch (e.reason) {
                    case TranslateException.REASON_EMPTY_URL:
                    case TranslateException.REASON_PARSE_EX:
				    case TranslateException.REASON_RULE_NOT_FOUND:
				        break;
                    case TranslateException.REASON_EMPTY_CONTENT:
                        retryText.setText(R.string.read_mode_fail_text_retry);
                        retryButton.setVisibility(View.VISIBLE);
                        break;
                    case TranslateException.REASON_HTTPFAIL:
						retryText.setText(R.string.string_http_connect_failed);
						retryButton.setVisibility(View.VISIBLE);
                        break;
                    // When the page cannot be turned, the overlay is dropped and the chapter list
                    // opens instead.
                    case TranslateException.REASON_CANNOT_TURNPAGE:
						ToastUtils.show(getContext(), e.getMessage());
                        failLayout.setVisibility(View.GONE);
                        readJsInvoker.openChapterList(null);
						break;
                    default:
						ToastUtils.show(getContext(), e.getMessage());
                        break;
                }
                // The loading overlay is hidden whatever the reason.
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onLoadChapterListSuccess(@NonNull NovelChapterInfo chapterInfo) {

            }

            @Override
            public void onLoadChapterListFail(String url, TranslateException e) {

            }

            @Override
            public void onProcess(String url, int progress) {
            }
        });
    }

    /**
     * Asked on a NEXT page while the setting is 0: continue stores 1 and resumes the held load;
     * stop stores -1, marks the original page changed and leaves read mode. Either answer makes
     * the setting nonzero, so the dialog is not asked again, and automatic entry happens only for
     * 1.
     */
    private void showReadModeDialog() {
		final ConfirmDialog dialog = new ConfirmDialog(this);
		// The user must pick a button to close the dialog.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setMsgText(R.string.use_read_mode_tip);
		dialog.setConfirmButton(R.string.continue_use, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
				BQLogAgent.onEvent("js_8_4_1");
				readWebViewInterface.loadNextChapter();
				SpApp.setUseReadMode(1);
			}
		});
		dialog.setCancelButton(R.string.stop_use, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
				BQLogAgent.onEvent("js_8_4_2");
				SpApp.setUseReadMode(-1);
				loadingLayout.setVisibility(View.GONE);
				originUrlChanged = true;
				quitReadMode();
			}
		});
		dialog.show();
		BQLogAgent.onEvent("js_8_4_0");
	}

    @Override
    protected void onPause() {
        // Saves the book so the read time and the chapter stored in the pirate field survive.
        BookRepository.getInstance().saveBook(mBookInfo);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (tipAnimator != null) {
            tipAnimator.cancel();
            tipAnimator = null;
        }
        super.onDestroy();
    }

    private void setTipAnimator() {
		// The previous animator is cancelled first, so only one tip animation runs at a time.
		if (tipAnimator != null) {
			tipAnimator.cancel();
		}
		// Shifts the tip 14 px left and back, 750 ms each way, repeating until cancelled in
		// onDestroy or replaced.
		ObjectAnimator animator = ObjectAnimator.ofFloat(readModeTipView, "translationX", 0f, -14f);
		tipAnimator = animator;
		animator.setDuration(750);
		animator.setInterpolator(new AccelerateDecelerateInterpolator());
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setRepeatMode(ValueAnimator.REVERSE);
		animator.start();
	}

	private boolean isFirstTimeHereToday() {
        // True when the stored day is earlier than today's value, so the dialog shows at most once
        // per day.
        return SpApp.getReadModeDialogShown() < TimeUtil.getCurrentFormatDay();
    }

    private void backToShelf() {
		// Opens the main screen on the bookshelf tab, then closes this activity.
		ARouter.getInstance().build("/app/main").withString("tab", "bookshelf").navigation(this);
		finish();
    }

	private boolean isInVrChapter(WebView webView) {
		String url = webView.getUrl();
		Uri uri = Uri.parse(url);
		// Only the host is checked, so any path on the chapter-list host counts.
		if (uri.getHost().equals("k.evrovan.com")) {
			return true;
		}
		return false;
	}

	/**
	 * anim true slides the read layout in; false shows it at once. The tip is hidden and loading
	 * shown first, and an untranslatable bookUrl falls back to quitReadMode.
	 */
	private void startReadMode(boolean anim) {
        readModeTipView.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
        if (mNovelTranslator.canTranslate(bookUrl)) {
            hideSystemUI();
            readWebViewInterface.enter(bookUrl, null);
			if (anim) {
				popReadModeView();
			} else {
				readModeLayout.setVisibility(View.VISIBLE);
				topBar.setVisibility(View.GONE);
			}
            mIsInTranslateMode = true;
        } else {
            quitReadMode();
        }
    }

    /**
     * Slides the read layout out; the original view reloads only when reading moved past the page
     * it still shows.
     */
    private void quitReadMode() {
        hideReadModeView();
		failLayout.setVisibility(View.GONE);
        mIsInTranslateMode = false;
		if (originUrlChanged) {
			originWebView.loadUrl(originWebUrl);
		}

    }

	private void popReadModeView() {
		// Slides in from 900 px to 0 over 300 ms; the layout becomes visible and the top bar is
		// hidden as it starts.
		ObjectAnimator animator = ObjectAnimator.ofFloat(readModeLayout, "translationX", 900f, 0f);
		animator.setDuration(300);
		animator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				readModeLayout.setVisibility(View.VISIBLE);
				topBar.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationEnd(Animator animation) {

			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});

		animator.start();
	}

	private void hideReadModeView() {
		// The reverse slide; the layout hides and the top bar returns only when it ends.
		ObjectAnimator animator = ObjectAnimator.ofFloat(readModeLayout, "translationX", 0f, 900f);
		animator.setDuration(300);
		animator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				readModeLayout.setVisibility(View.GONE);
				topBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});

		animator.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Both back buttons share back(); close finishes; read close only leaves read mode;
			// "try now" enters read mode; closing the dialog leaves the tip animating.
			case R.id.back_button:
				back();
				break;

			case R.id.read_back_button:
				back();
				break;

			case R.id.close_button:
				finish();
				break;

			case R.id.read_close_button:
				quitReadMode();
				break;

			case R.id.read_mode_try_now:
				readModeDialogView.setVisibility(View.GONE);
				startReadMode(true);
				break;

			case R.id.read_mode_close_try:
				readModeDialogView.setVisibility(View.GONE);
				setTipAnimator();
				break;

			default:
				break;
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// back() returns true on every path, so the back key is always consumed here.
			if (back()) {
				return true;
			}
		}

		return super.onKeyUp(keyCode, event);
	}

	/**
	 * An open dialog is closed first. In read mode, a browse-only book with 5 or more chapters
	 * read is added and the activity finishes, fewer chapters ask; a book opened from the shelf
	 * finishes; otherwise read mode ends. Outside read mode, the original view goes back in its
	 * history or the activity finishes.
	 */
	private boolean back() {
		if (readModeDialogView.getVisibility() == View.VISIBLE) {
			readModeDialogView.setVisibility(View.GONE);
			return true;
		}
		if (mIsInTranslateMode) {
			if (mBookInfo.getDisplayStatus().equals("browse")) {
            	if (readChapterCount >= 5) {
					addBookToShelf();
					finish();
				} else {
					showAddBookDialog(0);
				}
			} else if (from == TO_READ_FROM_SHELF) {
				finish();
			} else {
				quitReadMode();
			}
			return true;
		} else {
			if (originWebView.canGoBack()) {
				originWebView.goBack();
			} else {
				finish();
			}
			return true;
		}
	}

	@Override
	public void finish() {
		// A nonzero backToActivity opens the main screen on the matching tab, bookshelf by
		// default, before finishing with the slide-out transition.
		if (backToActivity != 0) {
			String tabId;
			switch (backToActivity) {
				case BackToActivityType.BackToStore:
					tabId = "bookstore";
					break;
				case BackToActivityType.BackToDiscovery:
					tabId = "bookdiscovery";
					break;
				default:
					tabId = "bookshelf";
					break;
			}
			ARouter.getInstance()
					.build("/app/main")
					.withString("tab", tabId)
					.navigation(this);
		}
		super.finish();
		overridePendingTransition(R.anim.activity_in_from_left, R.anim.activity_out_to_right);
	}

	/**
	 * With where equal to TO_READ_FROM_SHELF both buttons go to the shelf; with 0, cancel only
	 * leaves read mode and confirm saves the book and finishes.
	 */
	private void showAddBookDialog(final int where) {
		final ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setTitle(R.string.read_mode_add_book_mark_title);
		dialog.setMsgText(R.string.read_mode_add_book_mark_tip);
		dialog.setCancelButton(R.string.cancel, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BQLogAgent.onEvent("js_8_3_2");
				dialog.dismiss();
				if (where == TO_READ_FROM_SHELF) {
					backToShelf();
				} else {
					quitReadMode();
				}
			}
		});
		dialog.setConfirmButton(R.string.ok, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BQLogAgent.onEvent("js_8_3_1");
				addBookToShelf();
				dialog.dismiss();
				if (where == TO_READ_FROM_SHELF) {
					backToShelf();
				}
				finish();
			}
		});
		dialog.show();
		BQLogAgent.onEvent("js_8_3_0");
	}

    @Override
    protected void onResume() {
        super.onResume();
    }

	private void addBookToShelf() {
		mBookInfo.setLastReadTime(System.currentTimeMillis());
		// Status "add" takes the book out of the browse state, so later back presses skip the add
		// prompt.
		mBookInfo.setDisplayStatus("add");
		BookRepository.getInstance().saveBook(mBookInfo);
	}

    /**
     * The bridge object given to the original view as "vrJs"; its only method answers false.
     */
    public class VrJavaScriptInterface {
        @JavascriptInterface
        public boolean goOutsideChapter(int pageIndex, String url) {
            return false;
        }
    }

}
