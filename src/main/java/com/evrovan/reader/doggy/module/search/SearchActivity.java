/*
 * Runs a search screen where a text field sits above one fragment container that stacks a
 * hot-search fragment, a suggestion fragment and a result fragment. Each edit goes to
 * onTextChanged, which requests suggestions over the network; the reply is posted on RxBus and the
 * subscription made in initView shows or hides the suggestion fragment. Submitting calls search,
 * which hides the keyboard, shows or refreshes the result fragment and records the query in the
 * hot fragment. Back and cancel remove the top visible layer before finishing. mCurrentQuery,
 * hideSuggestionFragment and isPaused are state shared across these paths.
 */
package com.evrovan.reader.doggy.module.search;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evrovan.bqdatacollect.BQLogAgent;
import com.evrovan.commonlib.base.BaseActivity;
import com.evrovan.commonlib.kits.ArrayUtils;
import com.evrovan.commonlib.kits.CollectionUtil;
import com.evrovan.commonlib.kits.RxBus;
import com.evrovan.commonlib.logger.Logger;
import com.evrovan.commonlib.net.ApiSubscriber;
import com.evrovan.commonlib.net.NetError;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.net.AptHostApi;
import com.evrovan.reader.doggy.net.model.SuggestionDataResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

@Route(path = "/app/search")
public class SearchActivity extends BaseActivity {

    @BindView(R.id.rl_search_et) EditText mSearchEditText;
    @BindView(R.id.search_bar_top_back) TextView mBack;
    @BindView(R.id.rl_search_tv) TextView searchTv;
    @BindView(R.id.rl_clear_iv) ImageView clearIv;
    @BindView(R.id.searchbar_layout) RelativeLayout searchbar;

    private FragmentManager mFManager;
    private FragmentTransaction mFTransaction;
    /**
     * Keyword the result fragment currently shows. It is null once results are hidden, and
     * updateQuery compares against it to skip repeats.
     */
    private CharSequence mCurrentQuery;

    /**
     * Set in onPause and cleared in onResume; while true, showSuggestions and dismissSuggestions
     * leave the fragments untouched.
     */
    private boolean isPaused = false;
    /**
     * Set together with creating suggestionFragment, so only one instance is ever made.
     */
    private boolean isSuggestionFragmentCreated = false;
    /**
     * One-shot flag that updateQuery sets before calling setText, so the onTextChanged that
     * follows skips the suggestion request; onTextChanged clears it every time.
     */
    private boolean hideSuggestionFragment = false;

    /**
     * Key handed to HotFragment.newInstance.
     */
    private String queryKey = "book_query";

    private SuggestionFragment suggestionFragment;
    private HotFragment hotFragment;
    private SearchResultFragment searchResultFragment;

