/*
 * Declares the Retrofit endpoints that AptHostApi turns into a proxy: the /apt user, suggestion
 * and activity calls plus the check-in pair. Each call returns a cold RxJava Flowable or Single,
 * so the HTTP request only runs when something subscribes. The profile insert and update calls
 * share one shape: text fields go in the query string and only the file travels as a multipart
 * part.
 */
package com.evrovan.reader.doggy.net;

import com.evrovan.commonlib.net.BaseModel;
import com.evrovan.reader.doggy.model.UnFinishTask;
import com.evrovan.reader.doggy.net.model.CheckInResult;
import com.evrovan.reader.doggy.net.model.CheckNickResult;
import com.evrovan.reader.doggy.net.model.SuggestionDataResult;
import com.evrovan.reader.doggy.net.model.UserCompleteInfo;

import io.reactivex.Flowable;
import io.reactivex.Single;

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface AptHostService {


    /**
     * The search text goes in the query parameter named query, and Retrofit URL-encodes it.
     */
    @GET("/apt/app/suggestion")
    Flowable<SuggestionDataResult> getSuggestionList(@Query("query") String query);

    @GET("/apt/ttds/android/user/checkNickName")
    Flowable<CheckNickResult> getUserNickName(@Query("nickName") String nickName);
    @GET("/apt/ttds/android/user/completeUserInfo")
    Flowable<UserCompleteInfo> getUserCompleteInfo();
    @GET("/apt/ttds/android/activity/get")
    Flowable<UnFinishTask> getUnfinishedTask();

    @Multipart
    @POST("/apt/ttds/android/user/insertUserInfo")
    Flowable<BaseModel> insertUserInfoPost(@Query("nickName") String nickName,
                                           @Query("extraGender") int extraGender,
                                           @Query("age") int age,
                                           @Query("location") String location,
                                           @Query("phone") String phone,
                                           @Query("introduction") String introduction,
                                           @Part MultipartBody.Part file);


    @Multipart
    @POST("/apt/ttds/android/user/updateUserInfo")
    Flowable<BaseModel> updateUserInfoPost(@Query("nickName") String nickName,
                                           @Query("extraGender") int extraGender,
                                           @Query("age") int age,
                                           @Query("location") String location,
                                           @Query("phone") String phone,
                                           @Query("introduction") String introduction,
                                           @Part MultipartBody.Part file);

    /**
     * Reads the check-in state without checking in and emits once as a Single, while checkIn below
     * is a Flowable. Both parse into CheckInResult, whose checkInSuccess tests for status 0.
     */
    @GET("/abs/android/app/reg/info")
    Single<CheckInResult> getCheckInInfo();

    @GET("/ttds/android/app/reg")
    Flowable<CheckInResult> checkIn();
}
