/*
 * Holds the endpoint URLs the SDK calls, deriving most of them from a host that setDebug switches
 * between a test base and a production base. The verify URL is separate: the app supplies it
 * through setPassportLoginVerify, and getPassportLoginVerify refuses to return it while it is
 * empty.
 */
package com.evrovan.novel.loginsdk.http;

import android.text.TextUtils;

public class LoginApiConsts {
	
    private static String HOST_YUEDU = "https://test.api.example";
    private static String HOST_ONLINE = "https://api.example";
    /**
     * Declared above the derived URLs because static initializers run in textual order, so the
     * host strings already hold values when getHost() runs for them.
     */
    private static boolean DEBUG = false;
    
    
    public static String PASSPORT_LOGIN_VERIFY;
    public static String CHECK_IF_REGISTER = getHost() + "/app/identify/register/check";
    public static String LOGIN = getHost() + "/app/identify/login";
    /**
     * Kept as a bare path and joined with the host in getVisitorLoginUrl, so it follows the debug
     * flag without being rebuilt in setDebug.
     */
    public static String VISITOR_LOGIN_URL = "/app/identify/register/visitor";
    public static String GET_REG_SMS = getHost() + "/app/identify/send_reg_sms";
    public static String REGISTER = getHost() + "/app/identify/register";
    
    /**
     * 获取域名
     */
    private static String getHost() {
    	return DEBUG ? HOST_YUEDU : HOST_ONLINE;
    }
    
    /**
     * 设置是否debug
     */
    public static void setDebug(boolean debug) {
    	DEBUG = debug;
    	CHECK_IF_REGISTER = getHost() + "/app/identify/register/check";
    	LOGIN = getHost() + "/app/identify/login";
    	GET_REG_SMS = getHost() + "/app/identify/send_reg_sms";
    	REGISTER = getHost() + "/app/identify/register";
    }
    
    /**
     * 设置验证token接口URL
     * @param verifyUrl
     */
    public static void setPassportLoginVerify(String verifyUrl) {
    	PASSPORT_LOGIN_VERIFY = verifyUrl;
    }
    
    public static String getPassportLoginVerify() {
    	if (TextUtils.isEmpty(PASSPORT_LOGIN_VERIFY)) {
    		throw new RuntimeException("请输入verify接口地址");
    	}
    	return PASSPORT_LOGIN_VERIFY;
    }
    
    public static String getVisitorLoginUrl() {
    	return getHost() + VISITOR_LOGIN_URL;
    }
}
