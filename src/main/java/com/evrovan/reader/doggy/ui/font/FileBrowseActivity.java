package com.evrovan.reader.doggy.ui.font;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evrovan.booklib.PathUtil;
import com.evrovan.booklib.book.page.view.menu.FontManager;
import com.evrovan.commonlib.base.BaseActivity;
import com.evrovan.commonlib.kits.FileUtil;
import com.evrovan.commonlib.kits.ToastUtils;
import com.evrovan.reader.doggy.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Imports a local font: browse folders from the storage root, tap a TTF/TTC file to copy it into
 * the fonts folder, where the font list finds it. Back goes up one folder until the root.
 */
@Route(path = "/app/font_local_transport")
public class FileBrowseActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private FileArrayAdapter mAdapter;
    private String mRootPath;
    private String mCurrentPath;

    @Override
    protected int getContentId() {
        return R.layout.activity_font_file_browse;
    }

    @Override
    protected void initView() {
        mAdapter = new FileArrayAdapter(this);
        ListView listView = findViewById(R.id.font_file_list);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        mRootPath = PathUtil.getRootDir();
        listFolder(mRootPath);
    }

    private void listFolder(String path) {
        mCurrentPath = path;
        new AdapterThread(path, mAdapter, this).start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File file = mAdapter.getItem(position);
        if (file.isDirectory()) {
            listFolder(file.getAbsolutePath());
        } else {
            importFont(file);
        }
    }

    private void importFont(File file) {
        if (!FontManager.isFontFile(file.getName())) {
            ToastUtils.show(this, R.string.font_import_failed);
            return;
        }
        try (InputStream in = new FileInputStream(file);
             OutputStream out = new FileOutputStream(new File(PathUtil.getFontsDirPath(), file.getName()))) {
            FileUtil.copy(in, out);
        } catch (IOException e) {
            ToastUtils.show(this, R.string.font_import_failed);
            return;
        }
        ToastUtils.show(this, R.string.font_import_succeed);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (mCurrentPath.equals(mRootPath)) {
            super.onBackPressed();
        } else {
            listFolder(new File(mCurrentPath).getParent());
        }
    }
}
