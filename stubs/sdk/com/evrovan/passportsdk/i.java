/* Stand-in for the sign-in SDK's own account login. Its screen asks for the passport account and
 * its sgid and hands them on as the signed-in user ({userid, sgid, uniqname}); it checks nothing:
 * the app's server verifies the pair. Back or cancel reports the SDK's cancel code -1. */
package com.evrovan.passportsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class i {
    public static final int ERROR_CANCEL = -1;

    public static ILoginManager a(Context context, String clientId, String clientSecret) {
        return new BaseLoginManager(context) {
            @Override
            public void login(Activity activity, String type, final IResponseUIListener listener, boolean isMobile) {
                final EditText account = new EditText(activity);
                account.setHint("账号");
                final EditText sgid = new EditText(activity);
                sgid.setHint("sgid");
                LinearLayout layout = new LinearLayout(activity);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.addView(account);
                layout.addView(sgid);
                new AlertDialog.Builder(activity)
                        .setTitle("登录")
                        .setView(layout)
                        .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String userId = account.getText().toString().trim();
                                Map<String, String> user = new HashMap<String, String>();
                                user.put("userid", userId);
                                user.put("sgid", sgid.getText().toString().trim());
                                user.put("uniqname", userId);
                                k.userId = userId;
                                listener.onSuccess(new JSONObject(user));
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                listener.onFail(ERROR_CANCEL, "cancel");
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                listener.onFail(ERROR_CANCEL, "cancel");
                            }
                        })
                        .show();
            }
        };
    }
}
