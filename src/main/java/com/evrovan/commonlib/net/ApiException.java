/*
 * Carries a failed API call's numeric code, error text and user-facing toast text.
 * ApiSubscriber.onNext builds one from the model's status, error message and toast when the model
 * reports an error, then wraps it in a NetError of kind 4 for onFail. The long list of int
 * constants names the codes a caller can compare against getCode(); inside this class only
 * isInvalidUser reads them.
 */
package com.evrovan.commonlib.net;

/**
 * 常规API接口失败异常,封装了错误码和错误信息
 */
public class ApiException extends Exception {

    /**
     * Holds the server status as received; no range is enforced, so values outside the constants
     * below are kept unchanged.
     */
    private int code;
    private String msg;
    private String toast;

    /**
     * errorType is passed to super, so getMessage() and the msg field hold the same text, while
     * errorToast is kept separately for display.
     */
    public ApiException(int code, String errorType, String errorToast) {
        super(errorType);
        this.code = code;
        msg = errorType;
        toast = errorToast;
    }

    public int getCode() {
        return code;
    }

    /**
     * 判断是否是用户失效，是的话需要重新登录
     *
     * @return 是用户失效返回true, 否则返回false
     */
    public boolean isInvalidUser() {
        // Only codes 2 (UnloginError) and 30001 (InvalidUserIdOrPasswdError) return true; every
        // other code, including 200200001, returns false.
        return code == UnloginError || code == InvalidUserIdOrPasswdError;
    }

    public String getToast() {
        return toast;
    }

    /**
     * Codes fall into groups by size: small values from 1 to 9, book and chapter purchase states
     * from 1001 to 1019, login errors from 30001 to 30005, and nine-digit server-side errors
     * starting at 200000001.
     */
    public static final int DefaultError = 1;
    public static final int UnloginError = 2;
    public static final int InvalidParameterOldError = 5;
    public static final int InvalidBkeyError = 6;
    public static final int InvalidCkeyError = 7;
    public static final int NoChapterContentError = 8;
    public static final int MonthlyBookError = 9;
    public static final int FreeBookError = 1001;
    public static final int FreeChapterError = 1002;
    public static final int NotBuyAsBookError = 1003;
    public static final int NotBuyAsChapterError = 1004;
    public static final int HasBoughtAsBookError = 1005;
    public static final int HasBoughtAsChapterError = 1006;
    public static final int InsufficientAccountBalanceError = 1007;
    public static final int NeedBuyAsBookError = 1008;
    public static final int NeedBuyAsChapterError = 1009;
    public static final int LimitedFreeBookError = 1010;
    public static final int LimitedFreeChapterError = 1011;
    public static final int FreshmanChapterError = 1012;        //新用户章节限免
    public static final int RechargeGiftBookError = 1013;       //充值赠送
    public static final int FreeshmanFreeError = 1015;
    public static final int ShelfInnerBookFreeError = 1017;
    public static final int ShareActivityBookFreeError = 1018;  //分享活动
    public static final int SpringActivityBookFreeError = 1019; //春节活动
    public static final int InnerError = 200000001;
    public static final int NoBookOldError = 3;
    public static final int NoChapterOldError = 4;
    public static final int NoBookError = 200000002;
    public static final int NoChapterError = 200000003;
    public static final int MissingParamsError = 200001001;
    public static final int InvalidParameterError = 200001002;
    public static final int InnerRequestError = 200002001;
    public static final int InnerRqeustTimeOutError = 200002002;
    public static final int PassportInnerError = 200003001;
    public static final int PassportAccountMismatchError = 200003002;
    public static final int UserIdOrPasswdError = 30002;        //登录/注册参数错误
    public static final int InvalidUserIdOrPasswdError = 30001; //登录账号或密码错误
    public static final int InvalidVerificationCodeError = 30003; //验证码错误
    public static final int InvalidTeleNumError = 30004;        //错误的手机号
    public static final int TeleNumRegisteredOrBindedError = 30005; //手机号已经注册
    public static final int SignReLoginError = 200200001;       //登录态失效
    public static final int SignedError = 200200002;
    public static final int SignFailedError = 200200003;        //签到失败

}
