/*
 * Downloads a file from a URL into the app's download folder and reports start, progress,
 * completion and errors to a ProgressListener. Instances are cached per base URL in a static
 * table. Each instance builds its own Retrofit and OkHttp client with a 5-second connect timeout
 * and a progress interceptor. The response body is saved on an io thread inside the stream, and
 * the subscriber then runs on the Android main thread.
 */
package com.evrovan.booklib.net;

import com.evrovan.booklib.PathUtil;
import com.evrovan.commonlib.download.FileCallBack;
import com.evrovan.commonlib.download.FileSubscriber;
import com.evrovan.commonlib.download.ProgressInterceptor;
import com.evrovan.commonlib.net.progress.ProgressListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Hashtable;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class FileDownloader {

    private Retrofit retrofit;
    private FileService fileService;
    /**
     * 构造方法私有
     */
    private FileDownloader(String baseUrl) {

        // Only getInstance calls this, once for each distinct base URL.
        retrofit = new Retrofit.Builder()
                .client(initOkHttpClient())
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        fileService = retrofit.create(FileService.class);
    }



    private static final int DEFAULT_TIMEOUT = 5;
    /**
     * Maps each base URL to its downloader; no entry is ever removed, so each instance lives as
     * long as the class.
     */
    private static Hashtable<String, FileDownloader> mFileApiTable=new Hashtable<>();

    /**
     * Double-checked lookup: the first read avoids the lock when an instance already exists. The
     * second read inside the lock stops two threads from both creating an instance for the same
     * URL.
     */
    public static FileDownloader getInstance(String baseUrl) {
        FileDownloader downloader=mFileApiTable.get(baseUrl);
        if (downloader == null) {
            synchronized (FileDownloader.class) {
                downloader=mFileApiTable.get(baseUrl);
                if (downloader == null) {
                    downloader = new FileDownloader(baseUrl);
                    mFileApiTable.put(baseUrl,downloader);
                }
            }
        }
        return downloader;
    }

    /**
     * progressListener must be non-null, because every callback calls it without a check.
     */
    public void asyncDownloadFile(String url,ProgressListener progressListener){
        String fileName= url.substring(url.lastIndexOf('/')+1);
        String fileStoreDir=PathUtil.getDownloadDir();
        FileCallBack<ResponseBody> callBack=new FileCallBack<ResponseBody>(fileStoreDir,fileName) {
            @Override
            public void onSuccess() {
                // Reports the file using the same folder and name the callback was built with.
                progressListener.onComplete(new File(fileStoreDir,fileName));
            }

            @Override
            public void progress(long progress, long total) {
                progressListener.onProgress(progress,total);
            }

            @Override
            public void onStart() {
                progressListener.onStart();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                progressListener.onError(e);
            }
        };
        fileService.download(url)
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) throws Exception {
                        // Runs on the io scheduler, so the file is written off the main thread
                        // before the body is passed downstream.
                        callBack.saveFile(responseBody);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FileSubscriber(callBack));
    }

    private OkHttpClient initOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // DEFAULT_TIMEOUT is in seconds and sets only the connect timeout; read and write timeouts
        // keep OkHttp's defaults.
        builder.connectTimeout(DEFAULT_TIMEOUT , TimeUnit.SECONDS);
        builder.networkInterceptors();
        // Added as an application interceptor, so it sees each download request and its response.
        builder.addInterceptor(new ProgressInterceptor());
        return builder.build();
    }

}
