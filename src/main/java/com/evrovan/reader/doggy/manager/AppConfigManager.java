package com.evrovan.reader.doggy.manager;

import android.content.Context;

import com.evrovan.commonlib.kits.AppUtil;
import com.evrovan.commonlib.kits.Empty;
import com.evrovan.commonlib.logger.Logger;
import com.evrovan.reader.doggy.config.sp.SpApp;
import com.evrovan.reader.doggy.model.VersionBean;
import com.evrovan.reader.doggy.net.KHostApi;
import com.evrovan.reader.doggy.net.model.ConfigInfo;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 应用配置: 启动时拉取通用config和升级信息, 存入SpApp供各处读取
 */
public class AppConfigManager {

    private static volatile AppConfigManager sInstance;

    private final Gson mGson = new Gson();
    private ConfigInfo mConfig;

    /**
     * inner_book's value: the preset shelf books for each gender, comma-separated book keys, e.g.
     * {"boy":"k1,k2","girl":"k3"}.
     */
    static class InnerBooks {
        String boy;
        String girl;
    }

    public static AppConfigManager getInstance() {
        if (sInstance == null) {
            synchronized (AppConfigManager.class) {
                if (sInstance == null) {
                    sInstance = new AppConfigManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * The config fetched last, kept in SpApp across starts; null before the first fetch.
     */
    public synchronized ConfigInfo getConfig() {
        if (mConfig == null && !Empty.check(SpApp.getTotalConfig())) {
            mConfig = mGson.fromJson(SpApp.getTotalConfig(), ConfigInfo.class);
        }
        return mConfig;
    }

    /**
     * Fetches the config (sending the lastModified of the one kept) and the update info
     * (CheckUpdateUtil reads it); a failed fetch keeps what is stored.
     */
    public void fetch(Context context) {
        ConfigInfo saved = getConfig();
        Consumer<Throwable> onError = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Logger.e(throwable.getMessage());
            }
        };
        KHostApi.getService().getConfig(saved == null ? 0 : saved.lastModified)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<ConfigInfo>() {
                    @Override
                    public void accept(ConfigInfo info) {
                        saveConfig(info);
                    }
                }, onError);
        KHostApi.getService().checkUpdate(AppUtil.getChannelId(context), AppUtil.getVersionName(context))
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<VersionBean>() {
                    @Override
                    public void accept(VersionBean bean) {
                        SpApp.setCheckUpdateBean(mGson.toJson(bean));
                    }
                }, onError);
    }

    private synchronized void saveConfig(ConfigInfo info) {
        if (info.status != 0) {
            return;
        }
        mConfig = info;
        SpApp.setTotalConfig(mGson.toJson(info));
        SpApp.setConfigLastGetTime(System.currentTimeMillis());
        if (info.inner_book != null && !Empty.check(info.inner_book.value)) {
            InnerBooks books = mGson.fromJson(info.inner_book.value, InnerBooks.class);
            SpApp.setInnerBookBoy(books.boy);
            SpApp.setInnerBookGirl(books.girl);
        }
    }
}
