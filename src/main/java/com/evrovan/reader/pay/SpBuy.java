/*
 * Stores and reads the buyer's phone number in a private shared-preferences file.
 */
package com.evrovan.reader.pay;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrovan.commonlib.kits.Empty;
import com.evrovan.commonlib.kits.SDKWrapUtil;

/**
 * 购买时候的信息
 */
public class SpBuy {

    private static final String FILENAME = "sp_buy";
    private static final String KEY_TEL = "tel";

    public static String getMobile(Context mContext) {
        Context context = mContext.getApplicationContext();
        // Mode 0 is MODE_PRIVATE, and a missing number reads as an empty string.
        SharedPreferences settings = context.getSharedPreferences(FILENAME, 0);
        return settings.getString(KEY_TEL, "");
    }

    public static void setMobile(Context mContext, String tel) {
        // Empty input is ignored, so this method never clears a saved number.
        if (Empty.check(tel)) {
            return;
        }
        Context context = mContext.getApplicationContext();
        SharedPreferences settings = context.getSharedPreferences(FILENAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(KEY_TEL, tel);
        SDKWrapUtil.commit(editor);
    }

}
