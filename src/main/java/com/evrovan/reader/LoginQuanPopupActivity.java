/*
 * Shows a small popup screen reached through the router path "/reader/quan"; tapping either the OK
 * button or the dismiss area simply finishes it, returning no result.
 */
package com.evrovan.reader;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/reader/quan")
public class LoginQuanPopupActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_quan);

        findViewById(R.id.login_quan_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The dismiss view is wired the same way as the OK button, so taps outside the content
        // also close the popup.
        findViewById(R.id.click_to_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
