/*
 * Tracks reading sessions and reports reading time to the book service, by default every five
 * minutes through a main-looper Handler and once more when reading stops. onStartRead stores the
 * live record and schedules ReportTask. Each report gathers every row in the record DAO plus the
 * live record, converts them to ReadTimeInfo and uploads them in batches of 20 on a three-thread
 * pool. A successful batch deletes its rows by id. A failed batch deletes them and writes them
 * back, rebuilt from the sent values, so the next report retries them. mLastRecord and
 * mLastReportTaskTime are shared between the scheduler and the conversion step.
 */
package com.evrovan.reader.readtime;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.evrovan.booklib.book.config.BookConfig;
import com.evrovan.booklib.db.DaoManager;
import com.evrovan.booklib.db.dao.ReadTimeRecord;
import com.evrovan.booklib.db.dao.ReadTimeRecordDao;
import com.evrovan.booklib.net.Api;
import com.evrovan.commonlib.kits.CollectionUtil;
import com.evrovan.commonlib.logger.Logger;
import com.evrovan.commonlib.net.BaseModel;

import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 阅读时长
 * 对阅读时间的上报,获取
 */
public class ReadTimeManager {
    /**本地阅读的人为类型*/
    public static final int READ_TIME_TYPE_LOCAL_BOOK = 0;
    /**云阅读的人为类型*/
    public static final int READ_TIME_TYPE_WEB = 1;
    /**VR书籍阅读的人为类型*/
    public static final int READ_TIME_TYPE_VR_BOOK = 2;
    /**商店书籍阅读的人为类型*/
    public static final int READ_TIME_TYPE_STORE_PUB_BOOK = 3;
    /**商店小说类阅读的人为类型*/
    public static final int READ_TIME_TYPE_STORE_NOVEL_BOOK = 4;
    /**免费书籍阅读的人为类型*/
    public static final int READ_TIME_TYPE_FREE_BOOK = 5;
    /**时长服务上传默认间隔*/
    private static final long DEFAULT_REPEAT_TIME = 5 * 60 * 1000;
    /**
     * Written once under the class lock by double-checked locking; volatile makes the fully built
     * instance visible to threads that skip the lock.
     */
    private static volatile ReadTimeManager sInstance;
    private ReadTimeRecordDao mDao;
    /**
     * Bound to the main looper, so ReportTask, and with it the DAO loadAll in reportReadingTime,
     * runs on the main thread.
     */
    private Handler mHandler;
    private ReportTask mReportTask;
    private ReadTimeRecord mLastRecord;
    /**上次任务*/
    private Long mLastReportTaskTime;

    /**
     * Backs uploadScheduler so report requests leave the main thread; at most three batches are in
     * flight at once.
     */
    ExecutorService uploadThreadPoolExecutor = Executors.newFixedThreadPool(3);
    Scheduler uploadScheduler = Schedulers.from(uploadThreadPoolExecutor);

    /**
     * Needs DaoManager's session to be ready when getInstance is first called.
     */
    private ReadTimeManager() {
        this.mDao = DaoManager.getInstance().getDaoSession().getReadTimeRecordDao();
        this.mReportTask = new ReportTask();
        this.mHandler = new Handler(Looper.getMainLooper());
    }

