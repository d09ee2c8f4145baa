package com.evrovan.booklib.net;

import com.evrovan.booklib.net.model.BookDataResult;
import com.evrovan.booklib.net.model.BoughtChapterSetResult;
import com.evrovan.booklib.net.model.BuyChapterResult;
import com.evrovan.booklib.net.model.ChapterListDataResult;
import com.evrovan.booklib.net.model.CloudBookResult;
import com.evrovan.commonlib.net.BaseModel;

import io.reactivex.Flowable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BookService {

    /**
     * 书籍详情
     * @param bookKey/bkey 表示该书的唯一键
     */
    @GET("s/ttds/api/android/book/bookInfo")
    Flowable<BookDataResult> getBookData(@Query("bkey") String bookKey);

    /**
     * 购买全本
     * @param bookKey/bkey 表示该书的唯一键
     */
    @GET("/s/ttds/api/android/buy/buyTheBook")
    Flowable<ResponseBody> buyFullBook(@Query("bkey") String bookKey);


    /**
     * 有针对性的返回需要下载的某章之后的count的内容。
     * @param bookKey/bkey 表示该书的唯一键
     * @param md5 章节下载起始点，md5 值由章节列表中的md5 得到，为表示章节的唯一键
     * @param count 下载的章节数
     * @return ResponseBody
     */
    @GET("/s/ttds/api/android/book/download")
    Flowable<ResponseBody> getChapterContentData(@Query("bkey") String bookKey,
                                                 @Query("md5") String md5,
                                                 @Query("count") int count);

    /**
     * 返回章节列表数据
     * @param bookKey/bkey 表示该书的唯一键
     * @param crc 用以比对该书的章节列表是否发生变化时用的校验码
     * @param cc  返回的最大章节数
     */
    @GET("/s/ttds/api/android/book/directory")
    Flowable<ChapterListDataResult> getChapterListData(@Query("bkey") String bookKey,
                                                  @Query("crc") String crc, @Query("cc") int cc);

    /**
     * 返回章节支付状态的接口
     *
     * @param   bookKey/bkey
     * @return  ResponseBody
     */
    @GET("/s/ttds/api/android/buy/boughtChapterSet")
    Flowable<ResponseBody> getChapterPaymentRecord(@Query("bkey") String bookKey);

    /**
     * get单章鉴权信息接口
     *
     * @param bookKey
     * @param chapterKey
     */
    @GET("/s/ttds/api/android/buy/buyChapterInfo")
    Flowable<ResponseBody> getPaymentInfo(@Query("bkey") String bookKey, @Query("ckey") String chapterKey);

    /**
     * get指定章节起往后count章的解锁情况
     * @param bookKey
     * @param chapterKey
     * @param count 连续付费章节数量
     */
    @GET("/s/ttds/api/android/buy/buyChapterFrom")
    Flowable<BuyChapterResult> buyChapter(@Query("bkey") String bookKey,@Query("ckey") String chapterKey,@Query("count") int count);

    /**
     * 同步阅读时长（云端书籍）
     * @param data 阅读时长数据
     * @return 返回成功与否
     */
    @FormUrlEncoded
    @POST("/apt/ttds/android/readingTime/save")
    Flowable<BaseModel> reportReadTime(@Field("data") String data);

    /**
     * 云端书架，获取接口
     */
    @GET("/apt/ttds/android/shelf/get")
    Flowable<CloudBookResult> getCloudBookList(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     *  上传云端书架
     *
     * @param bookKey 书籍的唯一键
     * @param timestamp 时间戳
     * @param data 需要合并上传到云端的数据（已编码）
     */
    @FormUrlEncoded
    @POST("/apt/ttds/android/shelf/save")
    Flowable<CloudBookResult> uploadCloudBook(@Field("bookKey") String bookKey,
                                              @Field("timestamp") String timestamp,
                                              @Field(encoded = true, value = "data") String data);

    /**
     *  从云端删除书籍
     *
     * @param set 需要删除的bookKey列表
     */
    @GET("/apt/ttds/android/shelf/deleteBatch")
    Flowable<CloudBookResult> deleteCloudBookList(@Query("bookKeys") String set);

    /*
     由bkey得到已支付章节的md5，以及是否已买全本（hasBuyTheBook）
  */
    @GET("/s/ttds/api/android/buy/boughtChapterSet")
    Flowable<BoughtChapterSetResult> getBoughtChapter(@Query("bkey") String bkey);

}
