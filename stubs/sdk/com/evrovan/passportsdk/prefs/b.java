/* Stand-in for the sign-in SDK's settings store: the fetched service configuration and the time it
 * was last fetched, kept in SharedPreferences. */
package com.evrovan.passportsdk.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class b {
    private static b instance;
    private final SharedPreferences sp;

    private b(Context context) {
        sp = context.getSharedPreferences("passport_config", Context.MODE_PRIVATE);
    }

    public static synchronized b a(Context context) {
        if (instance == null) {
            instance = new b(context.getApplicationContext());
        }
        return instance;
    }

    /** Time of the last configuration fetch in milliseconds, "0" if never. */
    public String b() { return sp.getString("configTime", "0"); }

    public void c(String time) { put("configTime", time); }

    public void a(String v) { put("statReportSizeMobile", v); }

    public void b(String v) { put("statReportSizeWifi", v); }

    public void d(String v) { put("httpRetryTimes", v); }

    public void e(String v) { put("httpReadTimeout", v); }

    public void f(String v) { put("statReportTimeSpace", v); }

    public void g(String v) { put("wapLoginUrl", v); }

    public void h(String v) { put("getloginCaptchaUrl", v); }

    public void i(String v) { put("getUserInfoUrl", v); }

    public void j(String v) { put("ssoCheckAppUrl", v); }

    public void k(String v) { put("ssoSwapSgidUrl", v); }

    public void l(String v) { put("getSmsCodeUrl", v); }

    public void m(String v) { put("registUrl", v); }

    public void n(String v) { put("statReportUrl", v); }

    public void o(String v) { put("qqSSOLoginUrl", v); }

    public void p(String v) { put("sinaSSOLoginUrl", v); }

    public void q(String v) { put("wxSSOLoginUrl", v); }

    public void r(String v) { put("connectWapLoginUrl", v); }

    public void s(String v) { put("logoutUrl", v); }

    public void t(String v) { put("findPswUrl", v); }

    public void u(String v) { put("connectSSOLoginUrl", v); }

    public void a(boolean v) { put("isExceptionLog", v); }

    public void b(boolean v) { put("isNetFlowStatistics", v); }

    public void c(boolean v) { put("isProductStatistics", v); }

    public void d(boolean v) { put("isErrorLog", v); }

    public void e(boolean v) { put("isInterfaceStatistics", v); }

    public void f(boolean v) { put("isDebugLog", v); }

    private void put(String key, String v) { sp.edit().putString(key, v).apply(); }

    private void put(String key, boolean v) { sp.edit().putBoolean(key, v).apply(); }
}
