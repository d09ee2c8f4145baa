/*
 * Retrofit endpoint set for store, shelf, recommendation, update, config and purchase lookups,
 * built by KHostApi against its base URL. Each method returns a cold RxJava Flowable or Single, so
 * nothing is sent until a subscriber attaches.
 */
package com.evrovan.reader.doggy.net;

import com.evrovan.booklib.net.model.BoughtChapterSetResult;
import com.evrovan.commonlib.net.BaseModel;
import com.evrovan.reader.doggy.model.ForHelpInfoList;
import com.evrovan.reader.doggy.model.VersionBean;
import com.evrovan.reader.doggy.net.model.ConfigInfo;
import com.evrovan.reader.doggy.net.model.EmptyRank;
import com.evrovan.reader.doggy.net.model.EmptyRecommend;
import com.evrovan.reader.doggy.net.model.HotWordDataResult;
import com.evrovan.reader.doggy.net.model.LimitFree;
import com.evrovan.reader.doggy.net.model.ReadTimeResult;
import com.evrovan.reader.doggy.net.model.RecommendBookStatus;
import com.evrovan.reader.doggy.net.model.RecommendMsgResult;

import io.reactivex.Flowable;
import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface KHostService {
    /**
     * 商城免费查询
     */
    @GET("/s/ttds/api/android/offprint")
    Flowable<BaseModel> getFreeBookState(@Query("bkey") String bkey);

    /**
     * 限时免费用户状态查询
     */
    @GET("/s/ttds/api/android/limitedFree")
    Flowable<LimitFree> getLimitFreeUser(@Query("sign") String sign);

    @GET("/s/ttds/api/android/limitedFree/info")
    Flowable<LimitFree> getLimitFreeUserInfo();

    @GET("/ttds/api/app/android/shelfbroadcast")
    Flowable<RecommendMsgResult> getShelfRecommend();

    /**
     * 随便逛逛书籍
     */
    @GET("/s/ttds/api/android/shelf/getrecomd")
    Single<EmptyRecommend> getShelfEmptyRecommend(@Query("type") String sheftType);

    /**
     * 福利书
     */
    @GET("/ttds/api/app/android/shelf/getranking")
    Single<EmptyRank> getShelfFreeDiscount(@Query("type")String type);

    /**
     * 精选推荐
     */
    @GET("/ttds/api/app/android/recommend/author")
    Flowable<RecommendBookStatus> getAuthorRecommendBook(@Query("bkey") String bookId, @Query("name")String author);

    /**
     * Returns the same response type as the author lookup above. Here name carries the sort value
     * instead of the author, and bkey still identifies the source book.
     */
    @GET("/ttds/api/app/android/recommend/sort")
    Flowable<RecommendBookStatus> getSortRecommendBook(@Query("bkey")String bookId, @Query("name")String sort);

    /**
     * 查询搜索词
     */
    @GET("/ttds/api/app/android/searchhot")
    Flowable<HotWordDataResult> getHotwords();

    /**
     * 检查下载新版本
     */
    @GET("/abs/ttds/checkupdate")
    Single<VersionBean> checkUpdate(@Query("channel") String channel, @Query("version") String versionName);
    /**
     * 通用config
     */
    @GET("/ttds/android/config")
    Flowable<ConfigInfo> getConfig(@Query("lastModified") long lastModified);


    @GET("http://config.reader.example/dl.reader.example/novelFAQ/PP_FAQ_UTF8.txt")
    Single<ForHelpInfoList> getFAQInfos();

    /**
     * Returns the set of chapters already bought for the given book key.
     */
    @GET("/s/ttds/api/android/buy/boughtChapterSet")
    Flowable<BoughtChapterSetResult> getBoughtChapter(@Query("bkey") String bookId);

    /**
     * This path sits under /apt like the AptHostService paths but is declared here, so it goes
     * through KHostService's proxy.
     */
    @GET("/apt/ttds/android/readingTime/get")
    Flowable<ReadTimeResult> getReadTimeWeek();
}
