/*
 * Edits the user's nickname and returns it to the caller as the "nick" extra once the server
 * accepts it. The starting name arrives under the same key in initData and is put in the field
 * during initView. A text watcher enables the title bar's right button only while the field has
 * text. Tapping that button runs a local check through StringUtil.checkNickNameAvailable and then
 * a server request via AptHostApi. Only the success callback sets RESULT_OK and closes the screen;
 * a failure shows the error message and keeps the user editing.
 */
package com.evrovan.reader.doggy.ui.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evrovan.commonlib.base.BaseActivity;
import com.evrovan.commonlib.base.view.TitleBar;
import com.evrovan.commonlib.kits.StringUtil;
import com.evrovan.commonlib.kits.ToastUtils;
import com.evrovan.commonlib.net.ApiSubscriber;
import com.evrovan.commonlib.net.NetError;
import com.evrovan.commonlib.net.XApi;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.net.AptHostApi;
import com.evrovan.reader.doggy.net.model.CheckNickResult;

@Route(path = "/app/user_nick")
public class UserNickActivity extends BaseActivity {

    @BindView(R.id.nick_title_bar)
    TitleBar mToolbar;

    @BindView(R.id.et_nick_name)
    EditText nickView;

    @BindView(R.id.tv_nick_notice)
    TextView notice;

    /**
     * Holds the name from the intent, then the name sent for checking; it is reset to null when
     * the server check fails.
     */
    String nickName;

    @Override
    protected int getContentId() {
        return R.layout.activity_user_nick;
    }

    @Override
    protected void initData() {
        // Null when the caller passed no "nick" extra, in which case the field is left untouched.
        nickName = getIntent().getStringExtra("nick");
    }

    @Override
    protected void initView() {
        mToolbar.setRightListener(new TitleBar.RightClickListener() {
            @Override
            public void onClick() {
                saveNickName();
            }
        });

        // The left button finishes without setResult, so the caller receives the default cancelled
        // result.
        mToolbar.setLeftListener(new TitleBar.LeftClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });

        // The watcher is attached before the initial text is set, so pre-filling a non-empty name
        // also enables the right button.
        nickView.addTextChangedListener(new TextChangeListener());
        // The notice resource is parsed as HTML, so any markup in it is rendered as styled text.
        notice.setText(Html.fromHtml(getString(R.string.setting_nick_notice)));

        if (!TextUtils.isEmpty(nickName))
            nickView.setText(nickName);
    }

    class TextChangeListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Enables saving only for non-empty text. For example, deleting the last character
            // greys out the button and makes it unclickable.
            if (s == null || s.length() <= 0) {
                mToolbar.setRightTextColor(getResources().getColor(R.color.title_bar_text_disable));
                mToolbar.setRightBtnClickable(false);
            } else {
                mToolbar.setRightTextColor(getResources().getColor(R.color.title_bar_text_color));
                mToolbar.setRightBtnClickable(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    private void saveNickName() {
        // A name rejected by the local check only shows a suggestion toast and never reaches the
        // server.
        if (!StringUtil.checkNickNameAvailable(nickView.getText().toString()))
            ToastUtils.show(getContext(), getString(R.string.setting_nick_suggestion));
        else {
            nickName = nickView.getText().toString();
            checkNick(nickName);
        }
    }

    /**
     * name is final because the success callback captures it for the result extra.
     */
    public void checkNick(final String name) {
        AptHostApi.getAptHostService().getUserNickName(name).compose(XApi.<CheckNickResult>getFlowableScheduler())
                .subscribe(new ApiSubscriber<CheckNickResult>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Clears the stored name so a failed check leaves no pending value; the
                        // field keeps the typed text for another attempt.
                        nickName = null;
                        ToastUtils.show(getContext(), error.getMessage());
                    }

                    @Override
                    protected void onSuccess(CheckNickResult response) {
                        Intent intent = new Intent();
                        // Returns the name that was checked rather than the field's current text,
                        // which could have changed while the request was running.
                        intent.putExtra("nick", name);

                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });
    }
}
