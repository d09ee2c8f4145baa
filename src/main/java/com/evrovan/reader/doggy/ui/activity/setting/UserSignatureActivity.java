/*
 * Edits a short self-introduction of at most 18 characters and returns it to the caller as the
 * "introduction" extra. The caller's text arrives under that key in initData. If it equals the
 * placeholder tip string, the field stays empty and the save button starts disabled. A text
 * watcher trims longer input to 18 characters, warns with a toast, and updates the counter and the
 * save button's state. uploadIntroduction relies on that watcher, because it returns the field
 * text without further checks.
 */
package com.evrovan.reader.doggy.ui.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evrovan.commonlib.base.BaseActivity;
import com.evrovan.commonlib.base.view.TitleBar;
import com.evrovan.commonlib.kits.ToastUtils;
import com.evrovan.reader.doggy.R;

@Route(path = "/app/user_signature")
public class UserSignatureActivity extends BaseActivity {

    @BindView(R.id.introduction_et)
    EditText editText;

    @BindView(R.id.word_limit_tv)
    TextView wordLimitTv;

    @BindView(R.id.title_bar_signature)
    TitleBar mToolbar;

    /**
     * Replaced in initData by the intent extra, which is null when the caller sent none.
     */
    String introduction = "";

    @Override
    protected int getContentId() {
        return R.layout.activity_user_signature;
    }

    @Override
    protected void initData() {
        introduction = getIntent().getStringExtra("introduction");
    }


    @Override
    protected void initView() {
        mToolbar.setLeftListener(new TitleBar.LeftClickListener() {
            @Override
            public void onClick() {
                // Finishing without setResult leaves the caller with the default cancelled result.
                finish();
            }
        });
        mToolbar.setRightListener(new TitleBar.RightClickListener() {
            @Override
            public void onClick() {
                uploadIntroduction();
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: typing a 19th character cuts the text to its first 18. setText
                // re-enters this method with those 18 characters, which pass the check and update
                // the counter, and the outer call then updates it again with the same length.
                if (s.length() > 18) {
                    s = s.subSequence(0, 18);
                    editText.setText(s);
                    ToastUtils.show(getContext(), getString(R.string.introduction_word_limit_warning));
                    // Moves the cursor to the end of the trimmed text so typing continues from
                    // there.
                    editText.setSelection(editText.getText().length());
                }

                updateWordLimitTextView(s.length());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The tip string counts as "no introduction", so it is not shown as editable text.
        if (!getString(R.string.setting_user_intro_tip).equals(introduction)) {
            editText.setText(introduction);
            editText.setSelection(editText.getText().length());
        } else {
            // No text is set in this branch, so the watcher never runs and the button has to be
            // disabled here.
            mToolbar.setRightBtnClickable(false);
        }
    }

    private void updateWordLimitTextView(int currentWordCount) {
        // Shows, for example, "5/18" after five characters. A count of zero disables the save
        // button and greys its text.
        wordLimitTv.setText(currentWordCount + "/18");
        if (currentWordCount == 0) {
            mToolbar.setRightBtnClickable(false);
            mToolbar.setRightTextColor(getResources().getColor(R.color.title_bar_text_sub));
        } else {
            mToolbar.setRightBtnClickable(true);
            mToolbar.setRightTextColor(getResources().getColor(R.color.text_title_bar_finish));
        }
    }

    private void uploadIntroduction() {
        Intent intent = new Intent();
        intent.putExtra("introduction", editText.getText().toString());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
