/*
 * Declares the Retrofit calls for pay orders, pingbacks, purchase, recharge, voucher and consume
 * records, and recharge reports, each returned as an RxJava Flowable of the parsed reply. Methods
 * with an @Url parameter take the full address from the caller. The rest resolve their fixed path
 * against the base URL set in API.
 */
package com.evrovan.reader.pay.net;

import io.reactivex.Flowable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * amount is the price in fen as a string, and it goes as a query parameter even though the
     * method is POST.
     */
    @POST
    Flowable<PayMsgResult> createWeiXinPayOrder(@Url String url,
                                                @Query("amount") String amount);

    @POST
    Flowable<PayMsgResult> createAliPayOrder(@Url String url,
                                             @Query("amount") String amount,
                                             @Query("ppid") String ppid,
                                             @Query("e") String enctype);

    /**
     * errorCode carries the WeChat result code, such as 0 or -2, passed in from
     * WeiXinPay.onNotify.
     */
    @GET
    Flowable<PayMsgResult> pingbackWeiXinOrder(@Url String url,
                                               @Query("orderId") String orderId,
                                               @Query("ppid") String ppid,
                                               @Query("errorCode") String errorCode);

    @GET
    Flowable<PayMsgResult> pingbackAliPayOrder(@Url String url,
                                               @Query("orderId") String orderId,
                                               @Query("ppid") String ppid,
                                               @Query("data") String data);

    /**
     * The leading slash makes this path resolve from the host root of the base URL; the paging
     * values are sent as strings.
     */
    @GET("/s/ttds/api/android/buy/buyRecord")
    Flowable<BuyRecordResult> getBuyRecordList(@Query("pageSize") String pageSize,
                                               @Query("pageNumber") String pageNumber);

    @GET("/s/ttds/api/android/pay/recharge/record")
    Flowable<RechargeRecordResult> getRechargeRecordList(@Query("pageSize") String pageSize,
                                                         @Query("pageNumber") String pageNumber);

    @GET("/s/ttds/api/android/voucher/order")
    Flowable<VoucherRecordResult> getVoucherRecordList(@Query("pageSize") String pageSize,
                                                       @Query("pageNumber") String pageNumber);

    /**
     * The only form-encoded call; its reply is left as a raw ResponseBody and is not parsed into a
     * model.
     */
    @FormUrlEncoded
    @POST
    Flowable<ResponseBody> reportRecharge(@Url String url,
                                          @Field("feedback_msg") String msg,
                                          @Field("feedback_type") int type);

    @GET("/s/ttds/api/android/activity/consume")
    Flowable<ActivityInputRecordResult> getConsumeRecordList(@Query("pageSize") String pageSize,
                                                             @Query("pageNumber") String pageNumber);
}
