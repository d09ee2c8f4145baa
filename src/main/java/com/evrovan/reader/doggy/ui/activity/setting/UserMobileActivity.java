/*
 * Lets the user enter or edit a mobile number and hands it back to the calling screen as the "tel"
 * extra. A starting number passed under the same key pre-fills the field in initView. Both the
 * bind button and the back action test the text with MobileUtil.isMobileNumber before returning
 * it. When the test fails, the bind button shows a toast and keeps the screen open, while back
 * leaves anyway with a cancelled result.
 */
package com.evrovan.reader.doggy.ui.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evrovan.commonlib.base.BaseActivity;
import com.evrovan.commonlib.base.view.TitleBar;
import com.evrovan.commonlib.kits.MobileUtil;
import com.evrovan.reader.doggy.R;

@Route(path = "/app/user_mobile")
public class UserMobileActivity extends BaseActivity {

    @BindView(R.id.btn_bind_mobile)
    Button btnBind;
    @BindView(R.id.et_bind_mobile)
    EditText editText;
    @BindView(R.id.title_bar_mobile)
    TitleBar mToolbar;

    /**
     * Number passed in by the caller, read once in initView and used only to pre-fill the field.
     */
    private String telNum;

    @Override
    protected int getContentId() {
        return R.layout.activity_user_mobile;
    }

    @Override
    protected void initView() {
        mToolbar.setLeftListener(new TitleBar.LeftClickListener() {
            @Override
            public void onClick() {
                // Back via the title bar is the same as the system back.
                onBackPressed();
            }
        });
        telNum = getIntent().getStringExtra("tel");
        // The numeric input type brings up a digit keyboard; it does not by itself limit length or
        // format, so the MobileUtil check is still needed.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);

        if (!TextUtils.isEmpty(telNum))
            editText.setText(telNum);

        btnBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tel = editText.getText().toString();
                if (!MobileUtil.isMobileNumber(tel)) {
                    Toast.makeText(UserMobileActivity.this, R.string.tel_num_error, Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("tel", editText.getText().toString());
                    // RESULT_OK with the extra is what the caller reads; the toast branch sets no
                    // result and keeps the screen open for another try.
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * Back (also the title bar's left button) returns the typed number with RESULT_OK only when it
     * passes the check the bind button applies; otherwise it leaves with RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        String tel = editText.getText().toString();
        if (MobileUtil.isMobileNumber(tel)) {
            Intent intent = new Intent();
            intent.putExtra("tel", tel);
            setResult(Activity.RESULT_OK, intent);
        } else {
            setResult(Activity.RESULT_CANCELED);
        }
        // setResult has to run before super.onBackPressed, which by default finishes the activity
        // and delivers whatever result is set at that moment.
        super.onBackPressed();
    }
}
