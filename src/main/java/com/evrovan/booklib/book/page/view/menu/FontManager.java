/*
 * Holds the process-wide list of reader fonts and saves it as JSON to a file under the app's files
 * directory. init must run once with a Context before any other call. It sets up Gson, the save
 * path and a fair read-write lock, then loads the saved list on a background thread, writing a
 * default list of the system font and five downloadable fonts when nothing valid is saved.
 * Downloads go through FileDownloader with a DownloadTask, which records the finished file through
 * updateFont or deletes the font's file on error before reporting to the caller's
 * FontDownloadListener. updateFont, addFont and deleteFont of local fonts each schedule a
 * background rewrite of the file, and the lock orders file reads against writes.
 */
package com.evrovan.booklib.book.page.view.menu;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evrovan.booklib.R;
import com.evrovan.booklib.net.FileDownloader;
import com.evrovan.commonlib.kits.CollectionUtil;
import com.evrovan.commonlib.kits.FileUtil;
import com.evrovan.commonlib.kits.StringUtil;
import com.evrovan.commonlib.net.progress.ProgressListener;
import com.evrovan.commonlib.threadpool.ExecutorSupplier;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class FontManager {
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile FontManager sInstance;
    private boolean isInit;
    private Gson mGson;
    private String mSavePath;
    /**
     * A copy-on-write list lets UI code iterate while the background load or other callers add and
     * remove entries.
     */
    private List<FontInfo> mInfoList = new CopyOnWriteArrayList<>();
    /**
     * Returned by getFontInfo for unknown names; its name makes FontInfo flag it as the system
     * font, and it has no URL or path.
     */
    private FontInfo mSystemFont = new FontInfo("系统默认", "", "",
            R.drawable.reader_menu_text_font_system);
    private ReadWriteLock mLock;

    public static FontManager getInstance() {
        if (sInstance == null) {
            synchronized (FontManager.class) {
                if (sInstance == null) {
                    sInstance = new FontManager();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context) {
        // Only the first call with a non-null Context initializes; later calls do nothing, and a
        // null Context before initialization throws IllegalArgumentException.
        if (context != null && !isInit) {
            isInit = true;
            mGson = new Gson();
            File filesDir = context.getFilesDir();
            mSavePath = filesDir.getAbsolutePath() + "/fontConfig";
            mLock = new ReentrantReadWriteLock(true);
            // Loading is asynchronous, so getFontList returns an empty list until loadConfig has
            // run.
            ExecutorSupplier.getInstance().forBackgroundTasks().execute(() -> loadConfig());
        } else {
            if (!isInit) {
                throw new IllegalArgumentException("Context is null");
            }
        }
    }

    final void loadConfig() {
        // The read lock keeps this read from interleaving with a save in progress.
        mLock.readLock().lock();
        String fontConfig = FileUtil.readStringFromFile(mSavePath);
        mLock.readLock().unlock();
        boolean useDefault = true;
        if (!fontConfig.isEmpty()) {
            try {
                // Malformed JSON throws and is swallowed, and an empty parsed list also leaves
                // useDefault true, so both fall back to the default list.
                List<FontInfo> data = mGson.fromJson(fontConfig, new TypeToken<List<FontInfo>>() {
                }.getType());
                if (!CollectionUtil.isEmpty(data)) {
                    mInfoList.addAll(data);
                    useDefault = false;
                }
            } catch (Exception e) {
            }
        }
        if (useDefault) {
            mInfoList.add(mSystemFont);
            mInfoList.add(new FontInfo("思源黑体", "http://dl.cdn.example/font/SourceHanSansCN-Regular.ttf",
                    "8.2MB", R.drawable.reader_menu_text_font_heiti));
            mInfoList.add(new FontInfo("方正准圆", "http://dl.cdn.example/font/FZY3K_YS_20150605.ttf",
                            "2.1MB", R.drawable.reader_menu_text_font_zhunyuan));
            mInfoList.add(new FontInfo("方正喵呜", "http://dl.cdn.example/font/FZMiaoWuK.TTF",
                    "19.4MB", R.drawable.reader_menu_text_font_miaowu));
            mInfoList.add(new FontInfo("方正新楷", "http://dl.cdn.example/font/FZXK_GBK.ttf",
                    "2.0MB", R.drawable.reader_menu_text_font_xinkai));
            mInfoList.add(new FontInfo("方正宋三", "http://dl.cdn.example/font/FZXSSK.TTF",
                    "10.6MB", R.drawable.reader_menu_text_font_songsan));
            // The default list is written at once so the next start loads it from the file.
            String configData = new Gson().toJson(mInfoList);
            mLock.writeLock().lock();
            FileUtil.write(mSavePath, configData, "UTF-8");
            mLock.writeLock().unlock();
        }
    }

    private FontManager() {
    }

    /**
     * Font files are ttf or ttc, in any case.
     */
    public static boolean isFontFile(String path) {
        String ext = StringUtil.getFileExtension(path);
        return "ttf".equalsIgnoreCase(ext) || "ttc".equalsIgnoreCase(ext);
    }

    public void downloadFont(FontInfo info, FontDownloadListener listener) {
        String downloadUrl = info.getDownloadUrl();
        // A font with no URL is skipped and its listener is never called.
        if (!TextUtils.isEmpty(downloadUrl)) {
            // The downloader is obtained for the URL's host plus a trailing slash, and
            // DownloadTask carries the font name so its callbacks can find the entry again.
            FileDownloader.getInstance(StringUtil.getUrlHost(downloadUrl) + "/")
                    .asyncDownloadFile(downloadUrl, new DownloadTask(info.getName(), listener));
        }
    }

    public void updateFont(String name, File file) {
        // Only the first entry with that name gets the path; the record is saved even if none
        // matches.
        for (FontInfo fontInfo : mInfoList) {
            if (fontInfo.getName().equals(name)) {
                fontInfo.setPath(file.getAbsolutePath());
                break;
            }
        }
        saveOrUpdateRecord();
    }

    public FontInfo getFontInfo(String name) {
        FontInfo ret = null;
        for (FontInfo fontInfo : mInfoList) {
            if (fontInfo.getName().equals(name)) {
                ret = fontInfo;
                break;
            }
        }
        // Never returns null: an unknown or null name yields the system font.
        if (ret == null) {
            ret = mSystemFont;
        }
        return ret;
    }

    public boolean addFont(FontInfo info) {
        if (info != null) {
            String name = info.getName();
            String path = info.getPath();
            String downloadUrl = info.getDownloadUrl();
            // Only fonts added from local files are accepted: they need a name and a path to an
            // existing file, must have no download URL, and a name already listed is rejected.
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(path) && TextUtils.isEmpty(downloadUrl)) {
                boolean exist = false;
                for (FontInfo fontInfo : mInfoList) {
                    if (name.equals(fontInfo.getName())) {
                        exist = true;
                        break;
                    }
                }
                if (!exist && FileUtil.isFileExist(path)) {
                    mInfoList.add(info);
                    saveOrUpdateRecord();
                    return true;
                }
            }
        }
        return false;
    }

    public boolean deleteFont(String name) {
        if (!TextUtils.isEmpty(name)) {
            FontInfo target = null;
            for (FontInfo fontInfo : mInfoList) {
                if (name.equals(fontInfo.getName())) {
                    target = fontInfo;
                    break;
                }
            }
            // The system font is never deleted. A font without a URL is removed from the list and
            // the record saved. A downloadable font stays listed and only loses its file, so
            // FontAdapter shows it as not downloaded again.
            if (target != null && !target.isSystem()) {
                if (TextUtils.isEmpty(target.getDownloadUrl())) {
                    mInfoList.remove(target);
                    saveOrUpdateRecord();
                }
                if (FileUtil.isFileExist(target.getPath())) {
                    FileUtil.deleteFile(target.getPath());
                }
                return true;
            }
        }
        return false;
    }

    private void saveOrUpdateRecord() {
        ExecutorSupplier.getInstance().forBackgroundTasks().execute(() -> saveRecord());
    }

    final void saveRecord() {
        // Serializes a snapshot so changes made during the write don't affect it.
        List<FontInfo> infos = new ArrayList<>(mInfoList);
        String data = mGson.toJson(infos);
        // The write lock keeps loadConfig's read and other saves out while the file is rewritten.
        mLock.writeLock().lock();
        FileUtil.write(mSavePath, data, "UTF-8");
        mLock.writeLock().unlock();
    }

    public List<FontInfo> getFontList() {
        // Returns a copy, so callers can remove entries without changing the manager's list.
        return new ArrayList<>(mInfoList);
    }


    /**
     * Gson writes and reads these fields directly; mPath stays null until a file is attached, and
     * isExist checks that path on disk on every call.
     */
    public static class FontInfo {
        private String mName;
        private String mDownloadUrl;
        private String mSize;
        private String mIconUrl;
        private int mIconRes;
        private String mPath;
        private boolean isSystem;

        public FontInfo(String name, String downloadUrl, String size, int iconRes) {
            mName = name;
            mSize = size;
            mIconRes = iconRes;
            mDownloadUrl = downloadUrl;
            // Derived once from the name, so setName later does not change it.
            isSystem = mName.equals("系统默认");
        }

        public String getName() {
            return mName;
        }

        public void setName(String name) {
            mName = name;
        }

        public String getDownloadUrl() {
            return mDownloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            mDownloadUrl = downloadUrl;
        }

        public String getSize() {
            return mSize;
        }

        public void setSize(String size) {
            mSize = size;
        }

        public String getIconUrl() {
            return mIconUrl;
        }

        public void setIconUrl(String iconUrl) {
            mIconUrl = iconUrl;
        }

        public int getIconRes() {
            return mIconRes;
        }

        public void setIconRes(int iconRes) {
            mIconRes = iconRes;
        }

        public String getPath() {
            return mPath;
        }

        public void setPath(String path) {
            mPath = path;
        }

        public boolean isExist() {
            return FileUtil.isFileExist(mPath);
        }

        public boolean isSystem() {
            return isSystem;
        }
    }

    /**
     * Relayed by DownloadTask; onFail covers both a download error and a finished download whose
     * file is missing.
     */
    interface FontDownloadListener {
        void onStart();

        void onProgress(int progress);

        void onFail();

        void onFinish();
    }

    static class DownloadTask implements ProgressListener {
        private String mFontName;
        private FontDownloadListener mListener;

        public DownloadTask(String fontName, FontDownloadListener listener) {
            mFontName = fontName;
            mListener = listener;
        }

        @Override
        public void onStart() {
            if (mListener != null) {
                mListener.onStart();
            }
        }

        @Override
        public void onProgress(long soFarBytes, long totalBytes) {
            if (mListener != null) {
                // Percentage computed in double from byte counts and then truncated: 512 of 2048
                // bytes gives 25, and 2047 of 2048 gives 99.
                int progress = (int) (soFarBytes * 100.0 / totalBytes);
                mListener.onProgress(progress);
            }
        }

        @Override
        public void onError(Throwable throwable) {
            // The font's file is deleted before the listener is told; nothing at all happens when
            // no listener was given.
            if (mListener != null) {
                FontManager.getInstance().deleteFont(mFontName);
                mListener.onFail();
            }
        }

        @Override
        public void onComplete(File file) {
            if (mListener != null) {
                // Only an existing file counts as success. Its path is stored through updateFont
                // before onFinish, so FontAdapter sees the file on its next repaint.
                if (file != null && file.exists()) {
                    FontManager.getInstance().updateFont(mFontName, file);
                    mListener.onFinish();
                } else {
                    mListener.onFail();
                }
            }
        }
    }
}
