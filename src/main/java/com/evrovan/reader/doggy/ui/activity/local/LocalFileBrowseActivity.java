/*
 * Hosts the file-browse fragment in the shared import layout and drives it through a
 * FileBrowsePresenter. initView looks up a restored fragment by its class-name tag or adds a new
 * one, then builds the presenter around that fragment and subscribes it. onResume then asks the
 * presenter to load the files, so it depends on initView having already created the presenter.
 */
package com.evrovan.reader.doggy.ui.activity.local;

import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evrovan.commonlib.base.BaseActivity;
import com.evrovan.reader.doggy.R;

/**
 * @ClassName LocalFileBrowseActivity
 * @Description 导入本地书籍主要处理类
 */

@Route(path = "/app/browse")
public class LocalFileBrowseActivity extends BaseActivity {
    private FileBrowseFragment fileBrowseFragment;
    private FileBrowsePresenter mFileBrowsePresenter;

    @Override
    protected int getContentId() {
        return R.layout.activity_local_book_import;
    }

    @Override
    protected void initView() {
        // This screen reuses the import screen's layout, so it needs the same
        // local_fragment_content container. A fragment already restored there is reused.
        fileBrowseFragment = (FileBrowseFragment) getSupportFragmentManager().findFragmentByTag(FileBrowseFragment.class.getName());
        if (fileBrowseFragment == null) {
            fileBrowseFragment = new FileBrowseFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // The tag is the class name, the same key the lookup above uses, so a fragment
            // restored after recreation is found rather than added twice.
            ft.add(R.id.local_fragment_content, fileBrowseFragment, fileBrowseFragment.getClass().getName());
            ft.commit();
        }
        // A new presenter is built on every initView, whether the fragment is new or restored.
        mFileBrowsePresenter = new FileBrowsePresenter(fileBrowseFragment);
        mFileBrowsePresenter.subscribe();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the file list is reloaded each time the screen returns to
        // the front.
        mFileBrowsePresenter.initFile();
    }
}