    public static ReadTimeManager getInstance() {
        if (sInstance == null) {
            synchronized (ReadTimeManager.class) {
                if (sInstance == null) {
                    sInstance = new ReadTimeManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 开始阅读
     */
    public void onStartRead(ReadTimeRecord record) {
        this.mLastRecord = record;
        // A monotonic baseline, unaffected by wall-clock changes, used later to time the live
        // session.
        this.mLastReportTaskTime = SystemClock.elapsedRealtime();
        this.mHandler.postDelayed(mReportTask, DEFAULT_REPEAT_TIME);
    }

    /**
     * 停止阅读
     */
    public void onStopRead() {
        // Reporting comes before the callback is removed so the partial interval since the last
        // task is still sent.
        reportReadingTime();
        this.mHandler.removeCallbacks(mReportTask);
    }

    class ReportTask implements Runnable {

        @Override
        public void run() {
            ReadTimeManager.this.reportReadingTime();
            long delay = DEFAULT_REPEAT_TIME;
            // At or below 0.2 the next run waits 600000 ms (ten minutes) instead of 300000 ms.
            if (BookConfig.sBatteryScale <= 0.2) {
                delay = delay * 2;
            }
            // Resets the baseline after reporting, so the next live-session duration covers only
            // the interval since this run.
            ReadTimeManager.this.mLastReportTaskTime = SystemClock.elapsedRealtime();
            ReadTimeManager.this.mHandler.postDelayed(this, delay);
        }
    }

    /**
     * 上传阅读记录
     * 每隔5分钟上传一次，停止阅读也要上传
     */
    private void reportReadingTime() {
        List<ReadTimeRecord> uploadRecordList = new ArrayList<>();
        //将数据库中本地记录取出
        uploadRecordList.addAll(mDao.loadAll());
        // The live record is included only when it carries a non-empty user id, and its end time
        // is stamped with the current wall-clock time.
        if (mLastRecord != null && !TextUtils.isEmpty(mLastRecord.getUserId())) {
            mLastRecord.setEndTime(System.currentTimeMillis());
            uploadRecordList.add(mLastRecord);
        }
        if (!CollectionUtil.isEmpty(uploadRecordList)) {
            List<ReadTimeInfo> readTimeInfoList = getTimeInfoListFromTimeRecordList(uploadRecordList);
            if (!CollectionUtil.isEmpty(readTimeInfoList)) {
                uploadInfoList(readTimeInfoList);
            }
        }
    }

    /**
     * 待上传数据分批次提交上传，代表每次只上传20条数据
     */
    private void uploadInfoList(List<ReadTimeInfo> readTimeInfoList) {
        // Example: 45 items give sub-lists [0,20), [20,40) and [40,45); each batch is posted as
        // its own asynchronous request.
        for (int i = 0; i < readTimeInfoList.size(); i += 20) {
            upload(readTimeInfoList.subList(i,
                    (i + 20) > readTimeInfoList.size() ? readTimeInfoList.size() : (i + 20)));
        }
    }

    /**
     * 将从数据库中获取的list去掉空的，强转
     */
    private List<ReadTimeInfo> getTimeInfoListFromTimeRecordList(List<ReadTimeRecord> recordList) {
        // Returns null for empty input; the caller guards with isEmpty.
        if (CollectionUtil.isEmpty(recordList)) {
            return null;
        }
        List<ReadTimeInfo> timeInfoList = new ArrayList<>();
        for (ReadTimeRecord timeRecord : recordList) {
            if (timeRecord != null) {
                //强转
                timeInfoList.add(changeTimeRecordToTimeInfo(timeRecord));
            }
        }
        return timeInfoList;
    }

    /**
     * 属性强制转换
     */
    private ReadTimeInfo changeTimeRecordToTimeInfo(ReadTimeRecord timeRecord) {
        if (timeRecord == null) {
            return null;
        }
        ReadTimeInfo timeInfo = new ReadTimeInfo();
        if (timeRecord.get_id() != null) {
            timeInfo.setId(timeRecord.get_id());
        }
        // The day is taken from the record's end time as a yyyyMMdd integer, then sent as text.
        timeInfo.setDate(String.valueOf(getCurrentFormatDay(timeRecord.getEndTime())));
        // Records loaded from the database keep their own stored span. The current session sends
        // the whole seconds since the last task.
        if (timeRecord != mLastRecord) {
            // Integer division truncates: a span of 90500 ms is sent as "90".
            timeInfo.setDuration(String.valueOf((timeRecord.getEndTime() - timeRecord.getStartTime()) / 1000));
        } else if (mLastReportTaskTime != null) {
            //上次任务和当前的时间差，上传时长用这个
            timeInfo.setDuration(String.valueOf((SystemClock.elapsedRealtime() - mLastReportTaskTime) / 1000));
        } else {
            // With no baseline, because onStartRead was never called, a flat 300 seconds is sent.
            timeInfo.setDuration(String.valueOf(DEFAULT_REPEAT_TIME / 1000));
        }
        timeInfo.setUserid(timeRecord.getUserId());
        // Example: READ_TIME_TYPE_LOCAL_BOOK (0) is sent as "1", and READ_TIME_TYPE_FREE_BOOK (5)
        // as "6".
        timeInfo.setType(String.valueOf(timeRecord.getType() + 1)); // 本地存储的type和上传的不一致,相差1
        // Carrying the end time lets a failed batch rebuild the record's span from timestamp and
        // duration.
        timeInfo.setTimeStamp(timeRecord.getEndTime());
        return timeInfo;
    }

    /**
     * Inverts changeTimeRecordToTimeInfo without copying the id. With timestamp T and duration
     * "90", the start becomes T minus 90000 ms, so sub-second parts are gone after one round trip.
     */
    private ReadTimeRecord changeReadTimeInfoToReadTimeRecord(ReadTimeInfo readTimeInfo) {
        if (readTimeInfo == null) {
            return null;
        }
        ReadTimeRecord timeRecord = new ReadTimeRecord();
        timeRecord.setEndTime(readTimeInfo.getTimeStamp());
        timeRecord.setStartTime(timeRecord.getEndTime() - Long.valueOf(readTimeInfo.getDuration()) * 1000);
        timeRecord.setUserId(readTimeInfo.getUserid());
        timeRecord.setType(Integer.valueOf(readTimeInfo.getType()) - 1); // 上传的type和本地不一致
        return timeRecord;
    }

    /**
     * 上传指定list中的数据
     */
    @SuppressLint("CheckResult")
    private void upload(final List<ReadTimeInfo> data) {
        // The body has the form {"data":[...]}, each element being the Gson serialization of one
        // ReadTimeInfo.
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            for (ReadTimeInfo readTimeInfo : data) {
                JSONObject infoObject = new JSONObject(new Gson().toJson(readTimeInfo));
                jsonArray.put(infoObject);
            }
            jsonObject.put("data", jsonArray);
        } catch (JSONException e) {
            // A batch that fails to serialize is not sent, and its stored rows are left as they
            // were.
            return;
        }

        // With no observeOn, both callbacks run on a pool thread, so the DAO writes in them happen
        // off the main thread.
        Api.getBookService().reportReadTime(jsonObject.toString())
                .subscribeOn(uploadScheduler)
                .subscribe(new Consumer<BaseModel>() {
                    @Override
                    public void accept(BaseModel response) throws Exception {
                        // A response flagged as an error is handled the same way as a network
                        // failure.
                        if (response.isError()) {
                            ReadTimeManager.this.saveUploadFailedData(data); //上传失败.
                            Logger.e("Read time report fail");
                        } else {
                            ReadTimeManager.this.deleteRecord(data); // 把本地记录删除.
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ReadTimeManager.this.saveUploadFailedData(data);//上传失败.
                        Logger.e("Read time report fail");
                    }
                });
    }

    /**
     * 上传失败，删除本批记录后将转换后的数据重新存入数据库
     */
    private void saveUploadFailedData(List<ReadTimeInfo> readTimeInfoList) {
        // Null or empty batches are ignored.
        if (!CollectionUtil.isEmpty(readTimeInfoList)) {
            // Only this batch's stored rows are removed before this batch is written back.
            this.deleteRecord(readTimeInfoList);
            for (ReadTimeInfo readTimeInfo : readTimeInfoList) {
                // Rows written here are picked up again by the next reportReadingTime through
                // loadAll.
                mDao.save(changeReadTimeInfoToReadTimeRecord(readTimeInfo));
            }
        }
    }

    /**
     * 数据库中删除数据
     */
    private void deleteRecord(List<ReadTimeInfo> data) {
        for (ReadTimeInfo info : data) {
            mDao.deleteByKey(info.getId());
        }
    }

    /**
     * 将时间格式化为yyyyMMdd形式的整数
     */
    private int getCurrentFormatDay(long time) {

        // A new formatter per call means no formatter instance is shared between the main thread
        // and the upload threads.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        Date date = new Date(time);
        String currentTime = formatter.format(date);
        int parseInt;
        try {
            // An eight-digit yyyyMMdd value fits in an int.
            parseInt = Integer.parseInt(currentTime);
        } catch (Exception e) {
            Logger.w("Time format error");
            parseInt = 20130101;
        }
        return parseInt;
    }
}
