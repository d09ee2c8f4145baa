/* Stand-in for the sign-in SDK's account store: the account of the last sign-in through the
 * stand-in's login screen ("" before any). */
package com.evrovan.passportsdk;

import android.content.Context;

public class k {
    static String userId = "";

    public static k a(Context context) {
        return new k();
    }

    public Account b() {
        return new Account();
    }

    public static class Account {
        public String b() {
            return userId;
        }
    }
}
