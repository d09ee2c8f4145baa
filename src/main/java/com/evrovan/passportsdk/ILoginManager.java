/*
 * Contract for a passport login provider: login with a result listener, logout, sgid and user-info
 * queries, and destroy. It also holds a helper that joins strings with commas.
 */
package com.evrovan.passportsdk;

import android.app.Activity;

/**
 * SDK，用来处理各种方式的登录
 *
 */
public interface ILoginManager {

    /**
     * Holds the simple name "ILoginManager".
     */
    public static final String TAG = ILoginManager.class.getSimpleName();

    /**
     * 登录方法
     *
     * @param type     登录方式
     * @param listener 回调接口
     * @param isMobile 全屏/半屏/抽屉
     */
    public void login(Activity context, String type, final IResponseUIListener listener, boolean isMobile);

    /**
     * logout
     */
    public void logout();

    /**
     * 获取用户信息
     *
     * @param listener
     */
    public void getUserInfo(IResponseUIListener listener);

    /**
     * 验证sgid
     *
     * @param sgid
     * @param listener
     */
    public void verifySgid(String sgid, final IResponseUIListener listener);

    /**
     * 获取passport用户信息的字段key
     *
     * @param feild
     * @param listener
     */
    public void requestUserInfo(String[] feild, final IResponseUIListener listener);

    /**
     * 获取第三方平台的openid
     */
    public String getThirdPartOpenId();

    /**
     * 获取sgid
     */
    public String getSgid();

    /**
     * 获取上次登录的平台
     */
    public String getLastLoginType();


    public void destroy();


    /**
     * 拼接字符串辅助类
     *
     */
    public static class StringHelper {
        /**
         * Returns null for a null or empty array. Otherwise it appends each element plus a comma
         * and then drops the last comma, so {"uid","name"} becomes "uid,name"; a null element
         * appears as "null".
         */
        public static String join(String[] array) {
            String resultString = null;
            if (array == null || array.length == 0) {
                return resultString;
            }
            String tmpResult = "";
            for (int i = 0; i < array.length; i++) {
                tmpResult += array[i] + ",";
            }
            resultString = tmpResult.substring(0, tmpResult.length() - 1);
            return resultString;
        }
    }
}
