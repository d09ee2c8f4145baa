package com.evrovan.reader.doggy.ui.activity.setting.clean;

import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.evrovan.booklib.PathUtil;
import com.evrovan.booklib.db.BookRepository;
import com.evrovan.booklib.db.dao.Book;
import com.evrovan.commonlib.base.BaseActivity;
import com.evrovan.commonlib.kits.FileUtil;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.config.sp.SpSetting;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Clears what the app caches: the books' downloaded chapters, downloaded update packages, the
 * image caches and the app's cache folders; then shows how much it freed and keeps the time of
 * the clean (SpSetting accelerate time). Opened from Settings and from the clean push.
 */
@Route(path = "/app/clean")
public class CleanMemoryActivity extends BaseActivity {

    @Override
    protected int getContentId() {
        return R.layout.activity_clean_memory;
    }

    @Override
    protected void processLogic() {
        Glide.get(this).clearMemory();
        addDisposable(Single.fromCallable(this::clean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(freed -> ((TextView) findViewById(R.id.clean_result))
                        .setText(getString(R.string.clean_result, FileUtil.getFormatSize(freed)))));
    }

    /**
     * Returns the bytes freed.
     */
    private long clean() {
        List<File> dirs = new ArrayList<>();
        for (Book book : BookRepository.getInstance().getAllBooks()) {
            dirs.add(new File(PathUtil.getBookDirectory(book.getBookId())));
        }
        dirs.add(new File(PathUtil.getVersionDirPath()));
        dirs.add(getCacheDir());
        dirs.add(getExternalCacheDir());
        long before = size(dirs);
        Glide.get(this).clearDiskCache();
        for (File dir : dirs) {
            File[] children = dir == null ? null : dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    FileUtil.deleteDir(child.getPath());
                }
            }
        }
        SpSetting.setAccelerateTime(System.currentTimeMillis());
        return before - size(dirs);
    }

    private static long size(List<File> files) {
        long size = 0;
        for (File file : files) {
            File[] children = file == null ? null : file.listFiles();
            if (children != null) {
                size += size(Arrays.asList(children));
            } else if (file != null) {
                size += file.length();
            }
        }
        return size;
    }
}