    public static void goToSearchActivity(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        BQLogAgent.onEvent("js_23_1_0");

        View blankView = findViewById(R.id.transport_blank);
        // Below API 19 the spacer view is removed from the layout.
        if (Build.VERSION.SDK_INT < 19 && blankView != null) {
            blankView.setVisibility(View.GONE);
        }

        //搜索关键字
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL is the action id reported for the enter key, so hardware enter also
                // searches. Returning true consumes every editor action, including ones that do
                // not search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    search(mSearchEditText.getText().toString());
                    BQLogAgent.onEvent("js_23_5_0");
                }
                return true;
            }
        });
        //清除键
        clearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchEditText.setText("");
            }
        });
        //文本变更监听
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Forwards each edit to the activity, including programmatic setText calls from
                // the clear button, updateQuery and onTextChanged itself.
                SearchActivity.this.onTextChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //显示键盘
        mSearchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showKeyboard(mSearchEditText);
                    BQLogAgent.onEvent("js_23_3_0");
                }
            }
        });
        //取消
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popStackBack();
                BQLogAgent.onEvent("js_23_2_0");
            }
        });
        //搜索
        searchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(mSearchEditText.getText().toString());
            }
        });

        mFManager = getSupportFragmentManager();
        // The hot fragment is added first and stays at the bottom of the container; result and
        // suggestion fragments are later added over it.
        showHotFragment();

        // A non-empty list shows suggestions; a null or empty one hides them. Events are handled
        // on the main thread because they change fragments, and the subscription is handed to
        // addDisposable.
        Disposable d = RxBus.getInstance().toObservable(SuggestionMessageEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SuggestionMessageEvent>() {
                    @Override
                    public void accept(SuggestionMessageEvent event) throws Exception {
                        if (!CollectionUtil.isEmpty(event.list)) {
                            showSuggestions(event.list);
                        } else {
                            dismissSuggestions();
                        }
                    }
                });
        addDisposable(d);
    }

    /**
     * 显示热门搜索
     */
    private void showHotFragment() {
        // Every fragment method begins a fresh transaction and stores it in the shared
        // mFTransaction field. commitAllowingStateLoss lets the commit proceed even after state is
        // saved.
        mFTransaction = mFManager.beginTransaction();
        hotFragment = HotFragment.newInstance(queryKey);
        mFTransaction.setCustomAnimations(R.anim.activity_in_from_right, R.anim.activity_out_to_left,
                R.anim.activity_in_from_right, R.anim.activity_out_to_right);
        mFTransaction.add(R.id.fragment_content, hotFragment, "hot");
        mFTransaction.addToBackStack("tag");
        mFTransaction.commitAllowingStateLoss();
    }

    /**
     * 展示搜索结果
     */
    private void showSearchResultFragment(String keyword) {
        // Three cases: the first search creates the fragment with the keyword in its arguments; a
        // hidden fragment is shown again and reloaded through newQuery; a visible one is only
        // reloaded.
        if (searchResultFragment == null) {
            mCurrentQuery = keyword;
            mFTransaction = mFManager.beginTransaction();
            searchResultFragment = SearchResultFragment.newInstance(keyword);
            mFTransaction.setCustomAnimations(R.anim.activity_in_from_right, R.anim.activity_out_to_left,
                    R.anim.activity_in_from_right, R.anim.activity_out_to_right);
            mFTransaction.add(R.id.fragment_content, searchResultFragment, "result");
            mFTransaction.addToBackStack("tag");
            mFTransaction.commitAllowingStateLoss();
        } else if (searchResultFragment.isHidden()) {
            mFTransaction = mFManager.beginTransaction();
            mFTransaction.setCustomAnimations(R.anim.activity_in_from_right, R.anim.activity_out_to_left,
                    R.anim.activity_in_from_right, R.anim.activity_out_to_right);
            mFTransaction.show(searchResultFragment);
            mFTransaction.addToBackStack("tag");
            mFTransaction.commitAllowingStateLoss();
            mCurrentQuery = keyword;
            searchResultFragment.newQuery(keyword);
        } else {
            mCurrentQuery = keyword;
            searchResultFragment.newQuery(keyword);
        }
        // The bar turns white while results show; hideSearchResultFragment puts the framed
        // background back.
        searchbar.setBackgroundResource(R.color.white);
    }

    /**
     * 隐藏搜索结果
     */
    private void hideSearchResultFragment() {
        // Hides only when visible, but the search bar background is reset either way. A hidden
        // query no longer counts as shown, so updateQuery repeats it.
        if (searchResultFragment != null && searchResultFragment.isVisible()) {
            mFTransaction = mFManager.beginTransaction();
            mFTransaction.hide(searchResultFragment);
            mFTransaction.commitAllowingStateLoss();
        }
        mCurrentQuery = null;
        searchbar.setBackgroundResource(R.drawable.bottom_background_frame);
    }

    /**
     * 显示搜索提示
     */
    private synchronized void showSuggestions(List list) {
        // While paused nothing is shown; the list passed in is dropped rather than kept for later.
        if (isPaused) {
            return;
        }
        // Created lazily on the first non-empty suggestion list.
        if (suggestionFragment == null && !isSuggestionFragmentCreated) {
            suggestionFragment = SuggestionFragment.newInstance();
            isSuggestionFragmentCreated = true;
        }
        // Data is set before the transaction, so the fragment already holds the list when it is
        // shown.
        suggestionFragment.setData(list);

        mFTransaction = mFManager.beginTransaction();

        // Add the fragment only if it is not yet attached to the fragment manager; otherwise just show it
        if (!suggestionFragment.isAdded() && getSupportFragmentManager().findFragmentByTag("suggestion") == null && isSuggestionFragmentCreated) {
            // Added once under the "suggestion" tag; every later call only shows the existing
            // instance.
            mFTransaction.add(R.id.fragment_content, suggestionFragment, "suggestion");
        } else {
            mFTransaction.show(suggestionFragment);
        }

        mFTransaction.addToBackStack("tag");
        mFTransaction.commitAllowingStateLoss();
        // Runs the commit right away so that isAdded and isVisible report the new state to the
        // next event or back press.
        getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * 隐藏搜索提示
     */
    private synchronized void dismissSuggestions() {
        // Hiding is not added to the back stack, unlike showing.
        if (suggestionFragment != null && suggestionFragment.isVisible() && !isPaused) {
            mFTransaction = mFManager.beginTransaction();
            mFTransaction.hide(suggestionFragment);
            mFTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * 显示键盘,必须要在Editext在可让其获取焦点的时候显示键盘时才能有效
     */
    private void showKeyboard(View view) {
        // On API 10 and below focus is cleared first, so the requestFocus below starts from an
        // unfocused view.
        if (Build.VERSION.SDK_INT <= 10) {
            if (view.hasFocus()) {
                view.clearFocus();
            }
        }
        view.requestFocus();
        // The soft keyboard is requested only when the configuration reports KEYBOARD_NOKEYS.
        if (!isHardKeyboardAvailable()) {
            InputMethodManager imm = (InputMethodManager) view.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, 0);
        }
    }

    private boolean isHardKeyboardAvailable() {
        return getResources().getConfiguration().keyboard != Configuration.KEYBOARD_NOKEYS;
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * hideSoftInputFromWindow returns true only when it actually hid a keyboard, so this doubles
     * as a test of whether one was shown.
     */
    private boolean hideKeyboardIfShown() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.hideSoftInputFromWindow(mSearchEditText.getWindowToken(), 0);
    }

    /**
     * 文字变化
     */
    private void onTextChanged(CharSequence lastQuery) {
        // Whitespace counts as empty. For "  ", trim gives "", so everything is hidden and the
        // field is cleared. That setText calls back here with "", and the inner check is then
        // false, which ends the recursion.
        if (TextUtils.isEmpty(lastQuery.toString().trim())) {
            showKeyboard(mSearchEditText);
            dismissSuggestions();
            hideSearchResultFragment();
            clearIv.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(lastQuery)) {
                mSearchEditText.setText("");
            }
        } else {
            // Skipped once after updateQuery; otherwise every non-blank change starts a request.
            if (!hideSuggestionFragment) {
                getSuggestionList(lastQuery.toString());
            }
            clearIv.setVisibility(View.VISIBLE);
        }
        hideSuggestionFragment = false;
    }

    /**
     * 搜索
     */
    private void search(String query) {
        // The emptiness test and the result keyword come from the field, while query is only what
        // the hot fragment records. updateQuery sets the field first so both agree.
        if (!TextUtils.isEmpty(mSearchEditText.getText().toString().trim())) {
            hideKeyboard(mSearchEditText);
            showSearchResultFragment(mSearchEditText.getText().toString());
            dismissSuggestions();
            hotFragment.addQueryList(query);
        }
    }

    /**
     * 获取搜索提示数据
     */
    protected void getSuggestionList(String keyword) {
        AptHostApi.getAptHostService().getSuggestionList(keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<SuggestionDataResult>() {

                    @Override
                    protected void onFail(NetError error) {
                        Logger.e(error.getMessage());
                    }

                    @Override
                    public void onSuccess(SuggestionDataResult suggestionDataResult) {
                        Logger.e(suggestionDataResult.getSearchquery());
                        // The reply is dropped, and suggestions hidden, when it is empty or its
                        // searchquery differs from the current text. For example, after typing
                        // "ab" then "abc", a late reply for "ab" posts null instead of stale
                        // results.
                        if (suggestionDataResult == null || TextUtils.isEmpty(suggestionDataResult.getSearchquery())
                                || ArrayUtils.isEmpty(suggestionDataResult.getSuggestion())
                                || !mSearchEditText.getText().toString()
                                                   .equals(suggestionDataResult.getSearchquery())) {
                            RxBus.getInstance().post(new SuggestionMessageEvent(null));
                        } else {
                            RxBus.getInstance().post(new SuggestionMessageEvent(Arrays.asList(suggestionDataResult.getSuggestion())));
                        }
                    }
                });
    }

    /**
     * Ignores empty queries and the keyword already shown. Otherwise it fills the field without
     * requesting suggestions, puts the cursor at the end and searches.
     */
    public void updateQuery(String query) {
        if (!TextUtils.isEmpty(query) && !query.equals(mCurrentQuery)) {
            hideSuggestionFragment = true;
            mSearchEditText.setText(query);
            mSearchEditText.setSelection(query.length());
            search(query);
        }
    }

    /**
     * Each call removes one layer, checking results first, then suggestions, and finishes only
     * when neither is visible.
     */
    private void popStackBack() {
        hideKeyboard(mSearchEditText);
        if (searchResultFragment != null && searchResultFragment.isVisible()
                && searchResultFragment.isAdded()) {
            hideSearchResultFragment();
        } else if (suggestionFragment != null && suggestionFragment.isAdded()
                && suggestionFragment.isVisible()) {
            dismissSuggestions();
        } else {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Removes the support library's saved fragment entry, so fragments are not restored from
        // this bundle.
        if (outState != null) {
            String FRAGMENTS_TAG = "android:support:fragments";
            outState.remove(FRAGMENTS_TAG);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Blocks further suggestion transactions once the activity is paused.
        isPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables suggestion show and hide.
        isPaused = false;
    }

    @Override
    public void onBackPressed() {
        // The back key takes the same path as the cancel button.
        popStackBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A move while the keyboard is up hides it (hideKeyboardIfShown already did). The event is
        // swallowed without dispatch.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && hideKeyboardIfShown()) {
            hideKeyboard(mSearchEditText);
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Same rule for moves that no child view consumed.
        if (event.getAction() == MotionEvent.ACTION_MOVE && hideKeyboardIfShown()) {
            hideKeyboard(mSearchEditText);
            return false;
        }
        return super.onTouchEvent(event);
    }
}
